/*
 * Runs the collection tab of a cattle exit (saída). The user finds an animal by SISBOV or manejo
 * number, sees its breed, sex, age and category, and then boards it as an ItemSaida or rejects it
 * as an ItemRefugo to a location. The fragment sends requests through ActionsCreator and reacts to
 * SaidaStore events delivered to its @Subscribe methods, which refresh the form, suggestions and
 * progress bar. Boarding goes through antesDeEmbarcar, a chain of checks: a failed check opens a
 * dialog, and an "embarcar" answer sets that check's confirmou flag and reruns the chain.
 * Target-fragment dialogs return through onActivityResult, and limparCampos resets the animal and
 * every flag before the next animal.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoRefugoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.model.WrapperLocalidadeArrayList;
import br.com.pelmedor.bovitech.model.WrapperSaidaItemColeta;
import br.com.pelmedor.bovitech.store.SaidaStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.NumeracaoSisbovSaidaAdapter;
import br.com.pelmedor.bovitech.view.adapter.spinner.LocalidadeBioxSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.NumeracaoSisbovSaidaAutoCompleteView;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * The dispatcher, creator and store fields used below are not declared here; they come from
 * BioxBaseFragment and are assigned in initDependencies.
 */
public class SaidaAbaColetaFragmentCopy extends BioxBaseFragment<SaidaStore, ActionsCreator> {

    /**
     * Request codes given to dialogs through setTargetFragment and matched in onActivityResult, so
     * each value must stay distinct.
     */
    private final static int REQUEST_CONFIRMA_NUMERO_SISBOV = 1;
    private final static int REQUEST_CONFIRMA_PESO = 2;
    private final static int REQUEST_CONFIRMA_COTA_HILTON = 8;
    private final static int REQUEST_INCONSISTENCIA_GTA = 9;

    private NumeracaoSisbovSaidaAutoCompleteView searchNumeracaoSisbov;
    private TextView txtRaca;
    private TextView txtSexo;
    private TextView txtIdade;
    private TextView txtCategoria;
    private EditText edtPeso;
    private Spinner spinnerLocalidadeRefugo;

    private EditText edtDigitoVerificador;
    private ProgressBar progressBarEmbarcados;
    private TextView txtEmbarcadosPB;
    private Button btnLimparSearch;
    private Button btnEmbarcar;
    private Button btnRefugar;

    private NumeracaoSisbovSaidaAdapter adapterNumeracaoSisbov;
    private LocalidadeBioxSpinnerAdapter adapterLocalidadeRefugo;

    /**
     * Animal currently loaded in the form; null means none is chosen, and in that state
     * antesDeEmbarcar only shows a hint and the Refugar click does nothing.
     */
    private Animal animal;
    private boolean confirmouEmbarque = false; // Se confirmou o embarque no caso de o peso de embarque ter sido atingido.
    private boolean confirmouRefugo = false; // Se confirmou o refugo no caso de o peso de refugo ter sido atingido.
    private boolean confirmouCarencia = false; // Se confirmou o embarque no caso de animal estar dento do periodo de carencia.
    private boolean confirmouNoventenaQuarentena = false; // Se confirmou o embarque no caso de animal estar dento do periodo de noventena ou quarentena.
    private boolean confirmouSexoTrocado = false; // Se confirmou o embarque no caso de saida nao possuir id gta para o sexo do animal.
    /**
     * Set when the cota Hilton dialog returns embarcar == 1, so the rerun of antesDeEmbarcar skips
     * that check.
     */
    private boolean confirmouCotaHilton = false;
    /**
     * Set only when the pesagem dialog returns a non-empty weight; when the saída weighs animals,
     * boarding cannot pass the weight step until this is true.
     */
    private boolean confirmouPeso = false;

