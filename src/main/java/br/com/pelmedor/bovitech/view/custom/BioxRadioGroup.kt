/*
 * Radio group whose check(id, notify = false) selects a button without calling the group's
 * checked-change listener. It detaches the listener saved by the overridden setter, checks, then
 * reattaches it.
 */
package br.com.pelmedor.bovitech.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

class BioxRadioGroup @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {

    private var listener: OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun check(id: Int, notify: Boolean = true) {
        if (notify) {
            super.check(id)
        } else {
            super.setOnCheckedChangeListener(null)
            super.check(id)
            super.setOnCheckedChangeListener(listener)
        }
    }

}
