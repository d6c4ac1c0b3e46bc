/*
 * Each draw paints a dimmed layer with a clear rounded box in the middle and a white border around
 * the box.
 */
package br.com.pelmedor.bovitech.barcode.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the camera preview: dims all but the central box where the code is to be aimed.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val scrim = Paint().apply { color = Color.argb(110, 0, 0, 0) }
    private val borda = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 6f
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val largura = width * 0.8f
        val altura = height * 0.3f
        // The box is centered, 80% of the width and 30% of the height. In a 1000x2000 view it
        // spans 100 to 900 across and 700 to 1300 down.
        val caixa = RectF((width - largura) / 2, (height - altura) / 2, (width + largura) / 2, (height + altura) / 2)
        val fora = Path().apply {
            // With even-odd fill, the area covered by both shapes stays unpainted, so only the
            // outside of the box is dimmed.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRoundRect(caixa, 24f, 24f, Path.Direction.CW)
        }
        canvas.drawPath(fora, scrim)
        canvas.drawRoundRect(caixa, 24f, 24f, borda)
    }
}
