package br.com.pelmedor.bovitech.model

import android.os.Parcelable

/**
 * Base of the rows that BaseRecyclerViewAdapter lists: an id (used for diffing and ordering) and
 * the text shown in the row. Subclasses write their own fields to the parcel.
 */
abstract class WrapperBaseRecyclerView(open var id: Long, open var data: String) : Parcelable {

    override fun describeContents() = 0
}
