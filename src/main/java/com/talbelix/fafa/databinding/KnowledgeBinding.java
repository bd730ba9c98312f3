/*
 * Binds the fragment_knowledge layout to typed fields for its banner area, banner pager, circle
 * indicator and subject grid. The constructor lets mapBindings place each id-bearing view in an
 * array slot and casts the slots into fields. A single dirty flag tracks whether a rebind pass is
 * pending. No data is bound, so a pass only clears the flag.
 */
package com.talbelix.fafa.databinding;

import com.talbelix.highschoolmath.R;

public class KnowledgeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are array slots. The root keeps slot 0, so the four ids use
     * slots 1 to 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_banner, 1);
        sViewsWithIds.put(R.id.vp_banner_pager, 2);
        sViewsWithIds.put(R.id.circle_indicator, 3);
        sViewsWithIds.put(R.id.gv_subject, 4);
    }
    
    // views
    public final com.talbelix.fafa.widget.viewpager.CirclePageIndicator circleIndicator;
    public final com.talbelix.fafa.widget.ScrollOutGridView gvSubject;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout bannerLayout;
    public final com.talbelix.fafa.widget.viewpager.ScrollablePage bannerPager;
    
    /**
     * Set to -1, so every bit is set and hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1;

    public KnowledgeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 5 is four mapped ids plus the root. For example, R.id.vp_banner_pager maps to slot
        // 2, which becomes bannerPager.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.circleIndicator = (com.talbelix.fafa.widget.viewpager.CirclePageIndicator) bindings[3];
        this.gvSubject = (com.talbelix.fafa.widget.ScrollOutGridView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker from the root's plain tag. Because of this, bind will reject
        // this view if it is passed in a second time.
        this.rootLayout.setTag(null);
        this.bannerLayout = (android.widget.RelativeLayout) bindings[1];
        this.bannerPager = (com.talbelix.fafa.widget.viewpager.ScrollablePage) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    
    /**
      * Marks all dirty flags as dirty.
      */
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Guarded by the same lock that invalidateAll and executeBindings hold when they
            // change the flag.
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
            // The flag is swapped to 0 while the lock is held, so each invalidateAll is consumed
            // by exactly one pass. Nothing is written to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static KnowledgeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // checked tag
        Object tag = view.getTag();
        // A null or different tag fails this check and ends in the RuntimeException.
        if (!"layout/fragment_knowledge_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new KnowledgeBinding(bindingComponent, view);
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
        // There are no observed fields, so a rebind is never requested from here.
        switch (localFieldId) {
        }
        return false;
    }
}
