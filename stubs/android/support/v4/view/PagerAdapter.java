// Stand-in for the support library's PagerAdapter (com.android.support:support-v4:25.1.1, not served), the
// base of material-calendarview 1.4.3's month pages: the androidx PagerAdapter under the old name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
