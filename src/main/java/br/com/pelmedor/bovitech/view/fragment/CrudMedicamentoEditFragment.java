/*
 * Edit form for one Medicamento, with a name, a fabricante picked from an autocomplete list or
 * created in another activity, and a number of carência days. The chosen fabricante is kept in the
 * store: selecting it goes through the creator, and bus events then read it back with
 * store.getFabricante to fill the field. Saving validates the fields in a fixed order and sends
 * name and days to the creator as a map. The store's AtualizarDadosChangeEvent then starts salvar
 * with a progress dialog, and the save success or error event closes that dialog. Fields are
 * filled from the store only when the entity is already persisted.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudMedicamentoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.store.CrudMedicamentoStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.activity.CrudFabricanteActivity;
import br.com.pelmedor.bovitech.view.adapter.FabricanteAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class CrudMedicamentoEditFragment extends BioxBaseFragment<CrudMedicamentoStore, CrudMedicamentoActionsCreator> {

    /**
     * Validation messages shown on the fields by atualizarDadosEntidade; only the first failing
     * check's message appears per save attempt.
     */
    private static final String ERROR_MEDICAMENTO_NOME_VAZIO = "Obrigatório nome do medicamento";
    private static final String ERROR_FABRICANTE_VAZIO = "Obrigatório um fabricante";
    private static final String ERROR_CARENCIA_VAZIO = "Obrigatório dias de carência";
    private static final String ERROR_CARENCIA_NAO_NUMERO = "Ops, tente usando um número.";
    private static final String ERROR_CARENCIA_ZERO = "Ops, carência não pode ser zero(0).";
    private static final String ERROR_CARENCIA_NEGATIVO = "Ops, carência não pode ser negativo.";

    private EditText edtNome;
    private TabelaAutoCompleteView fabricanteSearch;
    private ImageButton btnAdicionarFabricante;
    private EditText edtCarencia;

    private FabricanteAutoCompleteAdapter fabricanteSearchAdapter;

    public static CrudMedicamentoEditFragment newInstance() {
        return new CrudMedicamentoEditFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // Creator and store are both handed this same dispatcher instance.
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = CrudMedicamentoActionsCreator.get(dispatcher);
        this.store = CrudMedicamentoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        this.edtNome = (EditText) view.findViewById(R.id.edt_nome);
        this.fabricanteSearch = (TabelaAutoCompleteView) view.findViewById(R.id.fabricante_search);
        this.btnAdicionarFabricante = (ImageButton) view.findViewById(R.id.adicionar_fabricante);
        this.edtCarencia = (EditText) view.findViewById(R.id.edt_carencia);
    }

    @Override
    public void setUpLayoutListeners() {
        // Name input is forced to capitals through a filter.
        BioxTextUtils.addAllCapsFilter(edtNome);

        // A tapped suggestion is not written into the field here; the creator updates the store,
        // and the resulting bus event fills the field through setarFabricanteInternamente.
        fabricanteSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                creator.updateSelectedFabricante((Fabricante) parent.getItemAtPosition(position));
            }
        });

        fabricanteSearchAdapter = new FabricanteAutoCompleteAdapter(getContext());
        fabricanteSearch.setAdapter(fabricanteSearchAdapter);

        btnAdicionarFabricante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both extras tell CrudFabricanteActivity to open for a new fabricante of the
                // medicine type; startActivityForResult is called on the hosting activity, so the
                // result with request code 1 goes to that activity's onActivityResult, not to this
                // fragment.
                Intent intent = new Intent(getActivity(), CrudFabricanteActivity.class);
                intent.putExtra("extra_create_novo_fabricante", true);
                intent.putExtra("extra_tipo_fabricante_medicamento", true);
                getActivity().startActivityForResult(intent, 1);
            }
        });

        fabricanteSearchAdapter = new FabricanteAutoCompleteAdapter(getContext());
        fabricanteSearch.setAdapter(fabricanteSearchAdapter);

        updateUI();
    }

    @Override
    public void updateUI() {
        // Suggestions are refreshed every time, while the form fields below are only set for a
        // persisted entity, so text typed on a new entry is never overwritten.
        fabricanteSearchAdapter.updateElements(store.getFabricantes());

        final Medicamento medicamento = store.getEntidade();
        if(medicamento != null && medicamento.getPersistente()) {
            edtNome.setText(medicamento.getNome());
            edtCarencia.setText(String.valueOf(medicamento.getCarencia()));
            // Requires the entity to carry a non-null fabricante, since its name is read directly.
            setarFabricanteInternamente(medicamento.getFabricante());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only save is handled below; every item is still passed to super.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_crud_edit_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_salvar) {
            atualizarDadosEntidade();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ends a successful save by closing the progress dialog and keyboard, then popping back to the
     * previous fragment on the back stack.
     */
    @Subscribe
    public void onSalvarSuccessChange(final CrudStore<Medicamento>.SalvarSuccessChangeEvent event) {
        hideProgressDialog();
        hideKeyboard();
        BioxToastUtils.showSuccessToast(getContext(), "Medicamento salvo com sucesso!");
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * On failure the form stays open with its values so the user can try again.
     */
    @Subscribe
    public void onSalvarErrorChange(final CrudStore<Medicamento>.SalvarErrorChangeEvent event) {
        hideProgressDialog();
        hideKeyboard();
        BioxToastUtils.showErrorToast(getContext(), "Erro ao criar medicamento");
    }

    /**
     * Both the selection event and the obtained-fabricante event read the store's current
     * fabricante into the field.
     */
    @Subscribe
    public void updateSelectedFabricanteChange(final CrudMedicamentoStore.AtualizarFabricanteChangeEvent event) {
        setarFabricanteInternamente(store.getFabricante());
    }

    @Subscribe
    public void obterFabricanteChange(final CrudMedicamentoStore.ObterFabricanteChangeEvent event) {
        setarFabricanteInternamente(store.getFabricante());
    }

    /**
     * Second half of saving: the map from atualizarDadosEntidade has reached the store, so the
     * store's entity is saved and a progress dialog shown until a save event arrives.
     */
    @Subscribe
    public void onAtualizarDadosFinishedChangeEvent(final CrudStore<Medicamento>.AtualizarDadosChangeEvent event) {
        showProgressDialog();
        creator.salvar(store.getEntidade());
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(final CrudStore<Medicamento>.ConfirmacaoSairSemSalvarChangeEvent event) {
        abrirConfirmarSairSemSalvar();
    }

    /**
     * Unlike the list screens, leaving an edit form asks first; only the positive button dismisses
     * the dialog and tells the creator to leave without saving.
     */
    private void abrirConfirmarSairSemSalvar() {
        final BioxDialog bioxDialog = new BioxDialog();
        bioxDialog.setMessage(getString(R.string.back_pressed_confirmacao_sair_sem_salvar));
        bioxDialog.setNegativeButton(getString(R.string.button_cancel), null);
        bioxDialog.setPositiveButton(getString(R.string.button_sair), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bioxDialog.dismiss();
                creator.sairSemSalvar();
            }
        });
        bioxDialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Keeps the autocomplete's selected object and its visible text together, then points
     * next-focus at the carência field and hides the keyboard.
     */
    private void setarFabricanteInternamente(final Fabricante fabricante) {
        fabricanteSearch.setTabela(fabricante);
        fabricanteSearch.setText(fabricante.getNome());
        fabricanteSearch.setNextFocusDownId(R.id.edt_carencia);
        hideKeyboard();
    }

    /**
     * Checks run in order: name, fabricante, carência empty, not a number, zero, negative.
     * Example: carência "abc" or "99999999999" fails parseInt and shows the not-a-number message,
     * "0" and "-3" show their own messages, and "30" passes. The fabricante is not put in the map;
     * the store already holds it.
     */
    private void atualizarDadosEntidade() {
        final String localidadeNome = edtNome.getText().toString().trim();
        final String carenciaString = edtCarencia.getText().toString().trim();

        if(BioxTextUtils.isNullOrEmpty(localidadeNome)) {
            edtNome.setError(ERROR_MEDICAMENTO_NOME_VAZIO);
            return;
        }

        if(store.getFabricante() == null) {
            fabricanteSearch.setError(ERROR_FABRICANTE_VAZIO);
            return;
        }

        if(BioxTextUtils.isNullOrEmpty(carenciaString)) {
            edtCarencia.setError(ERROR_CARENCIA_VAZIO);
            return;
        }

        final int carencia;
        try {
            carencia = Integer.parseInt(carenciaString);
        } catch (final NumberFormatException e) {
            // The parse failure is logged through the crash utility before the field error is
            // shown.
            BioxCrashUtils.logException("CrudMedicamentoEditFragment", e);
            edtCarencia.setError(ERROR_CARENCIA_NAO_NUMERO);
            return;
        }

        if(carencia == 0) {
            edtCarencia.setError(ERROR_CARENCIA_ZERO);
            return;
        }

        if(carencia < 0) {
            edtCarencia.setError(ERROR_CARENCIA_NEGATIVO);
            return;
        }

        // Keys are the only link to the store side; a value under a different key would not be
        // picked up as name or days.
        final Map<String, Object> params = new HashMap<>();
        params.put("extra_nome", localidadeNome);
        params.put("extra_dias_carencia", carencia);

        creator.atualizarDadosEntidade(params);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_edit_medicamento;
    }
}