    public static SaidaAbaColetaFragmentCopy novaInstancia() {
        return new SaidaAbaColetaFragmentCopy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONFIRMA_NUMERO_SISBOV: {
                // setUnicoBrinco(false) is applied whichever way the confirmation dialog was
                // closed.
                searchNumeracaoSisbov.setUnicoBrinco(false);
                if (resultCode == Activity.RESULT_OK) {
                    // The number returned under extra_numero_sisbov starts the store lookup;
                    // cancelling instead clears the search, check digit, animal and weight.
                    onSugerirSisbovHandler(data.getStringExtra("extra_numero_sisbov"));
                } else {
                    searchNumeracaoSisbov.setText(null);
                    edtDigitoVerificador.setText(null);
                    animal = null;
                    edtPeso.setText(null);
                }
                break;
            }
            case REQUEST_CONFIRMA_PESO: {
                // An empty result leaves confirmouPeso false, so the next antesDeEmbarcar call
                // opens the pesagem dialog again.
                final String pesoStr = data.getStringExtra("extra_peso_str");
                if (!BioxTextUtils.isNullOrEmpty(pesoStr)) {
                    confirmouPeso = true;
                    edtPeso.setText(pesoStr);
                }
                break;
            }
            case REQUEST_CONFIRMA_COTA_HILTON: {
                // Only the value 1 boards: the flag is set and the check chain reruns from the
                // start. Any other value, including the default -1 when the extra is absent,
                // rejects the animal as COTA_HILTON to the location the dialog returned.
                final int embarcar = data.getIntExtra("embarcar", -1);
                if (embarcar == 1) {
                    confirmouCotaHilton = true;
                    antesDeEmbarcar();
                } else {
                    final Localidade localidadeRefugo = (Localidade) data.getSerializableExtra("localidadeRefugo");
                    refugar(TipoRefugoSaida.COTA_HILTON, localidadeRefugo);
                }
                break;
            }
            case REQUEST_INCONSISTENCIA_GTA: {
                final Localidade localidadeRefugo = (Localidade) data.getSerializableExtra("localidade");
                // This dialog offers only rejection, so its result goes straight to
                // adicionarItemRefugo with the returned location and no further checks.
                adicionarItemRefugo(TipoRefugoSaida.INCONSISTENCIA_GTA, localidadeRefugo);
                break;
            }
        }
        // Mantém o teclado sempre escondido ao voltar dos dialogs
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void initDependencies() {
        // Builds the dispatcher on a new Otto Bus and gets the creator and store from it. It then
        // asks the creator to prepare collection for the store's current saída. The progress
        // dialog shown here stays up until onInicializarColetaChangeEvent hides it.
        dispatcher = Dispatcher.get(new Bus());
        creator = ActionsCreator.get(dispatcher);
        store = SaidaStore.get(dispatcher);

        creator.inicializarColeta(store.getSaida());

        showProgressDialog();
    }

    @Subscribe
    public void onInicializarColetaChangeEvent(SaidaStore.InicializarColetaChangeEvent event) {
        // Closes the progress dialog opened in initDependencies once the store reports that
        // collection is ready.
        hideProgressDialog();
    }

    @Override
    public void setUpCustomViews(View rootView) {
        // setUpLayoutListeners and updateUI dereference these fields, so they must be bound before
        // either runs.
        btnLimparSearch = (Button) rootView.findViewById(R.id.btn_limpar_search);
        searchNumeracaoSisbov = (NumeracaoSisbovSaidaAutoCompleteView) rootView.findViewById(R.id.search_numeracao_sisbov);
        edtDigitoVerificador = (EditText) rootView.findViewById(R.id.edt_digito_verificador);
        txtRaca = (TextView) rootView.findViewById(R.id.txt_raca);
        txtSexo = (TextView) rootView.findViewById(R.id.txt_sexo);
        txtIdade = (TextView) rootView.findViewById(R.id.txt_idade);
        txtCategoria = (TextView) rootView.findViewById(R.id.txt_categoria);
        edtPeso = (EditText) rootView.findViewById(R.id.edt_peso);
        spinnerLocalidadeRefugo = (Spinner) rootView.findViewById(R.id.spinner_localidade_refugo);
        progressBarEmbarcados = (ProgressBar) rootView.findViewById(R.id.progressBar_embarcados);
        txtEmbarcadosPB = (TextView) rootView.findViewById(R.id.txt_embarcados_pb);
        btnEmbarcar = (Button) rootView.findViewById(R.id.btn_embarcar);
        btnRefugar = (Button) rootView.findViewById(R.id.btn_refugar);
    }

