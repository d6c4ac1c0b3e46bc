/*
 * Edit screen for one Fazenda, which collects the name, NIRF and INCRA text plus a Cidade picked
 * from suggestions, checks them and saves in two steps. The save menu item sends only the field
 * texts through atualizarDadosEntidade. When the store then reports AtualizarDadosChangeEvent, the
 * subscriber shows a progress dialog and calls salvar with the store's entity. A success or error
 * event hides that dialog and shows a toast, and success also pops the back stack. The city is
 * never read from the view: it is sent to the creator, and the subscribers copy store.getCidade()
 * back into the search field.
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
import br.com.pelmedor.bovitech.action.CrudFazendaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.store.CrudFazendaStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Mask;
import br.com.pelmedor.bovitech.view.activity.CrudCidadeActivity;
import br.com.pelmedor.bovitech.view.adapter.CidadeAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.complete.TabelaAutoCompleteView;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.Cidade;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class CrudFazendaEditFragment extends BioxBaseFragment<CrudFazendaStore, CrudFazendaActionsCreator> {
    /**
     * Both messages are set as field errors by atualizarDadosEntidade, one for a blank name and
     * one when the store holds no city.
     */
    private static final String ERROR_FAZENDA_NOME_VAZIO = "Obrigatorio nome da fazenda";
    private static final String ERROR_CIDADE_VAZIO = "Obrigatorio uma cidade";

    private EditText edtNome;
    private EditText edtNirf;
    private EditText edtIncra;
    private TabelaAutoCompleteView cidadeSearch;
    private ImageButton btnAddCidade;

    private CidadeAutoCompleteAdapter cidadeSearchAdapter;

    public static CrudFazendaEditFragment newInstance() {
        return new CrudFazendaEditFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        // The creator and the store are both obtained with this same dispatcher object, which is
        // what links the actions sent here to the store read below.
        dispatcher = Dispatcher.get(new Bus());
        creator = CrudFazendaActionsCreator.get(dispatcher);

        store = CrudFazendaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        edtNome = view.findViewById(R.id.edt_nome);
        edtNirf = view.findViewById(R.id.edt_nirf);
        edtIncra = view.findViewById(R.id.edt_incra);
        cidadeSearch = view.findViewById(R.id.cidade_search);
        btnAddCidade = view.findViewById(R.id.btn_add_cidade);
    }

    @Override
    public void setUpLayoutListeners() {
        BioxTextUtils.addAllCapsFilter(edtNome);
        BioxTextUtils.addAllCapsFilter(cidadeSearch);

        // The value saved later is the text the field shows, trimmed, so it carries whatever
        // characters the formatter puts in for the pattern.
        edtNirf.addTextChangedListener(Mask.formatter("#.###.###-#", edtNirf));
        edtIncra.addTextChangedListener(Mask.formatter("###.###.###.###-#", edtIncra));

        cidadeSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked city is not written into the view here. It goes to the creator, and
                // the UpdateSelectedCidadeChangeEvent handler fills the field from the store. The
                // cast assumes every adapter item is a Cidade.
                creator.updateSelectedCity((Cidade) parent.getItemAtPosition(position));
            }
        });

        // The adapter must exist before the updateUI call at the end of this method, which fills
        // it with store.getCidades().
        cidadeSearchAdapter = new CidadeAutoCompleteAdapter(getContext());
        cidadeSearch.setAdapter(cidadeSearchAdapter);

        btnAddCidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CrudCidadeActivity.class);
                intent.putExtra("extra_create_new_cidade", Boolean.TRUE);
                // Launched through the activity with request code 1, so Android delivers the
                // result to the activity's onActivityResult and not to this fragment.
                getActivity().startActivityForResult(intent, 1);
            }
        });
        // Runs after the adapter is attached, so both the suggestions and any saved entity appear
        // as soon as the listeners are set.
        updateUI();
    }

    @Override
    public void updateUI() {
        cidadeSearchAdapter.updateElements(store.getCidades());

        Fazenda fazenda = store.getEntidade();
        // Only an entity that is already persisted fills the fields; a new one keeps what the user
        // typed. For a persisted one, its address and city must be non-null, because
        // setarCidadeInternamente reads cidade.getNome().
        if (fazenda != null && fazenda.getPersistente()) {
            edtNome.setText(fazenda.getNome());
            edtNirf.setText(fazenda.getNirf());
            edtIncra.setText(fazenda.getIncra());

            setarCidadeInternamente(fazenda.getEndereco().getCidade());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fazenda_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item only starts the first step and does not return true, so the superclass
        // still sees the item.
        if(item.getItemId() == R.id.action_salvar){
            atualizarDadosEntidade();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onAtualizarDadosFinishedChangeEvent(CrudStore<Fazenda>.AtualizarDadosChangeEvent atualizarDadosFinishEvent) {
        // The progress dialog opened here is closed by onSalvarSuccessChange or
        // onSalvarErrorChange, whichever event arrives.
        showProgressDialog();
        creator.salvar(store.getEntidade());
    }

    @Subscribe
    public void onSalvarSuccessChange(CrudStore<Fazenda>.SalvarSuccessChangeEvent salvarSuccessChangeEvent) {
        hideProgressDialog();
        hideKeyboard();
        BioxToastUtils.showSuccessToast(getContext(), "Registro salvo com sucesso!");
        // Removes the top back-stack entry, leaving this edit screen after a save.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Subscribe
    public void onSalvarErrorChange(CrudStore<Fazenda>.SalvarErrorChangeEvent salvarErrorChangeEvent) {
        hideProgressDialog();
        hideKeyboard();
        BioxToastUtils.showErrorToast(getContext(), "Erro ao criar nova Fazenda. " + salvarErrorChangeEvent.getMensagem());
    }

    @Subscribe
    public void onObterCidadeChange(CrudFazendaStore.ObterCidadeChangeEvent obterCidadeChangeEvent) {
        // Two separate store events both end with the store's current city shown in the search
        // field.
        this.setarCidadeInternamente(store.getCidade());
    }

    @Subscribe
    public void onUpdateSelectedCidadeChangeEvent(CrudFazendaStore.UpdateSelectedCidadeChangeEvent updateSelectedCidadeChangeEvent) {
        this.setarCidadeInternamente(store.getCidade());
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(CrudStore<Fazenda>.ConfirmacaoSairSemSalvarChangeEvent confirmacaoSairSemSalvarChangeEvent) {
        abrirConfirmarSairSemSalvar();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_edit_fazenda;
    }

    /**
     * Cancel has no listener and only closes the dialog. Sair closes it first and then asks the
     * creator to leave without saving.
     */
    private void abrirConfirmarSairSemSalvar() {
        final BioxDialog dialog = new BioxDialog();
        dialog.setMessage(getString(R.string.back_pressed_confirmacao_sair_sem_salvar));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_sair), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                creator.sairSemSalvar();
            }
        });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void setarCidadeInternamente(Cidade cidade) {
        // Keeps the Cidade object in the view as well as its name as text, then hides the keyboard
        // because a choice has been made.
        cidadeSearch.setTabela(cidade);
        cidadeSearch.setText(cidade.getNome());
        cidadeSearch.setNextFocusDownId(R.id.btn_adicionar);

        hideKeyboard();
    }

    /**
     * The checks stop at the first failure, so only one error shows at a time. For example, a name
     * of "   " trims to "" and is flagged before the city is checked. The city test uses
     * store.getCidade(), so text typed in the search field without choosing a suggestion still
     * counts as no city.
     */
    private void atualizarDadosEntidade() {
        String nome = edtNome.getText().toString().trim();
        String nirf = edtNirf.getText().toString().trim();
        String incra = edtIncra.getText().toString().trim();

        if (BioxTextUtils.isNullOrEmpty(nome)) {
            edtNome.setError(ERROR_FAZENDA_NOME_VAZIO);
            return;
        }

        if (store.getCidade() == null) {
            cidadeSearch.setError(ERROR_CIDADE_VAZIO);
            return;
        }

        // Only the three texts go into the map; the city is already held by the store.
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("extra_fazenda_nome", nome);
        parametros.put("extra_fazenda_nirf", nirf);
        parametros.put("extra_fazenda_incra", incra);

        creator.atualizarDadosEntidade(parametros);
    }
}
