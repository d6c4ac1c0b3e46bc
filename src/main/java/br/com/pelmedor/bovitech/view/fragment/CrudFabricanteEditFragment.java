/*
 * Edit form for a Fabricante that collects a name, a type chosen from a radio group and, only for
 * BRINCO, a line count, and hands them to the actions creator rather than writing the entity
 * itself. Picking a radio only reports the type to the creator. The form is redrawn when an
 * AtualizarTipoFabricanteChangeEvent arrives, and updateUI then shows or hides the line count and
 * checks the matching radio. Saving happens in two steps: the save menu item validates the fields
 * and sends an extras map to atualizarDadosEntidade, then the AtualizarDadosChangeEvent handler
 * saves the store's entity. The success and error handlers close the progress dialog opened in
 * that second step.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CrudFabricanteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fabricante;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.store.CrudFabricanteStore;
import br.com.pelmedor.bovitech.store.CrudStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrudFabricanteEditFragment extends BioxBaseFragment<CrudFabricanteStore, CrudFabricanteActionsCreator> {

    /**
     * Each message belongs to one check in atualizarDadosEntidade. The checks return at the first
     * failure, so only one field shows an error at a time.
     */
    private static final String ERROR_NOME_FABRICANTE_VAZIO = "Obrigatório nome do Fabricante.";
    private static final String ERROR_TIPO_FABRICANTE_NAO_SELECIONADO = "Obrigatório tipo fabricante";
    private static final String ERROR_QUANTIDADE_LINHAS_VAZIO = "Obrigatório frequencia de linhas.";
    private static final String ERROR_QUANTIDADE_LINHAS_NAO_NUMERO = "Ops, parece que isso não é um numero";
    private static final String ERROR_QUANTIDADE_LINHAS_ZERO = "Ops, frequencia de linhas não pode ser zero(0).";
    private static final String ERROR_QUANTIDADE_LINHAS_NEGATIVO = "Ops, frequencia de linhas não pode ser negativo";

    /**
     * These are bound in setUpCustomViews and read by updateUI and the listeners, which expect
     * binding to have happened first.
     */
    private EditText edtNome;
    private RadioGroup radioGroupTipoFabricante;
    private RadioButton radioItemTipoBrinco;
    private RadioButton radioItemTipoMedicameto;
    private RadioButton radioItemTipoOutro;

    /**
     * The label and field for the line count, visible only while the entity's type is BRINCO.
     */
    private TextView txtQuantidadeLinhasLabel;
    private EditText edtQuantidadeLinhas;

    public static CrudFabricanteEditFragment newInstance() {
        return new CrudFabricanteEditFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, the menu callbacks below are not invoked and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_crud_edit_fabricante;
    }

    @Override
    public void initDependencies() {
        // The store and creator are both fetched with this same dispatcher, so the events they
        // exchange share one bus.
        this.dispatcher = Dispatcher.get(new Bus());
        this.store = CrudFabricanteStore.get(this.dispatcher);
        this.creator = CrudFabricanteActionsCreator.get(this.dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        this.edtNome = (EditText) view.findViewById(R.id.crud_fabricante_nome_content);
        this.radioGroupTipoFabricante = (RadioGroup) view.findViewById(R.id.crud_fabricante_tipo_fabricante_radio_group);
        this.radioItemTipoBrinco = (RadioButton) view.findViewById(R.id.crud_fabricante_tipo_fabricante_brinco);
        this.radioItemTipoMedicameto = (RadioButton) view.findViewById(R.id.crud_fabricante_tipo_fabricante_medicamento);
        this.radioItemTipoOutro = (RadioButton) view.findViewById(R.id.crud_fabricante_tipo_fabricante_outro);

        this.txtQuantidadeLinhasLabel = (TextView) view.findViewById(R.id.crud_fabricante_quantidade_linhas_label);
        this.edtQuantidadeLinhas = (EditText) view.findViewById(R.id.crud_fabricante_quantidade_linhas_content);
    }

    @Override
    public void setUpLayoutListeners() {
        BioxTextUtils.addAllCapsFilter(this.edtNome);

        // The listener changes no views. It only reports the chosen type, and the visible change
        // comes later through onAtualizarTipoFabricanteChangeEvent. An id not listed in the switch
        // does nothing.
        this.radioGroupTipoFabricante.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.crud_fabricante_tipo_fabricante_brinco:
                        CrudFabricanteEditFragment.this.creator.updateTipoFabricanteSelected(TipoFabricante.BRINCO);
                        break;

                    case R.id.crud_fabricante_tipo_fabricante_medicamento:
                        CrudFabricanteEditFragment.this.creator.updateTipoFabricanteSelected(TipoFabricante.MEDICAMENTO);
                        break;

                    case R.id.crud_fabricante_tipo_fabricante_outro:
                        CrudFabricanteEditFragment.this.creator.updateTipoFabricanteSelected(TipoFabricante.OUTROS);
                        break;

                }
            }
        });

        // Draws the form from the store's current entity once the listener is in place.
        updateUI();
    }

    @Override
    public void updateUI() {
        Fabricante entidade = store.getEntidade();

        // The name and line count are filled only for a persisted entity, so a new record starts
        // with empty fields.
        if ((entidade != null) && entidade.getPersistente()) {
            this.edtNome.setText(entidade.getNome());
            Integer quantidadeLinhas = entidade.getLinhas();
            // This text is only seen for BRINCO, and the BRINCO branch below replaces it anyway.
            // For the other types the field is hidden.
            String quantidadeLinhasTexto = String.format("%s", quantidadeLinhas == null ? null : quantidadeLinhas.toString());
            this.edtQuantidadeLinhas.setText(quantidadeLinhasTexto);
        }

        // All three radios are enabled or disabled together, following the store's
        // canAlterarTipoFabricante rule.
        if (store.canAlterarTipoFabricante()) {
            this.radioItemTipoBrinco.setEnabled(true);
            this.radioItemTipoMedicameto.setEnabled(true);
            this.radioItemTipoOutro.setEnabled(true);
        } else {
            this.radioItemTipoBrinco.setEnabled(false);
            this.radioItemTipoMedicameto.setEnabled(false);
            this.radioItemTipoOutro.setEnabled(false);
        }

        // The type decides whether the line count is visible. Only BRINCO shows it, and with no
        // type set both the label and the field stay hidden.
        if ((entidade != null) && (entidade.getTipoFabricante() != null)) {
            switch (entidade.getTipoFabricante()) {
                case BRINCO:
                    // A missing count is shown as 0. For example, a new BRINCO entity displays
                    // "0", which the save check then rejects as zero until the user changes it.
                    int quantidadeLinhas = entidade.getLinhas() == null ?
                            0 :
                            entidade.getLinhas();
                    String quantidadeLinhasTexto = String.format(Locale.getDefault(), "%d", quantidadeLinhas);
                    this.edtQuantidadeLinhas.setText(quantidadeLinhasTexto);
                    this.txtQuantidadeLinhasLabel.setVisibility(View.VISIBLE);
                    this.edtQuantidadeLinhas.setVisibility(View.VISIBLE);
                    // Checking a radio from code also fires the group's listener when the checked
                    // state changes, so the same type is reported to the creator again.
                    this.radioItemTipoBrinco.setChecked(true);
                    break;

                case MEDICAMENTO:
                    this.txtQuantidadeLinhasLabel.setVisibility(View.GONE);
                    this.edtQuantidadeLinhas.setVisibility(View.GONE);
                    this.radioItemTipoMedicameto.setChecked(true);
                    break;

                case OUTROS:
                    this.txtQuantidadeLinhasLabel.setVisibility(View.GONE);
                    this.edtQuantidadeLinhas.setVisibility(View.GONE);
                    this.radioItemTipoOutro.setChecked(true);
                    break;
            }
        } else {
            this.txtQuantidadeLinhasLabel.setVisibility(View.GONE);
            this.edtQuantidadeLinhas.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_crud_edit_fragment, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item starts validation. Every item still reaches the superclass.
        if (item.getItemId() == R.id.action_salvar) {
            atualizarDadosEntidade();
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onSalvarSuccessChange(CrudStore.SalvarSuccessChangeEvent event) {
        hideProgressDialog();
        hideKeyboard();
        BioxToastUtils.showSuccessToast(getContext(), "Registro salvo com sucesso!");
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Subscribe
    public void onSalvarErrorChange(CrudStore.SalvarErrorChangeEvent event) {
        hideProgressDialog();
        hideKeyboard();
        BioxToastUtils.showErrorToast(getContext(), "Erro ao criar novo setor");
    }

    @Subscribe
    public void onAtualizarDadosFinishedChangeEvent(CrudStore.AtualizarDadosChangeEvent event) {
        showProgressDialog();
        this.creator.salvar(store.getEntidade());
    }

    @Subscribe
    public void onAtualizarTipoFabricanteChangeEvent(CrudFabricanteStore.AtualizarTipoFabricanteChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onConfirmarSairSemSalvarChangeEvent(CrudStore.ConfirmacaoSairSemSalvarChangeEvent event) {
        abrirConfirmarSairSemSalvar();
    }

    private void abrirConfirmarSairSemSalvar() {
        // The negative button has no listener, and only the positive button sends sairSemSalvar.
        final BioxDialog dialog = new BioxDialog();

        dialog.setMessage(getString(R.string.back_pressed_confirmacao_sair_sem_salvar));

        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_sair), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the action is sent.
                dialog.dismiss();
                CrudFabricanteEditFragment.this.creator.sairSemSalvar();
            }
        });

        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Validation runs in order: type, then name, then the line count for BRINCO only. Any failure
     * returns without calling the creator. "extra_nome" is always present in a successful call,
     * while "extra_quantidade_linhas" is added only for BRINCO.
     */
    private void atualizarDadosEntidade() {
        Map<String, Object> extras = new HashMap<>();

        String nome = this.edtNome.getText().toString();
        String quantidadeLinhasTexto = this.edtQuantidadeLinhas.getText().toString();

        // This assumes the store already holds an entity, since getEntidade() is dereferenced
        // without a check.
        if (this.store.getEntidade().getTipoFabricante() == null) {
            BioxToastUtils.showErrorToast(getActivity(), ERROR_TIPO_FABRICANTE_NAO_SELECIONADO);
            return;
        }

        if (BioxTextUtils.isNullOrEmpty(nome)) {
            this.edtNome.setError(ERROR_NOME_FABRICANTE_VAZIO);
            return;
        }
        extras.put("extra_nome", nome);

        if (this.store.getEntidade().getTipoFabricante().equals(TipoFabricante.BRINCO)) {
            if (BioxTextUtils.isNullOrEmpty(quantidadeLinhasTexto)) {
                this.edtQuantidadeLinhas.setError(ERROR_QUANTIDADE_LINHAS_VAZIO);
                return;
            }

            Integer quantidadeLinhas;
            try {
                // "12" parses to 12 and passes. "abc", or "99999999999", which is beyond the int
                // range, throws NumberFormatException and gets the not-a-number error. "0" and
                // "-3" parse but fail the checks below.
                quantidadeLinhas = Integer.parseInt(quantidadeLinhasTexto);
            } catch (NumberFormatException e) {
                BioxCrashUtils.logException("CrudFabricanteEditFragment", e);
                this.edtQuantidadeLinhas.setError(ERROR_QUANTIDADE_LINHAS_NAO_NUMERO);
                return;
            }

            if (quantidadeLinhas == 0) {
                this.edtQuantidadeLinhas.setError(ERROR_QUANTIDADE_LINHAS_ZERO);
                return;
            }

            if (quantidadeLinhas < 0) {
                this.edtQuantidadeLinhas.setError(ERROR_QUANTIDADE_LINHAS_NEGATIVO);
                return;
            }

            extras.put("extra_quantidade_linhas", quantidadeLinhas);
        }

        // This only sends the collected values. The actual save waits for the
        // AtualizarDadosChangeEvent.
        this.creator.atualizarDadosEntidade(extras);
    }

}
