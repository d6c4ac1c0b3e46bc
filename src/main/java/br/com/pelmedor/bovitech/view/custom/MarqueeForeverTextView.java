/*
 * Keeps a one-line marquee running no matter where focus is. The constructor turns on an endless
 * marquee and marks the view selected. The focus overrides make the view report focus at all times
 * and pass only focus gains to the superclass.
 */
package br.com.pelmedor.bovitech.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that keeps scrolling (marquee) even when it does not have the focus. */
public class MarqueeForeverTextView extends AppCompatTextView {

    public MarqueeForeverTextView(Context context) {
        this(context, null);
    }

    public MarqueeForeverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // A focus loss is never passed on, so TextView never sees the view as unfocused and never
        // stops the scroll.
        if (focused) super.onFocusChanged(true, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) super.onWindowFocusChanged(true);
    }
}
