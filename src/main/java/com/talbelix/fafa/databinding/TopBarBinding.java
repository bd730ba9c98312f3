/*
 * Binds the top_bar layout: a left image, a title text and a right image under a root linear
 * layout. mapBindings puts each id-bearing view into its table slot, and the constructor casts the
 * slots into fields. The dirty flag only marks whether a rebind pass is pending, because nothing
 * is bound to data. bind checks the layout marker tag before it builds the binding.
 */
package com.talbelix.fafa.databinding;

import com.talbelix.highschoolmath.R;

public class TopBarBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 go to iv_left, tv_title and iv_right, and slot 0 stays for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_left, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_right, 3);
    }
    
    // views
    public final android.widget.ImageView leftImage;
    public final android.widget.ImageView rightImage;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView titleText;
    
    /**
     * -1 sets every bit, so the binding starts out pending.
     */
    private long mDirtyFlags = -1;

    public TopBarBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 4 is three ids plus the root. For example, R.id.iv_right maps to slot 3, which
        // becomes rightImage.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.leftImage = (android.widget.ImageView) bindings[1];
        this.rightImage = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that bind checks. A second bind on the same root would therefore
        // throw.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    
    /**
      * Marks all dirty flags as dirty.
      */
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, bit 0, is used, and any nonzero value means a pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Lock-guarded read, matching the writes in invalidateAll and executeBindings.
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
            // Swaps the flag to 0 under the lock, so each invalidateAll is consumed once. No view
            // is changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static TopBarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // checked tag
        Object tag = view.getTag();
        // A null tag is treated as wrong and raises the exception.
        if (!"layout/top_bar_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new TopBarBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so false is always returned.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change leads to a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
