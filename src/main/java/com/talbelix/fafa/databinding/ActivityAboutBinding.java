/*
 * Binds the about screen's layout to typed view fields. The static table gives each view id a
 * slot, the constructor casts the slots that mapBindings fills into fields, and bind admits only a
 * root tagged for this layout. There are no variables or observed fields, so the dirty-flag cycle
 * just marks and clears one bit.
 */
package com.talbelix.fafa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbelix.fafa.widget.topbar.TopBar;
import com.talbelix.highschoolmath.R;

public class ActivityAboutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot 0 holds the root, so the ids take slots 1 to 6, all below the array size of 7 that the
     * constructor passes.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.tv_pairse, 2);
        sViewsWithIds.put(R.id.tv_check_upgrade, 3);
        sViewsWithIds.put(R.id.tv_feekback, 4);
        sViewsWithIds.put(R.id.ll_logout, 5);
        sViewsWithIds.put(R.id.tv_logout, 6);
    }

    public final LinearLayout llLogout;
    private final FrameLayout rootView;
    public final TopBar topbar;
    public final TextView tvCheckUpgrade;
    public final TextView tvFeedback;
    public final TextView tvLogout;
    public final TextView tvPairse;
    /**
     * Starts at -1L, with every bit set, so hasPendingBindings is true until the first
     * executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.llLogout = (LinearLayout) bindings[5];
        this.rootView = (FrameLayout) bindings[0];
        // Clears the layout tag from the root after mapping; setRootTag then attaches this binding
        // to the same view.
        this.rootView.setTag(null);
        this.topbar = (TopBar) bindings[1];
        this.tvCheckUpgrade = (TextView) bindings[3];
        this.tvFeedback = (TextView) bindings[4];
        this.tvLogout = (TextView) bindings[6];
        this.tvPairse = (TextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public static ActivityAboutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException that reports the tag found.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and reset under one lock, so a concurrent invalidateAll is either
            // consumed here or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no case labels, so every variable id falls through to false, since this layout
        // declares no variables.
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
