/*
 * A full-screen dialog that lets the user pick one WrapperLocalidade from a list handed in through
 * its arguments, filtering the list as the user types. newInstance stores the list, onCreate reads
 * it back, and onCreateView builds the toolbar, the list and the cancel button, then sorts the
 * full list off the main thread before giving it to the adapter. Each query goes through doQuery,
 * which waits 300 ms, then filters, sorts and updates the adapter. Picking an item or pressing
 * cancel reports to targetFragment through onActivityResult with targetRequestCode, then dismisses
 * the dialog.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.databinding.DialogSelectLocalidadeSearchBinding
import br.com.pelmedor.bovitech.model.WrapperLocalidade
import br.com.pelmedor.bovitech.view.adapter.WrapperLocalidadeAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperLocalidadeListener
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalidadeSearchDialog : DialogFragment() {

    private lateinit var binding: DialogSelectLocalidadeSearchBinding

    /**
     * Last normalized query that doQuery acted on. It is checked both before launching a search
     * and after the delay, so repeated and outdated searches are dropped.
     */
    internal var searchFor = ""
    internal lateinit var localidades: List<WrapperLocalidade>
    /**
     * Pending search coroutine. It is cancelled when a new query arrives and when the user
     * cancels.
     */
    private var searchJob: Job? = null

    /**
     * Built lazily on first use. Tapping a row goes straight to finishDialog.
     */
    internal val adapterLocalidade: WrapperLocalidadeAdapter by lazy {
        WrapperLocalidadeAdapter(object : WrapperLocalidadeListener {
            override fun onItemSelected(item: WrapperLocalidade) {
                finishDialog(item)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key give an empty list, so the lateinit is set and the
        // dialog shows no rows instead of failing.
        this.localidades = arguments?.getParcelableArrayList(EXTRA_WRAPPER_LOCALIDADES_LIST) ?: ArrayList()

        // Without this, onCreateOptionsMenu is not called and the search listener is never
        // attached.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart because the dialog window exists by then. This stretches the dialog to
        // fill the screen.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogSelectLocalidadeSearchBinding.inflate(inflater, container, false)

        with(binding.toolbar) {
            title = getString(R.string.dialog_escolha_localidade_suplementacao_title)
            // Menu goes into the toolbar's own menu. onCreateOptionsMenu later reads
            // binding.toolbar.menu, not its parameter, so this inflate must come first.
            inflateMenu(R.menu.menu_localidade_search)
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            layoutAnimation = AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.layout_animation_slide_right
            )
            // The divider is added only if the drawable resolves. Otherwise the list has no
            // separators.
            val drawableDivider = context.getDrawable(R.drawable.divider)
            if (drawableDivider != null) {
                val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL).also {
                    it.setDrawable(drawableDivider)
                }
                addItemDecoration(dividerItemDecoration)
            }
            adapter = adapterLocalidade
        }

        with(binding.buttonCancelar) {
            setOnClickListener {
                cancelDialog()
            }
        }

        //Faz a renderizacao da lista localidades em uma coroutine
        GlobalScope.launch(Dispatchers.Default) {
            // Sorting by display name runs on a background dispatcher. The adapter is updated on
            // Main, the only thread allowed to touch views.
            val cacheLocalidades = withContext(Dispatchers.Default) {
                localidades.sortedBy {it.getDisplayName()}
            }
            launch(Dispatchers.Main) {
                adapterLocalidade.updateElements(cacheLocalidades)
            }
        }

        // Removes the dialog's title bar, since the toolbar shows the title instead.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return binding.root
    }


    override fun onCreateOptionsMenu(_menu: Menu, inflater: MenuInflater) {
        val menuSearch: Menu = binding.toolbar.menu
        val myActionMenuItem = menuSearch.findItem(R.id.action_search)
        // Submitting and editing both route to doQuery. Returning false leaves SearchView's
        // default handling in place.
        val searchView = MenuItemCompat.getActionView(myActionMenuItem) as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(queryString: String?): Boolean {
                if (queryString != null) { doQuery(queryString) }
                return false
            }

            override fun onQueryTextChange(queryString: String?): Boolean {
                if (queryString != null) { doQuery(queryString) }
                return false
            }
        })

        super.onCreateOptionsMenu(menuSearch, inflater)
    }

    private fun doQuery(query: String) {
        // Example: "  fazenda " becomes "FAZENDA", which is then matched by contains against
        // nomeLocalidade and nomeSetor.
        val searchText = query.trim().toUpperCase(Locale.getDefault())//ignora case sensitive

        // The same text again, such as a submit right after the matching change, causes no new
        // search.
        if (searchText == searchFor) {
            return
        }

        searchFor = searchText
        searchJob?.cancel()

        searchJob = GlobalScope.launch(Dispatchers.Default) {
            // Debounce example: typing "A" then "AB" within 300 ms cancels the first job. If it
            // still ran, the check below would drop it because searchFor is now "AB".
            delay(300L)
            if (searchText != searchFor) {
                return@launch
            }

            // An item matches on either name field. The result is sorted the same way as the
            // initial list, so the order stays stable.
            val deferredLocalidades = async {
                localidades.filter { element ->
                    element.nomeLocalidade.contains(searchText) || element.nomeSetor.contains(searchText)
                }.sortedBy {it.getDisplayName()}
            }

            launch(Dispatchers.Main) {
                adapterLocalidade.updateElements(deferredLocalidades.await())
            }
        }
    }

    /*
    * Actions
    * */

    fun abrir(fragmentManager: FragmentManager?) {
        // A null manager does nothing. If a fragment with DIALOG_TAG is already present, it is not
        // shown a second time, which prevents duplicate dialogs on repeated taps.
        if (fragmentManager != null) {
            if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null){
                this.show(fragmentManager, DIALOG_TAG)
            }
        }
    }

    private fun finishDialog(localidade: WrapperLocalidade) {
        val intent = Intent()
        // The cast picks the Parcelable putExtra overload. The receiver reads the item under
        // EXTRA_SELECTED_LOCALIDADE. With no targetFragment the result goes nowhere, but the
        // dialog still closes.
        intent.putExtra(EXTRA_SELECTED_LOCALIDADE, localidade as Parcelable)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        this.dismiss()
    }

    private fun cancelDialog() {
        // informa o resultado cancelado
        val intent = Intent()
        // Reports RESULT_CANCELED with an empty intent. Cancelling the job stops a pending search
        // from updating the adapter after dismissal.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, intent)
        searchJob?.cancel()
        this.dismiss()
    }

    companion object {
        private const val DIALOG_TAG: String = "LocalidadeSearchDialog"

        const val EXTRA_SELECTED_LOCALIDADE = "extra_selected_localidade"
        /**
         * Private because only newInstance writes this key and only onCreate reads it.
         */
        private const val EXTRA_WRAPPER_LOCALIDADES_LIST = "extra_wrapper_apartacoes_list"

        @JvmStatic
        fun newInstance(elementos: ArrayList<WrapperLocalidade>): LocalidadeSearchDialog {
            val fragment = LocalidadeSearchDialog()
            // Capacity of one, matching the single list stored below.
            val bundle = Bundle(1)
            bundle.putParcelableArrayList(EXTRA_WRAPPER_LOCALIDADES_LIST, elementos)
            fragment.arguments = bundle
            return fragment
        }

    }

}
