/*
 * Recolours a plain bitmap icon while the view is selected, for use as a tab icon.
 * setSelectedIconColor builds a LightingColorFilter and switches tinting on; after that, each
 * drawable state change (selection included) makes drawableStateChanged put the filter on the
 * bitmap's Paint or clear it. Stateful drawables and non-bitmap drawables are left untouched.
 */
package com.talbelix.fafa.homeview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可被着色的 ImageView
 */
public class HomeTabIconView extends ImageView {

    private int selectedIconColor = Color.TRANSPARENT;
    private boolean selectionTintEnabled = false;
    /**
     * Built only by setSelectedIconColor; until that is called it stays null and tinting stays
     * off.
     */
    private LightingColorFilter selectedColorFilter = null;

    public HomeTabIconView(Context context) {
        super(context);
    }

    public HomeTabIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeTabIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // 获取设置的 Drawable
        Drawable drawable = getDrawable();
        // Drawable 不为空且不是状态选择器, 代表设置了静态图片
        if(drawable != null && !drawable.isStateful() && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // 如果着色可用且当前为选择状态
            if(selectionTintEnabled && isSelected()) {
                // 为 Paint 添加着色(染色)滤镜
                bitmapDrawable.getPaint().setColorFilter(selectedColorFilter);
            } else { // 否则移除 Paint 的色彩滤镜
                bitmapDrawable.getPaint().setColorFilter(null);
            }
        }
    }

    /**
     * The black multiplier zeroes each pixel's RGB and the add term supplies the chosen colour,
     * while alpha is kept, so an opaque grey pixel (128,128,128) becomes exactly the selected
     * colour and transparent pixels stay transparent. The new filter is applied only at the next
     * drawable state change.
     */
    public void setSelectedIconColor(int selectedIconColor) {
        this.selectedIconColor = selectedIconColor;
        // 开启着色支持
        selectionTintEnabled = true;
        // 创建颜色滤镜(着色滤镜)
        selectedColorFilter = new LightingColorFilter(Color.BLACK, selectedIconColor);
    }
}
