/*
 * Binds a layout holding a top bar, a web view, and a progress frame with a circular progress
 * widget to typed fields. After mapBindings fills the array, the constructor reads each view from
 * the slot the static table gives its id, and bind accepts only a root tagged for this layout.
 * Nothing is bound to data, so the dirty-flag methods only mark and clear.
 */
package com.talbelix.fafa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.talbelix.fafa.widget.topbar.TopBar;
import com.talbelix.highschoolmath.R;

public class ActivityCommonWebViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 stays reserved for the root, so these four ids take 1 to 4, which is why the
        // array size is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.rl_progress, 3);
        sViewsWithIds.put(R.id.circle_progress, 4);
    }

    public final CircleProgress circleProgress;
    private final LinearLayout rootView;
    public final FrameLayout rlProgress;
    public final TopBar topbar;
    public final WebView webView;
    private long mDirtyFlags = -1L;

    public ActivityCommonWebViewBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.circleProgress = (CircleProgress) bindings[4];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then attaches this binding to
        // that view.
        this.rootView.setTag(null);
        this.rlProgress = (FrameLayout) bindings[3];
        this.topbar = (TopBar) bindings[1];
        this.webView = (WebView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public static ActivityCommonWebViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException reporting what was found.
        if (!"layout/activity_common_web_view_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommonWebViewBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The reset happens under the same lock as invalidateAll, so no dirty state is lost
            // between passes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is set; any nonzero value makes hasPendingBindings true until the next
            // pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so every call returns false.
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
