/*
 * Drives the collection tab of a suplementacao: the user picks a Localidade (from a search dialog
 * or a scanned QR code), then a Produto, a whole count of sacos and a SacoParcial, and then saves
 * an item or finalizes. Input goes out as calls on the actions creator, and the store answers by
 * posting events on the Bus. The @Subscribe handlers react, mostly by calling updateUI, which
 * rereads every value from the store and redraws. Dialogs get this fragment as their target, so
 * their results come back through onActivityResult, keyed by request code. The finalizando flag
 * ties checkFinalizar, onResume and the finalize and error events together, so the finalize check
 * is sent again on resume until the store reports it finished or a save fails.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SuplementacaoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.type.SacoParcial;
import br.com.pelmedor.bovitech.model.WrapperLocalidade;
import br.com.pelmedor.bovitech.model.WrapperProduto;
import br.com.pelmedor.bovitech.service.AgendarProcessamentoAnimalCustoService;
import br.com.pelmedor.bovitech.store.SuplementacaoStore;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.view.custom.SacoImageview;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.dialog.LocalidadeSearchDialog;
import br.com.pelmedor.bovitech.view.dialog.SacoParcialDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.SuplementacaoRepetirUltimaSalgaDialogFragment;
import br.com.pelmedor.bovitech.view.dialog.SuplementacaoSelecionarProdutoDialogFragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic arguments give the base fragment's store and creator fields their types. The
 * fragment is also the click listener for the plus and minus buttons, the saco parcial label and
 * image, and the salvar and finalizar buttons.
 */
