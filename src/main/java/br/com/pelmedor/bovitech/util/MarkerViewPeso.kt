/*
 * Shows the value of a highlighted chart point as a text marker with a unit suffix. refreshContent
 * formats the entry's value with the configured number of decimal digits. getOffset places the
 * marker centred above the touched point.
 */
package br.com.pelmedor.bovitech.util

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import br.com.pelmedor.bovitech.R

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

import java.util.Locale

class MarkerViewPeso @JvmOverloads constructor(
    context: Context,
    private val sufixo: String = "Kg",
    private val digitos: Int = 0,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : MarkerView(context, R.layout.custom_marker_view) {


    private val content: TextView = findViewById(R.id.tvContent)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            // Candle entries show their high value; any other entry shows its y value.
            var valor: Float = when (e) {
                is CandleEntry -> {
                    e.high
                }
                else -> {
                    e.y
                }
            }

            // With the default arguments, a y of 350 is shown with zero decimals followed by Kg.
            content.text = String.format(Locale.getDefault(), "%s %s", Utils.formatNumber(valor, this.digitos, true), sufixo)
        }

        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // The offset moves the marker left by half its width and up by its full height. For a
        // 200x80 view this gives (-100, -80), so the touched point sits at the marker's bottom
        // centre.
        return MPPointF(-(width / 2f), (-height).toFloat())
    }
}
