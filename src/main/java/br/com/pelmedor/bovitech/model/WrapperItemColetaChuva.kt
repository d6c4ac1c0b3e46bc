/*
 * Holds one rain collection entry: its id, the data string and a quantity that can be changed.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WrapperItemColetaChuva(val id: Long, val data: String, var quantidade: Int) : Parcelable
