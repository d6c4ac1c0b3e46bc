/*
 * Binds a Section row: it sets the name text and loads the icon through DrawableWorkerTask, tinted
 * by a colour resource the caller chooses.
 */
package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.Section
import br.com.pelmedor.bovitech.util.DrawableWorkerTask

class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val name: TextView = itemView.findViewById(R.id.row_section_name)
    private val icon: ImageView = itemView.findViewById(R.id.row_section_icon_large)
    private val context: Context = itemView.context

    fun bind(section: Section, isDrawableColorWhite: Boolean) {
        name.text = section.name
        // imageSrc is forced non-null, so a Section without it throws here. The second argument is
        // a colour resource id, not a resolved colour.
        icon.loadDrawable(section.imageSrc!!, if (isDrawableColorWhite) R.color.white else R.color.marrom)
    }

    private fun ImageView.loadDrawable(resId: Int, color: Int) {
        // A new task starts only when cancelPotentialWork returns true. The AsyncDrawable holding
        // the task is set on the view before execute is called.
        if (DrawableWorkerTask.cancelPotentialWork(resId, this)) {
            val task = DrawableWorkerTask(this@SectionViewHolder.context, this)
            val asyncDrawable = DrawableWorkerTask.AsyncDrawable(this@SectionViewHolder.context.resources, null, task)
            setImageDrawable(asyncDrawable)
            task.execute(resId, color)
        }
    }
}
