// Stand-in for krllus tabdialog (not served by any registry here): gives the dialog its tabs: count, titles and fragments.
package com.krllus.tabdialog.iface;

import androidx.fragment.app.Fragment;

public interface IViewPagerAdapterInterface {
    CharSequence getTitle(int position);

    Fragment getItem(int position);

    int getCount();
}
