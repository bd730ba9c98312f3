/*
 * Resolves data-binding lookups for the app's layouts in two steps: getLayoutId turns the tag on
 * an inflated layout's root view into a layout resource id, and getDataBinder turns that id plus
 * the root view into the layout's binding object through the binding class's static bind method.
 * Both switches list the same seventeen layouts and must be kept in step, since a layout missing
 * from either one is treated as having no binding. Anything not listed yields 0 from getLayoutId
 * and null from getDataBinder. The views-array overload and convertBrIdToString take no part in
 * the lookup and return fixed answers.
 */
package android.databinding;

import android.view.View;

import com.talbelix.fafa.databinding.ActivityAboutBinding;
import com.talbelix.fafa.databinding.ActivityArticleListBinding;
import com.talbelix.fafa.databinding.ActivityCollectionsBinding;
import com.talbelix.fafa.databinding.ActivityCommonWebViewBinding;
import com.talbelix.fafa.databinding.ActivityGoodsBinding;
import com.talbelix.fafa.databinding.ActivityHtmlPreviewBinding;
import com.talbelix.fafa.databinding.ActivityLoginBinding;
import com.talbelix.fafa.databinding.ActivityNewsBinding;
import com.talbelix.fafa.databinding.ActivityShoppingCartBinding;
import com.talbelix.fafa.databinding.ActivityTranslateBinding;
import com.talbelix.fafa.databinding.ArticlePopupwindowBinding;
import com.talbelix.fafa.databinding.KnowledgeBinding;
import com.talbelix.fafa.databinding.SettingBinding;
import com.talbelix.fafa.databinding.TiKuBinding;
import com.talbelix.fafa.databinding.TopBarBinding;
import com.talbelix.fafa.databinding.TxtPreviewBinding;
import com.talbelix.fafa.databinding.WebPreviewBinding;
import com.talbelix.highschoolmath.R;

/**
 * Maps each data-binding layout of the app to its binding class, as DataBindingUtil asks.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 14;

    public DataBinderMapper() {
    }

    /**
     * Each case hands the root view and the component to the matching generated class's bind,
     * which builds the binding over the already inflated views. For example, R.layout.top_bar
     * gives TopBarBinding.bind(view, bindingComponent).
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels have to be constant expressions, so this switch depends on the R.layout
        // fields being compile-time constants.
        switch (layoutId) {
            case R.layout.activity_about:
                return ActivityAboutBinding.bind(view, bindingComponent);
            case R.layout.activity_article_list:
                return ActivityArticleListBinding.bind(view, bindingComponent);
            case R.layout.activity_collections:
                return ActivityCollectionsBinding.bind(view, bindingComponent);
            case R.layout.activity_common_web_view:
                return ActivityCommonWebViewBinding.bind(view, bindingComponent);
            case R.layout.activity_goods:
                return ActivityGoodsBinding.bind(view, bindingComponent);
            case R.layout.activity_html_preview:
                return ActivityHtmlPreviewBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_news:
                return ActivityNewsBinding.bind(view, bindingComponent);
            case R.layout.activity_shopping_cart:
                return ActivityShoppingCartBinding.bind(view, bindingComponent);
            case R.layout.activity_translate:
                return ActivityTranslateBinding.bind(view, bindingComponent);
            case R.layout.article_popupwindow:
                return ArticlePopupwindowBinding.bind(view, bindingComponent);
            // The three fragment layouts and the two preview activity layouts map to binding
            // classes whose names differ from the layout names, so a new layout's class must be
            // checked rather than derived from its file name.
            case R.layout.fragment_knowledge:
                return KnowledgeBinding.bind(view, bindingComponent);
            case R.layout.fragment_setting:
                return SettingBinding.bind(view, bindingComponent);
            case R.layout.fragment_ti_ku:
                return TiKuBinding.bind(view, bindingComponent);
            case R.layout.top_bar:
                return TopBarBinding.bind(view, bindingComponent);
            case R.layout.activity_txt_preview:
                return TxtPreviewBinding.bind(view, bindingComponent);
            case R.layout.activity_web_preview:
                return WebPreviewBinding.bind(view, bindingComponent);
        }
        // Null tells the caller that the layout id has no binding class here.
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout of this app has merge roots, which are the only ones bound from several views.
        return null;
    }

    /**
     * The tag is the one data binding sets on a layout's root, "layout/<layout name>_0". For
     * example, "layout/fragment_setting_0" gives R.layout.fragment_setting, which getDataBinder
     * then maps to SettingBinding.
     */
    int getLayoutId(String tag) {
        // A root without a tag is not a binding layout, and 0 means "no layout".
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_about_0":
                return R.layout.activity_about;
            case "layout/activity_article_list_0":
                return R.layout.activity_article_list;
            case "layout/activity_collections_0":
                return R.layout.activity_collections;
            case "layout/activity_common_web_view_0":
                return R.layout.activity_common_web_view;
            case "layout/activity_goods_0":
                return R.layout.activity_goods;
            case "layout/activity_html_preview_0":
                return R.layout.activity_html_preview;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_news_0":
                return R.layout.activity_news;
            case "layout/activity_shopping_cart_0":
                return R.layout.activity_shopping_cart;
            case "layout/activity_translate_0":
                return R.layout.activity_translate;
            case "layout/article_popupwindow_0":
                return R.layout.article_popupwindow;
            case "layout/fragment_knowledge_0":
                return R.layout.fragment_knowledge;
            case "layout/fragment_setting_0":
                return R.layout.fragment_setting;
            case "layout/fragment_ti_ku_0":
                return R.layout.fragment_ti_ku;
            case "layout/top_bar_0":
                return R.layout.top_bar;
            case "layout/activity_txt_preview_0":
                return R.layout.activity_txt_preview;
            case "layout/activity_web_preview_0":
                return R.layout.activity_web_preview;
        }
        // An unknown tag, including one with a suffix other than _0, also gives 0.
        return 0;
    }

    String convertBrIdToString(int id) {
        // No layout declares variables, so the only BR id is _all (0).
        return id == 0 ? "_all" : null;
    }
}
