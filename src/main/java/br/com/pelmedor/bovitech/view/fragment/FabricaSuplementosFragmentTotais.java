/*
 * Drives the totals screen of a supplement-mixing run: it shows the mixed mass, the package count
 * and the batch count for the product selected in the store, lists the ingredients already used,
 * and offers a panel to add another ingredient with a quantity. User actions never change state
 * here directly; they become calls on the actions creator, and the store later posts events that
 * the @Subscribe handlers turn into toasts and, in most cases, a call to updateUI. updateUI
 * rebuilds the whole display from store state, so it is the method to change when a new value must
 * appear on screen. setUpLayoutListeners relies on the views bound by setUpCustomViews and creates
 * the two adapters that updateUI dereferences.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.FabricaSuplementosActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.EstadoProdutoFabricado;
import br.com.pelmedor.bovitech.model.ResumoIngredient;
import br.com.pelmedor.bovitech.model.ResumoProdutoFabricado;
import br.com.pelmedor.bovitech.store.FabricaSuplementosStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.TextWatcherValorMonetario;
import br.com.pelmedor.bovitech.view.adapter.UsedIngredientsRecyclerViewAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.FabricaSuplementosIngredientesSpinnerAdapter;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.orm.SugarRecord;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment wired to FabricaSuplementosStore and its actions creator through the toolbar base
 * class; it is also the click listener for the batch buttons, the finish button and the panel's
 * Save button, which onClick tells apart by view id.
 */
public class FabricaSuplementosFragmentTotais extends BioxToolbarBaseFragment<FabricaSuplementosStore, FabricaSuplementosActionsCreator> implements View.OnClickListener {

    /**
     * Error set on the quantity field when its trimmed input is empty.
     */
    public static final String ERROR_QUANTIDADE_INGREDIENT_VAZIO = "Frequência desejada é invalida.";
    /**
     * Error set when the parsed quantity is not greater than zero, which includes the -1 that
     * formatarQuantidade returns for text it cannot parse.
     */
    public static final String ERROR_QUANTIDADE_INGREDIENT_MINIMO_NAO_ATINGIDA = "Quantidade minima do Ingrediente não atingida";
    /**
     * Zero is both the starting value of a parsed quantity and the exclusive lower bound it must
     * exceed, so an amount of exactly 0 is rejected.
     */
    private static final Double QUANTIDADE_INICIAL_INGREDIENTE = 0D;
    private static final String DIALOG_SALVAR_BATIDA_TITLE = "Misturar Ingredientes?";
    private static final String DIALOG_SALVAR_BATIDA_MESSAGE = "bater ingredientes selecionados para essa mistura";
    private static final String DIALOG_CONFIRMAR_SAIDA_TITLE = "Sair Fabricação de Suplementos";

    private TextView productName;

    private TextView volumeBatida;
    private TextView numeroEmbalagens;
    /**
     * Edit field that temporarily replaces the numeroEmbalagens label while the user types a
     * package count; the listeners and updateUI keep only one of the two visible at a time.
     */
    private EditText edtNumeroEmbalagens;
    private TextView quantidadeBatidas;
    private ImageButton lessBatidas;
    private ImageButton moreBatidas;

    private Button finalizar;

    private UsedIngredientsRecyclerViewAdapter ingredientsAdapter;
    private RecyclerView ingredientRecyclerView;

    /**
     * Root view of the layout, kept so updateUI can start a delayed transition on it.
     */
    private ViewGroup transitionContainer;
    /**
     * Cached by onPrepareOptionsMenu; it stays null until the menu has been prepared, which is why
     * updateUI checks it before use.
     */
    private MenuItem menuToggleAlterarFormula;
    private TextView emptyIngredientes;

    /**
     * Add-ingredient panel that updateUI fades in or out depending on whether the store allows
     * more ingredients.
     */
    private View panelIngredientContainer;
    private Spinner panelIngredientsSpinner;
    private FabricaSuplementosIngredientesSpinnerAdapter spinnerAdapter;
    private EditText panelIngredientQuantidadeEditText;
    private Button panelSaveIngredientButton;

    public static FabricaSuplementosFragmentTotais newInstance() {
        return new FabricaSuplementosFragmentTotais();
    }

