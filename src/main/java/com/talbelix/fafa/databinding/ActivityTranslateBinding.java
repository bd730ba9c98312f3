/*
 * Binds the translate layout's top bar, search button, text input and result label to typed
 * fields. The constructor reads each view from the slot the static table assigns its id, and bind
 * first checks that the root's tag names this layout. Nothing is bound to data, so the dirty-flag
 * methods only mark and clear one bit.
 */
package com.talbelix.fafa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbelix.fafa.widget.topbar.TopBar;
import com.talbelix.highschoolmath.R;

public class ActivityTranslateBinding extends ViewDataBinding {

    /**
     * Null, because the layout has no included binding layouts.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.btn_search, 2);
        sViewsWithIds.put(R.id.et_content, 3);
        sViewsWithIds.put(R.id.tv_result, 4);
    }

    public final Button btnSearch;
    public final EditText etContent;
    private final LinearLayout rootView;
    public final TopBar topbar;
    public final TextView tvResult;
    private long mDirtyFlags = -1L;

    public ActivityTranslateBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Five slots: the root at 0, then topbar, btnSearch, etContent and tvResult at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.btnSearch = (Button) bindings[2];
        this.etContent = (EditText) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag from the root; setRootTag then attaches this binding to the same
        // view.
        this.rootView.setTag(null);
        this.topbar = (TopBar) bindings[1];
        this.tvResult = (TextView) bindings[4];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public static ActivityTranslateBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException naming the tag found.
        if (!"layout/activity_translate_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTranslateBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing in one locked step keeps a mark from invalidateAll from slipping
            // between them.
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
        // There are no case labels, so every variable id returns false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (the super call passes 0), so every change is declined.
        switch (localFieldId) {
        }
        return false;
    }
}
