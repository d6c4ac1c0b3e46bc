/*
 * Autocomplete field that filters on each text change except the one caused by its own
 * replaceText, and reports to an optional listener when a filter pass finds nothing.
 */
package br.com.pelmedor.bovitech.view.complete

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class TabelaAutoCompleteViewKotlin : AppCompatAutoCompleteTextView
{
    private var listener: FilterCompleteListener? = null;
    // True only during replaceText, so performFiltering skips the pass that the written suggestion
    // would start.
    private var replaceText: Boolean = false

    // A null context throws at construction through the !!.
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs,
                                                                                defStyle)

    protected override fun performFiltering(
        text: CharSequence,
        keyCode: Int
    )
    {
        if (!replaceText)
        {
            super.performFiltering(text, keyCode)
        }
    }

    // Only an empty result is reported, and nothing happens when no listener is set.
    override fun onFilterComplete(count: Int)
    {
        super.onFilterComplete(count)

        if (count == 0)
        {
            listener?.onFilterCompleteEmptyItem()
        }
    }

    public override fun replaceText(text: CharSequence?)
    {
        replaceText = true

        super.replaceText(text)

        replaceText = false
    }

    fun setFilterCompleteListener(
        listener: FilterCompleteListener?
    )
    {
        this.listener = listener
    }

    interface FilterCompleteListener
    {
        fun onFilterCompleteEmptyItem()
    }
}
