/*
 * Binds an HTML preview layout to typed fields: a top bar, a web view, a progress frame holding a
 * donut progress widget, and a night-mode panel. The constructor reads each view from the slot the
 * static id table gives it, and bind first checks that the root tag names this layout. No data is
 * bound, so the flag methods only mark and clear pending work.
 */
package com.talbelix.fafa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.talbelix.fafa.widget.topbar.TopBar;
import com.talbelix.highschoolmath.R;

public class ActivityHtmlPreviewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 5 because mapBindings keeps slot 0 for the root, which gives an
        // array size of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.rl_progress, 3);
        sViewsWithIds.put(R.id.download_dount_progress, 4);
        sViewsWithIds.put(R.id.ll_night_mode, 5);
    }

    public final DonutProgress downloadDountProgress;
    public final LinearLayout llNightMode;
    private final RelativeLayout rootView;
    public final FrameLayout rlProgress;
    public final TopBar topbar;
    public final WebView webview;
    /**
     * -1L marks every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityHtmlPreviewBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.downloadDountProgress = (DonutProgress) bindings[4];
        this.llNightMode = (LinearLayout) bindings[5];
        this.rootView = (RelativeLayout) bindings[0];
        // Drops the layout tag from the root after mapping; setRootTag then attaches this binding
        // to the same view.
        this.rootView.setTag(null);
        this.rlProgress = (FrameLayout) bindings[3];
        this.topbar = (TopBar) bindings[1];
        this.webview = (WebView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public static ActivityHtmlPreviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, makes bind throw with the tag found in the message.
        if (!"layout/activity_html_preview_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHtmlPreviewBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing together under the lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no bound expressions need separate flags; requestRebind
            // then schedules the pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
