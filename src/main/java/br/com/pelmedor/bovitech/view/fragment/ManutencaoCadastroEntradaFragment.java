/*
 * Edits the entry record held by EntradaStore and finishes it. The user picks an origin producer
 * through an autocomplete field and a farm from a spinner, can switch the entry to birth mode, can
 * view the GTAs and picks the entry date. Every listener writes straight into the store's shared
 * entry object. On save the data is checked and FinalizaEntradaService is started with a result
 * receiver. That receiver is attached to this fragment only between onResume and onPause. A
 * success result starts ManutencaoAnimalService for the entry's animals and closes the screen.
 * Date dialogs report back through onActivityResult.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.EntradaActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.EntradaGta;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.FinalizaEntradaService;
import br.com.pelmedor.bovitech.service.ManutencaoAnimalService;
import br.com.pelmedor.bovitech.store.EntradaStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.pelmedor.bovitech.view.adapter.ProdutorAutoCompleteAdapter;
import br.com.pelmedor.bovitech.view.adapter.TabelaSpinnerAdapter;
import br.com.pelmedor.bovitech.view.complete.ProdutorAutoCompleteView;
import br.com.valriza.controller.util.Mensagem;
import br.com.valriza.domain.Tabela;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class ManutencaoCadastroEntradaFragment extends BioxBaseFragment<EntradaStore, EntradaActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface {

    private CompoundButton nascimento;
    private LinearLayout panelProdutorFazenda;
    private ProdutorAutoCompleteView origemSearch;
    private Spinner spinnerFazenda;
    /**
     * Farms of the producer currently selected as origin. carregarFazendas replaces this list on
     * each call, and the spinner adapter is built from it.
     */
    private List<Tabela<?>> fazendas;
    private Button visualizarGta;
    private ProdutorAutoCompleteAdapter origemAdapter;
    private BioxResultReceiver resultReceiver;
    private EditText dataIngresso;

    /**
     * Request code shared by both date dialogs, so onActivityResult handles their results the same
     * way.
     */
    private final static int REQUEST_DATA_INGRESSO = 5;

    private FloatingActionButton fab;

    public ManutencaoCadastroEntradaFragment() {
    }

    public static ManutencaoCadastroEntradaFragment newInstance() {
        return new ManutencaoCadastroEntradaFragment();
    }


    /**
     * Takes the date string from "extra_data" and stores it as the entry date. If its day differs
     * from the stored one, every item's identification date is also moved to it. For example,
     * stored 10th and chosen 12th: all items get the 12th. Choosing the 10th again leaves the
     * items untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_DATA_INGRESSO && resultCode == Activity.RESULT_OK) {

            String dataRecebida = data.getStringExtra("extra_data");
            LocalDate dataEscolhida = new LocalDate(BioxDateUtils.converterData(dataRecebida));
            // Joda's LocalDate treats a null date as today, so an entry without a date is compared
            // against the current day.
            LocalDate dataAnterior = new LocalDate(store.getEntrada().getData());

            // LocalDate compares whole days, so a change in time of day alone does not count as a
            // new date.
            if (dataAnterior.compareTo(dataEscolhida) != 0) {
                for (ItemEntrada item : store.getEntrada().getItens()) {
                    item.setDataIdentificacao(dataEscolhida.toDate());
                }
            }

            store.getEntrada().setData(dataEscolhida.toDate());

            dataIngresso.setText(dataRecebida);
        }
        // Runs whatever the request or result, including a cancelled dialog, so the keyboard stays
        // hidden after any returned result.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case FinalizaEntradaService.EVENT_RESULT:
                depoisDeFinalizar();
                break;
            case FinalizaEntradaService.EVENT_ERROR:
                hideProgressDialog();
                Mensagem.mensagem(getActivity(), resultData.getString("error"));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A Handler built with no arguments uses the looper of the thread running onCreate, which
        // is the main thread here, so results are posted back to the UI thread.
        resultReceiver = new BioxResultReceiver(new Handler());
    }

    @Override
    public void onResume() {
        super.onResume();
        resultReceiver.setReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the receiver stops service results from reaching this fragment while it is not
        // in the foreground.
        resultReceiver.setReceiver(null);
    }

    @Override
    public void initDependencies() {
        // The dispatcher has to exist first, because both the actions creator and the store are
        // obtained from it.
        dispatcher = Dispatcher.get(new Bus());
        creator = EntradaActionsCreator.get(dispatcher);
        store = EntradaStore.get(dispatcher);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_manutencao_cadastro_entrada;
    }

    @Override
    public void setUpCustomViews(View rootView) {
        nascimento = (CompoundButton) rootView.findViewById(R.id.entrada_nascimento_check);
        panelProdutorFazenda = (LinearLayout) rootView.findViewById(R.id.panel_produtor_fazenda);
        origemSearch = (ProdutorAutoCompleteView) rootView.findViewById(R.id.entrada_origem_search);
        spinnerFazenda = (Spinner) rootView.findViewById(R.id.entrada_fazenda_origem_spinner);
        visualizarGta = (Button) rootView.findViewById(R.id.entrada_gta_btn_visualizar);
        dataIngresso = (EditText) rootView.findViewById(R.id.data_ingresso);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
    }

    @Override
    public void setUpLayoutListeners() {
        origemAdapter = new ProdutorAutoCompleteAdapter(getContext());

        origemSearch.setAdapter(origemAdapter);
        origemSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a producer resets the farm list. The store's farm defaults to the
                // first farm at once, or to null when the producer has none, instead of waiting
                // for the spinner to report a selection.
                final Produtor p = (Produtor) parent.getItemAtPosition(position);
                setarOrigemSearch(p);
                store.getEntrada().setOrigem(p);
                carregarFazendas(p);
                store.getEntrada().setFazendaOrigem(fazendas.isEmpty() ? null : (Fazenda) fazendas.get(0));
                hideKeyboard();
            }
        });

        spinnerFazenda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner items come from the fazendas list, so the selected item is a Fazenda.
                store.getEntrada().setFazendaOrigem((Fazenda) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        nascimento.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The order matters here. limparCamposOpcaoNascimento wipes origin, farm and GTAs
                // first, and only then does birth mode fill origin and farm with the current
                // producer and farm. Filling them first would have them erased again. Unchecking
                // leaves them empty for the user to fill.
                store.getEntrada().setTipoEntrada(isChecked ? TipoEntrada.NASCIMENTO : TipoEntrada.NORMAL);
                limparCamposOpcaoNascimento();

                if (isChecked) {
                    store.getEntrada().setOrigem(Produtor.produtorCorrente);
                    store.getEntrada().setFazendaOrigem(Fazenda.fazendaCorrente);
                }

                consistirPanelProdutorFazenda();
                consistirPanelGta();
            }
        });

        visualizarGta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visualizarGta.requestFocusFromTouch();
                abrirGtasDialog();
            }
        });

        dataIngresso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Birth and inclusion entries get a date dialog with no bounds. Normal entries get
                // one bounded by the dates their GTAs allow.
                if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) || store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
                    abrirDialogIngressoParaTipoNascimento();
                } else {
                    abrirDialogDataIngresso();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                antesDeSalvar();
            }
        });

        // Called last so that origemAdapter already exists when updateUI refreshes it.
        updateUI();
    }

    @Override
    public void updateUI() {

        origemAdapter.updateElements(store.getProdutores());

        if (store.getEntrada().getPersistente()) {

            if (store.getEntrada().tipoNascimento()) {
                // setChecked fires the checked-change listener only when the state actually
                // changes. That listener applies the birth-mode clearing and the panel visibility.
                nascimento.setChecked(true);
            } else {
                // setarOrigemSearch reads the producer's name, so a stored non-birth entry needs
                // an origin with its business unit set.
                setarOrigemSearch(store.getEntrada().getOrigem());
                carregarFazendas(store.getEntrada().getOrigem());
                consistirPanelGta();
            }

            dataIngresso.setText(BioxDateUtils.formatarData(store.getEntrada().getData()));
        } else {
            store.getEntrada().setDestino(Produtor.produtorCorrente);
            store.getEntrada().setTipoEntrada(TipoEntrada.NORMAL);
        }

        Mensagem.addMsgOK(getActivity(), null, "Esta entrada foi estornada. Os animais desta entrada não podem ser alterados. Conclua a alteração das informações de cadastro para abrir uma nova entrada.", R.drawable.ic_alerta);
    }

    @Subscribe
    public void atualizarListaGtaChange(EntradaStore.AtualizarListaGtaChangeEvent event) {
        dataIngresso.setText(null);
    }

    @Subscribe
    public void editarGtaChange(EntradaStore.EditarGtaChangeEvent event) {
        abrirEdicaoGtaDialog();
    }

    private void antesDeSalvar() {
        if (consistirDados()) {
            salvar();
        }
    }

    private void salvar() {

        // The progress dialog stays open until the service result hides it, on result code 1 or 2.
        showProgressDialog();

        //Inicializa o serviço
        Intent intent = new Intent(Intent.ACTION_SYNC, null, getActivity(), FinalizaEntradaService.class);
        //Passa o receiver que recebe o resultado do serviço
        intent.putExtra("receiver", resultReceiver);
        //Chama o serviço
        getActivity().startService(intent);
    }

    /**
     * Only NORMAL entries are checked, and any other type passes straight through. Checks run in
     * this order: origin, at least one GTA, entry date. The first failure shows its message and
     * stops saving.
     */
    private boolean consistirDados() {

        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NORMAL)) {

            if (store.getEntrada().getOrigem() == null) {
                BioxToastUtils.showWarningToast(getActivity(), "O produtor de origem é obrigatório!");
                return false;
            }

            if (store.getEntrada().getEntradaGtas().isEmpty()) {
                BioxToastUtils.showWarningToast(getActivity(), "Informe pelo menos um GTA!");
                return false;
            }


            Date ingresso = null;
            // An empty field leaves ingresso null, which shows the required-date message below.
            if (dataIngresso.getText().toString() != null && !dataIngresso.getText().toString().isEmpty()) {
                ingresso = BioxDateUtils.converterData(dataIngresso.getText().toString().trim());
            }

            if (ingresso == null) {
                Mensagem.mensagem(getActivity(), "A data de ingresso é obrigatória!");
                return false;
            }
        }

        return true;
    }

    /**
     * Places the cursor after the producer's name and sends the next downward focus to the add-GTA
     * button.
     */
    private void setarOrigemSearch(Produtor produtor) {
        origemSearch.setProdutor(produtor);
        origemSearch.setText(produtor.getUnidadeEmpresarial().getNome());
        origemSearch.setSelection(produtor.getUnidadeEmpresarial().getNome().length(), produtor.getUnidadeEmpresarial().getNome().length());
        origemSearch.setNextFocusDownId(R.id.entrada_gta_btn_adicionar);
    }

    /**
     * A null producer gives an empty list, so the spinner is left with no farms. A new adapter is
     * set on every call.
     */
    private void carregarFazendas(Produtor produtor) {

        fazendas = new ArrayList<>();

        if (produtor != null) {
            for (ProdutorFazenda pf : produtor.getFazendas()) {
                fazendas.add(pf.getFazenda());
            }
        }

        TabelaSpinnerAdapter fazendaAdapter = new TabelaSpinnerAdapter(getActivity(), fazendas);
        spinnerFazenda.setAdapter(fazendaAdapter);
    }

    private void limparCamposOpcaoNascimento() {
        store.getEntrada().setOrigem(null);
        store.getEntrada().setFazendaOrigem(null);

        // The count is taken once, before the loop starts, and each pass removes whatever is at
        // index 0. For example, with 3 GTAs the loop removes the first element three times.
        for (int i = 0, l = store.getEntrada().getEntradaGtas().size(); i < l; i++) {
            store.getEntrada().removeEntradaGtas(store.getEntrada().getEntradaGtas().get(0));
        }

        origemSearch.setProdutor(null);
        origemSearch.setText(null);

        carregarFazendas(null);
    }


    private void consistirPanelProdutorFazenda() {
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) || store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
            panelProdutorFazenda.setVisibility(View.GONE);
        } else {
            panelProdutorFazenda.setVisibility(View.VISIBLE);
        }
    }

    private void consistirPanelGta() {
        if (store.getEntrada().getTipoEntrada().equals(TipoEntrada.NASCIMENTO) || store.getEntrada().getTipoEntrada().equals(TipoEntrada.INCLUSAO)) {
            visualizarGta.setVisibility(View.GONE);
        } else {
            visualizarGta.setVisibility(View.VISIBLE);
        }
    }

    private void abrirGtasDialog() {

        // With no GTAs a message is shown instead of an empty dialog. The items come from the
        // store's GTA map and are set after the dialog is opened.
        if (!store.getEntrada().getEntradaGtas().isEmpty()) {
            ManutencaoEntradaListaGtaDialogFragment listaGta = ManutencaoEntradaListaGtaDialogFragment.novaInstancia();
            listaGta.abrir(getFragmentManager());
            listaGta.setItems(store.montarMapaGtasDialog());
        } else {
            Mensagem.mensagem(getActivity(), "A lista de GTAs está vazia!");
        }
    }

    private void abrirDialogIngressoParaTipoNascimento() {
        // Zero for both bounds is what this call passes for an unbounded date choice. The current
        // entry date, or zero when there is none, is sent as the initial value.
        DataIngressoDialog dialog = DataIngressoDialog.novaInstancia(0l, 0l, store.getEntrada().getData() != null ? store.getEntrada().getData().getTime() : 0l);
        dialog.setTargetFragment(this, REQUEST_DATA_INGRESSO);
        dialog.abrir(getFragmentManager());
    }

    private void abrirDialogDataIngresso() {

        // Each GTA contributes the set of days from its issue date to its validity date, built by
        // Util.popularConjunto.
        List<Set<LocalDate>> intersecoes = new ArrayList<>();

        Set<LocalDate> conjuntoEscolhido = new HashSet<>();

        for (EntradaGta g : store.getEntrada().getEntradaGtas()) {

            LocalDate dataInicio = BioxDateUtils.converterDateInLocalDate(g.getEmissao());
            LocalDate dataFim = BioxDateUtils.converterDateInLocalDate(g.getValidade());

            intersecoes.add(Util.popularConjunto(dataInicio, dataFim));
        }

        // The running set starts empty, and each GTA's set is combined into it through
        // Util.verificarInterseccao.
        for (Set<LocalDate> s : intersecoes) {
            conjuntoEscolhido = Util.verificarInterseccao(conjuntoEscolhido, s);
        }

        List<LocalDate> dataPermitidas = new ArrayList<>(conjuntoEscolhido);
        // After sorting, the first and last days become the dialog's lower and upper bounds. For
        // example, 3rd, 4th and 5th give bounds of the 3rd and the 5th.
        Collections.sort(dataPermitidas);

        // When no common days remain, no dialog opens and the date cannot be picked.
        if (!dataPermitidas.isEmpty()) {
            DataIngressoDialog dialog = DataIngressoDialog.novaInstancia(dataPermitidas.get(0).toDate().getTime(), dataPermitidas.get(dataPermitidas.size() - 1).toDate().getTime(), store.getEntrada().getData() == null ? 0l : store.getEntrada().getData().getTime());
            dialog.setTargetFragment(this, REQUEST_DATA_INGRESSO);
            dialog.abrir(getFragmentManager());
        }
    }

    private void abrirEdicaoGtaDialog() {
        ManutencaoEntradaEdicaoGtaDialogFragment edicaoGtaFragment = ManutencaoEntradaEdicaoGtaDialogFragment.novaInstancia();
        // Request code 6 is not handled in onActivityResult here.
        edicaoGtaFragment.setTargetFragment(this, 6);
        edicaoGtaFragment.abrir(getFragmentManager());
    }

    /**
     * Runs on the success event. It collects each item's standard identification and starts
     * ManutencaoAnimalService in ADICIONAR mode. Then it closes the progress dialog, shows a
     * success toast and leaves the screen.
     */
    private void depoisDeFinalizar() {

        Intent it = new Intent(getActivity(), ManutencaoAnimalService.class);
        List<String> identificacoes = new ArrayList<>();

        for (ItemEntrada ie : store.getEntrada().getItens()) {
            identificacoes.add(ie.getIdentificacaoPadrao());
        }

        // The cast holds because identificacoes was created as an ArrayList.
        it.putExtra("animais", (ArrayList<String>) identificacoes);
        it.putExtra("processo", ManutencaoAnimalService.ADICIONAR);

        getActivity().startService(it);

        hideProgressDialog();

        BioxToastUtils.showSuccessToast(getActivity(), "Entrada finalizada com sucesso!");

        getActivity().onBackPressed();
    }
}
