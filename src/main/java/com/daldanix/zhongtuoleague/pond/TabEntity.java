/*
 * Adapts a plain title to the tab library's entity interface. Both icon getters return 0, the
 * no-resource value.
 */
package com.daldanix.zhongtuoleague.pond;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab for CommonTabLayout.setTabData: the title, and no icons (0).
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
