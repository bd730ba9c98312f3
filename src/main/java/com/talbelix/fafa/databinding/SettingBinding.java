/*
 * Binds the fragment_setting layout: a round header image, a user-name text and five text rows
 * (collection, news, translate, offline, about). mapBindings fills an array slot for each id
 * listed in the static table, and the constructor casts each slot into its field. The binding
 * carries no variables, so its dirty flag only marks whether a rebind pass is still to run. bind
 * accepts a view only if the view still carries this layout's marker tag.
 */
package com.talbelix.fafa.databinding;

import com.talbelix.highschoolmath.R;

public class SettingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds each view id with its array slot. Slot 0 stays free for the root, so the seven ids
     * occupy slots 1 to 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_header, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.tv_collection, 3);
        sViewsWithIds.put(R.id.tv_news, 4);
        sViewsWithIds.put(R.id.tv_translate, 5);
        sViewsWithIds.put(R.id.tv_offline, 6);
        sViewsWithIds.put(R.id.tv_about, 7);
    }
    
    // views
    public final com.talbelix.fafa.widget.RoundImageView headerImage;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView aboutText;
    public final android.widget.TextView collectionText;
    public final android.widget.TextView newsText;
    public final android.widget.TextView offlineText;
    public final android.widget.TextView translateText;
    public final android.widget.TextView userNameText;
    
    /**
     * Starts as -1, with all bits set, so a pass is pending before invalidateAll is ever called.
     */
    private long mDirtyFlags = -1;

    public SettingBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Size 8 is the root plus seven ids. Slots are not read in table order; for example,
        // aboutText comes from slot 7 (R.id.tv_about) even though it is assigned right after the
        // root.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.headerImage = (com.talbelix.fafa.widget.RoundImageView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker string from the root's plain tag. After construction, bind on
        // the same view would throw.
        this.rootLayout.setTag(null);
        this.aboutText = (android.widget.TextView) bindings[7];
        this.collectionText = (android.widget.TextView) bindings[3];
        this.newsText = (android.widget.TextView) bindings[4];
        this.offlineText = (android.widget.TextView) bindings[6];
        this.translateText = (android.widget.TextView) bindings[5];
        this.userNameText = (android.widget.TextView) bindings[2];
        // Links this binding to the root view so the library can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }
    
    /**
      * Marks all dirty flags as dirty.
      */
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use. Setting it makes hasPendingBindings return true
                // until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock pairs with the writes in invalidateAll and executeBindings.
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
            // Takes and resets the flag atomically under the lock. With no bound expressions, the
            // pass ends without touching any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    public static SettingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // checked tag
        Object tag = view.getTag();
        // The literal-first equals call treats a missing (null) tag as a mismatch instead of
        // failing on it.
        if (!"layout/fragment_setting_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new SettingBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding declares no variables, so the result is always false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so false is returned and no rebind is triggered.
        switch (localFieldId) {
        }
        return false;
    }
}
