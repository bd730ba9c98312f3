/*
 * Binds the order layout to typed fields. These include a top bar, an add-address label, an
 * address block with name, phone and address, the goods name, summary and price labels, the
 * totals, and a buy button. The constructor casts each view from the slot the static id table
 * assigns it, and bind admits only a root tagged for this layout. Nothing is bound to data, so the
 * flag methods only mark, test and clear pending work.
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

public class ActivityOrderBinding extends ViewDataBinding {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The thirteen ids take slots 1 to 13; slot 0 is the root, which is why the constructor
        // asks for 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.tv_add_address, 2);
        sViewsWithIds.put(R.id.ll_address, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_phone, 5);
        sViewsWithIds.put(R.id.address, 6);
        sViewsWithIds.put(R.id.tv_goods_name, 7);
        sViewsWithIds.put(R.id.tv_goods_summary, 8);
        sViewsWithIds.put(R.id.tv_goods_price, 9);
        sViewsWithIds.put(R.id.tv_goods_price_all, 10);
        sViewsWithIds.put(R.id.tv_fast_mail_price, 11);
        sViewsWithIds.put(R.id.tv_price_all, 12);
        sViewsWithIds.put(R.id.tv_buy, 13);
    }

    public final TextView address;
    public final LinearLayout llAddress;
    private final FrameLayout rootView;
    public final TopBar topbar;
    public final TextView tvAddAddress;
    public final TextView tvBuy;
    public final TextView tvFastMailPrice;
    public final TextView tvGoodsName;
    public final TextView tvGoodsPrice;
    public final TextView tvGoodsPriceAll;
    public final TextView tvGoodsSummary;
    public final TextView tvName;
    public final TextView tvPhone;
    public final TextView tvPriceAll;
    /**
     * Every bit is set at the start, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // A view whose class differs from the cast for its slot throws ClassCastException here,
        // for example if the address id is not a TextView.
        final Object[] bindings = mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[6];
        this.llAddress = (LinearLayout) bindings[3];
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.topbar = (TopBar) bindings[1];
        this.tvAddAddress = (TextView) bindings[2];
        this.tvBuy = (TextView) bindings[13];
        this.tvFastMailPrice = (TextView) bindings[11];
        this.tvGoodsName = (TextView) bindings[7];
        this.tvGoodsPrice = (TextView) bindings[9];
        this.tvGoodsPriceAll = (TextView) bindings[10];
        this.tvGoodsSummary = (TextView) bindings[8];
        this.tvName = (TextView) bindings[4];
        this.tvPhone = (TextView) bindings[5];
        this.tvPriceAll = (TextView) bindings[12];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public static ActivityOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws a RuntimeException quoting the tag seen.
        if (!"layout/activity_order_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies then zeroes inside the lock, so a concurrent invalidateAll lands either
            // before this pass or after it.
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
        // With no case labels, every id falls through to false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observed fields, so every change is declined.
        switch (localFieldId) {
        }
        return false;
    }
}