    @Override
    public void setUpLayoutListeners() {
        // Both action buttons start disabled; onObterAnimal enables them once an animal is loaded,
        // and limparCampos disables them again.
        btnEmbarcar.setEnabled(false);
        btnRefugar.setEnabled(false);

        btnLimparSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                limparCampos();
            }
        });

        searchNumeracaoSisbov.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNumeracaoSisbovItemClickHandler(position);
            }
        });

        // Tapping the weight field opens the pesagem dialog instead of taking typed input. The
        // weight comes back through REQUEST_CONFIRMA_PESO, and the dialog does nothing while no
        // animal is loaded.
        edtPeso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirDialogConfirmacaoPeso();
            }
        });

        // The spinner adapter starts empty; updateUI fills it from store.getLocalidades().
        adapterLocalidadeRefugo = new LocalidadeBioxSpinnerAdapter();
        spinnerLocalidadeRefugo.setAdapter(adapterLocalidadeRefugo);

        btnEmbarcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                antesDeEmbarcar();
            }
        });

        btnRefugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain rejection uses the location selected in the spinner with type REFUGO and
                // bypasses every boarding check.
                if (animal != null) {
                    final Localidade localidadeRefugo = (Localidade) spinnerLocalidadeRefugo.getSelectedItem();
                    refugar(TipoRefugoSaida.REFUGO, localidadeRefugo);
                }
            }
        });

        // Suggestions come from the store's ear-tag listing; they are reloaded after each boarded,
        // rejected or removed item event.
        adapterNumeracaoSisbov = new NumeracaoSisbovSaidaAdapter(getActivity(), store.getListagemBrincos());
        searchNumeracaoSisbov.setAdapter(adapterNumeracaoSisbov);

        // Tints the progress drawable green with SRC_IN, so the fill takes the color instead of
        // blending with it.
        progressBarEmbarcados.getProgressDrawable().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);

        atualizarProgressBarEmbarcados();

        searchNumeracaoSisbov.requestFocus();

        updateUI();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_saida_aba_coleta;
    }

    @Override
    public void updateUI() {
        // Reloads the rejection locations and the boarded counter. It runs after GTA, page and
        // item events, since those change the totals.
        adapterLocalidadeRefugo.updateElements(store.getLocalidades());
        atualizarProgressBarEmbarcados();
    }

    @Subscribe
    public void onItemSaidaAdicionadoChange(final SaidaStore.ItemSaidaAdicionadoEvent event) {
        // On success the form and all confirmation flags are reset, the counter is refreshed and
        // suggestions are reloaded from the store.
        limparCampos();
        hideProgressDialog();
        updateUI();
        adapterNumeracaoSisbov.updateElementos(store.getListagemBrincos());
        BioxToastUtils.showSuccessToast(getActivity(), "Animal embarcado.");
    }

    @Subscribe
    public void onItemSaidaNaoAdicionadoChange(final SaidaStore.ItemSaidaNaoAdicionadoEvent event) {
        // On failure the form and the loaded animal are kept, so the same animal can be tried
        // again.
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getActivity(), "Falha ao embarcar animal.");
    }

    @Subscribe
    public void onItemRefugoAdicionadoChange(final SaidaStore.ItemRefugoAdicionadoEvent event) {
        limparCampos();
        hideProgressDialog();
        updateUI();
        adapterNumeracaoSisbov.updateElementos(store.getListagemBrincos());
        BioxToastUtils.showSuccessToast(getActivity(), "Animal Refugado.");
    }

    @Subscribe
    public void onItemRefugoNaoAdicionadoChange(final SaidaStore.ItemRefugoNaoAdicionadoEvent event) {
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getActivity(), "Falha ao refugar animal.");
    }

    @Subscribe
    public void itemRemovidoChangeListener(final SaidaStore.ItemRemovidoEvent event) {
        // Only the suggestion list depends on removals here; the counter refreshes on the next
        // updateUI.
        adapterNumeracaoSisbov.updateElementos(store.getListagemBrincos());
    }

    @Subscribe
    public void onFilterBrincoChange(final ActionsCreator.NumeracaoSisbovChangeEvent event) {
        // The dropdown is closed first. When the event asks for confirmation, the number goes
        // through the confirmation dialog; otherwise it is looked up directly.
        searchNumeracaoSisbov.dismissDropDown();
        searchNumeracaoSisbov.setUnicoBrinco(false);
        if (event.isConfirmar()) {
            abrirConfirmacaoNumeracaoSisbovDialog(event.getNumero());
        } else {
            onSugerirSisbovHandler(event.getNumero());
        }
    }

    @Subscribe
    public void numeroSisbovNaoEncontradoChange(final ActionsCreator.NumeroSisbovNaoEncontradoChangeEvent event) {
        // Quando não encontra o sisbov digitado, são exibidas mensagens de erros genéricas. Porém, elas devem ser específicas
        // para dizer ao usuário o que realmente houve de errado ao tentar obter o sisbov.

        String numero = searchNumeracaoSisbov.getText().toString();

        // The typed text was captured just above, before the field is cleared. The animal field is
        // nulled directly, so the detail labels are not reset here.
        searchNumeracaoSisbov.setText(null);
        edtDigitoVerificador.setText(null);
        animal = null;
        edtPeso.setText(null);
        searchNumeracaoSisbov.requestFocus();

        boolean isSisbov = false;
        boolean isItemEmbarcado = false;
        boolean isRefugado = false;

        // Números de 15 ou 16 dígitos são sisbov completos; os demais são comparados com o manejo
        if (numero.length() == 16) {
            // Both lengths reduce to 14 characters for comparison with getNumeracaoPadrao. A
            // 16-character entry keeps indices 1 to 14, so "0123456789012345" becomes
            // "12345678901234"; a 15-character entry keeps its first 14.
            numero = numero.substring(1, 15);
            isSisbov = true;
        } else if (numero.length() == 15) {
            numero = numero.substring(0, 14);
            isSisbov = true;
        }

        // Percorrendo itens de saida para ver se já foi embarcado
        for (ItemSaida item : store.getSaida().getItens()) {
            if (isSisbov) {
                if (item.getAnimal().getNumeracaoPadrao().equals(numero)) {
                    isItemEmbarcado = true;
                    break;
                }
            } else {
                if (Util.obterManejo(item.getAnimal().getNumeracaoPadrao()).equals(numero)) {
                    isItemEmbarcado = true;
                    break;
                }
            }
        }

        // Percorrendo itens de refugo para ver se já foi refugado
        for (ItemRefugo item : store.getSaida().getItensRefugo()) {
            if (isSisbov) {
                if (item.getAnimal().getNumeracaoPadrao().equals(numero)) {
                    isRefugado = true;
                    break;
                }
            } else {
                if (Util.obterManejo(item.getAnimal().getNumeracaoPadrao()).equals(numero)) {
                    isRefugado = true;
                    break;
                }
            }
        }

        // When an animal shows up in both lists, the rejected message takes priority.
        if (isItemEmbarcado || isRefugado) {
            String mensagem = isRefugado ? "O animal consta como refugado!" : "O animal consta como embarcado!";
            BioxToastUtils.showInfoToast(getActivity(), mensagem);
            return;
        }

        // Se não encontrou o animal nem embarcado nem refugado, deve-se procurar no
        // estoque para ver se o estoque possui o animal e se o animal já foi vendido ou morto.
        Animal animal = store.getEstoqueDao().obterAnimalPorSisbov(Produtor.produtorCorrente, Fazenda.fazendaCorrente, numero);

        // The default message stays when stock has no match. A sale (idPropriedadeSaida set) is
        // checked before a death, so an animal with both shows as sold. For non-SISBOV lengths the
        // raw typed text is what goes to the stock query.
        String mensagem = "Brinco não encontrado!";
        if (animal != null) {
            if (animal.getIdPropriedadeSaida() != null) {
                mensagem = "Animal vendido!";
            } else if (animal.getCausaMorte() != null) {
                mensagem = "Animal morto!";
            }
        }

        BioxToastUtils.showErrorToast(getActivity(), mensagem);
    }

    @Subscribe
    public void saidaGtaInseridaComSucessoChange(final SaidaStore.SaidaGtaInseridaComSucessoEvent event) {
        // Adding a GTA can change the male and female totals that set the progress bar maximum.
        updateUI();
    }

    @Subscribe
    public void saidaGtaRemovidaComSucessoChange(final SaidaStore.SaidaGtaRemovidaComSucessoEvent event) {
        // Removing a GTA can likewise lower the totals behind the progress bar maximum.
        updateUI();
    }

    @Subscribe
    public void onPageChange(final SaidaStore.OnPageColetaChangeEvent event) {
        // Refreshes locations and the counter each time this tab is shown again.
        updateUI();
    }

    /**
     * Shared by both lookup events. store.getAnimalCorrente must be non-null here, since its
     * numeração padrão is used right away to fill the check-digit field.
     */
    private void onObterAnimal() {
        setAnimal(store.getAnimalCorrente());
        edtDigitoVerificador.setText(String.valueOf(Util.calcularDigitoVerificadorSisbov(animal.getNumeracaoPadrao())));
        // The search field is locked while an animal is loaded; limparCampos unlocks it.
        searchNumeracaoSisbov.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        searchNumeracaoSisbov.setEnabled(false);
        btnEmbarcar.setEnabled(true);
        btnRefugar.setEnabled(true);

        // Se a saída realiza pesagem, o dialog de pesagem é aberto logo ao obter o animal.
        if (store.getSaida().getRealizaPesagem() != null && store.getSaida().getRealizaPesagem()) {
            abrirDialogConfirmacaoPeso();
        }

        // With apartação the spinner preselects the saída's refugo location; otherwise it
        // preselects the animal's own location.
        if (store.getSaida().getRealizaApartacao() != null && store.getSaida().getRealizaApartacao()) {
            spinnerLocalidadeRefugo.setSelection(adapterLocalidadeRefugo.getPosition(store.getSaida().getRefugo()));
        } else {
            spinnerLocalidadeRefugo.setSelection(adapterLocalidadeRefugo.getPosition(animal.getLocalidade()));
        }

        // Closes the progress dialog opened by obterAnimalPorNumeroSisbov.
        hideProgressDialog();
    }

    @Subscribe
    public void onObterAnimalPorNumero(final SaidaStore.ObterAnimalPorNumeroEvent event) {
        // Lookup by stock number ends here in the same handler as the lookup by id.
        onObterAnimal();
    }

    @Subscribe
    public void onObterAnimalPorId(final SaidaStore.ObterAnimalPorIdEvent event) {
        onObterAnimal();
    }

    // ---------------------------------------------------------------------------------------------
    // >>> MÉTODOS PRIVADOS
    // ---------------------------------------------------------------------------------------------
    /**
     * Método chamado quando o usuário seleciona um sisbov da lista de sugestões.
     */
    private void onNumeracaoSisbovItemClickHandler(int position) {
        // A picked suggestion always goes through the confirmation dialog before any lookup.
        String numero = adapterNumeracaoSisbov.getItemFilter(position);
        abrirConfirmacaoNumeracaoSisbovDialog(numero);
    }

    /**
     * Besides clearing the inputs, setAnimal(null) resets the detail labels to their bare
     * prefixes. Every confirmou flag is reset, so the next animal starts the check chain from
     * scratch.
     */
    private void limparCampos() {
        searchNumeracaoSisbov.setText(null);
        edtDigitoVerificador.setText(null);
        setAnimal(null);
        edtPeso.setText(null);
        confirmouEmbarque = false;
        confirmouRefugo = false;
        confirmouCarencia = false;
        confirmouNoventenaQuarentena = false;
        confirmouSexoTrocado = false;
        confirmouCotaHilton = false;
        confirmouPeso = false;
        searchNumeracaoSisbov.setEnabled(true);
        btnEmbarcar.setEnabled(false);
        btnRefugar.setEnabled(false);
    }

    private void atualizarProgressBarEmbarcados() {
        // The maximum is the female plus male totals of the saída, and progress is the boarded
        // item count. For example, 12 items with totals of 10 females and 20 males show "12 de
        // 30".
        progressBarEmbarcados.setMax(store.getSaida().obterTotalFemea().intValue() + store.getSaida().obterTotalMacho().intValue());
        progressBarEmbarcados.setProgress(store.getSaida().getItens().size());
        txtEmbarcadosPB.setText(String.valueOf(store.getSaida().getItens().size()) + " de " + progressBarEmbarcados.getMax());
    }

    private void onSugerirSisbovHandler(String numero) {
        // Kept as a separate step so both dialog results and bus events start the lookup the same
        // way.
        obterAnimalPorNumeroSisbov(numero);
    }

    /**
     * Chama a action creator para obter um animal pelo sisbov.
     */
    private void obterAnimalPorNumeroSisbov(final String numero) {
        showProgressDialog();
        // For an estorno saída, the number is resolved to an animal id through the store's
        // collection wrapper, and -1L is sent when no wrapper matches. Otherwise the animal is
        // searched in stock by number.
        if (store.getSaida().getEstorno()) {
            final WrapperSaidaItemColeta wrapperSaidaItemColeta = store.getWrapperItemColeta(numero);
            creator.obterAnimalPorId(wrapperSaidaItemColeta != null ? wrapperSaidaItemColeta.getIdAnimal().longValue() : -1L);
        } else {
            creator.obterAnimalNoEstoque(numero);
        }
    }

    /**
     * Seta um animal ao fragment. Quando um animal é setado, os campos de visualização dos detalhes do animal
     * é atualizado com os atributos do mesmo.
     */
    private void setAnimal(Animal animal) {
        // The category is derived from the store's productive parameter, the age in months and the
        // sex, so all three must be present on a loaded animal.
        this.animal = animal;
        if (animal == null) {
            txtRaca.setText("Raça: ");
            txtSexo.setText("Sexo: ");
            txtIdade.setText("Idade: ");
            txtCategoria.setText("Categoria: ");
        } else {
            txtRaca.setText("Raça: " + this.animal.getRaca().getDescricao());
            txtSexo.setText("Sexo: " + this.animal.getSexo().getDescricao());
            txtIdade.setText("Idade: " + this.animal.getIdadeAtualEmMeses());
            txtCategoria.setText("Categoria: " + Util.obterCategoriaEnum(store.getParametroProdutivo(), this.animal.getIdadeAtualEmMeses(), this.animal.getSexo()).getDescricao());
        }
    }

    /**
     * Método chamado para aplicar as regras de embarque e refugo.
     */
    private void antesDeEmbarcar() {
        // Only the first unconfirmed check fires per call, and each "embarcar" answer reruns this
        // method. For example, an animal in carência and in cota Hilton first gets the carência
        // dialog; confirming sets confirmouCarencia, and the rerun opens the cota Hilton dialog.
        // Noventena or quarentena only matters for FRIGORIFICO exits.
        if (animal != null) {
            // Se o animal possuir certificação e estiver dentro da carência
            // e eu não confirmei que o animal será embarcado mesmo deverá abrir um aviso.
            if (animal.isCarencia() && !confirmouCarencia) {
                abrirDialogCarencia();
            }// Se o animal estiver em período de quarentena ou noventena,
            // a saída for frigorifico e eu não tiver confirmado o embarque do animal mesmo assim,
            // deverá ser exibido um aviso.
            else if (store.getSaida().getTipoSaida().equals(TipoSaida.FRIGORIFICO) && animal.isNoventenaQuarentena() && !confirmouNoventenaQuarentena) {
                abrirDialogNoventenaQuarentena();
            }// Se o sexo de um animal embarcado for o sexo que não houvé saida do gta
            // e eu não tiver confirmado mesmo assim o embarque do animal, deverá ser exibido um aviso.
            else if (isSexoTrocado(animal.getSexo()) && !confirmouSexoTrocado) {
                abrirDialogSexoTrocado();
            }// Se o animal for da cota hilton e ainda não foi confirmado, deverá ser exibido um dialog.
            else if (animal.isCotaHilton() && !confirmouCotaHilton) {
                abrirDialogCotaHilton();
            }
            // Com pesagem, o peso deve ser confirmado; com apartação, o peso ainda é comparado
            // com a faixa de peso da saída.
            else if (store.getSaida().getRealizaPesagem() != null && store.getSaida().getRealizaPesagem()) {
                // Se a saida tem pesagem mas eu ainda não confirmei o peso através do dialog ele deve ser disparado.
                if (!confirmouPeso) {
                    abrirDialogConfirmacaoPeso();
                } else {
                    if (store.getSaida().getRealizaApartacao() != null && store.getSaida().getRealizaApartacao()) {
                        // The range test below is inclusive on both ends. With a minimum of 400
                        // and a maximum of 550, a weight of 420 passes and may need the boarding
                        // confirmation, while 380 fails and may need the rejection confirmation.
                        // When the saída asks for neither confirmation, both cases board.
                        Integer peso = Integer.valueOf(edtPeso.getText().toString());

                        if (peso >= store.getSaida().getPesoMinimo().intValue() && peso <= store.getSaida().getPesoMaximo().intValue()) {
                            if (store.getSaida().getConfirmaEmbarque() != null && store.getSaida().getConfirmaEmbarque() && !confirmouEmbarque) {
                                abrirDialogConfirmacaoEmbarque();
                            } else {
                                embarcar();
                            }
                        } else {
                            if (store.getSaida().getConfirmaRefugo() != null && store.getSaida().getConfirmaRefugo() && !confirmouRefugo) {
                                abrirDialogConfirmacaoRefugo();
                            } else {
                                embarcar();
                            }
                        }
                    } else {
                        // With pesagem but no apartação, a confirmed weight boards without a range
                        // test.
                        embarcar();
                    }
                }
            } else {
                embarcar();
            }
        } else {
            // Shown when boarding is requested with no animal loaded.
            BioxToastUtils.showInfoToast(getContext(), "Escolha um animal para realizar o embarque!");
        }
    }

    /**
     * Método chamado para embarcar animal.
     */
    private void embarcar() {
        // Se a saida possuir gtas a validação dos itens da gta devem ser feitas. A partir do controleGta
        // é possível dizer se um animal pode ou não ser embarcado. Se a saida não possuir gtas o animal deve ser embarcado automaticamente.
        if (store.getControleGta().temGtas()) {
            // The GTA controller decides by sex and age in months. A refusal opens the
            // inconsistency dialog, whose result comes back as REQUEST_INCONSISTENCIA_GTA and
            // rejects the animal.
            if (store.getControleGta().podeEmbarcar(animal.getSexo(), animal.getIdadeAtualEmMeses())) {
                adicionarItemSaida();
            } else {
                abrirRefugarAnimalPorInconsistenciaGtaDialog();
            }
        } else {
            adicionarItemSaida();
        }
    }

    /**
     * Refuga um animal da saida.
     */
    private void refugar(final TipoRefugoSaida tipoRefugoSaida, final Localidade localidadeRefugo) {
        // Every rejection path, from the button, the dialogs or the activity results, goes through
        // here.
        adicionarItemRefugo(tipoRefugoSaida, localidadeRefugo);
    }

    /**
     * Embarca um item na saída de gado.
     */
    private void adicionarItemSaida() {
        // Weight is set only when the field has text, parsed as a double. The progress dialog
        // stays up until the store answers with the added or not-added event.
        final ItemSaida itemSaida = new ItemSaida();
        itemSaida.setAnimal(animal);
        itemSaida.setSaida(store.getSaida());
        if (!BioxTextUtils.isNullOrEmpty(edtPeso.getText().toString())) {
            itemSaida.setPeso(Double.parseDouble(edtPeso.getText().toString()));
        }
        showProgressDialog();
        creator.adicionarItemSaida(itemSaida);
    }

    /**
     * Refuga um item da saída de gado.
     */
    private void adicionarItemRefugo(final TipoRefugoSaida tipoRefugoSaida, final Localidade localidadeRefugo) {
        // Unlike boarding, a rejected item always gets a weight: 0.0 when the field is empty. It
        // uses the animal loaded at the moment the dialog answer arrives.
        ItemRefugo itemRefugo = new ItemRefugo();
        itemRefugo.setSaida(store.getSaida());
        itemRefugo.setAnimal(this.animal);
        itemRefugo.setPeso(!BioxTextUtils.isNullOrEmpty(edtPeso.getText().toString()) ? Double.parseDouble(edtPeso.getText().toString()) : 0.0);
        itemRefugo.setRefugo(localidadeRefugo);
        itemRefugo.setTipo(tipoRefugoSaida);
        showProgressDialog();
        creator.adicionarItemRefugo(itemRefugo);
    }

    /**
     * The confirmed or cancelled number returns through onActivityResult under
     * REQUEST_CONFIRMA_NUMERO_SISBOV.
     */
    private void abrirConfirmacaoNumeracaoSisbovDialog(final String numero) {
        ConfirmacaoNumeracaoSisbovDialog confirmacaoNumeracaoSisbovDialog = ConfirmacaoNumeracaoSisbovDialog.novaInstancia(numero);
        confirmacaoNumeracaoSisbovDialog.setTargetFragment(this, REQUEST_CONFIRMA_NUMERO_SISBOV);
        confirmacaoNumeracaoSisbovDialog.abrir(getFragmentManager());
    }

    private void abrirDialogConfirmacaoPeso() {
        // Needed because the weight field can be tapped before any animal is loaded.
        if (animal == null) {
            return;
        }

        // The dialog is labelled with the manejo, a hyphen and the computed check digit of the
        // animal's numeração padrão.
        final PesagemDialogFragment pesagemDialogFragment = PesagemDialogFragment.newInstance(Util.obterManejo(animal.getNumeracaoPadrao())
                + "-" + (Util.calcularDigitoVerificadorSisbov(animal.getNumeracaoPadrao())), null);
        pesagemDialogFragment.setTargetFragment(this, REQUEST_CONFIRMA_PESO);
        pesagemDialogFragment.abrir(getFragmentManager());
    }

    /**
     * Shown for a weight inside the range. Refugar rejects as SEM_ACABAMENTO to the saída's
     * refugoSemAcabamento location, and Embarcar sets confirmouEmbarque and reruns the checks.
     */
    private void abrirDialogConfirmacaoEmbarque() {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
        dialog.setMessage(getString(R.string.dialog_confirmacao_embarque_peso_embarque));
        dialog.setNegativeButton(getString(R.string.button_refugar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                refugar(TipoRefugoSaida.SEM_ACABAMENTO, store.getSaida().getRefugoSemAcabamento());
            }
        });
        dialog.setPositiveButton(getString(R.string.button_embarcar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmouEmbarque = true;
                antesDeEmbarcar();
            }
        });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Shown for a weight outside the range. Refugar rejects as PESO to the saída's refugo
     * location, and Embarcar sets confirmouRefugo and reruns the checks.
     */
    private void abrirDialogConfirmacaoRefugo() {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
        dialog.setAlertMessage(getString(R.string.dialog_confirmacao_embarque_peso_refugo));
        dialog.setNegativeButton(getString(R.string.button_refugar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                refugar(TipoRefugoSaida.PESO, store.getSaida().getRefugo());
            }
        });
        dialog.setPositiveButton(getString(R.string.button_embarcar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmouRefugo = true;
                antesDeEmbarcar();
            }
        });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void abrirDialogCarencia() {
        // The animal's carência value is inserted into the alert text.
        final String mensagemCarencia = getString(R.string.dialog_confirmacao_embarque_vestigio_medicamento_liberacao, animal.getCarencia());
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
        dialog.setMessage(getString(R.string.dialog_confirmacao_embarque_vestigio_medicamento));
        dialog.setAlertMessage(mensagemCarencia);
        // In this dialog and the two after it, the negative button boards and the positive button
        // rejects, the opposite of the two weight dialogs above.
        dialog.setNegativeButton(getString(R.string.button_embarcar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmouCarencia = true;
                antesDeEmbarcar();
            }
        });

        dialog.setPositiveButton(getString(R.string.button_refugar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The rejection location depends on weight: outside the apartação range it goes to
                // refugoSemAcabamento, otherwise to the saída's refugo location.
                if (pesoSemAcabamento()) {
                    refugar(TipoRefugoSaida.CARENCIA, store.getSaida().getRefugoSemAcabamento());
                } else {
                    refugar(TipoRefugoSaida.CARENCIA, store.getSaida().getRefugo());
                }
            }
        });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void abrirDialogNoventenaQuarentena() {
        // Without a slaughter release date, the alert shows the no-certification text in place of
        // the date.
        final String dataMensagem = animal.getDataLiberacaoAbate() != null ? BioxDateUtils.formatarData(animal.getDataLiberacaoAbate()) : "animal sem certificação.";
        final String mensagemNoventena = getString(R.string.dialog_confirmacao_embarque_noventena_liberacao, dataMensagem);

        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
        dialog.setMessage(getString(R.string.dialog_confirmacao_embarque_noventena));
        dialog.setAlertMessage(mensagemNoventena);
        dialog.setNegativeButton(getString(R.string.button_embarcar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmouNoventenaQuarentena = true;
                antesDeEmbarcar();
            }
        });

        dialog.setPositiveButton(getString(R.string.button_refugar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (pesoSemAcabamento()) {
                    refugar(TipoRefugoSaida.NOVENTENA_QUARENTENA, store.getSaida().getRefugoSemAcabamento());
                } else {
                    refugar(TipoRefugoSaida.NOVENTENA_QUARENTENA, store.getSaida().getRefugo());
                }
            }
        });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * Shown when the saída's GTAs plan no animals of this sex. Its buttons and location choice
     * follow the same pattern as the carência dialog.
     */
    private void abrirDialogSexoTrocado() {
        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle(getString(R.string.dialog_confirmacao_criterio_embarque_title));
        dialog.setAlertMessage(getString(R.string.dialog_confirmacao_embarque_sexo));
        dialog.setNegativeButton(getString(R.string.button_embarcar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmouSexoTrocado = true;
                antesDeEmbarcar();
            }
        });

        dialog.setPositiveButton(getString(R.string.button_refugar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (pesoSemAcabamento()) {
                    refugar(TipoRefugoSaida.SEXO_TROCADO, store.getSaida().getRefugoSemAcabamento());
                } else {
                    refugar(TipoRefugoSaida.SEXO_TROCADO, store.getSaida().getRefugo());
                }
            }
        });
        dialog.show(getFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void abrirDialogCotaHilton() {
        // The dialog gets its own list of the store's locations. It answers with an embarcar value
        // and a localidadeRefugo.
        final ConfirmacaoCotaHiltonDialog confirmacaoCotaHiltonDialog = ConfirmacaoCotaHiltonDialog.novaInstancia(new WrapperLocalidadeArrayList(new ArrayList<>(store.getLocalidades())));
        confirmacaoCotaHiltonDialog.setTargetFragment(this, REQUEST_CONFIRMA_COTA_HILTON);
        confirmacaoCotaHiltonDialog.abrir(getFragmentManager());
    }

    private void abrirRefugarAnimalPorInconsistenciaGtaDialog() {
        // The dialog answers with the chosen location under the "localidade" extra.
        final RefugarAnimalPorInconsistenciaGtaDialog refugarAnimalPorInconsistenciaGtaDialog = RefugarAnimalPorInconsistenciaGtaDialog.novaInstancia();
        refugarAnimalPorInconsistenciaGtaDialog.setTargetFragment(this, REQUEST_INCONSISTENCIA_GTA);
        refugarAnimalPorInconsistenciaGtaDialog.abrir(getFragmentManager());
    }

    /**
     * Verifica se a saída, possuindo gtas, não prevê animais do sexo informado.
     *
     * @param sexo representa o sexo do animal escolhido.
     * @return Se o sexo do animal não está previsto nas gtas da saída.
     */
    private Boolean isSexoTrocado(final Sexo sexo) {
        // A saída with no GTAs never counts as a sex mismatch. Otherwise, if the totals are 0
        // males and 15 females, a MACHO animal returns true and a FEMEA returns false; any other
        // sex value returns false.
        if (!store.getSaida().getGtas().isEmpty()) {
            if (sexo.equals(Sexo.MACHO) && store.getSaida().obterTotalMacho().intValue() == 0) {
                return Boolean.TRUE;
            } else if (sexo.equals(Sexo.FEMEA) && store.getSaida().obterTotalFemea().intValue() == 0) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Verifica se, com apartação, o peso informado está fora da faixa de peso da saída,
     * caso em que o animal é refugado sem acabamento.
     */
    private Boolean pesoSemAcabamento() {
        // Without apartação, or with an empty weight field, this returns false and callers use the
        // saída's refugo location.
        if ((store.getSaida().getRealizaApartacao() != null && store.getSaida().getRealizaApartacao()) && !BioxTextUtils.isNullOrEmpty(edtPeso.getText().toString())) {
            Integer peso = Integer.parseInt(edtPeso.getText().toString().trim());

            // Both comparisons are strict. With a minimum of 400 and a maximum of 550, weights of
            // 399 and 551 return true, while 400 and 550 return false.
            if (peso < store.getSaida().getPesoMinimo().intValue() || peso > store.getSaida().getPesoMaximo().intValue()) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

}
