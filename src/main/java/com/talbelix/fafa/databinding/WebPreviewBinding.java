/*
 * Binds the activity_web_preview layout: a top bar widget, a WebView and a night-mode linear
 * layout inside a root relative layout. mapBindings places each id-bearing view in its table slot,
 * and the constructor casts the slots into fields. A dirty flag marks a pending rebind. With
 * nothing data-bound, executeBindings only clears it, and bind checks the marker tag before
 * constructing.
 */
package com.talbelix.fafa.databinding;

import com.talbelix.highschoolmath.R;

public class WebPreviewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * topbar is slot 1, webview is slot 2 and ll_night_mode is slot 3. Slot 0 is reserved for the
     * root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.ll_night_mode, 3);
    }
    
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final com.talbelix.fafa.widget.topbar.TopBar topBar;
    public final android.webkit.WebView webView;
    public final android.widget.LinearLayout nightModeLayout;
    
    /**
     * -1 sets every bit, so the binding is pending from construction.
     */
    private long mDirtyFlags = -1;

    public WebPreviewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root plus three ids. For example, R.id.ll_night_mode maps to slot 3, which
        // becomes nightModeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.nightModeLayout = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag on the root, so bind on this same view would later throw.
        this.rootLayout.setTag(null);
        this.topBar = (com.talbelix.fafa.widget.topbar.TopBar) bindings[1];
        this.webView = (android.webkit.WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    
    /**
      * Marks all dirty flags as dirty.
      */
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Any nonzero value makes hasPendingBindings true.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Guarded by the same lock as the flag's writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flag in one locked step. No view is written, since nothing is
            // bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static WebPreviewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // checked tag
        Object tag = view.getTag();
        // Both a null tag and a mismatched tag lead to the exception.
        if (!"layout/activity_web_preview_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new WebPreviewBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so false is returned for every id.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a rebind is never triggered here.
        switch (localFieldId) {
        }
        return false;
    }
}
