/*
 * Suggests completions for typed text from a vocabulary learned from sample sentences. train
 * normalizes each sentence, counts its tokens longer than two characters and the whole sentence in
 * wordFrequency, then rebuilds dictionary sorted by count. search scores every dictionary entry
 * against the query with a fuzzy ratio, keeps those scoring 60 or more and passes them to top with
 * a limit of 6. Both collections belong to the single shared instance, and search returns nothing
 * until train has run.
 */
package br.com.pelmedor.bovitech.service

import br.com.pelmedor.bovitech.model.Word
import br.com.pelmedor.bovitech.model.WordAutocompleteResult
import br.com.pelmedor.bovitech.model.WordType
import br.com.pelmedor.bovitech.util.top
import java.util.Locale
import java.util.regex.Pattern
import me.xdrop.fuzzywuzzy.FuzzySearch
import org.apache.commons.lang3.StringUtils

/*
* Autocomplete based on word and sentence frequency with fuzzy matching.
 */
class AutoCompleteService private constructor() {

    companion object {
        /**
         * Created on first access; the constructor is private, so callers reach the service
         * through this property.
         */
        val instance by lazy { AutoCompleteService() }

        /*
        * Provides sample sentences for training.
         */
        @JvmStatic
        fun getTrainTestSentences(): List<String> {
            // Fixed sample sentences; each call builds a new list.
            val list = mutableListOf<String>()
            list.add("TRATOR VALTRA - GRADAGEM - HR: 0007")
            list.add("TRATOR VALTRA - GRADAGEM - HR: 0006")
            list.add("TRATOR VALTRA - GRADAGEM - HR: 0005")
            list.add("TRATOR VALTRA - GRADAGEM - HR: 0004")
            list.add("TRATOR VALTRA - GRADAGEM - HR: 0003")
            list.add("TRATOR VALTRA - GRADAGEM - HR: 0002")
            list.add("TRATOR VALMET - GRADAGEM - HR: 0015")
            list.add("TRATOR VALMET - GRADAGEM - HR: 0014")
            list.add("TRATOR VALMET - GRADAGEM - HR: 0013")
            list.add("TRATOR VALMET - GRADAGEM - HR: 0012")
            list.add("TRATOR VALMET - ROÇAGEM - HR: 0011")
            list.add("TRATOR VALMET - ROÇAGEM - HR: 0010")
            list.add("TRATOR VALMET - ROÇAGEM - HR: 0009")
            list.add("TRATOR VALMET - ROÇAGEM - HR: 0008")
            list.add("REFORMA DE PASTAGEM PASTO 30")
            list.add("REFORMA DE PASTAGEM PASTO 31")
            list.add("REFORMA DE PASTAGEM PASTO 32")
            list.add("REFORMA DE PASTAGEM PASTO 33")
            list.add("CONSTRUÇÃO DE CERCA PASTO 10 COM PASTO 11")
            list.add("CONSTRUÇÃO DE CERCA PASTO 10 COM PASTO 12")
            list.add("CONSTRUÇÃO DE CERCA PASTO 12 COM PASTO 13")
            list.add("CONSTRUÇÃO DE CERCA PASTO 12 COM PASTO 14")
            list.add("MANUTENÇÃO DE CERCA PASTO 15 COM PASTO 16")
            list.add("MANUTENÇÃO DE CERCA PASTO 15 COM PASTO 17")
            list.add("MANUTENÇÃO DE CERCA PASTO 17 COM PASTO 18")
            list.add("MANUTENÇÃO DE CERCA PASTO 18 COM PASTO 19")
            list.add("MANUTENÇÃO PASTAGEM PASTO 20")
            list.add("MANUTENÇÃO PASTAGEM PASTO 21")
            list.add("MANUTENÇÃO PASTAGEM PASTO 22")
            list.add("MANUTENÇÃO PASTAGEM PASTO 23")
            list.add("MANUTENÇÃO PASTAGEM PASTO 24")
            list.add("MANUTENÇÃO DE CURRAL DA SEDE")
            list.add("MANUTENÇÃO DE CURRAL DO RETIRO I")
            list.add("MANUTENÇÃO DE CURRAL DO RETIRO II")
            list.add("CONSTRUÇÃO DE COCHOS PASTO 45")
            list.add("CONSTRUÇÃO DE COCHOS PASTO 44")
            list.add("CONSTRUÇÃO DE COCHOS PASTO 43")
            list.add("CONSTRUÇÃO DE COCHOS PASTO 42")
            list.add("CONSTRUÇÃO DE COCHOS PASTO 41")
            list.add("CONSTRUÇÃO DE COCHOS PASTO 40")
            list.add("trator valtra gradagem horimetro 156911")
            return list
        }
    }

