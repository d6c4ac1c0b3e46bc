/*
 * Holds one set of separation criteria for a reproductive-control record at a location, and
 * presents it three ways: as a multi-line text summary, as a list of criterion wrappers, and as a
 * Parcel for passing between Android components. Most criteria are nullable. The summary and the
 * list include a criterion only when it is set, and include a weight or age range only when both
 * of its bounds are set. hasSameContent compares the criteria while ignoring the record ID and the
 * display names. writeToParcel and CREATOR must write and read the same fields, in the same order,
 * with the same presence flags.
 */
package br.com.pelmedor.bovitech.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.domain.Localidade
import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.Sexo
import br.com.pelmedor.bovitech.domain.type.TipoProtocoloReprodutivo
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.formatAsPeso
import java.util.Locale

/**
 * The generated equals covers every property, including manejoControleReprodutivoID and both
 * names; hasSameContent is the narrower comparison.
 */
data class WrapperApartacao(
    val manejoControleReprodutivoID: Long,
    val localidadeID: Long,
    val nomeLocalidade: String,
    val nomeSetor: String,
    var estadoDiagnostico: EstadoDiagnosticoReprodutivo? = null,
    var matrizDescartada: Boolean = false,
    var categoriaMatriz: CategoriaMatriz? = null,
    var pesoInicialMatriz: Double? = null,
    var pesoFinalMatriz: Double? = null,
    var racaCria: Raca? = null,
    var sexoCria: Sexo? = null,
    var idadeInicialCria: Int? = null,
    var idadeFinalCria: Int? = null,
    var tipoProtocoloReprodutivo: TipoProtocoloReprodutivo? = null
) : Parcelable {

    /**
     * Starts with no criteria set and matrizDescartada false; the !! throws NullPointerException
     * if the location's id or name, or its sector's name, is null.
     */
    constructor(manejoControleReprodutivoID: Long, localidade: Localidade) : this(
        manejoControleReprodutivoID = manejoControleReprodutivoID,
        localidadeID = localidade.id!!,
        nomeLocalidade = localidade.nome!!,
        nomeSetor = localidade.setorFazenda.nome!!
    )

    /**
     * For example, location "Pasto 1" in sector "Sede" gives "Pasto 1 - Sede".
     */
    fun getLocalidadeNomeToDisplay(): String {
        return nomeLocalidade + " - " + nomeSetor
    }

    /**
     * Returns an empty string when no criterion is set. Each line ends with "\n" except the final
     * age line, so the text ends without a newline only when ages are present.
     */
    fun getResumoCriteriosApartacao(context: Context): String {
        val resumo = StringBuilder()
        // The discard flag is printed only as part of the diagnosis criterion; when
        // estadoDiagnostico is null, a true matrizDescartada does not appear at all.
        estadoDiagnostico?.let { estadoDiagnostico ->
            resumo.append("Estado diagnóstico: " + estadoDiagnostico.name.lowercase(Locale.getDefault()) + "\n")
            if (matrizDescartada) {
                resumo.append("matriz descartada\n")
            }
        }
        categoriaMatriz?.let { categoriaMatriz ->
            resumo.append("Categoria matriz: " + categoriaMatriz.getDescricao() + "\n")
        }
        tipoProtocoloReprodutivo?.let {
            resumo.append(
                "Tipo Apartação Protocolo: ${it.descricao}\n"
            )
        }
        // A single weight bound is dropped silently; both must be set. Each bound is formatted
        // with formatAsPeso using the argument 2.
        if (pesoInicialMatriz != null && pesoFinalMatriz != null) {
            resumo.append("Peso inicial: " + pesoInicialMatriz!!.formatAsPeso(2) + "\n")
            resumo.append("Peso final:   " + pesoFinalMatriz!!.formatAsPeso(2) + "\n")
        }
        racaCria?.let { racaCria ->
            resumo.append("Raça cria: " + racaCria.getCodigo() + "\n")
        }
        sexoCria?.let { sexoCria ->
            resumo.append("Sexo cria: " + sexoCria.getDescricao() + "\n")
        }
        // Each age is turned into text by BioxTextUtils.getQuantityStringZero, which is given the
        // idade_animal plural resource and the separate idade_animal_zero string.
        if (idadeInicialCria != null && idadeFinalCria != null) {
            val idadeInicialStr: String = BioxTextUtils.getQuantityStringZero(
                context.resources, R.plurals.idade_animal, R.string.idade_animal_zero,
                idadeInicialCria!!
            )
            val idadeFinalStr: String = BioxTextUtils.getQuantityStringZero(
                context.resources, R.plurals.idade_animal, R.string.idade_animal_zero,
                idadeFinalCria!!
            )
            resumo.append("Idade inicial: $idadeInicialStr\n")
            resumo.append("Idade final:    $idadeFinalStr")
        }
        return resumo.toString()
    }

    /**
     * Entries follow the same order as the summary: diagnosis, category, protocol, weight, breed,
     * sex, age. Returns an empty list when nothing is set.
     */
    fun asCriterioApartacaoList(): List<WrapperCriterioApartacao> {
        val criterioApartacaoList: MutableList<WrapperCriterioApartacao> = java.util.ArrayList()
        // The diagnosis entry carries the discard flag in the pair's second slot, so the two
        // travel together as in the summary.
        estadoDiagnostico?.let { estadoDiagnostico ->
            criterioApartacaoList.add(
                WrapperCriterioApartacao(
                    CriterioApartacao.RESULTADO_DIAGNOSTICO,
                    Pair<EstadoDiagnosticoReprodutivo, Boolean>(
                        estadoDiagnostico,
                        matrizDescartada
                    )
                )
            )
        }
        // Single-value criteria fill the pair's second slot with an empty string.
        categoriaMatriz?.let { categoriaMatriz ->
            criterioApartacaoList.add(
                WrapperCriterioApartacao(
                    CriterioApartacao.CATEGORIA_MATRIZ,
                    Pair<CategoriaMatriz, String>(categoriaMatriz, "")
                )
            )
        }
        tipoProtocoloReprodutivo?.let {
            criterioApartacaoList.add(
                WrapperCriterioApartacao(
                    CriterioApartacao.PROTOCOLO_REPRODUTIVO,
                    Pair<TipoProtocoloReprodutivo, String>(it, "")
                )
            )
        }
        // Range criteria carry the lower bound first and the upper bound second, and are added
        // only when both bounds are present.
        if (pesoInicialMatriz != null && pesoFinalMatriz != null) {
            criterioApartacaoList.add(
                WrapperCriterioApartacao(
                    CriterioApartacao.PESO_MATRIZ,
                    Pair<Double, Double>(pesoInicialMatriz!!, pesoFinalMatriz!!)
                )
            )
        }
        racaCria?.let { racaCria ->
            criterioApartacaoList.add(
                WrapperCriterioApartacao(
                    CriterioApartacao.RACA_CRIA,
                    Pair<Raca, String>(racaCria, "")
                )
            )
        }
        sexoCria?.let { sexoCria ->
            criterioApartacaoList.add(
                WrapperCriterioApartacao(
                    CriterioApartacao.SEXO_CRIA,
                    Pair<Sexo, String>(sexoCria, "")
                )
            )
        }
        if (idadeInicialCria != null && idadeFinalCria != null) {
            criterioApartacaoList.add(
                WrapperCriterioApartacao(
                    CriterioApartacao.IDADE_CRIA,
                    Pair<Int, Int>(idadeInicialCria!!, idadeFinalCria!!)
                )
            )
        }
        return criterioApartacaoList
    }

    /**
     * Leaves out manejoControleReprodutivoID, nomeLocalidade and nomeSetor. Two separations at the
     * same location with the same criteria therefore match even if they belong to different
     * records. The weights are statically Double?, so Kotlin compares them as IEEE numbers, and
     * 0.0 equals -0.0.
     */
    fun hasSameContent(other: WrapperApartacao): Boolean {
        if (localidadeID != other.localidadeID) return false
        if (estadoDiagnostico != other.estadoDiagnostico) return false
        if (matrizDescartada != other.matrizDescartada) return false
        if (categoriaMatriz != other.categoriaMatriz) return false
        if (pesoInicialMatriz != other.pesoInicialMatriz) return false
        if (pesoFinalMatriz != other.pesoFinalMatriz) return false
        if (racaCria != other.racaCria) return false
        if (sexoCria != other.sexoCria) return false
        if (idadeInicialCria != other.idadeInicialCria) return false
        if (idadeFinalCria != other.idadeFinalCria) return false
        return tipoProtocoloReprodutivo == other.tipoProtocoloReprodutivo
    }

    /**
     * Enums are written by name and rebuilt with valueOf, so the order of enum constants does not
     * matter. For example, a null estadoDiagnostico with matrizDescartada true writes the ints 0
     * and then 1, followed by the categoriaMatriz flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is preceded by a presence flag (0 = null, 1 = value follows)
        with(parcel) {
            writeLong(manejoControleReprodutivoID)
            writeLong(localidadeID)
            writeString(nomeLocalidade)
            writeString(nomeSetor)
            if (estadoDiagnostico == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(estadoDiagnostico!!.name)
            }
            // The discard flag is never null, so it is written directly as 1 or 0, with no
            // presence flag.
            writeInt(if (matrizDescartada) 1 else 0)
            if (categoriaMatriz == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(categoriaMatriz!!.name)
            }
            if (pesoInicialMatriz == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(pesoInicialMatriz!!)
            }
            if (pesoFinalMatriz == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(pesoFinalMatriz!!)
            }
            if (racaCria == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(racaCria!!.name)
            }
            if (sexoCria == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(sexoCria!!.name)
            }
            if (idadeInicialCria == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(idadeInicialCria!!)
            }
            if (idadeFinalCria == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(idadeFinalCria!!)
            }
            if (tipoProtocoloReprodutivo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(tipoProtocoloReprodutivo!!.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperApartacao> =
            object : Parcelable.Creator<WrapperApartacao> {
                // Kotlin evaluates named arguments in the order they are written, so these reads
                // consume the parcel in the exact order writeToParcel produced it. Each flag int
                // is read before its value. valueOf throws IllegalArgumentException for a name
                // that is not a constant of the enum.
                override fun createFromParcel(parcel: Parcel): WrapperApartacao {
                    return WrapperApartacao(
                        manejoControleReprodutivoID = parcel.readLong(),
                        localidadeID = parcel.readLong(),
                        nomeLocalidade = parcel.readString()!!,
                        nomeSetor = parcel.readString()!!,
                        estadoDiagnostico = if (parcel.readInt() == 0) null else EstadoDiagnosticoReprodutivo.valueOf(
                            parcel.readString()!!
                        ),
                        matrizDescartada = parcel.readInt() != 0,
                        categoriaMatriz = if (parcel.readInt() == 0) null else CategoriaMatriz.valueOf(
                            parcel.readString()!!
                        ),
                        pesoInicialMatriz = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        pesoFinalMatriz = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        racaCria = if (parcel.readInt() == 0) null else Raca.valueOf(parcel.readString()!!),
                        sexoCria = if (parcel.readInt() == 0) null else Sexo.valueOf(parcel.readString()!!),
                        idadeInicialCria = if (parcel.readInt() == 0) null else parcel.readInt(),
                        idadeFinalCria = if (parcel.readInt() == 0) null else parcel.readInt(),
                        tipoProtocoloReprodutivo = if (parcel.readInt() != 0) TipoProtocoloReprodutivo.valueOf(
                            parcel.readString()!!
                        ) else null
                    )
                }

                // Required by Parcelable.Creator for unparcelling arrays; every slot starts as
                // null.
                override fun newArray(size: Int): Array<WrapperApartacao?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
