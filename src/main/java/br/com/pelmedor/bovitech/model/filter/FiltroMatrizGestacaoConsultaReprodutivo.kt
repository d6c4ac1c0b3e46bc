/*
 * Extends the general filter with discard criteria and tags it as MATRIZ_GESTACAO. The superclass
 * is built from filtroGerais's values. The parcel stores descartadas, the causaDescarte names and
 * the whole filtroGerais nested as its own Parcelable. On read, the superclass fields are rebuilt
 * from that nested object.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.domain.type.CausaDescarte

data class FiltroMatrizGestacaoConsultaReprodutivo(
        val descartadas: Boolean = false,
        val causaDescarte: List<CausaDescarte> = emptyList(),
        val filtroGerais: FiltroGeraisConsultaReprodutivo)
    : FiltroGeraisConsultaReprodutivo(
        filtroGerais.produtorID,
        filtroGerais.fazendaID,
        filtroGerais.ativos,
        filtroGerais.contados,
        filtroGerais.naoContados,
        filtroGerais.naoBND,
        filtroGerais.dataContagemInicio,
        filtroGerais.dataContagemFim,
        filtroGerais.idadeMinima,
        filtroGerais.idadeMaxima,
        filtroGerais.pesoMinimo,
        filtroGerais.pesoMaximo,
        filtroGerais.dataPesagemInicio,
        filtroGerais.dataPesagemFim), Parcelable {

    fun tipoFiltro() = TipoFiltroConsultaReprodutivo.MATRIZ_GESTACAO

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this.descartadas) 1 else 0) // 1 == true

        // Writes the count, then one enum name per cause, which is the layout the reader's loop
        // expects.
        dest.writeInt(this.causaDescarte.size)
        for (causaDescarte in this.causaDescarte)
            dest.writeString(causaDescarte.name)

        // writeParcelable also records the class name, so on read the CREATOR of the actual
        // runtime class is used.
        dest.writeParcelable(this.filtroGerais, flags)
    }



    companion object {
        @JvmField val CREATOR : Parcelable.Creator<FiltroMatrizGestacaoConsultaReprodutivo> = object : Parcelable.Creator<FiltroMatrizGestacaoConsultaReprodutivo> {
            override fun createFromParcel(source: Parcel): FiltroMatrizGestacaoConsultaReprodutivo {


                val descartadas = source.readInt() != 0 // 0 == false

                val causaDescarteSize = source.readInt()
				val causasDescartes: MutableList<CausaDescarte> = mutableListOf()
                for (i in 0..(causaDescarteSize - 1)) {
					// A zero count gives the empty range 0..-1; an unknown cause name makes
					// valueOf throw IllegalArgumentException.
					causasDescartes.add(CausaDescarte.valueOf(source.readString()!!))
                }

                // This class's class loader resolves the nested filter's class, and a null result
                // fails the !! check.
                val filtroGerais = source
                        .readParcelable<FiltroGeraisConsultaReprodutivo>(
                                FiltroMatrizGestacaoConsultaReprodutivo::class.java.classLoader)!!

                return FiltroMatrizGestacaoConsultaReprodutivo(descartadas,
                        causasDescartes,
                        filtroGerais)
            }

            override fun newArray(size: Int): Array<FiltroMatrizGestacaoConsultaReprodutivo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
