package br.com.pelmedor.bovitech.model

import android.os.Parcelable

/**
 * Base of the items the BaseRecyclerViewAdapter lists: an id and the text shown in txt_data.
 * Subclasses write their own parcel.
 */
abstract class WrapperBaseRecyclerView(open var id: Long, open var data: String) : Parcelable {

    override fun describeContents(): Int = 0
}
