/*
 * Holds the fixed set of three home pages: indexes 0, 1 and 2 map to the knowledge, TiKu and
 * setting pages, each with its own fragment, title string and tab icon. Fragments are created
 * lazily on first request and then cached in the fields, and setFragment lets a caller put an
 * existing instance into a slot. getFragment, configureTab and getTitleRes share the same index
 * mapping, so getCount must stay in step with their switch cases.
 */
package com.talbelix.fafa.homeview;

import android.support.v4.app.Fragment;

import com.talbelix.fafa.KnowledgeFragment;
import com.talbelix.fafa.R;
import com.talbelix.fafa.SettingFragment;
import com.talbelix.fafa.TiKuFragment;

/**
 * 主页 Tab 与 Fragment 相关数据
 */
public class HomeTabPages {

    private Fragment knowledgeFragment;
    private Fragment tikuFragment;
    private Fragment settingFragment;

    public int getCount() {
        return 3;
    }

    // 获取指定 position 的 Fragment
    public Fragment getFragment(int position) {
        // A slot is filled by getInstance only while it is null, so repeated calls return the same
        // fragment; any index outside 0..2 gives null.
        switch (position) {
            case 0:
                if (knowledgeFragment == null) {
                    knowledgeFragment = KnowledgeFragment.getInstance();
                }
                return knowledgeFragment;
            case 1:
                if (tikuFragment == null) {
                    tikuFragment = TiKuFragment.getInstance();
                }
                return tikuFragment;
            case 2:
                if (settingFragment == null) {
                    settingFragment = SettingFragment.getInstance();
                }
                return settingFragment;
            default:
                return null;
        }
    }

    // 设置指定 position 的 Fragment
    public void setFragment(int position, Fragment fragment) {
        // Indexes outside 0..2 are ignored; passing null clears a slot, so the next getFragment
        // creates a fresh instance.
        switch (position) {
            case 0:
                knowledgeFragment = fragment;
                break;
            case 1:
                tikuFragment = fragment;
                break;
            case 2:
                settingFragment = fragment;
                break;
            default:
                break;
        }
    }

    // 配置指定 Tab 的图标和 Title
    public void configureTab(int index, TabItemView targetTab) {
        int titleRes = getTitleRes(index);
        int iconRes;
        switch (index) {
            case 0:
                iconRes = R.drawable.ic_menu_home;
                break;
            case 1:
                iconRes = R.drawable.ic_menu_view;
                break;
            case 2:
                iconRes = R.drawable.ic_menu_sort_by_size;
                break;
            default:
                iconRes = -1;
                break;
        }
        // -1 marks an unknown index from either switch, so for index 3 the tab's icon and label
        // are left unchanged.
        if(iconRes != -1 && titleRes != -1) {
            targetTab.setIcon(iconRes);
            targetTab.setLabel(titleRes);
        }
    }

    // 获取指定 Tab 的标题资源 ID
    public int getTitleRes(int index) {
        switch (index) {
            case 0:
                return R.string.home_tab_knowledge;
            case 1:
                return R.string.home_tab_tiku;
            case 2:
                return R.string.home_tab_setting;
            default:
                return -1;
        }
    }
}
