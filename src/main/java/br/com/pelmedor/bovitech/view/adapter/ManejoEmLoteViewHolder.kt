/*
 * Holds one animal row for batch handling: the number, breed, sex, age and weight views plus a
 * selection checkbox. bindView copies the formatted values of an ItemManejoEmLoteAnimal into the
 * views and sets the checkbox from isMarcado. The owner attaches the checkbox listener separately
 * through setCheckboxListener.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.ItemManejoEmLoteAnimal
import br.com.pelmedor.bovitech.view.custom.CheckBiox

class ManejoEmLoteViewHolder
internal constructor(view: View) : RecyclerView.ViewHolder(view) {
    // Kept from the item view so that bindView can pass it to getIdadeEmMesesFormatted.
    private val context: Context = view.context
    private val txtNumero: TextView = view.findViewById(R.id.txt_numero)
    private val txtRaca: TextView = view.findViewById(R.id.txt_raca)
    private val txtSexo: TextView = view.findViewById(R.id.txt_sexo)
    private val txtIdade: TextView = view.findViewById(R.id.txt_idade)
    private val txtPeso: TextView = view.findViewById(R.id.txt_peso)
    private val chkSelecionado: CheckBiox = view.findViewById(R.id.check)

    internal fun setCheckboxListener(checkboxListener: CompoundButton.OnCheckedChangeListener) {
        chkSelecionado.setOnCheckedChangeListener(checkboxListener)
    }

    @SuppressLint("SetTextI18n")
    fun bindView(item: ItemManejoEmLoteAnimal) {
        this.txtNumero.text = item.getNumeroManejoFormatted()
        this.txtRaca.text = item.descricaoRaca
        this.txtSexo.text = item.descricaoSexo
        this.txtIdade.text = item.getIdadeEmMesesFormatted(this.context)
        this.txtPeso.text = item.getPesoFormatted()
        // The checked state comes from the model on every bind, so a recycled row never keeps the
        // previous animal's tick.
        this.chkSelecionado.setChecked(item.isMarcado, false)
    }
}