public class SuplementacaoAbaColetaFragment extends BioxBaseFragment<SuplementacaoStore, SuplementacaoActionsCreator>
        implements View.OnClickListener {

    /**
     * Each dialog gets its own code through setTargetFragment, so the switch in onActivityResult
     * can tell which dialog returned. The values must differ from each other and from the
     * scanner's request code.
     */
    private final static int REQUEST_DIALOG_SELECIONAR_LOCALIDADE = 11;
    private final static int REQUEST_DIALOG_ULTIMA_SUPLEMENTACAO_LOCALIDADE = 10;
    private final static int REQUEST_DIALOG_SELECT_PRODUTO = 20;
    /**
     * Assigned each time the saco parcial dialog opens. It is kept so that the store's
     * item-selected and item-cleared events can dismiss that dialog.
     */
    private SacoParcialDialogFragment dialogSacosParciais;

    private TextView selectedLocalidade;
    private ImageButton barcodeScanner;
    private TextView txtProdutos;
    private ImageButton btnSacosMinus;
    private EditText edtSacos;
    private ImageButton btnSacosPlus;
    private TextView txtSacosParciais;
    private SacoImageview sacoView;
    private Button btnSalvar;
    private Button btnFinalizar;
    /**
     * Set to true once a finalize has been started. It is cleared by onFinalizarChangeEvent and by
     * a failed item save.
     */
    private Boolean finalizando = false;

    public static SuplementacaoAbaColetaFragment newInstance() {
        return new SuplementacaoAbaColetaFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // parseActivityResult returns non-null only for the scanner's own request code, so results
        // from the dialogs fall through to the switch below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // The scan returns null contents when the user leaves the scanner without reading a
            // code.
            if (result.getContents() == null) {
                BioxToastUtils.showInfoToast(getContext(), "Leitura Cancelada");
            } else {
                processarCodigoScanner(result);
            }
        } else {
            switch (requestCode) {

                case REQUEST_DIALOG_ULTIMA_SUPLEMENTACAO_LOCALIDADE:

                    if (resultCode == Activity.RESULT_OK) {
                        List<WrapperProduto> wrapperProdutos = data.getParcelableArrayListExtra("extra_wrapper_selected_products");
                        if (wrapperProdutos != null && wrapperProdutos.size() == 1) {
                            List<Produto> listaProdutos = store.getProdutosAll();
                            for (Produto produto : listaProdutos) {
                                if (produto.getId().equals(wrapperProdutos.get(0).getProdutoID())) {
                                    creator.onProdutoSelected(produto);
                                    break;
                                }
                            }
                        }
                    }
                    // Runs whatever the dialog result was, so the screen also shows the Localidade
                    // change that opened this dialog.
                    updateUI();
                    break;

                case REQUEST_DIALOG_SELECIONAR_LOCALIDADE:
                    if (resultCode != Activity.RESULT_OK) {
                        updateUI();
                        return;
                    }
                    // Matches the wrapper's primitive id against each Localidade's boxed id,
                    // unboxed with longValue, and selects the first match. If nothing matches, the
                    // current selection stays as it was.
                    WrapperLocalidade wrapperSelectedLocalidade = data.getParcelableExtra("extra_selected_localidade");
                    if (wrapperSelectedLocalidade != null) {
                        List<Localidade> localidades = store.getLocalidades();
                        for (Localidade localidade : localidades) {
                            if (wrapperSelectedLocalidade.getLocalidadeId() == localidade.getId().longValue()) {
                                creator.onLocalidadeSelected(store.getSuplementacao(), localidade);
                                break;
                            }
                        }
                    }
                    // Returns without calling updateUI, unlike the cancel path above.
                    return;
                case REQUEST_DIALOG_SELECT_PRODUTO:
                    if (resultCode == Activity.RESULT_OK) {
                        WrapperProduto wrapperProduto = data.getParcelableExtra("extra_selected_product");
                        // A product with no saldo is not selected. Instead a message dialog
                        // appears, and its OK button clears the product choice. The early return
                        // skips updateUI.
                        if (!wrapperProduto.temSaldo()) {
                            final BioxDialog dialog = new BioxDialog();
                            dialog.setMessage(getString(R.string.suplementacao_message_adicionar_item_estoque_produto_insuficiente));
                            dialog.setPositiveButton(getString(R.string.button_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    creator.limparProdutoSelecionado();
                                }
                            });
                            dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
                            return;
                        } else {
                            // With saldo, the wrapper's id is looked up in the full product list,
                            // and the matching Produto is passed to the creator.
                            List<Produto> listaProdutos = store.getProdutosAll();
                            for (Produto produto : listaProdutos) {
                                if (produto.getId().equals(wrapperProduto.getProdutoID())) {
                                    creator.onProdutoSelected(produto);
                                    break;
                                }
                            }
                        }
                    }
                    updateUI();
                    break;
            }
        }
    }

    @Override
    public void initDependencies() {
        // A new Bus is wrapped on every call. The creator and the store are both obtained from
        // this same dispatcher, so the actions the creator sends reach the store that posts the
        // events this fragment subscribes to.
        dispatcher = Dispatcher.get(new Bus());
        creator = SuplementacaoActionsCreator.get(dispatcher);
        store = SuplementacaoStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View fragmentView) {
        // Each cast must match the view type in fragment_suplementacao_aba_coleta. Any mismatch
        // throws a ClassCastException when the view is set up.
        selectedLocalidade = (TextView) fragmentView.findViewById(R.id.suplementacao_selected_localidade);
        barcodeScanner = (ImageButton) fragmentView.findViewById(R.id.button_code_scan);
        txtProdutos = (TextView) fragmentView.findViewById(R.id.txt_produtos);
        btnSacosMinus = (ImageButton) fragmentView.findViewById(R.id.button_minus);
        edtSacos = (EditText) fragmentView.findViewById(R.id.edt_sacos);
        btnSacosPlus = (ImageButton) fragmentView.findViewById(R.id.button_plus);
        txtSacosParciais = (TextView) fragmentView.findViewById(R.id.txt_saco_parcial);
        sacoView = (SacoImageview) fragmentView.findViewById(R.id.image_content);
        btnSalvar = (Button) fragmentView.findViewById(R.id.button_salvar);
        btnFinalizar = (Button) fragmentView.findViewById(R.id.button_finalizar);
    }

    @Override
    public void setUpLayoutListeners() {
        // The Localidade label and the scanner button both change the Localidade.
        // checkEnabledComponents enables or disables them together, using the store's lock state.
        selectedLocalidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLocalidadeSearchDialog();
            }
        });

        barcodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBarcodeScanner();
            }
        });

        txtProdutos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelecionarProduto();
            }
        });

        btnSacosMinus.setOnClickListener(this);
        btnSacosPlus.setOnClickListener(this);

        // Gaining focus selects all the text, so typing replaces the count. Losing focus commits
        // the count. Empty text becomes "0" and is written back, then it is parsed and sent to
        // setSacosInteiros. For example, a cleared field commits 0 sacos inteiros, and the
        // keyboard is then hidden.
        edtSacos.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtSacos.selectAll();
                } else {
                    String inputSaco = edtSacos.getText().toString();

                    if ("".equals(inputSaco)) {
                        inputSaco = "0";
                    }
                    edtSacos.setText(inputSaco);

                    int sacosInteiros = Integer.parseInt(inputSaco);
                    creator.setSacosInteiros(sacosInteiros);
                    hideKeyboard();
                }
            }
        });

        txtSacosParciais.setOnClickListener(this);
        // Puts the down-arrow drawable on the right side of the label, to mark it as a picker.
        txtSacosParciais.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);

        sacoView.setOnClickListener(this);
        btnSalvar.setOnClickListener(this);
        btnFinalizar.setOnClickListener(this);

        // The first draw, after every listener is in place, shows the store's state as it is when
        // the view is set up.
        updateUI();
    }

    @Override
    public void updateUI() {
        updateLocationContent();
        updateProductContent();
        updateQuantidadeSacosInteirosContent();
        updateSacosParciaisContent();
        updateSacosParciaisMiniaturaContent();
        checkEnabledComponents();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_suplementacao_aba_coleta;
    }

    @Override
    public void onClick(View view) {
        // Tapping a button does not always take focus from the EditText, so a typed count is
        // committed before the action runs. For example, typing 5 and then tapping plus sends
        // setSacosInteiros(5) and then addSacosInteiros.
        if (edtSacos.hasFocus()) {
            commitSacosDigitados();
        }
        switch (view.getId()) {
            case R.id.button_plus:
                creator.addSacosInteiros();
                break;
            case R.id.button_minus:
                creator.subSacosInteiros();
                break;
            // The label and the bag image both open the saco parcial picker.
            case R.id.txt_saco_parcial:
            case R.id.image_content:
                dialogSelecionarSacoParcial();
                break;
            case R.id.button_salvar:
                checkSalvar();
                break;
            case R.id.button_finalizar:
                checkFinalizar();
                break;
        }
    }

    @Subscribe
    public void onLocalidadeChangeEvent(SuplementacaoStore.LocalidadeChangeEvent event) {
        Localidade currentLocalidade = store.getCurrentLocalidade();
        // A cleared Localidade only needs a redraw. No repeat offer is made.
        if (currentLocalidade == null) {
            updateUI();
            return;
        }
        WrapperLocalidade wrapperLocalidade = new WrapperLocalidade(currentLocalidade);

        // The repeat dialog is offered only when the last application used exactly one product and
        // that product still has saldo. Its answer comes back under
        // REQUEST_DIALOG_ULTIMA_SUPLEMENTACAO_LOCALIDADE, and that branch does the redraw. In
        // every other case the screen is redrawn at once.
        ArrayList<WrapperProduto> produtoList = store.getWrapperProdutosUsadosUltimaAplicacao();
        //Tratando escolha por usuário repetir alguma suplementação anterior.
        if (produtoList.size() == 1 && produtoList.get(0).temSaldo()) {
            SuplementacaoRepetirUltimaSalgaDialogFragment dialogFragment =
                    SuplementacaoRepetirUltimaSalgaDialogFragment.newInstance(wrapperLocalidade, produtoList);
            dialogFragment.setTargetFragment(this, REQUEST_DIALOG_ULTIMA_SUPLEMENTACAO_LOCALIDADE);
            dialogFragment.abrir(getFragmentManager());
        } else {
            updateUI();
        }


    }

    /**
     * This overloads the Localidade handler above. Otto picks a handler by the parameter's event
     * type, so this one runs only for LocalidadeComZeroAnimaisChangeEvent. It shows the
     * zero-animals message and redraws only after OK is tapped.
     */
    @Subscribe
    public void onLocalidadeChangeEvent(SuplementacaoStore.LocalidadeComZeroAnimaisChangeEvent event) {
        final BioxDialog dialog = new BioxDialog();
        dialog.setMessage(getString(R.string.suplementacao_message_location_zero_animais));
        dialog.setPositiveButton(getString(R.string.button_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateUI();
            }
        });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    @Subscribe
    public void quantidadeSacosProdutoChangeEvent(SuplementacaoStore.OnQuantidadeSacosProdutoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onSacoParcialChangeEvent(SuplementacaoStore.OnSacoParcialChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onSacoDialogItemSelected(SuplementacaoStore.OnSacoDialogItemSelectedChangeEvent event) {
        // The store's state is redrawn before the saco dialog that produced the event is
        // dismissed.
        updateUI();
        dialogSacosParciais.dismiss();
    }

    @Subscribe
    public void onSacoDialogCleanSelected(SuplementacaoStore.OnSacoDialogItemClearChangeEvent event) {
        updateUI();
        dialogSacosParciais.dismiss();
    }

    @Subscribe
    public void onFinalizarChangeEvent(SuplementacaoStore.FinalizarChangeEvent event) {
        // The finalize has ended, so onResume stops sending verificarPodeFinalizar again.
        finalizando = false;
        hideProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a finalize is still pending when the fragment comes back to the foreground, the check
        // is sent again. Otherwise any progress dialog still showing is closed.
        if (finalizando) {
            creator.verificarPodeFinalizar(store.getSuplementacao());
        } else {
            hideProgressDialog();
        }
    }

    @Subscribe
    public void onItemSuplementacaoAdicionarSuccessChangeEvent(SuplementacaoStore.ItemSuplementacaoAdicionarSuccessChangeEvent event) {
        // The progress dialog from checkSalvar or checkFinalizar closes first. When the event asks
        // for finalizing, as after saveItemSuplementacaoThenFinish, a new progress dialog covers
        // the finalize check. Otherwise the screen is redrawn.
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(getActivity(), getResources().getString(R.string.suplementacao_message_item_added_success));
        if (event.shouldFinalizarSuplementacao()) {
            showProgressDialog();
            creator.verificarPodeFinalizar(store.getSuplementacao());
        } else {
            updateUI();
        }
    }

    @Subscribe
    public void onItemSuplementacaoAdicionarErrorChangeEvent(SuplementacaoStore.ItemSuplementacaoAdicionarErrorChangeEvent event) {
        // A failed save also cancels any pending finalize, so onResume will not send the check
        // again.
        finalizando = false;
        hideProgressDialog();

        // The switch compares the error text exactly. The two known messages get a dialog that
        // cannot be cancelled, and its OK button shows an error toast and redraws. Any other text
        // is shown as it is in a toast.
        switch (event.getErrorMessage()) {
            case "estoque insuficiente":
                final BioxDialog dialog = new BioxDialog();
                dialog.setMessage(getString(R.string.suplementacao_message_adicionar_item_estoque_produto_insuficiente));
                dialog.setPositiveButton(getString(R.string.button_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        BioxToastUtils.showErrorToast(getActivity(), getString(R.string.suplementacao_message_adicionar_item_toast_message));
                        updateUI();
                    }
                });
                dialog.setCancelable(false);
                dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
                break;
            case "não existem animais na localidade selecionada":
                final BioxDialog zeroAnimaisDialog = new BioxDialog();
                zeroAnimaisDialog.setMessage(getString(R.string.suplementacao_message_location_zero_animais));
                zeroAnimaisDialog.setPositiveButton(getString(R.string.button_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zeroAnimaisDialog.dismiss();
                        BioxToastUtils.showErrorToast(getActivity(), getString(R.string.suplementacao_message_adicionar_item_toast_message));
                        updateUI();
                    }
                });
                zeroAnimaisDialog.setCancelable(false);
                zeroAnimaisDialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
                break;
            default:
                BioxToastUtils.showErrorToast(getActivity(), event.getErrorMessage());
                updateUI();
        }
    }


    @Subscribe
    public void onItemSuplementacaoRemoverSuccessChangeEvent(SuplementacaoStore.ItemSuplementacaoRemoverSuccessChangeEvent event) {
        updateUI();
    }

    /*----------------------------------------------------------
     * P R I V A T E    M E T H O D S
     * --------------------------------------------------------
     */

    private void openBarcodeScanner() {
        // The scan accepts QR codes only, with a fixed orientation and a beep. The result comes
        // back through onActivityResult, which parseActivityResult recognises.
        IntentIntegrator
                .forSupportFragment(this)
                .setDesiredBarcodeFormats("QR_CODE")
                .setPrompt("Código Localidade")
                .setBeepEnabled(true)
                .setOrientationLocked(true)
                .setBarcodeImageEnabled(true)
                .initiateScan();
    }

    private void openLocalidadeSearchDialog() {
        // The dialog lists the store's wrapped Localidades. The choice comes back under
        // REQUEST_DIALOG_SELECIONAR_LOCALIDADE.
        LocalidadeSearchDialog localidadeSearchDialog =
                LocalidadeSearchDialog.newInstance(store.getWrapperLocalidades());

        localidadeSearchDialog.setTargetFragment(this, REQUEST_DIALOG_SELECIONAR_LOCALIDADE);
        localidadeSearchDialog.abrir(getFragmentManager());
    }


    private void processarCodigoScanner(IntentResult result) {
        String codigoLocalidade = result.getContents();
        // The scanned text must be a number that is the id of a known Localidade. Null or empty
        // text is rejected first.
        if (BioxTextUtils.isNullOrEmpty(codigoLocalidade)) {
            BioxToastUtils.showErrorToast(getContext(), "Código inválido.");
            return;
        }

        Long localidadeCodigo = BioxNumberUtils.convertStringToLong(codigoLocalidade);
        // A result of -1 is treated as a failed conversion, so the text "-1" is also rejected.
        // Unboxing makes this a comparison of values.
        if (localidadeCodigo == -1L) {
            BioxToastUtils.showErrorToast(getContext(), "Código inválido.");
            return;
        }

        // This is a linear search by id. For example, "42" becomes 42L and selects the Localidade
        // whose id is 42. With no match, the "not found" toast runs after the loop.
        List<Localidade> localidadeList = store.getLocalidades();
        for (Localidade localidade : localidadeList) {
            if (localidade.getId().equals(localidadeCodigo)) {
                BioxToastUtils.showSuccessToast(getContext(), "Localidade encontrada.");
                creator.onLocalidadeSelected(store.getSuplementacao(), localidade);
                return;
            }
        }

        BioxToastUtils.showErrorToast(getContext(), "Localidade não encontrada.");
    }

    private void updateLocationContent() {
        Localidade currentLocalidade = store.getCurrentLocalidade();
        String localidadeDisplay;
        // With no Localidade chosen, a prompt is shown instead of a name.
        if (currentLocalidade == null) {
            localidadeDisplay = "Escolha uma localidade";
        } else {
            localidadeDisplay = currentLocalidade.getNameToDisplay();
        }
        selectedLocalidade.setText(localidadeDisplay);
    }

    private void updateProductContent() {
        Produto currentProduct = store.getCurrentProduct();

        if (currentProduct == null) {
            changeProdutoText("Selecione Produto");
        } else {
            changeProdutoText(currentProduct.getNome());
        }
    }

    private void checkEnabledComponents() {
        // The controls unlock in a cascade. The Localidade controls follow the store's lock state.
        // The product picker needs a Localidade. The saco controls need a product. Finalizar
        // follows canEnableFinalizarButton. btnSalvar is not changed here; checkSalvar validates
        // when it is tapped.
        selectedLocalidade.setEnabled(canEnableLocalidadeSpinner());
        barcodeScanner.setEnabled(canEnableLocalidadeSpinner());

        txtProdutos.setEnabled(isSelectedLocalidadeValid());
        btnSacosMinus.setEnabled(isSelectedProdutoValid());
        edtSacos.setEnabled(isSelectedProdutoValid());
        btnSacosPlus.setEnabled(isSelectedProdutoValid());
        txtSacosParciais.setEnabled(isSelectedProdutoValid());

        btnFinalizar.setEnabled(canEnableFinalizarButton());
    }

    private void checkSalvar() {
        // The checks run in order: Localidade, then product, then quantity. The first one that
        // fails shows its message and stops. A bad quantity also moves focus to the saco count.
        if (!isSelectedLocalidadeValid()) {
            String message = getResources().getString(R.string.suplementacao_message_location_not_selected);
            BioxToastUtils.showInfoToast(getActivity(), message);
            return;
        }

        if (!isSelectedProdutoValid()) {
            String message = getResources().getString(R.string.suplementacao_message_product_not_selected);
            BioxToastUtils.showInfoToast(getActivity(), message);
            return;
        }

        if (!isQuantidadeProdutosValida()) {
            String message = getResources().getString(R.string.suplementacao_message_quantidade_sacos_invalida);
            BioxToastUtils.showInfoToast(getActivity(), message);
            edtSacos.requestFocus();
            return;
        }

        // The progress dialog is closed by the add success or error event.
        showProgressDialog();

        // All values are read from the store at the moment of the tap. The outcome arrives as
        // ItemSuplementacaoAdicionarSuccessChangeEvent or
        // ItemSuplementacaoAdicionarErrorChangeEvent.
        creator.adicionarItemSuplementacao(
                store.getSuplementacao(), store.getCurrentLocalidade(),
                store.getCurrentProduct(), store.getCurrentQtdSacosInteiros(), store.getCurrentSacoParcial()
        );
    }

    private void checkFinalizar() {
        if (isQuantidadeProdutosValida()) {
            //Nesse caso a salva antes de finalizar.
            creator.saveItemSuplementacaoThenFinish(
                    store.getSuplementacao(), store.getCurrentLocalidade(),
                    store.getCurrentProduct(), store.getCurrentQtdSacosInteiros(), store.getCurrentSacoParcial()
            );
            // The cost processing is scheduled right after the save-then-finish request is sent,
            // without waiting for its result.
            agendarProcessamentoAnimalCusto();
            // This flag makes onResume re-run verificarPodeFinalizar. onFinalizarChangeEvent or a
            // failed save clears it.
            finalizando = true;
        } else {
            // With no valid entry to save, a suplementacao that already has items asks for
            // confirmation. Otherwise the first missing piece is reported. The last branch always
            // applies once the Localidade and product are set, because the quantity test already
            // failed. For example, with 0 sacos, SACO_VAZIO and no items, the quantity message
            // appears and the field gets focus.
            if (!store.getItemSuplementacaoList().isEmpty()) {
                dialogVeririficarFinalizacao();
            } else if (!isSelectedLocalidadeValid()) {
                String message = getResources().getString(R.string.suplementacao_message_location_not_selected);
                BioxToastUtils.showInfoToast(getActivity(), message);
            } else if (!isSelectedProdutoValid()) {
                String message = getResources().getString(R.string.suplementacao_message_product_not_selected);
                BioxToastUtils.showInfoToast(getActivity(), message);
            } else if (!isQuantidadeProdutosValida()) {
                String message = getResources().getString(R.string.suplementacao_message_quantidade_sacos_invalida);
                BioxToastUtils.showInfoToast(getActivity(), message);
                edtSacos.requestFocus();
            }
        }
    }

    private void agendarProcessamentoAnimalCusto() {
        // requireContext ties the service to the fragment's current context, so this runs only
        // while the fragment is attached.
        AgendarProcessamentoAnimalCustoService service = new AgendarProcessamentoAnimalCustoService(requireContext());
        service.agendarProcessamentoAnimalCusto();
    }

    private void changeProdutoText(String txt) {
        txtProdutos.setText(txt);
    }

    private void commitSacosDigitados() {
        // Follows the same empty-becomes-0 rule as the focus listener, but it neither writes the
        // text back nor hides the keyboard. The next updateUI rewrites the field from the store.
        String inputSaco = edtSacos.getText().toString();
        if ("".equals(inputSaco)) {
            inputSaco = "0";
        }
        creator.setSacosInteiros(Integer.parseInt(inputSaco));
    }

    private void dialogVeririficarFinalizacao() {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getResources().getString(R.string.dialog_confirma_finalizacao_title));
        dialog.setMessage(getResources().getString(R.string.suplementacao_dialog_confirm_finalizacao));
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        // Continuing starts the finalize check behind a progress dialog and sets finalizando, so
        // onResume sends the check again until the finalize event or an error clears the flag.
        dialog.setPositiveButton(getString(R.string.button_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                creator.verificarPodeFinalizar(store.getSuplementacao());
                finalizando = true;
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void dialogSelecionarProduto() {

        // Returns without feedback when no Localidade is chosen, which matches the picker being
        // disabled in that state.
        if (!isSelectedLocalidadeValid()) {
            return;
        }

        // The dialog gets every product plus the products used in the last application. Its result
        // comes back under REQUEST_DIALOG_SELECT_PRODUTO.
        ArrayList<WrapperProduto> produtoList = store.getWrapperProdutosUsadosUltimaAplicacao();
        SuplementacaoSelecionarProdutoDialogFragment dialogFragment =
                SuplementacaoSelecionarProdutoDialogFragment.newInstance(store.getWrapperProdutosAll(), produtoList);
        dialogFragment.setTargetFragment(this, REQUEST_DIALOG_SELECT_PRODUTO);
        dialogFragment.abrir(getFragmentManager());
    }

    private void dialogSelecionarSacoParcial() {
        if (!isSelectedProdutoValid()) {
            return;
        }

        // A new dialog replaces the field each time the picker opens, so the event handlers
        // dismiss the dialog that is currently open.
        dialogSacosParciais = new SacoParcialDialogFragment();
        dialogSacosParciais.setListener(new SacoParcialDialogFragment.SacoDialogListener() {
            @Override
            public void onSacoSelected(SacoParcial sacoParcial) {
                // If the product was cleared while the dialog was open, the choice is dropped and
                // the dialog closes. Otherwise the creator records it, and
                // onSacoDialogItemSelected redraws and dismisses.
                if (store.getCurrentProduct() == null) {
                    if (dialogSacosParciais != null) {
                        dialogSacosParciais.dismiss();
                    }
                } else {
                    creator.sacoDialogItemSelected(sacoParcial);
                }
            }

            @Override
            public void onCancelSelected() {
                if (dialogSacosParciais != null) {
                    dialogSacosParciais.dismiss();
                }
            }

            @Override
            public void onCleanSelected() {
                // Clearing does not dismiss here. onSacoDialogCleanSelected dismisses once the
                // store posts its event.
                creator.sacoDialogCleanSelected();
            }
        });
        // The dialog is shown only while a FragmentManager is available. Otherwise the new dialog
        // is created but never displayed.
        if (getFragmentManager() != null) {
            dialogSacosParciais.show(getFragmentManager(), SacoParcialDialogFragment.FRAGMENT_TAG);
        }
    }

    private boolean canEnableFinalizarButton() {
        // Finalizar is available when the current entry could be saved, or when the suplementacao
        // already has items. This reads getItens on the suplementacao, while checkFinalizar reads
        // getItemSuplementacaoList.
        return (isQuantidadeProdutosValida() || store.getSuplementacao().getItens().size() != 0);
    }

    private boolean canEnableLocalidadeSpinner() {
        return store.isLocationUnlocked();
    }

    private void updateQuantidadeSacosInteirosContent() {
        // The field is rewritten from the store on every redraw, so typed text that was not
        // committed is replaced.
        String quantidadeSacos = Integer.toString(store.getCurrentQtdSacosInteiros());
        edtSacos.setText(quantidadeSacos);
    }

    private void updateSacosParciaisContent() {
        // The label always shows the name of a SacoParcial, so the store must never return null
        // here.
        String sacosParciaisTxt = store.getCurrentSacoParcial().getNome();
        txtSacosParciais.setText(sacosParciaisTxt);
    }

    private void updateSacosParciaisMiniaturaContent() {
        // The partial bag's multiplier sets how full the bag image is drawn.
        sacoView.setFilledPercentage(
                store.getCurrentSacoParcial().getMultiplier().doubleValue()
        );
    }

    private boolean isSelectedLocalidadeValid() {
        return store.getCurrentLocalidade() != null;
    }

    private boolean isSelectedProdutoValid() {
        // A product counts as valid only when a Localidade is also chosen, so a product kept after
        // the Localidade is cleared still disables the saco controls.
        return isSelectedLocalidadeValid() && store.getCurrentProduct() != null;
    }

    private boolean isQuantidadeProdutosValida() {
        // An entry needs at least one whole saco or a partial saco other than SACO_VAZIO. For
        // example, 0 and SACO_VAZIO gives false, 2 and SACO_VAZIO gives true, and 0 with any other
        // partial gives true.
        return isSelectedProdutoValid() && (
                store.getCurrentQtdSacosInteiros() != 0 || store.getCurrentSacoParcial() != SacoParcial.SACO_VAZIO
        );
    }
}
