/*
 * Holds a producer ID, a farm ID and ten filter parameter objects for a reproductive query, and
 * can be written into and rebuilt from an Android Parcel. Seven of the filters form the
 * reproductive set, which is used to check whether any filter is active and to pick the type of
 * the first active one. writeToParcel and createFromParcel must handle the fields in the same
 * order, because the parcel carries no field names.
 */
package br.com.pelmedor.bovitech.model.filter

import android.os.Parcel
import android.os.Parcelable

data class ParametrosFiltroConsultaReprodutivo(
	val produtorID: Long = -1,
	val fazendaID: Long = -1,
	val filtroGeral: ParametrosFiltroGeral,
	val filtroMatrizGestacao: ParametrosFiltroMatrizGestacao,
	val filtroParicao: ParametrosFiltroParicao,
	val filtroCategoriaPorParto: ParametrosFiltroCategoriaPorParto,
	val filtroNascimento: ParametrosFiltroNascimento,
	val filtroDiagnosticoGestacao: ParametrosFiltroDiagnosticoGestacao,
	val filtroProtocoloReprodutivo: ParametrosFiltroProtocoloReprodutivo,
	val filtroInseminacao: ParametrosFiltroInseminacao,
	val filtroLocalidades: ParametrosFiltroLocalidades,
	val filtroProdutores: ParametrosFiltroProdutores
) : Parcelable {

	/**
	 * The order of this list matters, because selectedFiltro returns the first active entry in it.
	 */
	fun filtrosReprodutivos() : List<FiltroConsultaReprodutivo> {
		return listOf(
			filtroMatrizGestacao,
			filtroParicao,
			filtroCategoriaPorParto,
			filtroNascimento,
			filtroDiagnosticoGestacao,
			filtroProtocoloReprodutivo,
			filtroInseminacao
		)
	}

	fun peloMenosUmFiltroReprodutivo(): Boolean {
		return filtrosReprodutivos().any { it.usarFiltro }
	}

	/**
	 * Returns null when no reproductive filter has usarFiltro set. If both filtroParicao and
	 * filtroInseminacao are active, the type of filtroParicao is returned because it comes earlier
	 * in the list.
	 */
	fun selectedFiltro(): TipoFiltroConsultaReprodutivo? {
		return filtrosReprodutivos().find { it.usarFiltro }?.tipoFiltro()
	}

	/**
	 * filtroGeral, filtroLocalidades and filtroProdutores are written with writeParcelable, which
	 * also records their class name. The seven reproductive filters write their fields inline.
	 * Because with returns its last expression, the trailing Unit is needed.
	 */
	override fun writeToParcel(dest: Parcel, flag: Int) = with(dest) {
		this?.writeLong(produtorID)
		this?.writeLong(fazendaID)
		this?.writeParcelable(filtroGeral, flag)
		filtroMatrizGestacao.writeToParcel(dest, flag)
		filtroParicao.writeToParcel(dest, flag)
		filtroCategoriaPorParto.writeToParcel(dest, flag)
		filtroNascimento.writeToParcel(dest, flag)
		filtroDiagnosticoGestacao.writeToParcel(dest, flag)
		filtroProtocoloReprodutivo.writeToParcel(dest, flag)
		filtroInseminacao.writeToParcel(dest, flag)
		this?.writeParcelable(filtroLocalidades, flag)
		this?.writeParcelable(filtroProdutores, flag)
		Unit
	}

	override fun describeContents(): Int = 0

	/**
	 * Android looks up a static field named CREATOR to rebuild Parcelable objects.
	 */
	companion object CREATOR: Parcelable.Creator<ParametrosFiltroConsultaReprodutivo> {
		override fun newArray(size: Int): Array<ParametrosFiltroConsultaReprodutivo?> {
			return arrayOfNulls(size)
		}

		/**
		 * Reads in exactly the order writeToParcel wrote, so any change on one side must be made
		 * on the other. The !! turns a null read into an exception.
		 */
		override fun createFromParcel(parcel: Parcel): ParametrosFiltroConsultaReprodutivo {
			return ParametrosFiltroConsultaReprodutivo(
				produtorID = parcel.readLong(),
				fazendaID = parcel.readLong(),
				filtroGeral = parcel.readParcelable(ParametrosFiltroConsultaReprodutivo::class.java.classLoader)!!,
				filtroMatrizGestacao = ParametrosFiltroMatrizGestacao.CREATOR.createFromParcel(parcel),
				filtroParicao = ParametrosFiltroParicao.CREATOR.createFromParcel(parcel),
				filtroCategoriaPorParto = ParametrosFiltroCategoriaPorParto.CREATOR.createFromParcel(parcel),
				filtroNascimento = ParametrosFiltroNascimento.CREATOR.createFromParcel(parcel),
				filtroDiagnosticoGestacao = ParametrosFiltroDiagnosticoGestacao.CREATOR.createFromParcel(parcel),
				filtroProtocoloReprodutivo = ParametrosFiltroProtocoloReprodutivo.CREATOR.createFromParcel(parcel),
				filtroInseminacao = ParametrosFiltroInseminacao.CREATOR.createFromParcel(parcel),
				filtroLocalidades = parcel.readParcelable(ParametrosFiltroConsultaReprodutivo::class.java.classLoader)!!,
				filtroProdutores = parcel.readParcelable(ParametrosFiltroConsultaReprodutivo::class.java.classLoader)!!
			)
		}
	}

}
