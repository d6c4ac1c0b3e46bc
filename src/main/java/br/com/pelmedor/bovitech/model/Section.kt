/*
 * Section is an immutable menu entry that only its nested Builder can create, and build() rejects
 * invalid ids, names and images. SectionDiffCallback lets DiffUtil compare two Section lists: it
 * matches items by id and compares their contents with equals. Section does not override equals,
 * so contents count as the same only when both positions hold the same instance.
 */
package br.com.pelmedor.bovitech.model

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import br.com.valriza.domain.Usuario

class Section private constructor(builder: Builder) {

    val id: Long
    val name: String?
    val imageSrc: Int?
    val tipoUsuario: Usuario.TipoUsuario?
    val activityToBeLaunched: Class<*>

    /**
     * The constructor is private, so every field here is copied from a Builder that build() has
     * already filled.
     */
    init {
        activityToBeLaunched = builder.activityToBeLaunched
        id = builder.id
        name = builder.name
        tipoUsuario = builder.tipoUsuario
        imageSrc = builder.imageSrc
    }

    class Builder(
        val id: Long,
        val activityToBeLaunched: Class<*>
    ) {
        /**
         * These defaults make build() fail unless withName and withImageSrc were called;
         * tipoUsuario falls back to Operador.
         */
        var name: String? = ""
        var imageSrc: Int? = INVALID_RES_ID
        var tipoUsuario: Usuario.TipoUsuario? = Usuario.TipoUsuario.Operador

        fun withName(name: String): Builder {
            this.name = name
            return this
        }

        fun withTipoUsuario(tipoUsuario: Usuario.TipoUsuario): Builder {
            this.tipoUsuario = tipoUsuario
            return this
        }

        fun withImageSrc(@DrawableRes imageSrc: Int): Builder {
            this.imageSrc = imageSrc
            return this
        }

        /**
         * The Section is constructed first and then checked, so a failed check throws
         * IllegalStateException and returns nothing.
         */
        fun build(): Section {
            val section = Section(this)
            // An id of 0 passes and -1 throws.
            if (section.id < 0) throw IllegalStateException(ERROR_INVALID_ID)
            // The trim drops every char at or below space, so "   " or "\t" counts as empty and
            // throws.
            if ("" == section.name!!.trim { it <= ' ' }) throw IllegalStateException(ERROR_INVALID_NAME)
            if (section.imageSrc == INVALID_RES_ID) throw IllegalStateException(ERROR_INVALID_DRAWABLE_RES)
            return section
        }

        companion object {
            private const val INVALID_RES_ID = -1
            private const val ERROR_INVALID_ID = "ID should be greater or equal to zero."
            private const val ERROR_INVALID_NAME = "Name shouldn't be empty."
            private const val ERROR_INVALID_DRAWABLE_RES = "Drawable source not valid."
        }
    }

    class SectionDiffCallback(
        private var oldSections: List<Section>,
        private var newSections: List<Section>): DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldSections.size
        }

        override fun getNewListSize(): Int {
            return newSections.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity is the id alone, so a renamed Section with the same id is reported as
            // changed rather than replaced.
            return oldSections[oldItemPosition].id == newSections[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldSections[oldItemPosition] == newSections[newItemPosition]
        }
    }
}
