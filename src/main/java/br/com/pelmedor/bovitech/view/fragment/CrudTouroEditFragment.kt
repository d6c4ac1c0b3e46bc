/*
 * Edits a bull by sending user actions to the actions creator and redrawing on the store's change
 * events, which reach the @Subscribe methods through the Otto bus. The screen keeps no copy of
 * breed, type, animal or semen; updateUI reads them all back from the store each time. The save
 * flow is split in two: the menu item validates and hands over the name, and the change event that
 * follows starts salvar under a progress dialog. The success event then leaves the screen, while
 * the error event shows the message.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudTouroActionsCreator
import br.com.pelmedor.bovitech.databinding.FragmentCrudEditTouroBinding
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Fazenda
import br.com.pelmedor.bovitech.domain.Produtor
import br.com.pelmedor.bovitech.domain.Touro
import br.com.pelmedor.bovitech.domain.type.Raca
import br.com.pelmedor.bovitech.domain.type.TipoTouro
import br.com.pelmedor.bovitech.model.WrapperIdentificacao
import br.com.pelmedor.bovitech.model.WrapperSemen
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.store.CrudTouroStore
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.adapter.IdentificacaoAutoCompleteAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.RacaSpinnerAdapter
import br.com.pelmedor.bovitech.view.complete.IdentificacaoAutoCompleteViewKotlin
import br.com.pelmedor.bovitech.view.dialog.BioxDialog
import br.com.pelmedor.bovitech.view.dialog.CrudTouroSelecionarSemenDialogFragment
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

/**
 * Edit screen for a bull. A bull of type ANIMAL is an animal of the farm, found by its
 * identification; a bull of type SEMEN is a semen product. Saving goes: check the name and the
 * animal or semen, send the name through atualizarDadosEntidade, then save on
 * AtualizarDadosChangeEvent. Breed, type, animal and semen are kept in the store as they change.
 */
class CrudTouroEditFragment : BioxBaseFragment<CrudTouroStore, CrudTouroActionsCreator>() {

    /**
     * These are set in setUpCustomViews and setUpLayoutListeners. updateUI and the event handlers
     * read them, so both setup methods must have run first.
     */
    private lateinit var binding: FragmentCrudEditTouroBinding
    private lateinit var adapterRaca: RacaSpinnerAdapter
    private lateinit var adapterIdentificacao: IdentificacaoAutoCompleteAdapter

