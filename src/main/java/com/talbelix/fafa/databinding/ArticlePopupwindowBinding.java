/*
 * Holds typed references to the views of the article_popupwindow layout: the collection, night and
 * text-size rows and the share row. The static id table tells mapBindings which array slot each
 * id-bearing view fills, and the constructor casts those slots into the fields. No variables or
 * observables are bound, so the dirty flag only records whether a rebind pass is still due.
 * executeBindings clears that flag and sets nothing on the views, and bind is the checked entry
 * point for an existing view.
 */
package com.talbelix.fafa.databinding;

import com.talbelix.highschoolmath.R;

public class ArticlePopupwindowBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a layout view id to its slot in the array that mapBindings returns. Slot 0 is left for
     * the root, so the eight ids take slots 1 to 8.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.collection_layout, 1);
        sViewsWithIds.put(R.id.collection_img, 2);
        sViewsWithIds.put(R.id.collection_text, 3);
        sViewsWithIds.put(R.id.night_layout, 4);
        sViewsWithIds.put(R.id.night_img, 5);
        sViewsWithIds.put(R.id.night_text, 6);
        sViewsWithIds.put(R.id.text_size_layout, 7);
        sViewsWithIds.put(R.id.share_layout, 8);
    }
    
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView collectionImage;
    public final android.widget.LinearLayout collectionLayout;
    public final android.widget.TextView collectionText;
    public final android.widget.ImageView nightImage;
    public final android.widget.LinearLayout nightLayout;
    public final android.widget.TextView nightText;
    public final android.widget.LinearLayout shareLayout;
    public final android.widget.LinearLayout textSizeLayout;
    
    /**
     * Starts with every bit set (-1), so the binding counts as pending even before invalidateAll
     * runs. After that, only bit 0 is ever set again.
     */
    private long mDirtyFlags = -1;

    public ArticlePopupwindowBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 9 is the root in slot 0 plus the eight mapped ids. Each cast below reads a slot the
        // table filled; for example, R.id.collection_img was mapped to 2 and becomes
        // collectionImage.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.collectionImage = (android.widget.ImageView) bindings[2];
        this.collectionLayout = (android.widget.LinearLayout) bindings[1];
        this.collectionText = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the slot-0 root, which held the layout marker string that bind
        // checks. A later bind call on this same view would fail that check.
        this.rootLayout.setTag(null);
        this.nightImage = (android.widget.ImageView) bindings[5];
        this.nightLayout = (android.widget.LinearLayout) bindings[4];
        this.nightText = (android.widget.TextView) bindings[6];
        this.shareLayout = (android.widget.LinearLayout) bindings[8];
        this.textSizeLayout = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    
    /**
      * Marks all dirty flags as dirty.
      */
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true. Bit 0 is the only flag
                // this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings take when
        // they write it.
        synchronized(this) {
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
            // Reading and clearing happen in one locked step. An invalidateAll that runs
            // concurrently either lands before this step and is consumed here, or lands after it
            // and leaves a new pass pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static ArticlePopupwindowBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // checked tag
        Object tag = view.getTag();
        // Calling equals on the literal also covers a null tag, so an untagged view is rejected
        // with the exception.
        if (!"layout/article_popupwindow_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ArticlePopupwindowBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This switch has no cases, so every variable id is reported as not handled.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change is never reported and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }
}
