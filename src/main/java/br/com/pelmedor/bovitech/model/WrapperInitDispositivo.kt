/*
 * Holds two automatic-collection switches, for identification and for weight, and both start off.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WrapperInitDispositivo(var autoColetarIdentificacao: Boolean = false,
                                  var autoColetarPeso: Boolean = false) : Parcelable
