/*
 * Runs the data-entry tab of an ear-tag cancellation. Picking a SISBOV number from the
 * autocomplete suggestions asks the creator to look the tag up, and the store's
 * ConsultarChangeEvent then fills and enables the detail labels, the reason spinner and the cancel
 * button. Pressing cancel builds an item from the store's current tag and the chosen reason and
 * sends it to the creator; the store's AdicionarItemChangeEvent then resets the form. Finalizar
 * goes through the creator, and the store's FinalizarChangeEvent starts
 * FinalizaCancelamentoBrincoService, whose outcome comes back through the result receiver to
 * onReceiveResult.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CancelamentoBrincoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemCancelamentoBrinco;
import br.com.pelmedor.bovitech.domain.type.MotivoCancelamentoBrinco;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.FinalizaCancelamentoBrincoService;
import br.com.pelmedor.bovitech.store.CancelamentoBrincoStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.NumeracaoSisbovAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.MotivoCancelamentoBrincoSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.NumeracaoSisbovAutoCompleteView;
import br.com.valriza.controller.util.Mensagem;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CancelamentoBrincoAbaColetaFragment extends BioxBaseFragment<CancelamentoBrincoStore, CancelamentoBrincoActionsCreator> implements View.OnClickListener, AdapterView.OnItemClickListener, BioxBaseResultReceiver.ReceiverInterface {

    /**
     * The three labels serve twice: alone as placeholder text after a reset, and as prefixes once
     * a tag is loaded.
     */
    private static final String LABEL_NUMERO_SISBOV = "N° SISBOV";
    private static final String LABEL_MANEJO = "Manejo";
    private static final String LABEL_DIGITO = "Dígito";

    private Button btnLimparSearch;
    private NumeracaoSisbovAutoCompleteView searchNumeracaoSisbov;
    private EditText edtDigitoVerificador;
    private TextView txtNumeroSisbov;
    private TextView txtManejo;
    private TextView txtDigito;
    private TextView labelMotivo;
    private Spinner spnMotivo;
    private Button btnCancelar;
    private Button btnFinalizar;

    private NumeracaoSisbovAdapter adapterNumeracaoSisbov;

    /**
     * Built in onCreate and handed to the finalization service inside the intent, so the service's
     * result reaches onReceiveResult.
     */
    private BioxResultReceiver mFinalizaCancelamentoBrincoResultReceiver;

    public static CancelamentoBrincoAbaColetaFragment newInstance() {
        return new CancelamentoBrincoAbaColetaFragment();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 1 = finished, 2 = error
        switch (resultCode) {
            // On success the dialog opened in onFinalizarChange is closed and the service's
            // "result" message is shown. In custom mode RESULT_OK with "cancelado"=true is set
            // before onBackPressed, so the result is in place if the activity finishes. Codes
            // other than 1 and 2 are ignored.
            case 1:
                hideProgressDialog();
                Mensagem.mensagem(getActivity(), resultData.getString("result"));
                if (store.isCustom()) {
                    Intent data = new Intent();
                    data.putExtra("cancelado", true);
                    getActivity().setResult(Activity.RESULT_OK, data);
                }
                getActivity().onBackPressed();
                break;
            // On failure the screen stays open and only the "error" text is shown.
            case 2:
                hideProgressDialog();
                Mensagem.mensagem(getActivity(), resultData.getString("error"));
                break;
        }
    }

    @Override
    public void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = CancelamentoBrincoActionsCreator.get(dispatcher);
        this.store = CancelamentoBrincoStore.get(dispatcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the thread running onCreate, so the receiver's
        // callbacks arrive on that thread and may touch views.
        mFinalizaCancelamentoBrincoResultReceiver = new BioxResultReceiver(new Handler());
        mFinalizaCancelamentoBrincoResultReceiver.setReceiver(this);
    }

    @Override
    public void setUpCustomViews(View gInflatedView) {
        btnLimparSearch = gInflatedView.findViewById(R.id.btn_limpar_search);
        searchNumeracaoSisbov = gInflatedView.findViewById(R.id.search_numeracao_sisbov);
        edtDigitoVerificador = gInflatedView.findViewById(R.id.edt_digito_verificador);
        txtNumeroSisbov = gInflatedView.findViewById(R.id.txt_numero_sisbov);
        txtManejo = gInflatedView.findViewById(R.id.txt_manejo);
        txtDigito = gInflatedView.findViewById(R.id.txt_digito);
        labelMotivo = gInflatedView.findViewById(R.id.label_motivo);
        spnMotivo = gInflatedView.findViewById(R.id.cancelamento_brinco_spinner_motivo);
        btnCancelar = gInflatedView.findViewById(R.id.btn_cancelar);
        btnFinalizar = gInflatedView.findViewById(R.id.button_finalizar);
    }

    @Override
    public void setUpLayoutListeners() {
        // Suggestions come from the store's tag list, so only tags the store already holds can be
        // picked.
        adapterNumeracaoSisbov = new NumeracaoSisbovAdapter(getActivity(), store.getBrincos());
        searchNumeracaoSisbov.setAdapter(adapterNumeracaoSisbov);
        btnLimparSearch.setOnClickListener(this);
        searchNumeracaoSisbov.setOnItemClickListener(this);

        btnCancelar.setOnClickListener(this);
        btnFinalizar.setOnClickListener(this);

        MotivoCancelamentoBrincoSpinnerAdapter spnAdapter = new MotivoCancelamentoBrincoSpinnerAdapter();
        // The spinner offers every MotivoCancelamentoBrinco constant in declaration order, copied
        // into a new ArrayList for the adapter.
        List<MotivoCancelamentoBrinco> itens = Arrays.asList(MotivoCancelamentoBrinco.values());
        spnAdapter.updateElements(new ArrayList<MotivoCancelamentoBrinco>(itens));
        spnMotivo.setAdapter(spnAdapter);

        // Must run before the custom prefill below, because it clears the search field and would
        // wipe the prefilled number.
        limparCampos();

        if (store.isCustom()) {
            searchNumeracaoSisbov.setText(store.getNumeroSisbov());
        }

        // Warns that the store holds a persisted cancellation with unfinished items.
        if (store.getCancelamentoBrinco().getPersistente()) {
            BioxToastUtils.showInfoToast(getActivity(), "Existe um lançamento de cancelamento de brinco com itens não concluído!");
        }
    }

    @Override
    public void updateUI() {
        // In this file only consultarBrincoChange calls this, after a lookup, so the item-level
        // controls are enabled only once a tag is loaded.
        labelMotivo.setEnabled(true);
        spnMotivo.setEnabled(true);
        btnCancelar.setEnabled(true);
        txtNumeroSisbov.setEnabled(true);
        txtManejo.setEnabled(true);
        txtDigito.setEnabled(true);

        // The digit is computed once and reused in two labels; with number 123 and a computed
        // digit of 7, the labels read "N° SISBOV: 123 - 7" and "Dígito: 7".
        String format = "%s: %s - %s";
        String digitoVerificador = String.valueOf(Util.calcularDigitoVerificadorSisbov(store.getBrinco().getNumero()));

        txtNumeroSisbov.setText(String.format(Locale.getDefault(), format, LABEL_NUMERO_SISBOV, store.getBrinco().getNumero(), digitoVerificador));
        txtManejo.setText(String.format(Locale.getDefault(), "%s: %s", LABEL_MANEJO, store.getBrinco().obterManejo()));
        txtDigito.setText(String.format(Locale.getDefault(), "%s: %s", LABEL_DIGITO, digitoVerificador));
    }

    @Override
    public void onClick(View v) {
        // Clearing goes through the creator, so the reset happens when the store's
        // LimparChangeEvent arrives, while Finalizar first asks the creator, which answers with
        // FinalizarChangeEvent.
        switch (v.getId()) {
            case R.id.btn_limpar_search:
                creator.limparCampos();
                break;
            case R.id.btn_cancelar:
                adicionarItemCancelamento();
                break;
            case R.id.button_finalizar:
                creator.antesDeFinalizar();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the search field's suggestions come here; view is the picked row, never the field.
        onNumeracaoSisbovItemClickHandler(position);
    }

    @Subscribe
    public void limparChange(CancelamentoBrincoStore.LimparChangeEvent event) {
        limparCampos();
    }

    @Subscribe
    public void consultarBrincoChange(CancelamentoBrincoStore.ConsultarChangeEvent event) {
        updateUI();
        hideProgressDialog();
        hideKeyboard();
    }

    /**
     * A number chosen outside the dropdown closes the suggestions, shows the dialog and starts a
     * lookup; consultarBrincoChange hides the dialog when the store answers.
     */
    @Subscribe
    public void numeracaoSisbovChange(CancelamentoBrincoActionsCreator.NumeracaoSisbovChangeEvent event) {
        searchNumeracaoSisbov.dismissDropDown();
        searchNumeracaoSisbov.setUnicoBrinco(false);
        showProgressDialog();
        creator.consultarBrinco(event.getNumero());
    }

    @Subscribe
    public void numeroSisbovNaoEncontradoChange(CancelamentoBrincoActionsCreator.NumeroSisbovNaoEncontradoChangeEvent event) {
        // The typed text is captured before the field is cleared, because it is still needed for
        // consultarBrincoNaoEncontrado.
        String numeroSisbov = searchNumeracaoSisbov.getText().toString();
        searchNumeracaoSisbov.setText(null);
        edtDigitoVerificador.setText(null);
        searchNumeracaoSisbov.requestFocus();
        creator.consultarBrincoNaoEncontrado(numeroSisbov);
    }

    @Subscribe
    public void consultarBrincoNaoEncontradoChange(CancelamentoBrincoStore.ConsultarBrincoNaoEncontradoChangeEvent event) {
        searchNumeracaoSisbov.getText().toString();
        // The toast appears only when the store reports no tag at all.
        if (event.getBrinco() == null) {
            BioxToastUtils.showInfoToast(getActivity(), "Brinco não encontrado!");
        }
        hideKeyboard();
    }

    @Subscribe
    public void cancelarChange(CancelamentoBrincoStore.CancelarChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(getActivity(), "Cancelamento realizado com sucesso!");
        limparCampos();
    }

    @Subscribe
    public void onAdicionarItemChange(CancelamentoBrincoStore.AdicionarItemChangeEvent event) {
        // Hides the dialog opened in adicionarItemCancelamento; limparCampos then rechecks
        // Finalizar against the current item count.
        hideProgressDialog();
        String message = getResources().getString(R.string.cancelamento_brinco_message_item_added_success);
        BioxToastUtils.showSuccessToast(getActivity(), message);
        limparCampos();
    }

    @Subscribe
    public void onFinalizarChange(CancelamentoBrincoStore.FinalizarChangeEvent event) {
        // The dialog stays up until the service reports a result through the receiver passed below.
        showProgressDialog();
        // An explicit intent to the service, carrying the receiver under the "receiver" key.
        Intent intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), FinalizaCancelamentoBrincoService.class);
        intent.putExtra("receiver", mFinalizaCancelamentoBrincoResultReceiver);
        getActivity().startService(intent);
    }

    /**
     * Returns the form to its empty state: the item controls stay disabled until the next lookup,
     * and Finalizar follows the item count, so 0 items disables it and 3 items enable it.
     */
    private void limparCampos() {
        searchNumeracaoSisbov.setText(null);
        edtDigitoVerificador.setText(null);
        txtNumeroSisbov.setText(LABEL_NUMERO_SISBOV);
        txtManejo.setText(LABEL_MANEJO);
        txtDigito.setText(LABEL_DIGITO);
        txtNumeroSisbov.setEnabled(false);
        txtManejo.setEnabled(false);
        txtDigito.setEnabled(false);
        labelMotivo.setEnabled(false);
        spnMotivo.setEnabled(false);
        btnCancelar.setEnabled(false);

        if (store.getCancelamentoBrinco().getItens().size() > 0) {
            btnFinalizar.setEnabled(true);
        } else {
            btnFinalizar.setEnabled(false);
        }

    }

    private void adicionarItemCancelamento() {
        // The item takes the store's cancellation header and its current tag. The cancel button
        // that leads here is enabled only by updateUI, so a tag has been looked up first.
        ItemCancelamentoBrinco item = new ItemCancelamentoBrinco();
        item.setCancelamentoBrinco(store.getCancelamentoBrinco());
        item.setBrinco(store.getBrinco());
        // The cast holds because the spinner adapter was filled with MotivoCancelamentoBrinco
        // values.
        item.setMotivo((MotivoCancelamentoBrinco) spnMotivo.getSelectedItem());

        showProgressDialog();
        creator.adicionarItemCancelamento(item);
    }

    private void onNumeracaoSisbovItemClickHandler(int position) {
        // The position counts rows in the shown suggestion list, so the number is read through
        // getItemFilter and not by indexing store.getBrincos().
        String numero = adapterNumeracaoSisbov.getItemFilter(position);
        showProgressDialog();
        creator.consultarBrinco(numero);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_cancelamento_brinco_aba_coleta;
    }
}
