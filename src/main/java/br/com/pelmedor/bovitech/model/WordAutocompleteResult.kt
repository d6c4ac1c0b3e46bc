/*
 * Formats a list of Words as one line each, showing the match percentage before the text.
 */
package br.com.pelmedor.bovitech.model

import java.util.Locale

class WordAutocompleteResult(val list: List<Word>) {
    override fun toString(): String {
        val aux = StringBuilder()
        for (e in list) {
            // A percentage of 7 pads to "percentagem   7 - " followed by the text.
            aux.append(String.format(Locale.getDefault(), "percentagem %3d - ", e.getMatchPercentage()))
                .append(e.text).append("\n")
        }
        return aux.toString()
    }
}
