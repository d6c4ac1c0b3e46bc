/*
 * Shows one entry's number, formatted date, origin, and male and female totals as labelled texts,
 * formatted in the default locale.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperEntrada
import br.com.pelmedor.bovitech.util.BioxDateUtils

import java.util.Locale

class ItemEstornoCompraRastreadoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val tvNumero = view.findViewById<View>(R.id.tv_numero) as TextView
    private val tvData = view.findViewById<View>(R.id.tv_data) as TextView
    private val tvOrigem = view.findViewById<View>(R.id.tv_origem) as TextView
    private val tvTotalMachos = view.findViewById<View>(R.id.tv_total_machos) as TextView
    private val tvTotalFemeas = view.findViewById<View>(R.id.tv_total_femeas) as TextView
    /**
     * Public so the adapter can attach the click handler once, when the holder is created.
     */
    val btnEstornar = view.findViewById<View>(R.id.btn_estornar) as Button

    fun bindView(wrapper: WrapperEntrada) {
        // The %d conversions need numero and both quantities to be integer types; any other type
        // makes String.format throw IllegalFormatConversionException.
        tvNumero.text = String.format(
            Locale.getDefault(),
            "Número da compra rastreado: %d", wrapper.numero
        )
        tvData.text = String.format(Locale.getDefault(), "Data: %s", BioxDateUtils.formatarDataTime(wrapper.data))
        // %s prints origem through its string form, so a null origem appears as the text null.
        tvOrigem.text = String.format(Locale.getDefault(), "Origem: %s", wrapper.origem)
        tvTotalMachos.text = String.format(
            Locale.getDefault(),
            "Total machos: %d", wrapper.quantidadeMachos
        )
        tvTotalFemeas.text = String.format(
            Locale.getDefault(),
            "Total fêmeas: %d", wrapper.quantidadeFemeas
        )
    }
}
