/*
 * Shows reproductive-control items as cards, one card per mother, each drawn by MyViewHolder with
 * a nested list. updateElements runs the pipeline: it reads filter criteria from the Intent
 * extras, drops items that fail, and groups the rest by mother identification into
 * WrapperItensManejoControleReprodutivo. It then sorts the groups by their oldest element's
 * inclusion date, replaces the list and redraws. A card's delete button hands its whole group to
 * the optional listener.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.ManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado
import br.com.pelmedor.bovitech.model.WrapperItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.model.WrapperItensManejoControleReprodutivo

class ManejoControleReprodutivoWrapperRecyclerViewAdapter(
    private val listener: ManejoControleReprodutivoListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val elements = ArrayList<WrapperItensManejoControleReprodutivo>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewType: Int) {
        // The index comes from the holder itself, not from the second parameter.
        val position = holder.adapterPosition
        (holder as MyViewHolder).bind(elements[position])
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.row_wrapper_manejo_controle_reprodutivo, viewGroup, false
        )
        val holder = MyViewHolder(view)
        // The click listener is attached once per holder. Reading adapterPosition at click time
        // gives the card's current index. NO_POSITION, while a card is being removed or laid out,
        // makes the click do nothing.
        holder.btnExcluir.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener?.onItemExcluirSelected(elements[position])
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    fun updateElements(
        elementos: List<WrapperItemManejoControleReprodutivo>,
        manejoCR: ManejoControleReprodutivo,
        data: Intent?
    ) {
        var tipoManejo: TipoAnimalManejado
        val mapItens = HashMap<String?, WrapperItensManejoControleReprodutivo>()
        // A missing extra, or a null Intent, becomes the text "null" here, which matches no case
        // below, so the else branch lets every item through.
        val filtro = data?.extras?.get("filtro").toString()
        val lc = data?.extras?.get("localidade") as? Localidade
        val touro = data?.extras?.get("touro") as? Touro
        val diagnostico = data?.extras?.get("diagnostico") as? String
        // A missing or non-numeric bound becomes null, which turns the weight range off.
        val pI = data?.extras?.get("pesoInicial").toString().toDoubleOrNull()
        val pF = data?.extras?.get("pesoFinal").toString().toDoubleOrNull()
        val nr = data?.extras?.get("pesquisa").toString()

        // Calf items are left out entirely when the handling does not include weaning.
        elementos.forEach { reprodutivo ->
            if (reprodutivo.tipoItemManejado == TipoAnimalManejado.CRIA && !manejoCR.realizarDesmama)
                return@forEach

            var passou = false
            when (filtro) {
                "NUMERACAO" -> passou = nr.all { reprodutivo.getNumeroManejo().contains(it) }

                "LOCALIDADE" -> {
                    // With no locality chosen, every item passes.
                    if ((lc != null && reprodutivo.localidadeApartacao == lc) || lc == null) {
                        passou = true
                    }
                }

                "PESO" -> {
                    if (reprodutivo.peso != null) {
                        val peso = reprodutivo.peso
                        // The range applies only when both bounds parse, the lower is not 0.0 and
                        // the upper is not 2000.0. Bounds are inclusive, so 300..450 keeps 300 and
                        // 450. In any other case the item passes, as do items with no weight.
                        if (peso != null && pI != null && pF != null && (pI != 0.0 && pF != 2000.0)) {
                            if (peso >= pI!! && peso <= pF!!) {
                                passou = true
                            }
                        } else {
                            passou = true
                        }
                    } else {
                        passou = true
                    }
                }

                "INSEMINACAO" -> {
                    val inseminacao = reprodutivo.wrapperInseminacao
                    // Matches by bull name, so with no bull chosen no item passes this filter.
                    if (touro != null && inseminacao != null && inseminacao.nomeTouro == touro.nome) {
                        passou = true
                    }
                }

                "DIAGNOSTICO" -> {
                    val estadoDiagnostico =
                        reprodutivo.wrapperDiagnosticoReprodutivo.estadoDiagnostico
                    // Items with no diagnosis state always pass. The others pass only when the
                    // state's text equals the chosen diagnosis exactly.
                    if (estadoDiagnostico == null || estadoDiagnostico.toString() == diagnostico) {
                        passou = true
                    }
                }

                else -> passou = true
            }

            if (passou) {
                tipoManejo = reprodutivo.tipoItemManejado

                // This is the grouping key. A calf goes under its mother's identification, or
                // under its own when the mother is unknown. A cow goes under its own, so she and
                // her calves end up on the same card. The key may be null, which HashMap accepts
                // as one more group.
                val identificacaoMae: String? = when (tipoManejo) {
                    TipoAnimalManejado.CRIA ->
                        if (reprodutivo.identificacaoMae != null) reprodutivo.identificacaoMae
                        else reprodutivo.identificacaoAnimal

                    TipoAnimalManejado.MATRIZ -> reprodutivo.identificacaoAnimal
                }

                // The first item seen for a key creates the group with its
                // manejoControleReprodutivoID, so every group holds at least one element.
                if (mapItens[identificacaoMae] == null) {
                    mapItens[identificacaoMae] = WrapperItensManejoControleReprodutivo(
                        reprodutivo.manejoControleReprodutivoID
                    )
                }

                val itens: WrapperItensManejoControleReprodutivo? = mapItens[identificacaoMae]
                itens?.addElement(reprodutivo)
            }
        }

        // HashMap values come back in no fixed order, which is why the sort below is needed.
        val listaItens: MutableList<WrapperItensManejoControleReprodutivo> =
            ArrayList(mapItens.values)

        // Ordena os grupos pela data de inclusão do elemento mais antigo, do mais recente ao mais antigo.
        val itensOrdenados = listaItens.sortedWith(object : Comparator<WrapperItensManejoControleReprodutivo> {
            override fun compare(
                o1: WrapperItensManejoControleReprodutivo,
                o2: WrapperItensManejoControleReprodutivo
            ): Int {
                return o2.oldestElement!!.dataInclusao.compareTo(o1.oldestElement!!.dataInclusao)
            }
        })

        elements.clear()
        elements.addAll(itensOrdenados)
        notifyDataSetChanged()
    }

    companion object {
        private const val NO_POSITION = -1
    }
}
