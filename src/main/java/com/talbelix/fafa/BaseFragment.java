/*
 * Fragment base that offers the same toast helper as BaseActivity: it posts through the shared
 * main-thread handler and uses the application context, so it can be called from any thread.
 */
package com.talbelix.fafa;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.talbelix.fafa.app.MainApplication;
import com.talbelix.fafa.util.BackgroundHandlers;

public class BaseFragment extends Fragment {

    protected Handler handler = BackgroundHandlers.getMainHandler();

    public void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
