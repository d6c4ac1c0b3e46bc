/*
 * A Word is a text and its WordType, plus a mutable hit count and a match percentage. compareTo
 * puts higher percentages first. writeToParcel and Creator move the same four fields, so their
 * order must stay in step.
 */
package br.com.pelmedor.bovitech.model

import android.os.Parcel
import android.os.Parcelable

data class Word(
    val text: String, val wordType: WordType, private var count: Int = 0, private var matchPercentage: Int = 0)
: Comparable<Word>, Parcelable {

    constructor(text: String, wordType: WordType) : this(text, wordType, 0, 0)

    fun incrementCount() {
        count++
    }

    /**
     * The return type allows null, but the backing Int never is null.
     */
    fun getCount(): Int? {
        return count
    }

    fun setMatchPercentage(matchPercentage: Int) {
        this.matchPercentage = matchPercentage
    }

    fun getMatchPercentage(): Int {
        return matchPercentage
    }

    override fun toString(): String {
        return text
    }

    /**
     * Descending by percentage: with this at 80 and other at 60, the result is 60-80 = -20, so
     * this sorts first.
     */
    override fun compareTo(other: Word): Int {
        return other.matchPercentage - matchPercentage
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * wordType travels as its name so that valueOf can rebuild it; the order here must match
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(text)
            writeString(wordType.name)
            writeInt(count)
            writeInt(matchPercentage)
        }
    }

    /**
     * Equality includes the mutable count and matchPercentage, so calling incrementCount or
     * setMatchPercentage changes equals and hashCode while the Word sits in a hash set or map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Word) return false

        if (text != other.text) return false
        if (wordType != other.wordType) return false
        if (count != other.count) return false
        if (matchPercentage != other.matchPercentage) return false

        return true
    }

    override fun hashCode(): Int {
        var r = text.hashCode()
        r = 31*r + wordType.hashCode()
        r = 31*r + count.hashCode()
        r = 31*r + matchPercentage.hashCode()
        return r
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Word> = Creator()
    }

    class Creator: Parcelable.Creator<Word> {
        /**
         * Fields are read in write order, and valueOf throws IllegalArgumentException for an
         * unknown type name.
         */
        override fun createFromParcel(parcel: Parcel): Word {
            return Word(
                parcel.readString()!!,
                WordType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Word?> {
            return arrayOfNulls(size)
        }

    }
}
