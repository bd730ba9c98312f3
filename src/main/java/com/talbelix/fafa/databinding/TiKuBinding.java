/*
 * Binds the fragment_ti_ku layout, whose six grids are labelled by the years 2012 to 2017 inside a
 * root linear layout. mapBindings places each grid in the slot that the static table gives its id,
 * and the constructor casts those slots into the year fields. A single dirty flag records a
 * pending rebind. executeBindings clears it and sets nothing, since no data is bound.
 */
package com.talbelix.fafa.databinding;

import com.talbelix.highschoolmath.R;

public class TiKuBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The years run in reverse slot order: gv_2017 is slot 1 and gv_2012 is slot 6, with slot 0
     * held for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gv_2017, 1);
        sViewsWithIds.put(R.id.gv_2016, 2);
        sViewsWithIds.put(R.id.gv_2015, 3);
        sViewsWithIds.put(R.id.gv_2014, 4);
        sViewsWithIds.put(R.id.gv_2013, 5);
        sViewsWithIds.put(R.id.gv_2012, 6);
    }
    
    // views
    public final com.talbelix.fafa.widget.ScrollOutGridView grid2012;
    public final com.talbelix.fafa.widget.ScrollOutGridView grid2013;
    public final com.talbelix.fafa.widget.ScrollOutGridView grid2014;
    public final com.talbelix.fafa.widget.ScrollOutGridView grid2015;
    public final com.talbelix.fafa.widget.ScrollOutGridView grid2016;
    public final com.talbelix.fafa.widget.ScrollOutGridView grid2017;
    private final android.widget.LinearLayout rootLayout;
    
    /**
     * Initialised to -1, with every bit set, so the binding reads as pending from construction.
     */
    private long mDirtyFlags = -1;

    public TiKuBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 7 is six grids plus the root. Because the table is reversed, grid2012 reads slot 6
        // and grid2017 reads slot 1. If the table and these casts were changed separately, a field
        // would hold the wrong year's grid.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.grid2012 = (com.talbelix.fafa.widget.ScrollOutGridView) bindings[6];
        this.grid2013 = (com.talbelix.fafa.widget.ScrollOutGridView) bindings[5];
        this.grid2014 = (com.talbelix.fafa.widget.ScrollOutGridView) bindings[4];
        this.grid2015 = (com.talbelix.fafa.widget.ScrollOutGridView) bindings[3];
        this.grid2016 = (com.talbelix.fafa.widget.ScrollOutGridView) bindings[2];
        this.grid2017 = (com.talbelix.fafa.widget.ScrollOutGridView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker from the root's plain tag. A repeated bind on this view then
        // fails the tag check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    /**
      * Marks all dirty flags as dirty.
      */
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 carries meaning here, and any nonzero value reports pending.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for a later pass instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same monitor that its writers use.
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
            // Copy and clear happen in one locked step, so an invalidateAll racing with this pass
            // is never lost. The pass writes to no view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static TiKuBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // checked tag
        Object tag = view.getTag();
        // A null tag fails equals the same way a wrong layout tag does, and both throw.
        if (!"layout/fragment_ti_ku_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new TiKuBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is reported as not set.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a rebind is never requested from here.
        switch (localFieldId) {
        }
        return false;
    }
}
