/*
 * Callback fired with the Section whose row was tapped in SectionAdapter.
 */
package br.com.pelmedor.bovitech.view.adapter

import br.com.pelmedor.bovitech.model.Section

interface SectionClickedListener {
    fun onSectionSelected(section: Section)
}
