/*
 * Colors the status bar, optionally darkened by an alpha value. On Lollipop and later, the
 * window's own status bar color is set. On KitKat, the status bar is made translucent and a
 * colored view of the status bar's height is added to the decor view; the content's first child is
 * then set to fit system windows so it is padded below that view. Earlier versions are left
 * unchanged.
 */
package com.talbelix.fafa.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class StatusBarUtil {

    // darkens the color by the given alpha and returns it fully opaque
    private static int blendColor(int color, int alpha) {
        // Example: color 0xFF8040 with alpha 51 gives a = 0.8 and channels 204, 102 and 51 after
        // rounding, so the result is 0xFFCC6633. Alpha 0 leaves the RGB unchanged, and the input's
        // alpha byte is ignored.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    private static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension, in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    /**
     * Requires a content view to be set already, since it takes the first child of
     * android.R.id.content.
     */
    private static void setupContentPadding(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup mContentViewGroup = (ViewGroup) content.getChildAt(0);
        mContentViewGroup.setFitsSystemWindows(true);
        mContentViewGroup.setClipToPadding(true);

    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Alpha 0 keeps the color as given, apart from forcing it opaque.
        setStatusBarColorWithAlpha(activity,color,0);
    }

    public static void setStatusBarColorWithAlpha(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(blendColor(color, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View tintManager = createStatusBarView(activity, color, alpha);
            ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
            // Each call on KitKat adds another view to the decor view.
            decorViewGroup.addView(tintManager);

            setupContentPadding(activity);
        }
    }

    private static View createStatusBarView(Activity activity, int color, int alpha) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(blendColor(color, alpha));

        return statusBarView;
    }
}
