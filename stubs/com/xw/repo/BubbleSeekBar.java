// Stand-in for BubbleSeekBar (not served by any registry here): a slider between min and max with section marks, texts and the value over the thumb.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class BubbleSeekBar extends View {
    /** Where the section texts go. */
    public interface TextPosition {
        int SIDES = 0;
        int BOTTOM_SIDES = 1;
        int BELOW_SECTION_MARK = 2;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Collects the settings; build() applies them to the bar. */
    public class ConfigBuilder {
        private float min = 0f;
        private float max = 100f;
        private boolean showThumbText;
        private boolean showSectionMark;
        private int sectionCount = 10;
        private boolean showSectionText;
        private int sectionTextSize = 14;
        private int sectionTextPosition = TextPosition.SIDES;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder showThumbText() {
            showThumbText = true;
            return this;
        }

        public ConfigBuilder showSectionMark() {
            showSectionMark = true;
            return this;
        }

        public ConfigBuilder sectionCount(int count) {
            sectionCount = Math.max(1, count);
            return this;
        }

        public ConfigBuilder showSectionText() {
            showSectionText = true;
            return this;
        }

        /** Text size in sp. */
        public ConfigBuilder sectionTextSize(int size) {
            sectionTextSize = size;
            return this;
        }

        public ConfigBuilder sectionTextPosition(int position) {
            sectionTextPosition = position;
            return this;
        }

        public void build() {
            config = this;
            progress = Math.max(min, Math.min(max, progress));
            invalidate();
        }
    }

    private ConfigBuilder config = new ConfigBuilder();
    private float progress;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        super(context);
    }

    /**
     * Layout attributes go only to View, so bsb_ settings in XML are ignored here, unlike the
     * library, which reads them in this constructor; settings take effect only through
     * getConfigBuilder().build().
     */
    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A builder starting from the current settings. */
    public ConfigBuilder getConfigBuilder() {
        ConfigBuilder b = new ConfigBuilder();
        b.min = config.min;
        b.max = config.max;
        b.showThumbText = config.showThumbText;
        b.showSectionMark = config.showSectionMark;
        b.sectionCount = config.sectionCount;
        b.showSectionText = config.showSectionText;
        b.sectionTextSize = config.sectionTextSize;
        b.sectionTextPosition = config.sectionTextPosition;
        return b;
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return listener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float trackLeft() {
        return getPaddingLeft() + dp(12);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - dp(12);
    }

    private float xOf(float value) {
        return trackLeft() + (value - config.min) / (config.max - config.min) * (trackRight() - trackLeft());
    }

    private static String text(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.format(Locale.getDefault(), "%.1f", v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (dp(56) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + dp(24);
        paint.setStrokeWidth(dp(2));
        // The colours are fixed here, whereas the library takes the theme's colours by default and
        // lets them be set.
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawLine(trackLeft(), y, xOf(progress), y, paint);
        paint.setTextSize(dp(config.sectionTextSize));
        float step = (config.max - config.min) / config.sectionCount;
        for (int i = 0; i <= config.sectionCount; i++) {
            float value = config.min + i * step;
            float x = xOf(value);
            boolean below = config.sectionTextPosition == TextPosition.BELOW_SECTION_MARK;
            paint.setColor(value <= progress ? Color.rgb(255, 64, 129) : Color.LTGRAY);
            if (config.showSectionMark) canvas.drawCircle(x, y, dp(3), paint);
            // SIDES draws its end texts below the ends of the track, just as BOTTOM_SIDES does;
            // the library puts SIDES texts to the left and right of the track instead.
            if (config.showSectionText && (below || i == 0 || i == config.sectionCount)) {
                String t = text(value);
                paint.setColor(Color.GRAY);
                canvas.drawText(t, x - paint.measureText(t) / 2, y + dp(8) + paint.getTextSize(), paint);
            }
        }
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawCircle(xOf(progress), y, dp(8), paint);
        if (config.showThumbText) {
            String t = text(Math.round(progress));
            paint.setTextSize(dp(14));
            canvas.drawText(t, xOf(progress) - paint.measureText(t) / 2, y - dp(12), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackRight() <= trackLeft()) return false;
        float fraction = (event.getX() - trackLeft()) / (trackRight() - trackLeft());
        float value = config.min + Math.max(0f, Math.min(1f, fraction)) * (config.max - config.min);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // No floating bubble with the value appears while dragging, unlike the library;
                // the value is drawn only as thumb text, and only when showThumbText is set.
                moveTo(value);
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(value);
                if (listener != null) {
                    listener.getProgressOnActionUp(this, Math.round(progress), progress);
                    listener.getProgressOnFinally(this, Math.round(progress), progress, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float value) {
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, Math.round(progress), progress, true);
    }
}
