/*
 * Binds the news screen layout to typed fields. These cover a column bar built from a custom
 * horizontal scroll view, a content row, left and right shade images, a more-columns panel, and a
 * view pager. The constructor reads each view from the slot the static table assigns its id in the
 * array that mapBindings fills, and bind checks the root tag first. No data is bound, so
 * invalidateAll, hasPendingBindings and executeBindings only handle the dirty flag.
 */
package com.talbelix.fafa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talbelix.fafa.widget.ColumnHorizontalScrollView;
import com.talbelix.highschoolmath.R;

public class ActivityNewsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so the seven ids take 1 to 7 and the array passed to
        // mapBindings has 8 slots.
        sViewsWithIds.put(R.id.rl_column, 1);
        sViewsWithIds.put(R.id.column_Horizontal_scrollView, 2);
        sViewsWithIds.put(R.id.ll_radioGroup_content, 3);
        sViewsWithIds.put(R.id.iv_shade_left, 4);
        sViewsWithIds.put(R.id.iv_shade_right, 5);
        sViewsWithIds.put(R.id.ll_more_columns, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }

    public final ColumnHorizontalScrollView columnHorizontalScrollView;
    public final ImageView ivShadeLeft;
    public final ImageView ivShadeRight;
    public final LinearLayout llMoreColumns;
    public final LinearLayout llRadioGroupContent;
    private final LinearLayout rootView;
    public final RelativeLayout rlColumn;
    public final ViewPager viewPager;
    /**
     * All bits are set at the start, so the binding reports pending work until executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityNewsBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.columnHorizontalScrollView = (ColumnHorizontalScrollView) bindings[2];
        this.ivShadeLeft = (ImageView) bindings[4];
        this.ivShadeRight = (ImageView) bindings[5];
        this.llMoreColumns = (LinearLayout) bindings[6];
        this.llRadioGroupContent = (LinearLayout) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, before setRootTag attaches this binding to
        // the view.
        this.rootView.setTag(null);
        this.rlColumn = (RelativeLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[7];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public static ActivityNewsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag, null included, makes bind throw.
        if (!"layout/activity_news_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewsBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The reset is done in the same lock as invalidateAll, so a mark set during a pass
            // carries over to the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding stale with one bit, then schedules a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so every call returns false.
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
