/*
 * Binds the shopping cart layout to typed fields: a top bar, a web view for goods details, and
 * price, cut, count, plus and buy text views. The constructor reads each view from the slot the
 * static id table gives it in the array that mapBindings fills, and bind accepts only a root
 * tagged for this cart layout. No data is bound, so the flag methods only mark and clear pending
 * work.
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

public class ActivityShoppingCartBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 7, with 0 left for the root, so the constructor's array size of
        // 8 must match.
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
     * -1L sets all bits, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityShoppingCartBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.rootView = (FrameLayout) bindings[0];
        // Drops the root's layout tag after mapping; setRootTag then attaches this binding to it.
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

    public static ActivityShoppingCartBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for another layout, or with no tag, makes bind throw.
        if (!"layout/activity_shopping_cart_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShoppingCartBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and reset under the lock keep invalidateAll and this pass from racing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets one bit; requestRebind then schedules the pass that zeroes it.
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