    @Override
    public boolean onHomePressed() {
        // Delegates the toolbar home button to the activity's back handling and reports the event
        // as consumed.
        getActivity().onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the display on every return to the foreground, not only once after setup.
        updateUI();

        Activity activity = (Activity) requireContext();
        // ADJUST_PAN makes the soft keyboard pan the window instead of resizing the layout; the
        // cast assumes the fragment's context is an Activity.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initDependencies() {
        // Store and creator are both obtained with this same dispatcher instance.
        this.dispatcher = Dispatcher.get(new Bus());
        this.store = FabricaSuplementosStore.get(dispatcher);
        this.creator = FabricaSuplementosActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View containerView) {
        // The root itself serves as the transition container used by updateUI.
        this.transitionContainer = (ViewGroup) containerView;

        this.productName = containerView.findViewById(R.id.header_fabricasuplementos_produto_content);
        this.volumeBatida = containerView.findViewById(R.id.header_fabricasuplementos_totais_mistura_content);
        this.numeroEmbalagens = containerView.findViewById(R.id.header_fabricasuplementos_totais_numero_embalagens_content);
        this.edtNumeroEmbalagens = containerView.findViewById(R.id.header_fabricasuplementos_totais_numero_embalagens_content_edt);
        this.lessBatidas = containerView.findViewById(R.id.header_fabricasuplementos_totais_numero_batidas_btn_less);
        this.moreBatidas = containerView.findViewById(R.id.header_fabricasuplementos_totais_numero_batidas_btn_more);
        this.quantidadeBatidas = containerView.findViewById(R.id.header_fabricasuplementos_totais_numero_batidas_content);
        this.finalizar = containerView.findViewById(R.id.header_fabricasuplementos_totais_btn_finalizar);

        this.panelIngredientContainer = containerView.findViewById(R.id.panel_create_ingredient);
        this.panelIngredientsSpinner = containerView.findViewById(R.id.panel_create_ingredient_spinner);
        this.panelIngredientQuantidadeEditText = containerView.findViewById(R.id.panel_create_ingredient_quantidade_content);
        this.panelSaveIngredientButton = containerView.findViewById(R.id.panel_create_ingredient_save_button);

        this.ingredientRecyclerView = containerView.findViewById(R.id.ingredients_list);
        this.emptyIngredientes = containerView.findViewById(R.id.empty_view);
    }

