/*
 * Draws a rounded progress bar from the drawable's level. draw first paints the whole bounds in a
 * fixed light grey, then paints the left part up to level / 10000 of the width in the foreground
 * color. Changing the color, the level or the alpha each calls invalidateSelf so the bar is
 * redrawn. The stored alpha scales the alpha of both colors.
 */
package br.com.pelmedor.bovitech.view.custom

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Progress bar drawable of the supplementation screens: a light track with the filled part in the
 * foreground color. The ProgressBar passes its progress as the level (0 to 10000).
 */
class ProgressDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var foregroundColor = Color.GREEN
    private val backgroundColor = Color.rgb(0xE0, 0xE0, 0xE0)
    private var alfa = 255

    fun setForegroundColor(color: Int) {
        foregroundColor = color
        invalidateSelf()
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // A corner radius of half the height gives both the track and the fill rounded ends.
        val raio = b.height() / 2f
        paint.color = backgroundColor
        // This scales the color's own alpha by the drawable alpha. For example, 255 * 128 / 255 =
        // 128.
        paint.alpha = Color.alpha(backgroundColor) * alfa / 255
        canvas.drawRoundRect(RectF(b), raio, raio, paint)
        // For example, bounds 200 wide at left 0 with level 2500 give fim = 50, so the first
        // quarter is filled. Level 0 gives fim equal to left, and the fill is skipped.
        val fim = b.left + b.width() * (level / 10000f)
        if (fim > b.left) {
            paint.color = foregroundColor
            paint.alpha = Color.alpha(foregroundColor) * alfa / 255
            canvas.drawRoundRect(RectF(b.left.toFloat(), b.top.toFloat(), fim, b.bottom.toFloat()), raio, raio, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        alfa = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
