/*
 * Edit form for a Cidade: an all-caps name field and a spinner listing every UF. When the store's
 * entity is persistent, updateUI copies its name and UF into the form. The save menu item
 * validates the input and sends the name and UF to atualizarDadosEntidade. Saving itself starts
 * only when the AtualizarDados change event arrives from the bus, and a progress dialog stays up
 * until the success or error event. A confirm-exit event opens a dialog before
 * creator.sairSemSalvar is called.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudCidadeActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Medicamento;
import br.com.pelmedor.bovitech.store.CrudCidadeStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.adapter.spinner.UFSpinnerAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.type.UF;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrudCidadeEditFragment extends BioxBaseFragment<CrudCidadeStore, CrudCidadeActionsCreator> {

    /**
     * Shown inline on the name field when the trimmed name is empty.
     */
    private static final String ERROR_CIDADE_NOME_VAZIO   = "Obrigatorio nome da cidade";
    /**
     * Shown as an error toast when the spinner has no selected UF.
     */
    private static final String ERROR_CIDADE_UF_VAZIO     = "Selecione uma UF";

    private EditText                edtNome;
    private Spinner                 spinnerUF;
    private UFSpinnerAdapter        adapterUF;

    public CrudCidadeEditFragment() {
        // Default NO-ARGS Constructor
    }

    public static CrudCidadeEditFragment newInstance() {
        return new CrudCidadeEditFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_cidade;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void initDependencies() {
        dispatcher      = Dispatcher.get(new Bus());
        creator         = CrudCidadeActionsCreator.get(dispatcher);
        store           = CrudCidadeStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        edtNome         = (EditText) view.findViewById(R.id.edt_nome);
        spinnerUF       = (Spinner) view.findViewById(R.id.uf_spinner);
    }

    @Override
    public void setUpLayoutListeners() {
        // Converts the typed name to capitals as the user types.
        BioxTextUtils.addAllCapsFilter(edtNome);

        adapterUF = new UFSpinnerAdapter();
        // The adapter is filled with every UF in enum order before updateUI looks up a position in
        // it.
        List<UF> list = new ArrayList<>(Arrays.asList(UF.values()));
        adapterUF.updateElements(list);
        spinnerUF.setAdapter(adapterUF);

        updateUI();
    }

    @Override
    public void updateUI() {
        // A null or non-persistent entity leaves the form blank and the spinner on its default
        // selection. Only an existing record is copied into the fields.
        if (store.getEntidade() != null && store.getEntidade().getPersistente()) {
            edtNome.setText(store.getEntidade().getNome());

            int position = adapterUF.getPosition(store.getEntidade().getUf());
            // The second argument animates the change to the stored UF's position.
            spinnerUF.setSelection(position, true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cidade_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item triggers validation, but every item is still passed to the
        // superclass.
        if(item.getItemId() == R.id.action_salvar){
            atualizarDadosEntidade();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Second step of saving: shows the progress dialog and saves the store's current entity. The
     * progress dialog is hidden by whichever of the success or error handlers runs.
     */
    @Subscribe
    public void onAtualizarDadosFinishedChangeEvent(CrudStore<Medicamento>.AtualizarDadosChangeEvent event) {
        showProgressDialog();
        creator.salvar(store.getEntidade());
    }

    /**
     * On success, hides the progress dialog and keyboard, shows a toast, and pops the back stack
     * to leave the form.
     */
    @Subscribe
    public void salvarChange(CrudStore<Cidade>.SalvarSuccessChangeEvent event) {
        hideProgressDialog();
        hideKeyboard();

        BioxToastUtils.showSuccessToast(getContext(), "Registro salvo com sucesso!");
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Subscribe
    public void falhaAoSalvarChange(CrudStore<Cidade>.SalvarErrorChangeEvent event) {
        // Any save error marks the name field as an existing city, while the toast shows the
        // event's own message.
        edtNome.setError("Cidade já existente");
        hideProgressDialog();
        hideKeyboard();
        BioxToastUtils.showErrorToast(getContext(), event.getMensagem());
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(CrudStore<Cidade>.ConfirmacaoSairSemSalvarChangeEvent event){
        abrirConfirmarSairSemSalvar();
    }

    /**
     * Cancel has a null listener and only closes the dialog. Sair closes it first and then asks
     * the creator to leave without saving. The dialog is final so the listener can capture it.
     */
    private void abrirConfirmarSairSemSalvar() {
        final BioxDialog dialog = new BioxDialog();
        dialog.setMessage(getString(R.string.back_pressed_confirmacao_sair_sem_salvar));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_sair), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                creator.sairSemSalvar();
            }
        });

        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Checks run in order (trimmed name first, then UF), and the first failure returns without
     * sending anything. For example, a name of "  " trims to "" and gets the inline error.
     */
    private void atualizarDadosEntidade() {
        String nome = edtNome.getText().toString().trim();
        if (BioxTextUtils.isNullOrEmpty(nome)) {
            edtNome.setError(ERROR_CIDADE_NOME_VAZIO);
            return;
        }

        // The selected item is null when the spinner has no selection.
        UF uf = (UF)spinnerUF.getSelectedItem();
        if (uf == null) {
            BioxToastUtils.showErrorToast(getActivity(), ERROR_CIDADE_UF_VAZIO);
            return;
        }

        // The creator receives the values under these literal keys, the name already trimmed.
        Map<String, Object> map = new HashMap<>();

        map.put("extra_cidade_nome", nome);
        map.put("extra_cidade_uf", uf);


        creator.atualizarDadosEntidade(map);
    }

}