    override fun getFragmentLayout(): Int = R.layout.fragment_crud_edit_touro

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true)
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = CrudTouroActionsCreator.getInstance(dispatcher)
        store = CrudTouroStore.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        binding = FragmentCrudEditTouroBinding.bind(rootView)
    }

    override fun setUpLayoutListeners() {
        // The filter is added before setText, so the stored name also passes through the all-caps
        // filter.
        BioxTextUtils.addAllCapsFilter(binding.nomeContent)
        // The store holds the name of the bull being edited, or "" for a new one.
        binding.nomeContent.setText(store.nome)

        adapterRaca = RacaSpinnerAdapter()
        adapterRaca.updateElements(ArrayList(Raca.values().toList()))
        binding.spinnerRaca.adapter = adapterRaca
        binding.spinnerRaca.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val raca = adapterRaca.getItem(position)
                // Comparing with the store skips the action when updateUI moved the spinner only
                // to match the store. Without the check, every redraw would send a new breed
                // action and start another round of events.
                if (raca != store.raca) creator.setSelectedRaca(raca)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Any checked id other than the semen button counts as ANIMAL.
        binding.tipoTouroRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            creator.selecionarTipoTouro(if (checkedId == R.id.tipo_touro_semen) TipoTouro.SEMEN else TipoTouro.ANIMAL)
        }

        setUpSearchIdentificacao()

        binding.txtSemen.setOnClickListener {
            // The dialog starts from the store's current semen and answers through
            // onActivityResult with REQUEST_SEMEN.
            val dialog = CrudTouroSelecionarSemenDialogFragment.newInstance(store.getWrapperSemen())
            dialog.setTargetFragment(this, REQUEST_SEMEN)
            dialog.abrir(parentFragmentManager)
        }

        // No stick is paired on this screen: the animal is typed or picked from the list.
        binding.bluetoothConnectedImgView.visibility = View.INVISIBLE
        binding.bluetoothDisconnectedImgView.visibility = View.VISIBLE

        // The first draw from the store happens after all listeners are attached.
        updateUI()
    }

    private fun setUpSearchIdentificacao() {
        adapterIdentificacao = IdentificacaoAutoCompleteAdapter(requireActivity())
        // The suggestion list is filled once at setup, from the identifications held in the store.
        adapterIdentificacao.updateElements(store.getIdentificacoes())
        binding.searchIdentificacao.setAdapter(adapterIdentificacao)

        binding.searchIdentificacao.setOnItemClickListener { _, _, position, _ ->
            adapterIdentificacao.getItem(position)?.let { selecionarIdentificacao(it) }
        }
        binding.searchIdentificacao.setListener(object : IdentificacaoAutoCompleteViewKotlin.FilterCompleteListener {
            override fun onFilterCompleteUniqueItem(wrapperIdentificacao: WrapperIdentificacao, confirmarNumeracao: Boolean) {
                selecionarIdentificacao(wrapperIdentificacao)
            }

            override fun onFilterCompleteEmptyItem() {
                // realizarFiltragem is turned off before the error toast. Only filtrar turns it
                // back on.
                binding.searchIdentificacao.realizarFiltragem = false
                BioxToastUtils.showErrorToast(context, ERROR_ANIMAL_NAO_ENCONTRADO)
            }

            override fun onCleaning() {
                // Clearing the field sends limparDadosAnimal only when an animal is selected, so
                // clearing an empty search causes no store change.
                if (store.getSelectedAnimal() != null) creator.limparDadosAnimal()
            }

            override fun onDiscardi() {}
        })
        binding.searchIdentificacao.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filtrar()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.btnFiltrar.setOnClickListener { filtrar() }
        binding.btnLimparSearch.setOnClickListener { creator.limparDadosAnimal() }
    }

    private fun filtrar() {
        // Searching is locked while an animal is selected, until it is cleared.
        if (store.getSelectedAnimal() == null) {
            binding.searchIdentificacao.realizarFiltragem = true
            // This forces a filter pass on the text typed so far.
            binding.searchIdentificacao.performFiltering(binding.searchIdentificacao.text, 1)
        }
    }

    private fun selecionarIdentificacao(wrapperIdentificacao: WrapperIdentificacao) {
        // Filtering is switched off and the dropdown closed before the store is changed. The
        // lookup then runs for the current producer and farm.
        binding.searchIdentificacao.realizarFiltragem = false
        binding.searchIdentificacao.dismissDropDown()
        creator.setarIdentificacaoSelecionada(wrapperIdentificacao)
        creator.obterAnimal(Produtor.produtorCorrente, Fazenda.fazendaCorrente, wrapperIdentificacao)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK answer that carries a semen extra changes the store. A cancel or a missing
        // extra keeps the current semen.
        if (requestCode == REQUEST_SEMEN && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<WrapperSemen>(CrudTouroSelecionarSemenDialogFragment.EXTRA_SELECTED_SEMEN)
                ?.let { creator.setSelectedSemen(it) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_crud_edit_fragment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The save item is handled here but not consumed, because the result of super is returned.
        if (item.itemId == R.id.action_salvar) atualizarDadosEntidade()
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI() {
        val animal = store.tipo == TipoTouro.ANIMAL
        binding.tipoTouroRadioGroup.check(if (animal) R.id.tipo_touro_animal else R.id.tipo_touro_semen, false)
        binding.groupAnimal.visibility = if (animal) View.VISIBLE else View.GONE
        binding.groupSemen.visibility = if (animal) View.GONE else View.VISIBLE

        // A negative position leaves the spinner as it is. The spinner is set only when its
        // position differs, which avoids a needless item-selected callback.
        val posicaoRaca = adapterRaca.getPosition(store.raca)
        if (posicaoRaca >= 0 && binding.spinnerRaca.selectedItemPosition != posicaoRaca) {
            binding.spinnerRaca.setSelection(posicaoRaca)
        }

        // A selected animal is shown by its number and locks the search until it is cleared.
        val animalSelecionado = store.getSelectedAnimal()
        if (animalSelecionado != null) {
            binding.searchIdentificacao.realizarFiltragem = false
            binding.searchIdentificacao.setText(animalSelecionado.numeracaoPadrao)
            binding.searchIdentificacao.isEnabled = false
            binding.btnFiltrar.isEnabled = false
        } else {
            binding.searchIdentificacao.isEnabled = true
            binding.btnFiltrar.isEnabled = true
        }

        // With no semen chosen, the field shows a fixed prompt.
        binding.txtSemen.text = store.getSelectedSemen()?.nome ?: "Selecione o sêmen"
    }

    @Subscribe
    fun onAtualizacaoEntidadeChange(event: CrudTouroStore.AtualizacaoEntidadeChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onObterAnimalChange(event: CrudTouroStore.ObterAnimalChangeEvent) {
        // A lookup that ends without an animal shows the not-found toast, and the screen is then
        // redrawn.
        if (store.getSelectedAnimal() == null) {
            BioxToastUtils.showErrorToast(context, ERROR_ANIMAL_NAO_ENCONTRADO)
        }
        updateUI()
    }

    @Subscribe
    fun onLimparDadosAnimalChange(event: CrudTouroStore.LimparDadosAnimalChangeEvent) {
        // The text must be cleared here, because updateUI writes the field only while an animal is
        // selected.
        binding.searchIdentificacao.setText(null)
        updateUI()
    }

    @Subscribe
    fun onSalvarSuccessChangeEvent(event: CrudStore<Touro>.SalvarSuccessChangeEvent) {
        hideProgressDialog()
        hideKeyboard()
        BioxToastUtils.showSuccessToast(context, "Touro salvo!")
        // After a successful save, popping the back stack returns to the previous screen.
        activity?.supportFragmentManager?.popBackStack()
    }

    @Subscribe
    fun onSalvarErrorChangeEvent(event: CrudStore<Touro>.SalvarErrorChangeEvent) {
        hideProgressDialog()
        hideKeyboard()
        BioxToastUtils.showErrorToast(context, event.mensagem)
    }

    @Subscribe
    fun onAtualizarDadosFinishedChangeEvent(event: CrudStore<Touro>.AtualizarDadosChangeEvent) {
        // salvar runs only if the store holds an entity. Without one, nothing happens and no
        // progress dialog is opened.
        store.entidade?.let {
            showProgressDialog()
            creator.salvar(it)
        }
    }

    @Subscribe
    fun onConfirmarSairSemSalvarChangeEvent(event: CrudStore<Touro>.ConfirmacaoSairSemSalvarChangeEvent) {
        val dialog = BioxDialog()
        dialog.setMessage(getString(R.string.back_pressed_confirmacao_sair_sem_salvar))
        // A null listener gives this button the dialog's default close. The positive button closes
        // the dialog first and then leaves without saving.
        dialog.setNegativeButton(getString(R.string.button_cancel), null)
        dialog.setPositiveButton(getString(R.string.button_sair)) {
            dialog.dismiss()
            creator.sairSemSalvar()
        }
        dialog.show(parentFragmentManager, BioxDialog.DIALOG_TAG)
    }

    /**
     * The name is required; an ANIMAL bull needs its animal and a SEMEN bull its semen.
     */
    private fun atualizarDadosEntidade() {
        // This trims every character at or below a space, not just spaces. For example, "  NELORE
        // \n" becomes "NELORE".
        val nome = binding.nomeContent.text.toString().trim { it <= ' ' }
        if (BioxTextUtils.isNullOrEmpty(nome)) {
            // The error is shown on the field itself and the method stops without touching the
            // store.
            binding.nomeContent.error = ERROR_TOURO_NOME_VAZIO
            return
        }
        if (store.tipo == TipoTouro.ANIMAL && store.getSelectedAnimal() == null) {
            BioxToastUtils.showErrorToast(context, ERROR_TOURO_ANIMAL_VAZIO)
            return
        }
        if (store.tipo == TipoTouro.SEMEN && store.getSelectedSemen() == null) {
            BioxToastUtils.showErrorToast(context, ERROR_TOURO_SEMEN_VAZIO)
            return
        }
        // Only the name travels in the map, because type, breed, animal and semen are already in
        // the store.
        creator.atualizarDadosEntidade(hashMapOf<String, Any>("extra_nome" to nome))
    }

    companion object {
        /**
         * This request code links the semen dialog's answer to the check in onActivityResult.
         */
        private const val REQUEST_SEMEN = 1
        const val ERROR_TOURO_NOME_VAZIO = "Obrigatório nome do touro"
        const val ERROR_TOURO_ANIMAL_VAZIO = "Selecione o animal do touro!"
        const val ERROR_TOURO_SEMEN_VAZIO = "Selecione o sêmen do touro!"
        private const val ERROR_ANIMAL_NAO_ENCONTRADO = "Animal não encontrado!"

        @JvmStatic
        fun newInstance() = CrudTouroEditFragment()
    }
}
