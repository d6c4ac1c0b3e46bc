/*
 * Small extension helpers for zero-padded and unit-suffixed number formatting, view inflation and
 * visibility, EditText change callbacks, LongSparseArray iteration, bounded top-n selection, enum
 * listing and accent stripping.
 */
package br.com.pelmedor.bovitech.util

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.collection.LongSparseArray
import java.text.Normalizer

/**
 * Pads with leading zeros to the given width, so 7.asString(3) gives "007"; longer numbers are not
 * cut.
 */
fun Int.asString(digits: Int): String {
    val stringBuilder = "%0${digits}d"
    return String.format(stringBuilder, this)
}

fun Double.formatAsPeso(digits: Int): String {
    return String.format("%.${digits}f kg", this)
}

fun Double.formatAsConsumoCabecaDia(digits: Int = 3): String {
    return String.format("%.${digits}f Kg/Cab/Dia", this)
}

fun Int.isOdd() = this % 2 != 0

/**
 * Runs f, then always returns true, so a Boolean-returning handler can run code and report the
 * event as handled in one expression.
 */
fun consume(f: () -> Unit): Boolean {
    f()
    return true
}

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

inline fun EditText.afterTextChanged(crossinline afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                afterTextChanged.invoke(it.toString())
            }
        }
    })
}

inline fun View.showView(f: () -> Boolean) = if (f()) {
    this.visibility = View.VISIBLE
} else {
    this.visibility = View.GONE
}

fun <T> LongSparseArray<T>.forEach(action: (Long, T) -> Unit) {
    (0 until size()).forEach {
        action(keyAt(it), valueAt(it))
    }
}

/**
 * Keeps list sorted and at most n long: an element enters when there is room or it sorts before
 * the current last, then any extra last entry is dropped. With natural order and n=2, inputs 5,1,3
 * give [5], [1,5], then [1,3].
 */
fun <T : Comparable<T>> top(n: Int, collection: List<T>, comparator: Comparator<T>): List<T> {
    val list = ArrayList<T>()
    for (e in collection) {
        if (list.size < n || comparator.compare(e, list.last()) < 0) {
            list.add(e)
            list.sortWith(comparator)
            if (list.size > n) list.removeAt(n)
        }
    }
    return list
}

inline fun <reified E : Enum<E>> arrayListFromEnum(): ArrayList<E> {
    return ArrayList<E>().apply { addAll(enumValues<E>()) }
}


// Matches the combining diacritical marks left after NFD normalization
private val REGEX_UNACCENT = "\\p{InCombiningDiacriticalMarks}+".toRegex()

/**
 * NFD splits accented letters into base letter plus combining mark, and the regex then removes the
 * marks, so "ação" becomes "acao".
 */
fun CharSequence.removeAccents(): String {
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    return REGEX_UNACCENT.replace(temp, "")
}

/**
 * Divides as Double, so 3.fdiv(2) is 1.5 rather than 1, and dividing by zero gives Infinity or NaN
 * instead of throwing.
 */
fun Int.fdiv(i: Int) = toDouble()/i
