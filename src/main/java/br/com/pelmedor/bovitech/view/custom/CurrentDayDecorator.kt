/*
 * Calendar decorator that gives the one day held in myDay a selection drawable, loaded once at
 * construction.
 */
package br.com.pelmedor.bovitech.view.custom

import android.app.Activity
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import br.com.pelmedor.bovitech.R

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class CurrentDayDecorator(context: Activity?, currentDay: CalendarDay) : DayViewDecorator {

    /**
     * Mutable, so the decorated day can be moved; shouldDecorate matches days by equality.
     */
    var myDay: CalendarDay = currentDay
    /**
     * context must be non-null, or construction throws.
     */
    private val drawable: Drawable? = ContextCompat.getDrawable(context!!, R.drawable.checkbox_off_background)

    override fun shouldDecorate(day: CalendarDay): Boolean = day == this.myDay

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(this.drawable!!)
    }

}