    /**
     * Keyed by the normalized token or sentence text; counts keep growing across train calls
     * because this map is never cleared.
     */
    private val wordFrequency: MutableMap<String, Word> = HashMap()
    /**
     * Holds the same Word objects as wordFrequency, ordered by descending count and replaced
     * wholesale by fillDictionary.
     */
    private val dictionary: MutableList<Word> = ArrayList()

    fun train(sentences: List<String>) {
        updateData(sentences)
    }

    private fun updateData(sentences: List<String>) {
        fillFrequencyMap(sentences)
        fillDictionary()
    }

    private fun fillDictionary() {
        val newDict = wordFrequency.values
                .asSequence()
                .toMutableList()
                .sortedByDescending { it.getCount()!! }

        dictionary.clear()
        dictionary.addAll(newDict)
    }


    private fun fillFrequencyMap(sentences: List<String>) {
        // The first alternative keeps a word joined to a following number, so "TRATOR VALTRA -
        // GRADAGEM - HR: 0007" yields TRATOR, VALTRA, GRADAGEM and "HR: 0007"; otherwise only runs
        // of letters are taken.
        val pattern = Pattern.compile("(\\w+[\\W\\s]*\\d+)|[A-Za-z]+")

        sentences.forEach {
            // Accents are stripped and the text is uppercased, so "ROÇAGEM" and "roçagem" both
            // count as ROCAGEM.
            val norm = StringUtils.stripAccents(it).uppercase(Locale.getDefault())

            val matcher = pattern.matcher(norm)

            while (matcher.find()) {
                val group = matcher.group()

                if (group.length > 2) { // do not store word with less than 3 characters
                    val word = wordFrequency[group] ?: Word(group, WordType.PALAVRA)
                    word.incrementCount()
                    wordFrequency[group] = word
                }
            }

            // The whole normalized sentence is counted too; if it equals one of its own tokens, it
            // reuses that entry, which stays a PALAVRA.
            val sentences = wordFrequency[norm] ?: Word(norm, WordType.FRASE)
            sentences.incrementCount()
            wordFrequency[norm] = sentences
        }
    }

    fun search(searchString: String): WordAutocompleteResult {
        val list = mutableListOf<Word>()
        dictionary.forEach {
            val token_set_ratio =
                    FuzzySearch.tokenSetPartialRatio(searchString, it.text)
            // Overwrites the shared Word's score on every search, so stored scores reflect only
            // the latest query.
            it.setMatchPercentage(token_set_ratio)

            // tokenSetPartialRatio yields 0 to 100, and entries scoring below 60 are dropped.
            if (token_set_ratio >= 60) { // % Percentual mínimo de matching desejado.
                list.add(it)
            }
        }

        // do not need more than 6 suggestions
        var finalList = top(6, list) { a, b ->
            // Ordena por prioridade (Frase / Palavra) e depois em ordem alfabética Z - A
            val (aText, aType) = a
            val (bText, bType) = b

            // Compares b against a, so a higher type order sorts first, and equal orders fall back
            // to descending text, putting "PASTO 31" before "PASTO 30".
            var result = bType.order.compareTo(aType.order)
            if (result != 0) {
                result
            } else {
                result = bText.compareTo(aText)
            }
            result
        }

        return WordAutocompleteResult(list = finalList)
    }
}
