// Stand-in for krllus tabdialog (not served by any registry here): one tab: its fragment and title.
package com.krllus.tabdialog.model;

import androidx.fragment.app.Fragment;

public class DialogTabItem {
    private final Fragment fragment;
    private final String title;

    public DialogTabItem(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
