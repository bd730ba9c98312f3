/*
 * Binds the activity_txt_preview layout: a top bar widget and a content text inside a root linear
 * layout. Unlike its sibling bindings, it exposes the root publicly. mapBindings fills one slot
 * per listed id, and the constructor casts each slot into its field. No data is bound, so the
 * dirty flag only marks a pending rebind, and bind checks the marker tag first.
 */
package com.talbelix.fafa.databinding;

import com.talbelix.highschoolmath.R;

public class TxtPreviewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * topbar takes slot 1 and tv_content takes slot 2. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
    }
    
    // views
    public final android.widget.LinearLayout rootLayout;
    public final com.talbelix.fafa.widget.topbar.TopBar topBar;
    public final android.widget.TextView contentText;
    
    /**
     * All bits are set by -1, so a pass is pending from the start.
     */
    private long mDirtyFlags = -1;

    public TxtPreviewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the root plus two ids. topBar reads slot 1 and contentText reads slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker from the root's plain tag. Because rootLayout is public,
        // callers see a null plain tag on it after construction.
        this.rootLayout.setTag(null);
        this.topBar = (com.talbelix.fafa.widget.topbar.TopBar) bindings[1];
        this.contentText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    
    /**
      * Marks all dirty flags as dirty.
      */
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. Being nonzero is what reports a pending pass.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the lock that guards its writes.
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
            // Reading and clearing under the lock keeps a concurrent invalidateAll from being
            // lost. The pass updates no view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static TxtPreviewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // checked tag
        Object tag = view.getTag();
        // If the tag is null or belongs to another layout, the check throws.
        if (!"layout/activity_txt_preview_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new TxtPreviewBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so false is returned.
        switch (localFieldId) {
        }
        return false;
    }
}
