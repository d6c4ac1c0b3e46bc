/*
 * Chart marker whose text follows the touched entry and whose offset sets where it is drawn.
 */
package br.com.pelmedor.bovitech.util

import android.content.Context
import android.widget.TextView
import br.com.pelmedor.bovitech.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

/** Marker of the rain charts: the touched value in millimetres, centred above the point. */
class MyMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {

    private val content: TextView? = findViewById(R.id.tvContent)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            // A null entry leaves the previous text in place; the value is shown with no decimal
            // places.
            content?.text = "${Utils.formatNumber(e.y, 0, true)} mm"
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifting left by half the width and up by the full height puts the marker's bottom
        // centre on the touched point.
        return MPPointF(-(width / 2f), (-height).toFloat())
    }
}
