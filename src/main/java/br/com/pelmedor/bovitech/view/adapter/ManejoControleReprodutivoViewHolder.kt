/*
 * Shows one reproductive-control record in a list row: it fills the row's text fields from a
 * WrapperItemManejoControleReprodutivo, hides optional fields whose formatted text is null or
 * empty, and styles the row by whether its position is even or odd. The views are looked up once
 * when the holder is built. Each bind call rewrites every text, visibility, color and background.
 * A recycled holder therefore keeps nothing from the item it showed before.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado
import br.com.pelmedor.bovitech.model.WrapperItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.showView
import java.util.Locale

/**
 * Keeps view references found at construction, so bind only assigns values and never searches the
 * layout again.
 */
class ManejoControleReprodutivoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Taken from the item view and used for resources, plurals and colors in bind.
     */
    private val context: Context = view.context

    /** View */
    private val txtHeaderTipoAnimal = view.findViewById<TextView>(R.id.header_tipo_animal)
    private val txtHeaderCategoria = view.findViewById<TextView>(R.id.header_categoria)
    /**
     * The row's main container; its background is the only per-row style set outside the text
     * views.
     */
    private val body = view.findViewById<ConstraintLayout>(R.id.body)
    private val txtNumeroManejo = view.findViewById<TextView>(R.id.numero_identificacao)
    private val txtNumeroEletronico = view.findViewById<TextView>(R.id.cria_identificacao_eletronica)
    private val txtNumeroFazenda = view.findViewById<TextView>(R.id.cria_identificacao_fazenda)
    private val txtRaca = view.findViewById<TextView>(R.id.animal_raca)
    private val txtIdade = view.findViewById<TextView>(R.id.animal_idade)
    private val txtLocalidade = view.findViewById<TextView>(R.id.animal_localidade)
    private val txtPeso = view.findViewById<TextView>(R.id.animal_peso)
    private val txtGestacao = view.findViewById<TextView>(R.id.animal_gestacao)
    private val txtMotivoDescarte = view.findViewById<TextView>(R.id.animal_motivo_descarte)
    private val txtEscoreCorporal = view.findViewById<TextView>(R.id.animal_escore_corporal)
    private val txtAvaliacaoGinecologica = view.findViewById<TextView>(R.id.animal_avaliacao_ginecologica)
    private val txtAlteracoesGinecologicas = view.findViewById<TextView>(R.id.animal_alteracoes_ginecologicas)
    private val txtProtocoloDiaManejo = view.findViewById<TextView>(R.id.animal_protocolo_dia_manejo)
    private val txtInseminacaoTouro = view.findViewById<TextView>(R.id.animal_inseminacao_touro)
    private val txtEstadoProtocolo = view.findViewById<TextView>(R.id.animal_estado_protocolo)

    /**
     * The pos argument is used only for its parity. Two rows with the same parity get identical
     * colors and shapes whatever their content.
     */
    fun bind(item: WrapperItemManejoControleReprodutivo, pos: Int) {
        // Both when expressions over tipoItemManejado are assigned to values, so they must cover
        // every enum constant. A new TipoAnimalManejado value will not compile until both are
        // extended.
        val tipoAnimal = when (item.tipoItemManejado) {
            TipoAnimalManejado.MATRIZ -> "matriz"
            TipoAnimalManejado.CRIA -> "cria"
        }
        // Passes a plurals resource and a separate zero-string resource together with the age in
        // months, and prefixes the result with a fixed label.
        val idadeString = "Idade: " + BioxTextUtils.getQuantityStringZero(context.resources, R.plurals.idade_animal, R.string.idade_animal_zero, item.caracteristicasAnimal.idadeEmMeses)
        // A null electronic number becomes an empty string, so the label still shows with a blank
        // value instead of the text null.
        val numeracaoEletronica = String.format(Locale.getDefault(), "Nº eletrônico: %s", item.getNumeracaoEletronica() ?: "")
        val numeracaoFazenda = String.format(Locale.getDefault(), "Nº fazenda: %s", item.getNumeracaoFazenda() ?: "")

        txtHeaderTipoAnimal.text = tipoAnimal
        txtHeaderCategoria.text = item.getSexoFormatted()
        txtNumeroManejo.text = item.getNumeroManejo()
        txtNumeroEletronico.text = numeracaoEletronica
        txtNumeroFazenda.text = numeracaoFazenda
        txtRaca.text = item.getRacaFormatted()
        txtIdade.text = idadeString
        txtPeso.text = item.getPesoFormatted()
        txtLocalidade.text = item.getLocalidadeApartacaoFormatted()
        txtGestacao.text = item.getDiagnosticoGestacaoFormatted()
        txtMotivoDescarte.text = item.getCausaDescarteFormatted()
        txtEscoreCorporal.text = item.getEscoreCorporalFormatted()
        txtAvaliacaoGinecologica.text = item.getAvaliacaoGinecologicaFormatted()
        txtAlteracoesGinecologicas.text = item.getAlteracoesGinecologicasFormatted()
        txtProtocoloDiaManejo.text = item.getItemProtocoloDiaManejoFormatted()
        txtInseminacaoTouro.text = item.getItemInseminacaoTouroFormatted()
        txtEstadoProtocolo.text = item.getEstadoProtocoloFormatted()

        // Each optional field's visibility depends on whether its formatted getter returns null or
        // empty text. The getter is called again here rather than reusing the value just assigned.
        // Number, breed and age are never toggled here.
        txtPeso.showView { !BioxTextUtils.isNullOrEmpty(item.getPesoFormatted()) }
        txtLocalidade.showView { !BioxTextUtils.isNullOrEmpty(item.getLocalidadeApartacaoFormatted()) }
        txtGestacao.showView { !BioxTextUtils.isNullOrEmpty(item.getDiagnosticoGestacaoFormatted()) }
        txtMotivoDescarte.showView { !BioxTextUtils.isNullOrEmpty(item.getCausaDescarteFormatted()) }
        txtEscoreCorporal.showView { !BioxTextUtils.isNullOrEmpty(item.getEscoreCorporalFormatted()) }
        txtAvaliacaoGinecologica.showView { !BioxTextUtils.isNullOrEmpty(item.getAvaliacaoGinecologicaFormatted()) }
        txtAlteracoesGinecologicas.showView { !BioxTextUtils.isNullOrEmpty(item.getAlteracoesGinecologicasFormatted()) }
        txtProtocoloDiaManejo.showView { !BioxTextUtils.isNullOrEmpty(item.getItemProtocoloDiaManejoFormatted()) }
        txtInseminacaoTouro.showView { !BioxTextUtils.isNullOrEmpty(item.getItemInseminacaoTouroFormatted()) }
        txtEstadoProtocolo.showView { !BioxTextUtils.isNullOrEmpty(item.getEstadoProtocoloFormatted()) }

        // Even and odd rows alternate their colors and shapes
        var textColor = ContextCompat.getColor(context, R.color.white)
        val headerColor = ContextCompat.getColor(context, R.color.marrom)
        var inverseTextColor = ContextCompat.getColor(context, R.color.color_palha)
        // For example, pos 4 is even: text stays white, the category header text becomes marrom,
        // and the body gets stroke_box_strong_white. For pos 3, the text becomes marrom, the
        // category text stays palha, and the body gets stroke_box_strong_marrom.
        val isEven = pos % 2 == 0
        val headerCategoriaShape = if (isEven) R.drawable.stroke_box_marrom_right else R.drawable.stroke_box_white_right
        val bodyShape = if (isEven) R.drawable.stroke_box_strong_white else R.drawable.stroke_box_strong_marrom

        // These two checks swap the roles of the colors. Even rows change only the inverse color,
        // and odd rows change only the main text color.
        if (isEven) {
            inverseTextColor = headerColor
        }
        if (!isEven) {
            textColor = headerColor
        }

        // For MATRIZ the category header is hidden, and the type header takes the same full shape
        // as the body. For CRIA the category is shown, and the type header uses a left-side shape
        // that pairs with the category's right-side shape. Visibility is set in both branches, so
        // a recycled holder never keeps the other type's state.
        val headerTipoAnimalShape = when (item.tipoItemManejado) {
            TipoAnimalManejado.MATRIZ -> {
                txtHeaderCategoria.visibility = View.GONE
                if (isEven) R.drawable.stroke_box_strong_white else R.drawable.stroke_box_strong_marrom
            }
            TipoAnimalManejado.CRIA -> {
                txtHeaderCategoria.visibility = View.VISIBLE
                if (isEven) R.drawable.stroke_box_white_left else R.drawable.stroke_box_marrom_left
            }
        }
        txtHeaderTipoAnimal.setBackgroundResource(headerTipoAnimalShape)
        txtHeaderCategoria.setBackgroundResource(headerCategoriaShape)
        body.setBackgroundResource(bodyShape)

        // Only the category header uses the inverse color; every other text view shares textColor.
        txtHeaderTipoAnimal.setTextColor(textColor)
        txtHeaderCategoria.setTextColor(inverseTextColor)
        txtNumeroManejo.setTextColor(textColor)
        txtNumeroEletronico.setTextColor(textColor)
        txtNumeroFazenda.setTextColor(textColor)
        txtRaca.setTextColor(textColor)
        txtIdade.setTextColor(textColor)
        txtPeso.setTextColor(textColor)
        txtLocalidade.setTextColor(textColor)
        txtGestacao.setTextColor(textColor)
        txtMotivoDescarte.setTextColor(textColor)
        txtEscoreCorporal.setTextColor(textColor)
        txtAvaliacaoGinecologica.setTextColor(textColor)
        txtAlteracoesGinecologicas.setTextColor(textColor)
        txtProtocoloDiaManejo.setTextColor(textColor)
        txtInseminacaoTouro.setTextColor(textColor)
        txtEstadoProtocolo.setTextColor(textColor)
    }
}
