/*
 * Horizontally scrolling tab bar tied to a ViewPager. setViewPager builds the tabs from the
 * adapter the pager has at that call and registers a scroll listener. The listener passes position
 * and offset to the inner TabStrip, which stores them and paints the bar in onDraw, and it also
 * scrolls this view to keep the active tab in sight.
 */
package br.com.pelmedor.bovitech.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A strip of tabs over a ViewPager: one tab per page title, a tap shows that page, and a bar
 * under the selected tab follows the swipes.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport lets the weighted tabs stretch to the full width when they would otherwise
        // be narrower.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Colors of the selected-tab bar, one per position, repeating. */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so a second call rebuilds the strip.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // position is the page at the left and offset is the fraction (0 to 1) swiped
                // toward the next page, so the bar slides between two tabs.
                tabStrip.selecionar(position, offset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // With a 200 px tab at left 400 and offset 0.5, the strip scrolls to x 500.
                    smoothScrollTo(tab.getLeft() + Math.round(offset * tab.getWidth()), 0);
                }
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence titulo = adapter.getPageTitle(i);
            tab.setText(titulo == null ? "" : titulo.toString().toUpperCase());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            final int posicao = i;
            // The lambda reads the field, so a tap goes to whichever pager is set at the moment of
            // the tap.
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(posicao));
            // Width 0 with weight 1 shares the strip equally among the tabs.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Places the bar under the current page before any scroll event arrives.
        tabStrip.selecionar(viewPager.getCurrentItem(), 0f);
    }

    private static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private final int altura;
        private int[] colors = {Color.WHITE};
        private int posicao;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the bar is never painted.
            setWillNotDraw(false);
            altura = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void selecionar(int posicao, float offset) {
            this.posicao = posicao;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(posicao);
            if (tab == null) return;
            float left = tab.getLeft();
            float right = tab.getRight();
            View proximo = getChildAt(posicao + 1);
            if (offset > 0f && proximo != null) {
                // An offset of 0.25, with left at 0 and the next tab's left at 200, moves the
                // bar's left edge to 50.
                left += offset * (proximo.getLeft() - left);
                right += offset * (proximo.getRight() - right);
            }
            // Colours repeat by position: with two colours, tab 2 uses the first.
            paint.setColor(colors[posicao % colors.length]);
            canvas.drawRect(left, getHeight() - altura, right, getHeight(), paint);
        }
    }
}
