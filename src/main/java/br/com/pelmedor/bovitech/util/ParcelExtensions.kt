package br.com.pelmedor.bovitech.util

import android.os.Parcel
import java.util.Date

/** A date travels as its time in milliseconds; -1 stands for null. */
fun Parcel.readDate(): Date? {
    val time = readLong()
    return if (time != -1L) Date(time) else null
}

fun Parcel.writeDate(date: Date?) {
    writeLong(date?.time ?: -1L)
}
