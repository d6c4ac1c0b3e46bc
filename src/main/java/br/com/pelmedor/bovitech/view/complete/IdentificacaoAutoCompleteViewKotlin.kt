/*
 * Autocomplete field for identification numbers that rewrites typed or read input before filtering
 * and reports the filter outcome to a FilterCompleteListener. performFiltering strips tabs and
 * line breaks and recognizes SISBOV input by its length and its "105" or "0105" prefix. It reduces
 * that input to 14 characters, checking the read check digit where one is present, writes the
 * result back and filters on it. The replaceText flag is shared by the replaceText override,
 * performFiltering and onFilterComplete. While the flag is true, performFiltering skips parsing,
 * and onFilterComplete clears it. On a single match the view writes that match's numero and passes
 * confirmarNumeracao to the listener.
 */
package br.com.pelmedor.bovitech.view.complete

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.util.Util
import br.com.pelmedor.bovitech.util.afterTextChanged

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IdentificacaoAutoCompleteViewKotlin : AppCompatAutoCompleteTextView
{
    // Must be set through setListener before input reaches performFiltering or onFilterComplete,
    // since those calls dereference it with !!.
    private var listener: FilterCompleteListener? = null;
    // True while the view writes text itself, or after a parsed reading was written, so
    // performFiltering ignores the resulting text changes until onFilterComplete resets it.
    private var replaceText: Boolean = false
    // Cleared here only on empty text; when true and no wrapper is selected, typed text is
    // filtered unchanged.
    var realizarFiltragem = false
    // When true, any non-empty input not written by the view is passed to onDiscardi instead of
    // being filtered.
    var wrapperSelecionado = false
    // Decides whether replaceText adds a SISBOV check digit; performFiltering switches it from the
    // shape of the input.
    var tipoIdentificacao = TipoIdentificacao.BERRANTE
    // False after the view rewrote a parsed reading, and true after a failed digit check or input
    // under two characters; it is forwarded to the listener on a single match.
    var confirmarNumeracao = true

    // A null context throws at construction because of the !! in each constructor.
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs,
                                                                                defStyle)

    fun setListener(
        listener: FilterCompleteListener?
    )
    {
        this.listener = listener
    }

    // For SISBOV, rebuilds the text as the obterManejo result, a "-" and the computed check digit;
    // the separator and digit are left out when the digit is null, and any exception keeps the
    // text as given.
    public override fun replaceText(text: CharSequence)
    {
        var text: CharSequence? = text

        // compareTo gives 0 only for SISBOV; every other type keeps the text unchanged.
        when (tipoIdentificacao.compareTo(TipoIdentificacao.SISBOV))
        {
            0 ->
            {
                try
                {
                    val digitoVerificadorCalculado =
                        Util.calcularDigitoVerificadorSisbov(text.toString())
                    var separador = ""

                    if (digitoVerificadorCalculado != null)
                    {
                        separador = "-"
                    }

                    text = "${Util.obterManejo(text.toString())}$separador${digitoVerificadorCalculado ?: ""}"
                }
                catch (e: Exception)
                {
                    // mantém o texto original
                }
            }
            1 ->
            {

            }
        }

        // The flag brackets the write so the text change raised by super.replaceText does not
        // re-enter the parsing in performFiltering.
        replaceText = true

        super.replaceText(text)

        replaceText = false
    }

    public override fun performFiltering(
        text: CharSequence,
        keyCode: Int
    )
    {
        // Empty input only resets realizarFiltragem, and no listener is called.
        if (text.isEmpty())
        {
            realizarFiltragem = false
            return
        }

        // Skipped entirely while the flag is set, whether by a write in progress or by an earlier
        // parsed reading.
        if (!replaceText)
        {
            if (realizarFiltragem && !wrapperSelecionado)
            {
                super.performFiltering(text, keyCode)

                return
            }
            else
            {
                if (wrapperSelecionado)
                {
                    listener!!.onDiscardi()
                    return
                }
            }

            // Tabs and line breaks are removed before the length and prefix checks, so a reading
            // that ends in a newline is measured without it.
            var formattedText = text.toString().replace("[\n\r\t]".toRegex(), "")

            // Inputs of 2 to 13 characters, and longer ones that match no rule below, reach the
            // end without being written back or filtered.
            if (formattedText.length >= 2)
            {
                // Example: a 17-character reading starting with "0105" keeps characters 1 to 14,
                // dropping the leading 0 and everything after the fourteenth character, and then
                // its last raw character is checked as the check digit.
                if (formattedText.length >= 16 && formattedText.contains("105"))
                {
                    if (formattedText.startsWith("0105"))
                    {
                        formattedText =
                            formattedText.subSequence(1, 15).toString()

                        tipoIdentificacao = TipoIdentificacao.SISBOV
                        replaceText = true
                        formattedText = validarDigitoLidoVsCalculado(text, formattedText)
                    }
                }
                else if (formattedText.length == 15)
                {
                    if (formattedText.startsWith("105"))
                    {
                        formattedText = formattedText.subSequence(0, formattedText.length - 1)
                            .toString()

                        tipoIdentificacao = TipoIdentificacao.SISBOV
                        replaceText = true
                        formattedText = validarDigitoLidoVsCalculado(text, formattedText)
                    }
                    else if (formattedText.startsWith("0105"))
                    {
                        formattedText =
                            formattedText.subSequence(1, 15).toString()

                        tipoIdentificacao = TipoIdentificacao.SISBOV
                        replaceText = true
                    }
                    else if (formattedText.startsWith("076"))
                    {
                        replaceText = false
                    }
                    else
                    {
                        replaceText = true
                    }
                }
                else if (formattedText.length == 14 && formattedText.contains("105"))
                {
                    if (formattedText.startsWith("105"))
                    {
                        tipoIdentificacao = TipoIdentificacao.SISBOV
                        replaceText = true
                    }
                }
                else if (formattedText.length == 15 && formattedText.startsWith("076"))
                {
                    tipoIdentificacao = TipoIdentificacao.BERRANTE
                    replaceText = true
                }

                // A failed digit check has cleared replaceText, so nothing is replaced and no
                // filtering runs. Otherwise the flag stays true, so later passes skip parsing
                // until the filter completes. confirmarNumeracao is false for the listener on a
                // unique match.
                if (replaceText)
                {
                    super.replaceText(formattedText)

                    replaceText = true
                    confirmarNumeracao = false

                    super.performFiltering(formattedText, keyCode)

                    return
                }
            }
            else
            {
                // Input of a single character resets confirmarNumeracao and calls onCleaning.
                confirmarNumeracao = true

                listener!!.onCleaning()
            }
        }
    }

    // Takes the last character of the stripped raw text as the read digit; a non-digit there
    // throws inside the try and is handled like a mismatch. On a mismatch or an error it returns
    // "" and clears replaceText, so performFiltering neither writes nor filters.
    private fun validarDigitoLidoVsCalculado(text: CharSequence, formattedText: String): String
    {
        return try
        {
            val digitoLido = text.replace(
                "[\n\r\t]".toRegex(),
                ""
            ).last().digitToInt()

            val digitoVerificadorCalculado = Util.calcularDigitoVerificadorSisbov(formattedText)

            if (digitoVerificadorCalculado != null && digitoLido == digitoVerificadorCalculado)
            {
                formattedText
            }
            else
            {
                confirmarNumeracao = true
                replaceText = false
                ""
            }
        }
        catch (e: Exception)
        {
            confirmarNumeracao = true
            replaceText = false
            ""
        }
    }

    // Any completed filter pass ends the self-write state, so the next text change is parsed
    // again.
    override fun onFilterComplete(count: Int)
    {
        super.onFilterComplete(count)

        replaceText = false

        when (count)
        {
            0 ->
            {
                listener!!.onFilterCompleteEmptyItem()
            }

            // The single suggestion replaces the text through the override above, so a SISBOV
            // match is reformatted with its check digit before the listener sees it.
            1 ->
            {
                val identificacao: WrapperIdentificacao =
                    adapter.getItem(0) as WrapperIdentificacao

                replaceText(identificacao.numero)

                listener!!.onFilterCompleteUniqueItem(identificacao, confirmarNumeracao)
            }

            else ->
            {
            }
        }
    }

    fun addOnAutoCompleteTextViewTextChangedObserver()
    {
        afterTextChanged {
            GlobalScope.launch(Dispatchers.Main) { }
        }
    }

    // Callbacks: onCleaning for input under two characters, onDiscardi for input while a wrapper
    // is selected, and the two onFilterComplete methods for zero or one match; more than one match
    // calls nothing.
    interface FilterCompleteListener
    {
        fun onCleaning()
        fun onDiscardi()
        fun onFilterCompleteEmptyItem()
        fun onFilterCompleteUniqueItem(
            wrapperIdentificacao: WrapperIdentificacao,
            confirmarNumeracao: Boolean = true
        )
    }
}