    @Override
    public void setUpLayoutListeners() {

        this.lessBatidas.setOnClickListener(this);
        this.moreBatidas.setOnClickListener(this);
        this.finalizar.setOnClickListener(this);

        // Attaches the watcher to the quantity field; addIngredientToProduct later strips
        // non-breaking spaces and dot separators from the resulting text before parsing it.
        TextWatcherValorMonetario textWatcherIngredienteBatida = new TextWatcherValorMonetario(panelIngredientQuantidadeEditText, true);
        this.panelIngredientQuantidadeEditText.addTextChangedListener(textWatcherIngredienteBatida);

        this.panelIngredientQuantidadeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action hides the keyboard and runs the Save button's click,
                // so Done submits the ingredient the same way a tap on Save does.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    panelSaveIngredientButton.performClick();
                    return true;
                }
                return false;
            }
        });

        this.ingredientsAdapter = new UsedIngredientsRecyclerViewAdapter(new UsedIngredientsRecyclerViewAdapter.UsedIngredientsRecyclerViewListener() {
            @Override
            public void onDeleteIngredientSelected(ResumoIngredient resumoIngredient) {
                // Uses the same extra_produto_fabricado and extra_selected_ingredient_id keys as
                // the insert, aimed at the product currently selected in the store.
                Map<String, Object> params = new HashMap<>();
                params.put("extra_produto_fabricado", store.getResumoCurrentSelectedProduct().getProdutoFabricado());
                params.put("extra_selected_ingredient_id", resumoIngredient.getIngredientID());
                creator.removeIngredient(params);
            }
        });

        this.ingredientRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.ingredientRecyclerView.setAdapter(this.ingredientsAdapter);

        // Adiciona a animacao na lista.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_slide_right);
        ingredientRecyclerView.setLayoutAnimation(controller);

        this.spinnerAdapter = new FabricaSuplementosIngredientesSpinnerAdapter(panelIngredientsSpinner);
        this.panelIngredientsSpinner.setAdapter(spinnerAdapter);
        this.panelIngredientsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection change clears the typed quantity, so an amount entered for one
                // ingredient is never carried over to another.
                panelIngredientQuantidadeEditText.setText("");

                ResumoIngredient resumoIngredient = spinnerAdapter.getSelectedDataItem();

                // A null item or the adapter's placeholder item disables the quantity field and
                // Save, so Save is only enabled while a real ingredient is chosen.
                if (resumoIngredient == null || resumoIngredient.equals(spinnerAdapter.getNothingSelectedDataItem())) {
                    panelIngredientQuantidadeEditText.setEnabled(false);
                    panelIngredientQuantidadeEditText.clearFocus();
                    panelSaveIngredientButton.setEnabled(false);
                } else {
                    panelIngredientQuantidadeEditText.setEnabled(true);
                    panelSaveIngredientButton.setEnabled(true);

                    // Focuses the quantity field after a short delay so the user can type the
                    // amount right away.
                    getFocusWithDelayedHandler();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nada a fazer aqui
            }
        });

        this.panelSaveIngredientButton.setOnClickListener(this);

        this.numeroEmbalagens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the package count swaps the label for the edit field; INVISIBLE rather
                // than GONE keeps the label's space in the layout during the swap.
                numeroEmbalagens.setVisibility(View.INVISIBLE);
                edtNumeroEmbalagens.setVisibility(View.VISIBLE);

                edtNumeroEmbalagens.requestFocus();
            }
        });

        // Selecting all on focus lets a newly typed count replace the prefilled one.
        this.edtNumeroEmbalagens.setSelectAllOnFocus(true);
        this.edtNumeroEmbalagens.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done only clears focus; the focus listener below then swaps the label back
                    // and dispatches the value.
                    edtNumeroEmbalagens.clearFocus();
                    return true;
                }
                return false;
            }
        });
        this.edtNumeroEmbalagens.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the label returns and the typed text, converted by
                // BioxNumberUtils, is passed to setCustomNumeroEmbalagens.
                if (!hasFocus) {
                    numeroEmbalagens.setVisibility(View.VISIBLE);
                    edtNumeroEmbalagens.setVisibility(View.GONE);

                    creator.setCustomNumeroEmbalagens(BioxNumberUtils.convertStringToInteger(edtNumeroEmbalagens.getText().toString()));
                }
            }
        });

        // Called last because updateUI dereferences spinnerAdapter and ingredientsAdapter, which
        // are only created above.
        updateUI();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_fabricasuplementos_totais;
    }

    @Override
    public int getToolbarTitleResourceId() {
        return R.string.title_fragment_fabricasuplementos_totais;
    }

    @Override
    public void updateUI() {

        // Starts a transition on the root so the visibility and text changes made below animate
        // instead of jumping.
        TransitionManager.beginDelayedTransition(this.transitionContainer);

        ResumoProdutoFabricado resumoCurrentSelectedProduct = store.getResumoCurrentSelectedProduct();

        // The menu item is still null if onPrepareOptionsMenu has not run yet.
        if (this.menuToggleAlterarFormula != null) {
            this.menuToggleAlterarFormula.setVisible(podeAlterarIngredientes());
        }

        // Mass is the batch count times the per-batch ingredient sum, and packages are mass over
        // package size: 2 batches of 50 kg with 25 kg packages give 100 kg and 4 packages.
        double quantidadeBatidas = store.getMultiplicadorBatidas();
        double volumeMistura = quantidadeBatidas * resumoCurrentSelectedProduct.getSomaVolumeIngredientes();
        double numeroEmbalagens = volumeMistura / resumoCurrentSelectedProduct.getVolumeEmbalagem();

        this.productName.setText(resumoCurrentSelectedProduct.getNome());
        this.volumeBatida.setText(String.format(Locale.getDefault(), "%.1f kg", volumeMistura));
        // %.0f rounds while the edit field below truncates with intValue, so 4.6 packages shows as
        // 5 on the label but 4 in the field.
        this.numeroEmbalagens.setText(String.format(Locale.getDefault(), "%.0f unidades", numeroEmbalagens));

        this.edtNumeroEmbalagens.setText(String.valueOf(Double.valueOf(numeroEmbalagens).intValue()));
        // Forces label mode, closing any edit in progress; setText above has already reset the
        // field to the computed count.
        this.numeroEmbalagens.setVisibility(View.VISIBLE);
        this.edtNumeroEmbalagens.setVisibility(View.GONE);

        this.quantidadeBatidas.setText(BioxUtils.convertQuantidadeBatidasText(quantidadeBatidas));
        // The more button only changes its background and stays clickable, so onClick can explain
        // why another batch is refused, while the less button is disabled outright.
        this.moreBatidas.setBackgroundResource(store.podeIncrementarBatidas() ? R.drawable.button_palha_enabled : R.drawable.button_palha_disabled);
        this.lessBatidas.setEnabled(store.podeDecrementarBatidas());

        // The current selection is read before updateElements replaces the spinner data and is
        // passed to the store when it builds the list of available ingredients.
        ResumoIngredient currentSelection = spinnerAdapter.getSelectedDataItem();
        List<ResumoIngredient> availableIngredients = store.getAvailableIngredients(currentSelection);
        this.spinnerAdapter.updateElements(availableIngredients);

        // Fade-in sets VISIBLE at the start so the panel is drawn while its alpha rises; fade-out
        // sets GONE only at the end, so the panel finishes fading before it stops taking layout
        // space.
        if (store.podeAdicionarMaisIngredientes()) {
            this.panelIngredientContainer.animate()
                    .setDuration(getResources().getInteger(R.integer.anim_duration_short))
                    .alpha(1.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            panelIngredientContainer.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            this.panelIngredientContainer.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            panelIngredientContainer.setVisibility(View.GONE);
                        }
                    });

        }

        // Exactly one of the list and the empty view is visible; the adapter also receives whether
        // ingredients are editable and the batch multiplier.
        List<ResumoIngredient> usedIngredients = store.getUsedIngredients();
        this.ingredientRecyclerView.setVisibility(usedIngredients.isEmpty() ? View.GONE : View.VISIBLE);
        this.emptyIngredientes.setVisibility(usedIngredients.isEmpty() ? View.VISIBLE : View.GONE);
        this.ingredientsAdapter.updateElements(store.getUsedIngredients(), store.podeEditarIngredientes(), store.getMultiplicadorBatidas());

        this.finalizar.setEnabled(store.isFinishButtonEnabled());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the batch menu whose alter-formula, clear and delete actions are handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu_fabricacaosuplementos_batida, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Caches the alter-formula item so updateUI can toggle its visibility later without
        // waiting for another menu preparation.
        this.menuToggleAlterarFormula = menu.findItem(R.id.action_alterar_ingredientes);

        if (this.menuToggleAlterarFormula != null) {
            this.menuToggleAlterarFormula.setVisible(podeAlterarIngredientes());
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_alterar_ingredientes:
                permitirAlteracaoIngredientes();
                return true;
            case R.id.action_limpar:
                cleanProductIngredients();
                return true;
            case R.id.action_excluir:
                deleteProductIngredientsThenDeleteProduct();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void permitirAlteracaoIngredientes() {
        // Re-checks the same condition that controls the item's visibility before dispatching, so
        // a menu shown in an older state cannot enable alteration.
        if (podeAlterarIngredientes()) {
            creator.permitirAlteracaoIngredientes();
        }
    }

    /**
     * Returns true only when the current manufactured product exists and is in state CONCLUIDO;
     * every other state, and a missing product, give false.
     */
    private boolean podeAlterarIngredientes() {
        boolean ativar;
        ProdutoFabricado produtoFabric = this.store.getCurrentProdutoFabricado();
        if (produtoFabric == null) {
            return false;
        }

        EstadoProdutoFabricado enumEstado = produtoFabric.getEstadoProdutoFabricado();
        switch (enumEstado) {
            case CONCLUIDO:
                ativar = true;
                break;
            default:
                ativar = false;
                break;
        }
        return ativar;
    }

    @Subscribe
    public void onInicializarFinishedChangeEvent(FabricaSuplementosStore.InicializarTotaisChangeEvent event) {
        updateUI();
    }


    @Subscribe
    public void onQuantidadeBatidasChangeEvent(FabricaSuplementosStore.QuantidadeBatidasChangeEvent event) {
        updateUI();
    }

    /**
     * Otto routes events by parameter type, so the overloads named
     * onIngredientesAddedOrRemovedChangeEvent below are separate subscriptions, one per event
     * class.
     */
    @Subscribe
    public void onIngredientesAddedOrRemovedChangeEvent(FabricaSuplementosStore.AddIngredientSuccess addSuccess) {
        BioxToastUtils.showSuccessToast(getActivity(), "Ingridiente adicionado.");
        updateUI();
    }

    @Subscribe
    public void onIngredientesAddedOrRemovedChangeEvent(FabricaSuplementosStore.AddIngredientError addError) {
        BioxToastUtils.showErrorToast(getActivity(), "Falha ao adicionar ingrediente.");
        updateUI();
    }

    @Subscribe
    public void onIngredientesAddedOrRemovedChangeEvent(FabricaSuplementosStore.RemoveIngredientSuccess addSuccess) {
        BioxToastUtils.showSuccessToast(getActivity(), "Ingrediente removido");
        updateUI();
    }

    @Subscribe
    public void onIngredientesAddedOrRemovedChangeEvent(FabricaSuplementosStore.RemoveIngredientError addSuccess) {
        BioxToastUtils.showErrorToast(getActivity(), "Falha ao remover ingrediente");
        updateUI();
    }

    @Subscribe
    public void onIngredientesAddedOrRemovedChangeEvent(FabricaSuplementosStore.DeleteIngredientSuccess event) {
        // Only shows the toast; unlike the other ingredient handlers it does not call updateUI.
        BioxToastUtils.showSuccessToast(getActivity(), "Ingredientes Removidos");
    }

    @Subscribe
    public void onIngredientesAddedOrRemovedChangeEvent(FabricaSuplementosStore.DeleteIngredientError addSuccess) {
        BioxToastUtils.showErrorToast(getActivity(), "Falha ao remover ingredientes");
        updateUI();
    }

    @Subscribe
    public void onIngredientesAddedOrRemovedChangeEvent(FabricaSuplementosStore.CleanIngredientsSuccess addSuccess) {
        BioxToastUtils.showSuccessToast(getActivity(), "Ingredientes Removidos");
        updateUI();
    }

    @Subscribe
    public void onIngredientesAddedOrRemovedChangeEvent(FabricaSuplementosStore.CleanIngredientsError addSuccess) {
        BioxToastUtils.showErrorToast(getActivity(), "Ingredientes não Removidos");
        updateUI();
    }

    @Subscribe
    public void onProdutoFabricadoRemovedChangeEvent(FabricaSuplementosStore.RemoveProdutoFabricadoSuccess addSuccess) {
        // Both product-removal outcomes hide the progress dialog first and then only toast,
        // without rebuilding the display.
        hideProgressDialog();
        BioxToastUtils.showSuccessToast(getActivity(), "Produto removido.");
    }

    @Subscribe
    public void onProdutoFabricadoRemovedChangeEvent(FabricaSuplementosStore.RemoveProdutoFabricadoError addSuccess) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getActivity(), "Produto não removido.");
    }

    @Subscribe
    public void onPermitirAlterarFormulaSuccessChangeEvent(FabricaSuplementosStore.PermitirAlteracaoFormulaChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onQuantidadeBatidasAcimaValorDesejadoChangeEvent(FabricaSuplementosStore.QuantidadeBatidasAcimaValorDesejadoChangeEvent event){
        // Raised when the requested package count exceeds ingredient stock; the dialog offers to
        // fall back to the maximum count the store computes.
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle("Estoque insuficiente");
        // %d requires getQuantidadeDesejada to return an integral type, otherwise String.format
        // throws.
        dialog.setMessage(String.format(Locale.getDefault(),"O estoque de um dos ingredientes não é suficiente para a fabricação de %d embalagens desejadas. Deseja utilizar o maximo possivel?", event.getQuantidadeDesejada()));
        dialog.setPositiveButton("usar maximo", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same setCustomNumeroEmbalagens call as the edit field, using
                // the store's maximum.
                creator.setCustomNumeroEmbalagens(store.getQuantidadeMaximaEmbalagens());
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from every button that registered this fragment as its listener, telling
        // them apart by view id.
        switch (v.getId()) {
            case R.id.panel_create_ingredient_save_button: {
                addIngredientToProduct();
            }
            break;
            case R.id.header_fabricasuplementos_totais_numero_batidas_btn_less:
                creator.buttonDecreaseBatidasByOne();
                break;
            case R.id.header_fabricasuplementos_totais_numero_batidas_btn_more:
                // Re-checks the store because updateUI only restyles the more button and never
                // disables it.
                if(!store.podeIncrementarBatidas()){
                    BioxToastUtils.showToast(getActivity(),"Quantidade de ingredientes insuficiente para adiconar mais uma batida.");
                }else{
                    creator.buttonIncreaseBatidasByOne();
                }
                break;
            case R.id.header_fabricasuplementos_totais_btn_finalizar:
                saveBatida();
                break;
        }
    }

    /**
     * Validates the typed quantity in stages, setting an error on the field and refocusing it on
     * each failure, and dispatches insertIngredient only when no stage has set cancel.
     */
    private void addIngredientToProduct() {
        ResumoIngredient resumoIngredient = this.spinnerAdapter.getSelectedDataItem();

        boolean cancel = false;
        Double ingredientQuantidade = QUANTIDADE_INICIAL_INGREDIENTE;
        String strIngredientQuantidade = this.panelIngredientQuantidadeEditText.getText().toString();

        strIngredientQuantidade = strIngredientQuantidade.trim();
        // Blank input is the first failure; the parse and range checks below are skipped for it.
        if (strIngredientQuantidade.equalsIgnoreCase("")) {
            this.panelIngredientQuantidadeEditText.setError(ERROR_QUANTIDADE_INGREDIENT_VAZIO);
            this.panelIngredientQuantidadeEditText.setSelection(this.panelIngredientQuantidadeEditText.getText().length());
            getFocusWithDelayedHandler();

            cancel = true;
        } else {
            try {
                // Non-breaking spaces are removed before parsing, since formatarQuantidade only
                // handles dot and comma separators.
                ingredientQuantidade = formatarQuantidade(strIngredientQuantidade.replace("\u00A0", ""));
            } catch (Exception e) {
                cancel = true;
                BioxCrashUtils.logException("FabricaSuplementosFragmentTotais.formatarQuantidade", e);

                this.panelIngredientQuantidadeEditText.setError("erro ao formatar valor.");
                this.panelIngredientQuantidadeEditText.setText("");
                this.panelIngredientQuantidadeEditText.setSelection(this.panelIngredientQuantidadeEditText.getText().length());
                getFocusWithDelayedHandler();
            }

            // Written as not-greater-than, so zero, negatives and the -1 parse result all fail;
            // "abc", for instance, parses to -1 and ends up here.
            if (!(ingredientQuantidade > QUANTIDADE_INICIAL_INGREDIENTE)) {
                cancel = true;
                this.panelIngredientQuantidadeEditText.setError(ERROR_QUANTIDADE_INGREDIENT_MINIMO_NAO_ATINGIDA);
                getFocusWithDelayedHandler();
            } else {
                // Compares the amount with the ingredient's stock balance; asking for 30 kg with
                // 25 kg in stock fails, and the error quotes the balance with two decimals.
                if (store.getSaldoIngrediente(resumoIngredient.getIngredientID()) < ingredientQuantidade ){
                    cancel = true;
                    this.panelIngredientQuantidadeEditText.setError(String.format(Locale.getDefault(),"Quantidade de ingredientes insuficiente. " +
                            "Exite apenas %.2fKG em estoque.", store.getSaldoIngrediente(resumoIngredient.getIngredientID())));
                    getFocusWithDelayedHandler();
                }
            }

        }

        if (!cancel) {
            Map<String, Object> params = new HashMap<>();
            params.put("extra_produto_fabricado", this.store.getResumoCurrentSelectedProduct().getProdutoFabricado());
            params.put("extra_selected_ingredient_id", resumoIngredient.getIngredientID());
            params.put("extra_ingredient_quantidade", ingredientQuantidade);

            this.spinnerAdapter.setSelection(-1);
            creator.insertIngredient(params);

            hideKeyboard();
        }
    }

    /**
     * Converts comma-decimal text to a Double: dots are treated as thousand separators and
     * dropped, and the comma becomes the decimal point, so "1.234,5" becomes "1234.5" and then
     * 1234.5, while "1.5" is read as 15. Empty text gives 0 and unparseable text gives -1, and
     * both fail the caller's greater-than-zero check.
     */
    private Double formatarQuantidade(String strIngredientQuantidade) {
        Double result = -1D;
        String seaparador = strIngredientQuantidade.replace(".", "").replace(",", ".");
        if (seaparador != null) {
            if (seaparador.length() > 0) {
                try {
                    result = Double.parseDouble(seaparador);
                } catch (Exception e) {
                    BioxCrashUtils.logException("FabricaSuplementosFragmentTotais", e);

                    result = -1D;
                }
            } else {
                result = 0D;
            }
        }
        return result;
    }

    /**
     * Dispatches cleanIngredients only when the store allows editing; otherwise the menu action
     * does nothing.
     */
    private void cleanProductIngredients() {
        ResumoProdutoFabricado resumoCurrentSelectedProduct = this.store.getResumoCurrentSelectedProduct();

        Map<String, Object> params = new HashMap<>();
        params.put("extra_produto_fabricado", resumoCurrentSelectedProduct.getProdutoFabricado());

        if (this.store.podeEditarIngredientes()) {
            creator.cleanIngredients(params);
        }
    }

    private void deleteProductIngredientsThenDeleteProduct() {
        // Products that the store reports as having movements cannot be deleted; a warning toast
        // takes the place of the dispatch.
        if (!store.podeExcluirProduto()) {
            BioxToastUtils.showWarningToast(getActivity(), "Produto possui movimentações, não é permitido excluir");
        } else {
            this.creator.excluirProduto(store.getResumoCurrentSelectedProduct().getProdutoFabricado());
        }
    }

    /**
     * Asks for confirmation before finishing the batch; the positive button first rejects a
     * product name already used by another Produto of the current producer, and only then
     * dismisses the dialog and dispatches finalizarBatida with the product and the batch
     * multiplier.
     */
    private void saveBatida() {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(DIALOG_SALVAR_BATIDA_TITLE);
        dialog.setMessage(DIALOG_SALVAR_BATIDA_MESSAGE);
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_misturar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ProdutoFabricado produtoFabricado = store.getResumoCurrentSelectedProduct().getProdutoFabricado();

                    if (produtoFabricado != null) {

                        Produto produto = produtoFabricado.getProduto();

                        if (produto != null) {
                            String nomeProduto;
                            // If getNome throws, the display name is used for the duplicate check
                            // instead.
                            try {
                                nomeProduto = produto.getNome();
                            } catch (Exception e) {
                                BioxCrashUtils.logException("FabricaSuplementosFragmentTotais", e);
                                nomeProduto = produto.getNameToDisplay();
                            }

                            // A blank or missing name skips the duplicate check and goes straight
                            // to finishing.
                            if (nomeProduto != null && !nomeProduto.trim().isEmpty()) {
                                // Sugar ORM query limited to the current producer, matching the
                                // trimmed name; a null current producer throws into the outer
                                // catch.
                                List<Produto> produtoList = SugarRecord.find(Produto.class,
                                        "nome = ? AND produtor_id = ?", new String[]{nomeProduto.trim(), String.valueOf(Produtor.produtorCorrente.getId())});

                                if (produtoList != null && !produtoList.isEmpty()) {
                                    for (Produto produtoItem : produtoList) {
                                        Long idItem = produtoItem.getId();
                                        Long idProduto = produto.getId();
                                        // Nome igual em outro registro (ou produto ainda nao salvo) impede a mistura
                                        if (produtoItem.getNome().equalsIgnoreCase(nomeProduto.trim())
                                                && (idProduto == null || !idItem.equals(idProduto))) {
                                            // Returning before dismiss leaves the confirmation
                                            // dialog open and finalizarBatida not dispatched.
                                            BioxToastUtils.showErrorToast(getActivity(), "Nome já utilizado por outro registro!");
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Dismissed before the dispatch; an exception anywhere in the check or the
                    // dispatch is logged and shown as an error toast, and the dialog stays open if
                    // dismiss was not reached.
                    dialog.dismiss();
                    creator.finalizarBatida(store.getResumoCurrentSelectedProduct().getProdutoFabricado(), store.getMultiplicadorBatidas());
                } catch (Exception e) {
                    BioxCrashUtils.logException("FabricaSuplementosFragmentTotais.finalizarBatida", e);
                    BioxToastUtils.showErrorToast(getActivity(), "Erro ao salvar mistura: " + e.getMessage());
                }
            }
        });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Simulates a tap on the quantity field after 200 ms: a synthetic down and up at its top-left
     * corner make it take focus as a real touch would, and the cursor is then moved to the end.
     * The Handler is bound to the calling thread's looper, the UI thread for every caller here, so
     * the posted code runs there.
     */
    private void getFocusWithDelayedHandler() {
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                panelIngredientQuantidadeEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0));
                panelIngredientQuantidadeEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0));
                panelIngredientQuantidadeEditText.setSelection(panelIngredientQuantidadeEditText.getText().length());
            }
        }, 200);
    }
}
