/*
 * Fills a shape up to a level. onDraw paints a rectangle in the fill color from the bottom into an
 * offscreen layer. It then draws the mask drawable in a second layer that is combined with DST_IN,
 * so the fill is kept only where the mask has coverage. Each setter stores its value and triggers
 * a redraw.
 */
package br.com.pelmedor.bovitech.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * Draws a bag (or box) shape filled from the bottom up to a fraction (0 to 1) of its height in
 * the fill color: the stock or partial-bag level.
 */
public class SacoImageview extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mascaraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mascara;
    private int fillColor;
    private double filledPercentage;

    public SacoImageview(Context context) {
        this(context, null);
    }

    public SacoImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the destination, here the fill, only where the source, here the mask, is
        // opaque, scaled by the mask's alpha.
        mascaraPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** The drawable whose shape is filled. */
    public void setMaskBitmap(int drawableResId) {
        mascara = ContextCompat.getDrawable(getContext(), drawableResId);
        invalidate();
    }

    /** The fill, as a color resource id. */
    public void setFillColor(int colorResId) {
        fillColor = ContextCompat.getColor(getContext(), colorResId);
        invalidate();
    }

    public void setFilledPercentage(double filledPercentage) {
        // Values outside 0 to 1 are clamped. For example, 1.3 becomes 1 and -0.2 becomes 0.
        this.filledPercentage = Math.max(0d, Math.min(1d, filledPercentage));
        invalidate();
    }

    public double getFilledPercentage() {
        return filledPercentage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int largura = getWidth();
        int altura = getHeight();
        // Nothing beyond the normal image is drawn until a mask is set and the view has a size.
        if (mascara == null || largura == 0 || altura == 0) return;
        int camada = canvas.saveLayer(0, 0, largura, altura, null);
        paint.setColor(fillColor);
        // The top edge is the height times the empty fraction. For a height of 200 and 0.25
        // filled, the rectangle runs from y 150 to y 200.
        canvas.drawRect(0, (float) (altura * (1 - filledPercentage)), largura, altura, paint);
        canvas.saveLayer(0, 0, largura, altura, mascaraPaint);
        mascara.setBounds(0, 0, largura, altura);
        mascara.draw(canvas);
        // Restoring to the first layer's count also pops the mask layer. The mask layer is
        // combined onto the fill first, and then the masked fill is drawn onto the canvas.
        canvas.restoreToCount(camada);
    }
}
