/*
 * Radio button whose checked state can be changed without firing its checked-change listener. The
 * overridden setter saves the listener, so setChecked and toggle with notify = false can detach
 * it, change state, then reattach that same listener.
 */
package br.com.pelmedor.bovitech.view.custom

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton

class BioxRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0 ) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    private var listener: OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun setChecked(checked: Boolean, notify: Boolean = true) {
        if (notify) {
            super.setChecked(checked)
        } else {
            // The superclass calls any attached listener while changing state, so it is detached
            // first and restored right after.
            super.setOnCheckedChangeListener(null)
            super.setChecked(checked)
            super.setOnCheckedChangeListener(listener)
        }
    }

    fun toggle(notify: Boolean = true) {
        if (notify) {
            super.toggle()
        } else {
            super.setOnCheckedChangeListener(null)
            super.toggle()
            super.setOnCheckedChangeListener(listener)
        }
    }

}
