/*
 * Caps a RecyclerView's height at heightLimit, which is kept in dp. The cap can be set from XML,
 * or at runtime through setHeightLimit. Each measure pass converts the limit to pixels and passes
 * it as an AT_MOST spec, so shorter content still wraps.
 */
package br.com.pelmedor.bovitech.view.custom

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.util.BioxUtils

class WrappedHeightRecyclerView : RecyclerView {
    private var heightLimit = 0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.WrappedHeightRecyclerView, 0, 0)
        try {
            val density = context.resources.displayMetrics.density
            // getDimension returns pixels, and dividing by density turns the value back into dp.
            // For example, 100dp at density 2 gives 200px, which is stored as 100; with no
            // attribute, the default stays 160.
            heightLimit = typedArray.getDimension(0, 160.0f * density) / density
        } finally {
            typedArray.recycle()
        }
    }

    fun setHeightLimit(height: Float) {
        heightLimit = height
        invalidate()
        // A new limit only takes effect on the next measure pass, so a new layout pass is
        // requested.
        requestLayout()
    }

    fun getHeightLimit(): Float {
        return heightLimit
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val convertedHeight = BioxUtils.convertDpToPixel(heightLimit, context).toInt()
        // AT_MOST lets the list be shorter than the cap and never taller, whatever height the
        // parent offered.
        val newHeightSpec = MeasureSpec.makeMeasureSpec(convertedHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, newHeightSpec)
    }
}
