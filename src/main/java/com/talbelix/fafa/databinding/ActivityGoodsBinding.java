/*
 * Binds the goods detail layout to typed fields: a top bar, a web view for details, a price label,
 * and cut, count, plus and buy text views. Each field is read from the slot the static table
 * assigns its id in the array that mapBindings returns, and bind admits only a root tagged for
 * this layout. Nothing is bound to data, so the dirty-flag methods only set, test and clear.
 */
package com.talbelix.fafa.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talbelix.fafa.widget.topbar.TopBar;
import com.talbelix.highschoolmath.R;

public class ActivityGoodsBinding extends ViewDataBinding {

    /**
     * Null, because there are no included layouts.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.wv_goods_details, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_cut, 4);
        sViewsWithIds.put(R.id.tv_count, 5);
        sViewsWithIds.put(R.id.tv_plus, 6);
        sViewsWithIds.put(R.id.tv_buy, 7);
    }

    private final FrameLayout rootView;
    public final TopBar topbar;
    public final TextView tvBuy;
    public final TextView tvCount;
    public final TextView tvCut;
    public final TextView tvPlus;
    public final TextView tvPrice;
    public final WebView wvGoodsDetails;
    /**
     * Starts with all bits set, so a new binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityGoodsBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Size 8: the root at 0 and seven ids at 1 to 7. For example, wvGoodsDetails comes from
        // slot 2 and tvBuy from slot 7.
        final Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.topbar = (TopBar) bindings[1];
        this.tvBuy = (TextView) bindings[7];
        this.tvCount = (TextView) bindings[5];
        this.tvCut = (TextView) bindings[4];
        this.tvPlus = (TextView) bindings[6];
        this.tvPrice = (TextView) bindings[3];
        this.wvGoodsDetails = (WebView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public static ActivityGoodsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against binding a view inflated from a different layout; a mismatched tag, or no
        // tag, throws.
        if (!"layout/activity_goods_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGoodsBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset are atomic with respect to invalidateAll.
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
        // Every variable id falls through to false, because the layout declares no variables.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Declines every field change, because the super call registered 0 observed fields.
        switch (localFieldId) {
        }
        return false;
    }
}
