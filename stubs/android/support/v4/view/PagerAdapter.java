// Stand-in for the support library's PagerAdapter (served in com.android.support:viewpager 28.0.0, whose
// support-compat resources aapt refuses beside androidx.core's), the base of material-calendarview 1.4.3's month
// pages: the androidx PagerAdapter under the old name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
