/*
 * Shared top-level helper that starts an icon load through `DrawableWorkerTask` with an explicit
 * `Context`. `ItemDeviceViewHolder` calls it. `JvmName` fixes the class name that Java callers
 * see.
 */
@file:JvmName("ItemDeviceAdapterKt")

package br.com.pelmedor.bovitech.view.adapter

import android.content.Context
import android.widget.ImageView

import br.com.pelmedor.bovitech.util.DrawableWorkerTask

internal fun loadDrawable(context: Context, imageView: ImageView, idRecurso: Int, idCor: Int) {

    if (DrawableWorkerTask.cancelPotentialWork(idRecurso, imageView)) {
        val task = DrawableWorkerTask(context, imageView)
        val asyncDrawable = DrawableWorkerTask.AsyncDrawable(context.resources, null, task)
        imageView.setImageDrawable(asyncDrawable)
        task.execute(idRecurso, idCor)
    }
}
