/*
 * Fills its whole area with black at alpha 128 of 255, about half opacity, on every draw and at
 * any size.
 */
package br.com.pelmedor.bovitech.barcode.productsearch

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * Dims the screen behind a bottom sheet.
 */
class BottomSheetScrimView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.argb(128, 0, 0, 0))
    }
}
