/*
 * Base screen that lists Section entries in a RecyclerView and shows only those the current user
 * may see. onCreate builds the RecyclerView, its layout manager, animation and adapter first, then
 * fills the adapter. That order matters because the lateinit adapter must exist before
 * setUpRecyclerViewContent uses it. Subclasses supply sectionAdapterItems and can override
 * useGridLayout or resolverLayoutManager. Tapping a section passes its activityToBeLaunched to
 * transitionToActivity.
 */
package br.com.pelmedor.bovitech.view.activity

import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.Section
import br.com.pelmedor.bovitech.view.adapter.SectionAdapter
import br.com.pelmedor.bovitech.view.adapter.SectionClickedListener
import br.com.valriza.domain.Usuario

abstract class BioxSectionActivity : BioxRawActivity() {

    /**
     * Set in setUpRecyclerView; reading it before that throws because it is lateinit.
     */
    private lateinit var adapter: SectionAdapter
    protected abstract val sectionAdapterItems: ArrayList<Section>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpRecyclerView()
        setUpRecyclerViewContent()
    }

    open fun useGridLayout(): Boolean {
        return false
    }

    private fun setUpRecyclerView() {
        // The layout from getActivityLayoutResource must contain a RecyclerView with id
        // recycler_view, or creation fails with ERROR_RECYCLER_VIEW_NULL.
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                ?: throw RuntimeException(ERROR_RECYCLER_VIEW_NULL)
        recyclerView.layoutManager = resolverLayoutManager()
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(this,
                R.anim.layout_animation_slide_right)
        // The adapter gets the same useGridLayout flag as the layout manager, so its items can
        // match the chosen layout.
        adapter = SectionAdapter(useGridLayout(), object : SectionClickedListener {
            override fun onSectionSelected(section: Section) {
                transitionToActivity(section.activityToBeLaunched)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
    }

    open fun resolverLayoutManager(): RecyclerView.LayoutManager {
        // The grid form uses two columns.
        return if (useGridLayout()) GridLayoutManager(this, 2) else LinearLayoutManager(this)
    }

    override fun getActivityLayoutResource(): Int = R.layout.activity_biox_section_base_activity

    private fun setUpRecyclerViewContent() {
        // With no current user the method returns before the adapter is ever updated.
        val currentUser = Usuario.usuarioCorrente ?: return

        val list = ArrayList<Section>()
        for (section in sectionAdapterItems) {
            // Each section's tipoUsuario picks the user flag that decides visibility. For example,
            // a Master section is kept only if permissaoMaster is true; any type other than
            // Mantenedor, Master or Gestor uses permissaoOperador.
            val show = when (section.tipoUsuario) {
                Usuario.TipoUsuario.Mantenedor -> currentUser.permissaoMantenedor
                Usuario.TipoUsuario.Master -> currentUser.permissaoMaster
                Usuario.TipoUsuario.Gestor -> currentUser.permissaoGestor
                else -> currentUser.permissaoOperador
            }
            if (show) {
                list.add(section)
            }
        }

        adapter.updateElements(list)
    }

    companion object {
        const val ERROR_RECYCLER_VIEW_NULL =
                "recycler view is null, add a RecyclerView in your layout with id of 'recycler_view'"
    }
}
