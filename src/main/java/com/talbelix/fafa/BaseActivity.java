/*
 * Common base for the app's activities. It shows toasts through a shared main-thread handler,
 * manages one reusable progress dialog, tints the status bar whenever a layout id is set, and on
 * resume asks KvCache to refresh and reports pause and resume to the analytics agent.
 */
package com.talbelix.fafa;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.talbelix.fafa.app.MainApplication;
import com.talbelix.fafa.util.BackgroundHandlers;
import com.talbelix.fafa.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
    protected Handler handler = BackgroundHandlers.getMainHandler();

    /**
     * Posting to the main handler lets callers on any thread show a toast. The application context
     * is used so the toast does not depend on this activity.
     */
    public void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Created on the first showProgress call and reused afterwards, so later calls only change its
     * message.
     */
    ProgressDialog progressDialog;

    public void showProgress(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        });
    }

    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Subclasses override this and return false to skip the status bar tint.
     */
    protected boolean shouldApplyStatusBar() {
        return true;
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume of any subclass, so screens such as AboutActivity see whatever the
        // cache holds after this call.
        KvCache.refreshIfStale();
        MobclickAgent.onResume(this);
    }

    /**
     * Only the layout-id overload is overridden, so content set through the other setContentView
     * overloads is not tinted here.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        if (shouldApplyStatusBar()) {
            applyStatusBarColor();
        }
    }
}
