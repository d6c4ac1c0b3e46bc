/*
 * Checkbox that can be checked, unchecked or toggled silently. The overridden setter saves the
 * listener, and each notify = false call removes it around the state change and then restores it.
 */
package br.com.pelmedor.bovitech.view.custom

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

class CheckBiox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    private var listener: OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
        super.setOnCheckedChangeListener(listener)
    }

    fun setChecked(checked: Boolean, notify: Boolean = true) {
        if (notify) {
            super.setChecked(checked)
        } else {
            super.setOnCheckedChangeListener(null)
            super.setChecked(checked)
            super.setOnCheckedChangeListener(listener)
        }
    }

    /**
     * Flips the current state. With notify = false the flip is silent, and the saved listener is
     * attached again afterwards.
     */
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
