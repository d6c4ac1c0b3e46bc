/*
 * Edits one Protocolo held by CrudProtocoloStore: its name and an ordered list of ItemProtocolo
 * entries. Each entry is built from a chosen manejo day plus optional medicines, an implant
 * action, insemination and embryo transfer. The fragment keeps no form state of its own: each
 * widget change is sent to the actions creator, and store events trigger updateUI, which redraws
 * the name, the add-item panel and the item list from the store. Medicines are picked in dialogs
 * whose results return through onActivityResult with request codes 10 and 11. Saving runs in two
 * steps: atualizar sends the name to the creator, and the store's AtualizarDadosChangeEvent then
 * triggers creator.salvar.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.CrudProtocoloActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.ItemProtocolo
import br.com.pelmedor.bovitech.domain.Medicamento
import br.com.pelmedor.bovitech.domain.Protocolo
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo
import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante
import br.com.pelmedor.bovitech.model.WrapperMedicamento
import br.com.pelmedor.bovitech.model.WrapperZoosanitario
import br.com.pelmedor.bovitech.store.CrudProtocoloStore
import br.com.pelmedor.bovitech.store.CrudStore
import br.com.pelmedor.bovitech.util.BioxTextUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.showView
import br.com.pelmedor.bovitech.view.adapter.ItemProtocoloAdapter
import br.com.pelmedor.bovitech.view.adapter.ItemProtocoloListener
import br.com.pelmedor.bovitech.view.adapter.spinner.DiaManejoProtocoloSpinnerAdapter
import br.com.pelmedor.bovitech.view.custom.CheckBiox
import br.com.pelmedor.bovitech.view.dialog.BioxDialog
import br.com.pelmedor.bovitech.view.dialog.MedicamentoAdicionarDialogFragment
import br.com.pelmedor.bovitech.view.dialog.MedicamentoVisualizarDialogFragment
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

private const val REQUEST_ADICIONAR_MEDICAMENTOS = 10
private const val REQUEST_VISUALIZAR_MEDICAMENTOS = 11
private const val ERROR_PROTOCOLO_NOME_VAZIO = "Obrigatorio nome do protocolo"
private const val ERROR_LISTA_MEDICAMENTOS_VAZIA = "Lista de medicamentos está vazia."

class CrudProtocoloEditFragment : BioxBaseFragment<CrudProtocoloStore, CrudProtocoloActionsCreator>() {

    private lateinit var edtNome: EditText

    private lateinit var protocoloAddManejoLayout: LinearLayoutCompat
    private lateinit var iconAddmanejo: ImageView

    private lateinit var addManejoContainer: CardView

    private lateinit var diaManejoProtocoloSpinner: Spinner
    private val diaManejoProtocoloAdapter: DiaManejoProtocoloSpinnerAdapter by lazy {
        DiaManejoProtocoloSpinnerAdapter()
    }
    private lateinit var chkZoosanitario: CheckBiox
    private lateinit var btnAdicionarZoosanitario: Button
    private lateinit var btnVisualizarZoosanitario: Button
    private lateinit var chkImplante: CheckBiox
    private lateinit var chkImplanteAplicar: CheckBiox
    private lateinit var chkImplanteRemover: CheckBiox
    private lateinit var chkRealizarTransferenciaEmbriao: CheckBiox
    private lateinit var chkRealizarInseminacao: CheckBiox
    private lateinit var btnAddManejo: Button

    private lateinit var itensProtocoloRecyclerView: RecyclerView
    private lateinit var itensProtocoloEmptyText: TextView

    /**
     * Built lazily on first access, in setUpLayoutListeners, so the store's
     * isProtocoloUtilizadoEmManejo value is read once at that moment and passed in. Deleting an
     * item sends it to the creator together with the current entity.
     */
    private val protocoloItensAdapter: ItemProtocoloAdapter by lazy {
        ItemProtocoloAdapter(store.isProtocoloUtilizadoEmManejo, object : ItemProtocoloListener {
            override fun onExcluir(item: ItemProtocolo) {
                creator.removerItemManejo(store.entidade, item)
            }

            override fun onItemSelected(item: ItemProtocolo) {

            }

        })
    }

    /**
     * Results arrive here because the dialogs were given this fragment as target with request
     * codes 10 and 11; results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
        //on dialog medicamento adicionar zoosanitario
            10 -> {
                if (resultCode == Activity.RESULT_OK) {
                    //dispatch on action creator
                    val medicamento = data?.getSerializableExtra("extra_medicamento") as Medicamento
                    creator.adicionarMedicamentoItemProtocolo(medicamento)
                }
            }
        //on dialog medicamento visualizar zoosanitario
            11 -> {
                if (resultCode == Activity.RESULT_OK) {
                    //dispatch on action creator
                    val listWrapperMedicamentos = data?.getParcelableArrayListExtra<WrapperMedicamento>("extra_wrapper_medicamentos_list") as MutableList<WrapperMedicamento>
                    creator.updateMedicamentosItemProtocolo(listWrapperMedicamentos)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_crud_edit_protocolo
    }

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = CrudProtocoloActionsCreator.getInstance(dispatcher)
        store = CrudProtocoloStore.getInstance(dispatcher)
    }

    override fun setUpCustomViews(rootView: View) {
        edtNome = rootView.findViewById(R.id.protocolo_nome_content)
        protocoloAddManejoLayout = rootView.findViewById(R.id.protocolo_add_manejo_layout)
        iconAddmanejo = rootView.findViewById(R.id.icon_protocolo_add_manejo)
        addManejoContainer = rootView.findViewById(R.id.crud_protocolo_add_manejo_container)
        diaManejoProtocoloSpinner = rootView.findViewById(R.id.crud_protocolo_dia_manejo_spinner)
        chkZoosanitario = rootView.findViewById(R.id.check_realizar_zoosanitario)
        btnAdicionarZoosanitario = rootView.findViewById(R.id.btn_adicionar_zoosanitario)
        btnVisualizarZoosanitario = rootView.findViewById(R.id.btn_visualizar_zoosanitario)
        chkImplante = rootView.findViewById(R.id.check_implante)
        chkImplanteAplicar = rootView.findViewById(R.id.check_implante_aplicar)
        chkImplanteRemover = rootView.findViewById(R.id.check_implante_retirar)
        chkRealizarInseminacao = rootView.findViewById(R.id.check_realizar_inseminacao)
        chkRealizarTransferenciaEmbriao = rootView.findViewById(R.id.check_realizar_transferencia_embriao)
        btnAddManejo = rootView.findViewById(R.id.btn_add_manejo)
        itensProtocoloRecyclerView = rootView.findViewById(R.id.recycler_view)
        itensProtocoloEmptyText = rootView.findViewById(R.id.empty_view)
    }

    override fun setUpLayoutListeners() {

        BioxTextUtils.addAllCapsFilter(edtNome)

        // Toggles the add-item panel and flips the arrow: down when collapsed, up when expanded.
        iconAddmanejo.setOnClickListener {
            if (protocoloAddManejoLayout.visibility == View.VISIBLE) {
                protocoloAddManejoLayout.visibility = View.GONE
                iconAddmanejo.setImageResource(R.drawable.ic_down_arrow)
            } else {
                protocoloAddManejoLayout.visibility = View.VISIBLE
                iconAddmanejo.setImageResource(R.drawable.ic_up_arrow)
            }
        }

        //initialize spinner dia manejo adapter
        diaManejoProtocoloSpinner.adapter = diaManejoProtocoloAdapter
        diaManejoProtocoloSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // A null item is ignored. A programmatic setSelection in fillAddManejo can also fire
            // this callback, which sends the store's own day back to the creator.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = diaManejoProtocoloAdapter.getItem(position) as DiaManejoProtocolo?
                if (item != null) {
                    creator.setDiaManejoSelected(item)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        //update realizar zoosanitario on action creator
        chkZoosanitario.setOnCheckedChangeListener { _, isChecked -> creator.setRealizarZoosanitario(isChecked) }

        //open dialog adicionar zoosanitario
        btnAdicionarZoosanitario.setOnClickListener {
            dialogAdicionarZoosanitarios()
        }

        //open dialog visualizar zoosanitario
        btnVisualizarZoosanitario.setOnClickListener {
            dialogVisualizarZoosanitarios()
        }

        //update realizar implante on action creator
        chkImplante.setOnCheckedChangeListener { _, isChecked -> creator.setRealizarImplante(isChecked) }

        //update tipo acao implante on action creator
        chkImplanteAplicar.setOnCheckedChangeListener { _, isChecked ->
            creator.setRealizarImplanteAplicar(isChecked)
        }
        chkImplanteRemover.setOnCheckedChangeListener { _, isChecked ->
            creator.setRealizarImplanteRemover(isChecked)
        }

        //update realizar inseminacao item listener on action creator
        chkRealizarInseminacao.setOnCheckedChangeListener { _, isChecked -> creator.setRealizarInseminacao(isChecked) }

        //update realizar transferencia embriao item listener on action creator
        chkRealizarTransferenciaEmbriao.setOnCheckedChangeListener { _, isChecked -> creator.setRealizarTransferenciaEmbriao(isChecked) }

        //add item protocolo on action creator
        btnAddManejo.setOnClickListener {
            adicionarItemProtocolo()
        }

        //initialize itens manejo list on recyclerview
        itensProtocoloRecyclerView.layoutManager = LinearLayoutManager(context)
        itensProtocoloRecyclerView.adapter = protocoloItensAdapter

        // Draws all sections from the store for the first time; the line above has already created
        // the lazy item adapter.
        updateUI()
    }

    /**
     * Redraws everything from the store in three parts, and runs after each store event that
     * changes the protocol so that the widgets follow the store.
     */
    override fun updateUI() {
        fillMain()
        fillAddManejo()
        fillItensManejo()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_crud_edit_fragment, menu)
    }

    /**
     * action_salvar starts the validation and the two-step save; the result of super is returned
     * for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_salvar -> atualizarDadosEntidade()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Once the save finishes, closes the progress dialog and the keyboard, then pops the back
     * stack to leave the editor.
     */
    @Subscribe
    fun onSalvarSuccessChangeEvent(event: CrudStore<Protocolo>.SalvarSuccessChangeEvent) {
        hideProgressDialog()
        hideKeyboard()
        BioxToastUtils.showSuccessToast(context, "Protocolo salvo")
        activity?.supportFragmentManager?.popBackStack()
    }

    @Subscribe
    fun onSalvarErrorChangeEvent(event: CrudStore<Protocolo>.SalvarErrorChangeEvent) {
        hideProgressDialog()
        hideKeyboard()
        BioxToastUtils.showErrorToast(context, event.mensagem)
    }

    /**
     * Reacting to the store's AtualizarDadosChangeEvent, this starts the actual save of
     * store.entidade behind a progress dialog; without an entity nothing happens.
     */
    @Subscribe
    fun onAtualizarDadosFinishedChangeEvent(event: CrudStore<Protocolo>.AtualizarDadosChangeEvent) {
        val entidade = store.entidade ?: return

        showProgressDialog()
        creator.salvar(entidade)
    }

    /**
     * Shows the leave-without-saving dialog instead of leaving at once.
     */
    @Subscribe
    fun onConfirmarSairSemSalvarChangeEvent(event: CrudStore<Protocolo>.ConfirmacaoSairSemSalvarChangeEvent) {
        abrirConfirmarSairSemSalvar()
    }

    @Subscribe
    fun onAtualizacaoColetaManejoProtocoloChangeEvent(event: CrudProtocoloStore.AtualizacaoColetaManejoProtocoloChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onAdicionarMedicamentoSuccessChangeEvent(event: CrudProtocoloStore.AdicionarMedicamentoSuccessChangeEvent) {
        BioxToastUtils.showSuccessToast(activity, "Medicamento adicionado.")
        updateUI()
    }

    @Subscribe
    fun onUpdateMedicamentosSuccessChangeEvent(event: CrudProtocoloStore.UpdateMedicamentosSuccessChangeEvent) {
        updateUI()
    }

    /**
     * The add and remove results both close the progress dialog; only success shows a toast and
     * redraws the list.
     */
    @Subscribe
    fun onAdicionarItemProtocoloSuccessChangeEvent(event: CrudProtocoloStore.AdicionarItemProtocoloSuccessChangeEvent) {
        hideProgressDialog()
        BioxToastUtils.showSuccessToast(context, "item adicionado")
        updateUI()
    }

    @Subscribe
    fun onAdicionarItemProtocoloErrorChangeEvent(event: CrudProtocoloStore.AdicionarItemProtocoloErrorChangeEvent) {
        hideProgressDialog()
        BioxToastUtils.showErrorToast(context, event.errorMessage)
    }

    @Subscribe
    fun onRemoverItemProtocoloSuccessChangeEvent(event: CrudProtocoloStore.RemoverItemProtocoloSuccessChangeEvent) {
        hideProgressDialog()
        BioxToastUtils.showSuccessToast(context, "item removido")
        updateUI()
    }

    @Subscribe
    fun onRemoverItemProtocoloErrorChangeEvent(event: CrudProtocoloStore.RemoverItemProtocoloErrorChangeEvent) {
        hideProgressDialog()
        BioxToastUtils.showErrorToast(context, event.errorMessage)
    }

    /**
     * The name field is filled only for a persisted protocol, so every updateUI call writes
     * entidade.nome back into it, while a new protocol keeps whatever was typed.
     */
    private fun fillMain() {
        val entidade = store.entidade ?: return

        if (entidade.persistente) {
            edtNome.setText(entidade.nome)
        }
    }

    private fun fillAddManejo() {
        //update spinner dia manejo
        val itensDiaManejo = ArrayList(store.itensDiaManejo)
        diaManejoProtocoloAdapter.updateElements(itensDiaManejo)
        val diaDeManejo = store.diaManejo
        // A negative position, for example -1 when the store's day is not in the list, is raised
        // to 0, which selects the first entry.
        val positionDiaManejo = Math.max(diaManejoProtocoloAdapter.getPosition(diaDeManejo), 0)
        diaManejoProtocoloSpinner.setSelection(positionDiaManejo)

        //set checked in realizar zoosanitario
        chkZoosanitario.setChecked(store.isRealizarZoosanitarioChecked, false)

        //set visible|gone in btnAdicionarZoosanitario
        if (store.isRealizarZoosanitarioChecked) {
            btnAdicionarZoosanitario.visibility = View.VISIBLE
        } else {
            btnAdicionarZoosanitario.visibility = View.GONE
        }

        //set visible|gone in btnVisualizarZoosanitario
        if (store.isRealizarZoosanitarioChecked) {
            btnVisualizarZoosanitario.visibility = View.VISIBLE
        } else {
            btnVisualizarZoosanitario.visibility = View.GONE
        }

        //set acao implante
        chkImplante.setChecked(store.isRealizarImplanteChecked, false)
        // The two implant sub-options mirror tipoAcaoImplante: APLICAR checks only Aplicar,
        // RETIRAR checks only Remover, and any other value checks neither. They are shown only
        // while the implant flag is on.
        chkImplanteAplicar.setChecked(store.tipoAcaoImplante == TipoAcaoImplante.APLICAR, false)
        chkImplanteRemover.setChecked(store.tipoAcaoImplante == TipoAcaoImplante.RETIRAR, false)
        if (store.isRealizarImplanteChecked) {
            chkImplanteAplicar.visibility = View.VISIBLE
            chkImplanteRemover.visibility = View.VISIBLE
        } else {
            chkImplanteAplicar.visibility = View.GONE
            chkImplanteRemover.visibility = View.GONE
        }

        //set checked in realizar inseminacao
        chkRealizarInseminacao.setChecked(store.isRealizarInseminacaoChecked, false)

        //set checked in realizar transferencia embriao
        chkRealizarTransferenciaEmbriao.setChecked(store.isRealizarTransferenciaEmbriaoChecked, false)

        //habilitar adicionar manejo baseado se o protocolo não está sendo utilizado em manejo
        addManejoContainer.showView { !store.isProtocoloUtilizadoEmManejo }
    }

    /**
     * Hands the store's items to the adapter and shows either the list or the empty text,
     * depending on whether the list is empty.
     */
    private fun fillItensManejo() {
        val itensProtocolo = store.itensProtocolo
        protocoloItensAdapter.updateElements(itensProtocolo)
        itensProtocoloRecyclerView.showView { itensProtocolo.isNotEmpty() }
        itensProtocoloEmptyText.showView { itensProtocolo.isEmpty() }
    }

    /**
     * Cancel just closes the dialog, while confirming dismisses it and asks the creator to leave
     * without saving. The dialog is shown only when a fragment manager is attached.
     */
    private fun abrirConfirmarSairSemSalvar() {
        with(BioxDialog()) {
            setMessage(this@CrudProtocoloEditFragment.getString(R.string.back_pressed_confirmacao_sair_sem_salvar))
            setNegativeButton(this@CrudProtocoloEditFragment.getString(R.string.button_cancel), null)
            setPositiveButton(this@CrudProtocoloEditFragment.getString(R.string.button_sair)) {
                dismiss()
                creator.sairSemSalvar()
            }
            this@CrudProtocoloEditFragment.fragmentManager?.let { show(it, BioxDialog.DIALOG_TAG) }
        }
    }

    private fun atualizarDadosEntidade() {
        //check nome entidade
        val strNomeProtocolo = edtNome.text.toString().trim { it <= ' ' }
        if (BioxTextUtils.isNullOrEmpty(strNomeProtocolo)) {
            edtNome.error = "Obrigatorio nome do protocolo"
            return
        }

        //check inseminacao no fim do protocolo
        val protocolo = store.entidade!!

        // Fewer than three items, or a last item without insemination, needs confirmation. For
        // example, 2 items, or 4 items ending in an implant step, open the dialog, while 3 items
        // whose last has realizarInseminacao save directly.
        if (protocolo.itens.isEmpty()
                || protocolo.itens.size < 3
                || !protocolo.itens[protocolo.itens.size - 1].realizarInseminacao) {
            with(BioxDialog()) {
                setMessage(this@CrudProtocoloEditFragment.getString(R.string.dialog_confirmacao_manejos_protocolo_message))
                setAlertMessage(this@CrudProtocoloEditFragment.getString(R.string.dialog_confirmacao_manejos_protocolo_alert_message))
                // 'Sim' only dismisses the dialog, leaving the user on the editor to change the
                // items, while 'Não' saves anyway; setCancelable(false) forces one of the two.
                setPositiveButton(this@CrudProtocoloEditFragment.getString(R.string.button_sim)) {
                    dismiss()
                }
                setNegativeButton(this@CrudProtocoloEditFragment.getString(R.string.button_nao)
                ) {
                    atualizar(strNomeProtocolo)
                    dismiss()
                }
                setCancelable(false)
                show(this@CrudProtocoloEditFragment.fragmentManager!!, BioxDialog.DIALOG_TAG)
            }
            return
        }

        atualizar(strNomeProtocolo)
    }

    /**
     * First step of saving: the trimmed name is passed under extra_nome, and the save itself
     * starts in onAtualizarDadosFinishedChangeEvent.
     */
    private fun atualizar(strNomeProtocolo: String) {
        val params = HashMap<String, Any>()
        params["extra_nome"] = strNomeProtocolo
        creator.atualizarDadosEntidade(params)
    }

    /**
     * Wraps each medicine already in use into a new WrapperZoosanitario for the add dialog, whose
     * pick returns through request code 10. Nothing opens without an entity.
     */
    private fun dialogAdicionarZoosanitarios() {
        //check protocolo
        store.entidade ?: return

        //Mapear medicamentos
        val listWrapperZoosanitarios = ArrayList<WrapperZoosanitario>()
        for (model in store.listaWrapperZoosanitariosUtilizados) {
            listWrapperZoosanitarios.add(WrapperZoosanitario(model))
        }

        val medicamentoAdicionarDialogFragment = MedicamentoAdicionarDialogFragment.newInstance(false, listWrapperZoosanitarios)
        medicamentoAdicionarDialogFragment.setTargetFragment(this, 10)
        medicamentoAdicionarDialogFragment.abrir(fragmentManager)
    }

    private fun dialogVisualizarZoosanitarios() {
        //check protocolo
        store.entidade ?: return

        //Check medicamentos utilizados
        val itensCampanhaMedicamentos = store.getItemManejoProtocoloMedicamentos()
        // With no medicines in use, an info toast appears instead of the dialog; otherwise the
        // edited list returns through request code 11.
        if (itensCampanhaMedicamentos.isEmpty()) {
            BioxToastUtils.showInfoToast(activity, "Lista de medicamentos está vazia.")
            return
        }

        val medicamentoVisualizarDialogFragment = MedicamentoVisualizarDialogFragment.newInstance(itensCampanhaMedicamentos)
        medicamentoVisualizarDialogFragment.setTargetFragment(this, 11)
        medicamentoVisualizarDialogFragment.show(fragmentManager)
    }

    /**
     * Collects the item fields from the store, then validates them in order: a day is chosen,
     * medicines are present when zoosanitario is on, and an implant action is chosen when the
     * implant box is checked. Only when all three pass is the progress dialog shown and the item
     * requested; the AdicionarItemProtocolo events close the dialog.
     */
    private fun adicionarItemProtocolo() {
        val protocolo = store.entidade ?: return

        //check dia de manejo
        val diaManejo = store.diaManejo
        val realizarZoosanitario = store.isRealizarZoosanitarioChecked
        val itensProtocoloMedicamentos = store.getItemManejoProtocoloMedicamentos()
        val mapMedicamentos = store.getMapMedicamentos()
        val listZoosanitarios = ArrayList<Medicamento>()
        val tipoAcaoImplante = store.tipoAcaoImplante
        val isRealizarInseminacao = store.isRealizarInseminacaoChecked
        val isRealizarTransferenciaEmbriao = store.isRealizarTransferenciaEmbriaoChecked

        // Resolves each medicine item's ID through the store's map and drops IDs missing from it,
        // so 3 items with one unknown ID give a list of 2.
        itensProtocoloMedicamentos.forEach {
            val medicamento = mapMedicamentos.get(it.medicamentoID)
            if (medicamento != null) {
                listZoosanitarios.add(medicamento)
            }
        }
        if (diaManejo == null) {
            BioxToastUtils.showErrorToast(context, "Selecione dia de manejo")
            return
        }

        //check medicamentos zoo sanitarios
        if (realizarZoosanitario && listZoosanitarios.isEmpty()) {
            BioxToastUtils.showErrorToast(context, "Adicione medicamentos")
            return
        }

        //check action implante
        if (chkImplante.isChecked && tipoAcaoImplante == TipoAcaoImplante.NENHUM) {
            BioxToastUtils.showErrorToast(context, "Selecione tipo implante")
            return
        }

        showProgressDialog()
        creator.addItemManejo(protocolo, diaManejo, listZoosanitarios, tipoAcaoImplante, isRealizarInseminacao, isRealizarTransferenciaEmbriao)
    }

    companion object {

        fun newInstance(): CrudProtocoloEditFragment {
            return CrudProtocoloEditFragment()
        }
    }

}
