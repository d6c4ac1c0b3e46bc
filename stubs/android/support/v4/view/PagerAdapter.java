// Stand-in for the old support library's PagerAdapter (com.android.support:support-v4 is not served), which
// material-calendarview 1.4.3 extends: the androidx PagerAdapter under the old name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
