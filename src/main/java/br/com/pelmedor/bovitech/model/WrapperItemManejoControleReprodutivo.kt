/*
 * Captures one reproductive-control management item as an immutable Parcelable snapshot, together
 * with its gynecological alterations, a location and the mother's identification, so it can be
 * passed between Android components. The public secondary constructor builds the nested wrappers
 * from the domain item. The private Parcel constructor reads the values back in the same order
 * that writeToParcel writes them. The get…Formatted methods turn fields into labelled display
 * strings, and return an empty string when the value behind them is absent.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.ItemAlteracaoGinecologicaManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.ItemManejoControleReprodutivo
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado
import br.com.pelmedor.bovitech.util.asString
import br.com.pelmedor.bovitech.util.formatAsPeso
import java.util.Date
import java.util.Locale

data class WrapperItemManejoControleReprodutivo(
    val manejoControleReprodutivoID: Long,
    val itemManejoID: Long,
    val identificacaoAnimal : String,
    val identificacaoMae : String?,
    val tipoItemManejado : TipoAnimalManejado,
    val caracteristicasAnimal: WrapperCaracteristicasAnimal,
    val peso: Double?,
    val localidadeApartacao : Localidade?,
    val wrapperDiagnosticoReprodutivo : WrapperDiagnosticoReprodutivo,
    val wrapperAvaliacaoEscoreCorporal : WrapperAvaliacaoEscoreCorporal,
    val wrapperAvaliacaoGinecologica : WrapperAvaliacaoGinecologica,
    val wrapperProtocolo : WrapperItemProtocolo?,
    val wrapperInseminacao : WrapperItemInseminacao?,
    val estadoProtocolo : Boolean?,
    val dataInclusao: Date
) : Parcelable {

    /**
     * Builds the snapshot from a domain item. A null tipoAnimalManejado becomes MATRIZ. The
     * protocol wrapper exists only when itemProtocolo is set, and the insemination wrapper only
     * when a touro is set. estadoProtocolo carries interromperAplicacaoProtocolo.
     */
    constructor(
        itemManejo: ItemManejoControleReprodutivo,
        itensAlteracaoGinecologica: List<ItemAlteracaoGinecologicaManejoControleReprodutivo>,
        localidade: Localidade,
        identificacaoMae: String? ) :
            this (
                itemManejo.manejoControleReprodutivo.id,
                itemManejo.id,
                itemManejo.animal.numeracaoPadrao,
                identificacaoMae,
                itemManejo.tipoAnimalManejado ?: TipoAnimalManejado.MATRIZ,
                WrapperCaracteristicasAnimal(itemManejo, localidade),
                itemManejo.peso,
                itemManejo.localidadeApartacao,
                WrapperDiagnosticoReprodutivo(itemManejo),
                WrapperAvaliacaoEscoreCorporal(itemManejo),
                WrapperAvaliacaoGinecologica(itemManejo, itensAlteracaoGinecologica),
                itemManejo.itemProtocolo?.let { WrapperItemProtocolo(it) },
                if ( itemManejo.touro != null ) WrapperItemInseminacao(itemManejo) else null,
                itemManejo.interromperAplicacaoProtocolo,
                itemManejo.dataInclusao
            )

    /**
     * Must read the values in exactly the same order and shape that writeToParcel writes them. If
     * the two drift apart, every later read lands on the wrong bytes. Each nullable field is
     * preceded by an int flag, where 0 means null and any other value means the data follows.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        TipoAnimalManejado.valueOf(parcel.readString()!!),
        WrapperCaracteristicasAnimal.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readSerializable() as Localidade?,
        WrapperDiagnosticoReprodutivo.CREATOR.createFromParcel(parcel),
        WrapperAvaliacaoEscoreCorporal.CREATOR.createFromParcel(parcel),
        WrapperAvaliacaoGinecologica.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else WrapperItemProtocolo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else WrapperItemInseminacao.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readSerializable() as Date
    )

    fun getNumeroManejo() = caracteristicasAnimal.numeroManejo

    fun getNumeracaoEletronica() = caracteristicasAnimal.numeracaoEletronico

    fun getNumeracaoFazenda() = caracteristicasAnimal.numeracaoFazenda

    fun getRacaFormatted() = "Raça: ${caracteristicasAnimal.racaDescription}"

    fun getSexoFormatted() = caracteristicasAnimal.sexoDescription

    /**
     * A null peso gives an empty string instead of a label with no value. Formatting is delegated
     * to formatAsPeso, with 2 passed as its argument.
     */
    fun getPesoFormatted() = peso?.let { "Peso: ${it.formatAsPeso(2)}" } ?: ""

    /**
     * The number 1 passed to getNameToDisplay changes the text shown. Without a location the
     * method returns an empty string.
     */
    fun getLocalidadeApartacaoFormatted() = this.localidadeApartacao?.let { "Localidade: ${it.getNameToDisplay(1)}" } ?: ""

    /**
     * The when is an exhaustive expression, so it covers null and the only two diagnosis states.
     * For CHEIA with mesesGestacao 5, the result is "Diagnóstico Gestação: Cheia > 5 meses", with
     * the number formatted in the device locale.
     */
    fun getDiagnosticoGestacaoFormatted() : String = when (wrapperDiagnosticoReprodutivo.estadoDiagnostico) {
        null -> ""
        EstadoDiagnosticoReprodutivo.VAZIA -> "Diagnóstico Gestação: Vazia"
        EstadoDiagnosticoReprodutivo.CHEIA -> "Diagnóstico Gestação: Cheia > " + String.format(Locale.getDefault(),"%d meses",wrapperDiagnosticoReprodutivo.mesesGestacao)
    }

    fun getCausaDescarteFormatted() = wrapperDiagnosticoReprodutivo.causaDescarte?.let { "Causa Descarte: ${it.descricao}" } ?: ""

    /**
     * Renders the score's ordem through asString(2), followed by its descricao, joined by " - ".
     */
    fun getEscoreCorporalFormatted() = wrapperAvaliacaoEscoreCorporal.escoreCorporal?.let { "Escore Corporal: ${ it.ordem.asString(2) } - ${it.descricao}" } ?: ""

    fun getAvaliacaoGinecologicaFormatted() = wrapperAvaliacaoGinecologica.avaliacao?.let { "Avaliação Ginecologica: ${it.descricao}" } ?: ""

    /**
     * A null list and an empty list both give an empty string. Otherwise the descriptions are
     * joined with ", ", for example "Alterações: A, B".
     */
    fun getAlteracoesGinecologicasFormatted()  = wrapperAvaliacaoGinecologica.alteracoes?.let {
        if ( it.isNotEmpty() ) "Alterações: ${it.joinToString(", ") { alteracao -> alteracao.description } }" else ""
    } ?: ""

    fun getItemProtocoloDiaManejoFormatted() = this.wrapperProtocolo?.let { "Manejo: ${it.diaManejo.description}" } ?: ""

    fun getItemInseminacaoTouroFormatted() = this.wrapperInseminacao?.let { "Inseminação: ${it.nomeTouro}" } ?: ""

    /**
     * Only an explicit true produces text. Both null and false show nothing.
     */
    fun getEstadoProtocoloFormatted() = if ( this.estadoProtocolo != true ) "" else "Estado Protocolo: Interrompido"

    /**
     * The order of writes here is the wire format that the Parcel constructor depends on. Nested
     * wrappers write themselves inline, with no length prefix.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(manejoControleReprodutivoID)
        parcel.writeLong(itemManejoID)
        parcel.writeString(identificacaoAnimal)
        parcel.writeString(identificacaoMae)
        parcel.writeString(tipoItemManejado.name)
        caracteristicasAnimal.writeToParcel(parcel,flags)
        // Presence flag so that a null weight can be told apart from any real double.
        if ( this.peso == null ) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(this.peso)
        }
        parcel.writeSerializable(this.localidadeApartacao)
        this.wrapperDiagnosticoReprodutivo.writeToParcel(parcel,flags)
        this.wrapperAvaliacaoEscoreCorporal.writeToParcel(parcel,flags)
        this.wrapperAvaliacaoGinecologica.writeToParcel(parcel,flags)
        // Optional wrappers are written only after a flag of 1. The reader checks the flag before
        // calling the matching CREATOR.
        if ( this.wrapperProtocolo == null ) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            this.wrapperProtocolo.writeToParcel(parcel,flags)
        }
        if ( this.wrapperInseminacao == null ) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            this.wrapperInseminacao.writeToParcel(parcel,flags)
        }
        if ( this.estadoProtocolo == null ) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt( if ( this.estadoProtocolo) 1 else 0)
        }
        parcel.writeSerializable(dataInclusao)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so the Android framework can find the required static field
     * when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WrapperItemManejoControleReprodutivo> {
        override fun createFromParcel(parcel: Parcel): WrapperItemManejoControleReprodutivo {
            return WrapperItemManejoControleReprodutivo(parcel)
        }

        override fun newArray(size: Int): Array<WrapperItemManejoControleReprodutivo?> {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects for
            // typed arrays.
            return arrayOfNulls(size)
        }
    }
}
