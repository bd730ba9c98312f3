/*
 * Gives the article-list screen typed access to its top bar and list view. The static table places
 * the two ids in slots 1 and 2, the constructor casts the slots that mapBindings fills, and bind
 * first checks the root tag. No variables are bound, so the flag methods only mark and clear
 * pending work.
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

public class ActivityArticleListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.lv_article, 2);
    }

    public final ListView lvArticle;
    private final LinearLayout rootView;
    public final TopBar topbar;
    private long mDirtyFlags = -1L;

    public ActivityArticleListBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Three slots: the root at 0, then topbar at 1 and lvArticle at 2, as sViewsWithIds
        // assigns them.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.lvArticle = (ListView) bindings[2];
        this.rootView = (LinearLayout) bindings[0];
        // Removes the layout tag from the root once mapping is done; setRootTag then attaches this
        // binding to the view.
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

    public static ActivityArticleListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this exact tag passes; a missing or different tag throws, quoting the tag seen.
        if (!"layout/activity_article_list_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityArticleListBinding(bindingComponent, view);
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
            // A single bit marks the binding stale, then requestRebind schedules a pass that
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
