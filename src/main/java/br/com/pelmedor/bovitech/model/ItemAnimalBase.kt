/*
 * Defines the read-only animal fields shared by Parcelable list items, plus default formatters for
 * age, management number and weight that implementers inherit without overriding.
 */
package br.com.pelmedor.bovitech.model

import android.content.Context
import android.os.Parcelable

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.Util
import br.com.pelmedor.bovitech.util.formatAsPeso

/**
 * Características base de uma lista de animais.
 */
interface ItemAnimalBase : Parcelable {
    val animalID: Long
    val numeroSisbov: String
    val descricaoSexo: String
    val descricaoRaca: String
    val peso: Double?
    val idadeEmMeses: Int

    /**
     * Passes idadeEmMeses to BioxTextUtils together with a plurals resource and a separate
     * zero-age string resource.
     */
    fun getIdadeEmMesesFormatted(context: Context): String {
        return BioxTextUtils.getQuantityStringZero(
            context.resources, R.plurals.idade_animal, R.string.idade_animal_zero, idadeEmMeses
        )
    }

    fun getNumeroManejoFormatted(): String {
        numeroSisbov
        val numeroSisbovSize = numeroSisbov
        // Chooses by length. A 15-character number yields its last six characters. A 14-character
        // number yields Util.obterManejo's result joined by a hyphen to the computed check digit.
        // Any other length is returned unchanged.
        return when (numeroSisbovSize.length) {
            15 -> {
                numeroSisbov.substring(numeroSisbov.length - 6)
            }
            14 -> {
                String.format(Util.obterManejo(numeroSisbov) + "-" + Util.calcularDigitoVerificadorSisbov(numeroSisbov))
            }
            else -> numeroSisbov
        }
    }

    /**
     * A null weight gives a fixed Portuguese placeholder instead of a number formatted with two
     * decimals.
     */
    fun getPesoFormatted(): String {
        return peso?.formatAsPeso(2) ?: "peso não informado"
    }
}
