package com.talbelix.fafa.widget.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talbelix.fafa.databinding.TopBarBinding;
import com.talbelix.highschoolmath.R;

/**
 * The screens' title bar: a back image on the left, the title, and an image on the right whose
 * click the screen sets.
 */
public class TopBar extends LinearLayout {

    private TopBarBinding binding;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.top_bar, this, true);
        // The left image closes the screen the bar sits in.
        binding.leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Views may get a ContextWrapper (a theme wrapper, for example) around the activity, so the
     * wrappers are unwrapped until an Activity is found. Null when there is none.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        binding.titleText.setText(title);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        binding.rightImage.setOnClickListener(listener);
    }
}
