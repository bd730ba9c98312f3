/*
 * Holds typed references to the article screen's views: the top bar, the list, an empty-state
 * panel, download progress and a night-mode overlay. The constructor casts each slot that
 * mapBindings fills, using the static id-to-slot table, and bind refuses a root whose tag names
 * another layout. No variables are bound, so invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear the dirty flags.
 */
package com.talbelix.fafa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.talbelix.fafa.widget.topbar.TopBar;
import com.talbelix.highschoolmath.R;

public class ActivityArticleBinding extends ViewDataBinding {

    /**
     * Null, since the layout includes no nested binding layouts.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.recycle_view, 2);
        sViewsWithIds.put(R.id.rl_empty, 3);
        sViewsWithIds.put(R.id.tv_empty, 4);
        sViewsWithIds.put(R.id.tv_refresh, 5);
        sViewsWithIds.put(R.id.progress_download, 6);
        sViewsWithIds.put(R.id.v_night_mode, 7);
    }

    private final RelativeLayout rootView;
    public final DonutProgress progressDonut;
    public final RecyclerView recycleView;
    public final RelativeLayout rlEmpty;
    public final TopBar topbar;
    public final TextView tvEmpty;
    public final TextView tvRefresh;
    public final View vNightMode;
    private long mDirtyFlags = -1L;

    public ActivityArticleBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Eight slots: the root at index 0 plus the seven ids of sViewsWithIds. A field cast that
        // doesn't match the view's class throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        // The progress_download id is mapped to slot 6, so progressDonut is read from that slot.
        this.progressDonut = (DonutProgress) bindings[6];
        this.recycleView = (RecyclerView) bindings[2];
        this.rlEmpty = (RelativeLayout) bindings[3];
        this.topbar = (TopBar) bindings[1];
        this.tvEmpty = (TextView) bindings[4];
        this.tvRefresh = (TextView) bindings[5];
        this.vNightMode = (View) bindings[7];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public static ActivityArticleBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_article_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityArticleBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Writes 0x1 rather than -1L; either nonzero value makes hasPendingBindings true until
            // the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The switch is empty, so every id returns false, reporting that no variable with that id
        // exists here.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the super call passes 0), so any change callback
        // is declined with false.
        switch (localFieldId) {
        }
        return false;
    }
}
