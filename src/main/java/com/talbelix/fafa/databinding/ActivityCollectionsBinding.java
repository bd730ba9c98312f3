/*
 * Exposes the collections screen's top bar and list view as typed fields. Slot numbers from the
 * static id table decide where the constructor reads each view in the array that mapBindings
 * returns, and bind rejects a root tagged for another layout. The binding carries no variables, so
 * its dirty-flag methods only mark and clear one bit.
 */
package com.talbelix.fafa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talbelix.fafa.widget.topbar.TopBar;
import com.talbelix.highschoolmath.R;

public class ActivityCollectionsBinding extends ViewDataBinding {

    /**
     * Null, because the layout pulls in no nested binding layouts for mapBindings to resolve.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.lv_collections, 2);
    }

    public final ListView lvCollections;
    private final LinearLayout rootView;
    public final TopBar topbar;
    /**
     * -1L sets every bit, so the binding counts as pending from the start until executeBindings
     * zeroes it.
     */
    private long mDirtyFlags = -1L;

    public ActivityCollectionsBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 3 covers the root in slot 0 and the two ids in slots 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.lvCollections = (ListView) bindings[2];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.topbar = (TopBar) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public static ActivityCollectionsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_collections_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCollectionsBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under the lock means a invalidateAll racing with this pass is not
            // lost.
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
        // With no cases, any variable id returns false, since the layout declares none.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Also empty: the super call registered 0 observable fields, so no change is ever handled.
        switch (localFieldId) {
        }
        return false;
    }
}
