/*
 * Screen that moves a batch of selected animals from an origin locality to a destination locality.
 * A filter fragment fills ManejoEmLoteStore, and the store's change event makes this activity
 * check those criteria and start ManejoEmLoteListarService. The service's results come back
 * through a result receiver, which loads the list fragment and feeds the action creator. When the
 * bottom bar's next item is pressed with a destination set, the selection goes to the creator. The
 * NavigationBarItemSelected event then leads, for MANEJAR, to checks, a confirmation dialog and
 * ManejoEmLoteFinalizarService. Store events arrive on an Otto bus built in initDependencies.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ManejoEmLoteActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.model.EntidadeMarcada;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.ManejoEmLoteFinalizarService;
import br.com.pelmedor.bovitech.service.ManejoEmLoteListarService;
import br.com.pelmedor.bovitech.store.ManejoEmLoteStore;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.TransitionHelper;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.fragment.BioxBaseFragment;
import br.com.pelmedor.bovitech.view.fragment.ManejoEmLoteFiltroFragment;
import br.com.pelmedor.bovitech.view.fragment.ManejoEmLoteListaFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

public class ManejoEmLoteActivity extends BioxBaseActivity<ManejoEmLoteStore, ManejoEmLoteActionsCreator>
        implements BioxBaseResultReceiver.ReceiverInterface {

    private static final String LOG_TAG = "ManejoEmLoteActivity";

    /**
     * Request code passed to startActivityForResult when opening ConsultaAnimalActivity for one
     * animal.
     */
    private static final int RESQUEST_CONSULTA_DETALHES_ANIMAL = 456;

    /**
     * Holds the single next action; its title decides the action in getNavigationBarCurrentAction,
     * and its visibility follows the destination locality.
     */
    private BottomNavigationView bottomNavigationView;

    /**
     * Shared by both services: created in onCreate, attached to this activity in onResume and
     * detached in onPause.
     */
    private BioxResultReceiver resultReceiver;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Result codes from both services arrive here; they must differ across the two services,
        // since equal values would be duplicate case labels that do not compile.
        switch (resultCode) {
            case ManejoEmLoteFinalizarService.EVENT_SERVICE_FINISHED:
                hideProgressDialog();
                BioxToastUtils.showSuccessToast(this, "Manejo concluido com sucesso!");
                creator.serviceFinalizarManejoFinished();
                break;

            case ManejoEmLoteListarService.EVENT_ERROR:
                hideProgressDialog();
                resultData.getString("error_message");
                BioxToastUtils.showErrorToast(this, "Falha ao manejar!");
                // A listing error also clears the service's continue flag and stops it, so no
                // further list results follow the error toast.
                killManejoEmLoteService();
                break;

            case ManejoEmLoteListarService.EVENT_UPDATE_HEADER:
                hideProgressDialog();
                // Missing header totals default to 0.
                int totalMachos = resultData.getInt("header_total_machos", 0);
                int totalFemeas = resultData.getInt("header_total_femeas", 0);
                // The list fragment is loaded before the totals are dispatched to the creator.
                abrirListagemFragment();
                creator.atualizarHeader(totalMachos, totalFemeas);
                break;

            case ManejoEmLoteListarService.EVENT_SERVICE_FINISHED:
                hideProgressDialog();
                creator.serviceListarFinished();
                break;

            case ManejoEmLoteListarService.EVENT_LIST_CORE_COMPLETE:
                hideProgressDialog();
                // Bundle.getParcelableArrayList gives null when the extra is absent, and that null
                // is passed on unchanged.
                final ArrayList animalList = resultData.getParcelableArrayList("extra_animal_full_list");
                creator.updateCoreListComplete(animalList);
                break;

            case ManejoEmLoteFinalizarService.EVENT_ERROR:
                hideProgressDialog();
                resultData.getString("error_message");
                BioxToastUtils.showErrorToast(this, "Falha ao manejar!");
                break;
        }
    }

    /**
     * After the default back handling, any fragment still carrying the shared tag is popped. The
     * filter fragment is then requested, which is skipped while a list or filter fragment is still
     * attached.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            getSupportFragmentManager().popBackStack();
        }

        abrirFiltroFragment();
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_manejo_em_lote;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the thread running onCreate, the UI thread, which
        // the receiver is given for its callbacks.
        resultReceiver = new BioxResultReceiver(new Handler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        resultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resultReceiver.setReceiver(null);
    }

    @Override
    public void setUpInitialContent() {
        super.setUpInitialContent();

        // initializing bottom navigation bar
        bottomNavigationView = findViewById(R.id.navigation);
        // Only the next item acts, and only while a valid destination is chosen; returning true in
        // every case keeps the pressed item selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_navigation_next) {
                    if (!store.getLocalidadeDestinoID().equals(Localidade.INVALID_ID)) {
                        creator.onNavigationBarItemSelected(getNavigationBarCurrentAction());
                    }
                }
                return true;
            }
        });

        // The loading state stays until the store's initialization events lead to the filter
        // fragment being opened.
        showLoadingContent();

    }

    @Override
    protected void initDependencies() {
        // Each creation builds a new Bus, and the creator and store are obtained for that
        // dispatcher. inicializar runs last, so its InicializarChangeEvent reaches the store that
        // now exists; that event triggers limparFiltros, whose LimparFiltroChangeEvent opens the
        // filter fragment.
        dispatcher = Dispatcher.get(new Bus());
        creator = ManejoEmLoteActionsCreator.get(this.dispatcher);
        store = ManejoEmLoteStore.get(this.dispatcher);

        this.creator.inicializar();
    }

    @Subscribe
    public void onInicializarCompletedChangeEvent(ManejoEmLoteStore.InicializarChangeEvent event) {
        this.creator.limparFiltros();
    }

    @Subscribe
    public void onLocalidadeOrigemSelectedChangeEvent(ManejoEmLoteStore.LocalidadeOrigemSelectedChangeEvent event) {
        updateBottomNavigationBar();
    }

    @Subscribe
    public void onLocalidadeDestinoSelectedChangeEvent(ManejoEmLoteStore.LocalidadeDestinoSelectedChangeEvent event) {
        updateBottomNavigationBar();
    }

    @Subscribe
    public void onLimparFiltroChangeEvent(ManejoEmLoteStore.LimparFiltroChangeEvent event) {
        abrirFiltroFragment();
    }

    @Subscribe
    public void onListarAnimaisRequestedChangeEvent(ManejoEmLoteStore.UpdateIdadePesoRangeChangeEvent event) {
        // The progress dialog is shown first, so every early return below must hide it through
        // dismissProgressDialogAndShowWarning.
        showProgressDialog();

        // The counted and not-counted flags are mutually exclusive, taken from one filter type;
        // any other type leaves both false.
        boolean contadosMarcado = false;
        if (this.store.getTipoFiltro() == ManejoEmLoteStore.TipoContagemAnimalFiltro.CONTADOS){
            contadosMarcado = true;
        }

        boolean naoContadosMarcado = false;
        if (this.store.getTipoFiltro() == ManejoEmLoteStore.TipoContagemAnimalFiltro.NAO_CONTADOS) {
            naoContadosMarcado = true;
        }

        // Each empty or null date string becomes a null LocalDate, which the checks below treat as
        // an unset bound.
        LocalDate dataContagemInicioDate = null;
        if (!BioxTextUtils.isNullOrEmpty(this.store.getStrDataContagemInicio())) {
            dataContagemInicioDate = new LocalDate(BioxDateUtils.converterData(this.store.getStrDataContagemInicio()));
        }

        LocalDate dataContagemFimDate = null;
        if (!BioxTextUtils.isNullOrEmpty(this.store.getStrDataContagemFim())) {
            dataContagemFimDate = new LocalDate(BioxDateUtils.converterData(this.store.getStrDataContagemFim()));
        }

        LocalDate dataPesagemInicioDate = null;
        if (!BioxTextUtils.isNullOrEmpty(this.store.getStrDataPesagemInicio())) {
            dataPesagemInicioDate = new LocalDate(BioxDateUtils.converterData(this.store.getStrDataPesagemInicio()));
        }

        LocalDate dataPesagemFimDate = null;
        if (!BioxTextUtils.isNullOrEmpty(this.store.getStrDataPesagemFim())) {
            dataPesagemFimDate = new LocalDate(BioxDateUtils.converterData(this.store.getStrDataPesagemFim()));
        }

        LocalDate dataNascimentoInicioDate = null;
        if (!BioxTextUtils.isNullOrEmpty(this.store.getStrFiltrarPorCriaDataNascimentoInicio())) {
            dataNascimentoInicioDate = new LocalDate(BioxDateUtils.converterData(this.store.getStrFiltrarPorCriaDataNascimentoInicio()));
        }

        LocalDate dataNascimentoFimDate = null;
        if (!BioxTextUtils.isNullOrEmpty(this.store.getStrFiltrarPorCriaDataNascimentoFim())) {
            dataNascimentoFimDate = new LocalDate(BioxDateUtils.converterData(this.store.getStrFiltrarPorCriaDataNascimentoFim()));
        }

        LocalDate dataDiagnosticoInicioDate = null;
        if (!BioxTextUtils.isNullOrEmpty(this.store.getStrFiltrarPorDiagnosticoDataDiagnosticoInicio())) {
            dataDiagnosticoInicioDate = new LocalDate(BioxDateUtils.converterData(this.store.getStrFiltrarPorDiagnosticoDataDiagnosticoInicio()));
        }

        LocalDate dataDiagnosticoFimDate = null;
        if (!BioxTextUtils.isNullOrEmpty(this.store.getStrFiltrarPorDiagnosticoDataDiagnosticoFim())) {
            dataDiagnosticoFimDate = new LocalDate(BioxDateUtils.converterData(this.store.getStrFiltrarPorDiagnosticoDataDiagnosticoFim()));
        }

        // Either counting filter needs both counting dates. For example, CONTADOS with a start but
        // no end stops here with a warning.
        if ((contadosMarcado || naoContadosMarcado)
                && (dataContagemInicioDate == null || dataContagemFimDate == null)) {

            dismissProgressDialogAndShowWarning("Defina o período da contagem!");
            return;
        }

        // Weighing dates must be given both or neither; a single bound in either direction is
        // rejected.
        if ((dataPesagemInicioDate != null && dataPesagemFimDate == null)) {
            dismissProgressDialogAndShowWarning("Defina a data de fim para a pesagem!");
            return;
        }

        if ((dataPesagemFimDate != null && dataPesagemInicioDate == null)) {
            dismissProgressDialogAndShowWarning("Defina a data de inicio para a pesagem!");
            return;
        }

        // This tests whether the causes list is empty, not whether any cause in it is marked.
        if (this.store.shouldFiltrarPorMatriz()
                && this.store.shouldFiltrarPorMatrizDescarte()
                && store.getFiltroCausasDescarte().isEmpty()) {
            dismissProgressDialogAndShowWarning("Selecione causas de descarte");
            return;
        }

        // Birth and diagnosis half ranges are only rejected while their filter is active;
        // otherwise they are passed to the builder as they are.
        if (this.store.shouldFiltrarPorCria()) {
            if (dataNascimentoInicioDate != null && dataNascimentoFimDate == null) {
                dismissProgressDialogAndShowWarning("Defina a data fim para o filtro de nascimento!");
                return;
            }

            if (dataNascimentoFimDate != null && dataNascimentoInicioDate == null) {
                dismissProgressDialogAndShowWarning("Defina a data de inicio para o filtro de nascimento!");
                return;
            }
        }

        if (this.store.shouldFiltrarPorDiagnostico()) {
            if (dataDiagnosticoInicioDate != null && dataDiagnosticoFimDate == null) {
                dismissProgressDialogAndShowWarning("Defina a data fim para o filtro de diagnostico!");
                return;
            }

            if (dataDiagnosticoFimDate != null && dataDiagnosticoInicioDate == null) {
                dismissProgressDialogAndShowWarning("Defina a data de inicio para o filtro de diagnostico!");
                return;
            }
        }

        // Only the ids of marked producers are sent; an empty list means none were marked.
        List<Long> arrProdutores = new ArrayList<>();
        for (EntidadeMarcada produtor : store.getFiltroProdutores()) {
            if (produtor.isMarcado()) {
                arrProdutores.add(produtor.getId());
            }
        }

        List<CausaDescarte> arrCausas = new ArrayList<>();
        for (EntidadeMarcada causa : store.getFiltroCausasDescarte()) {
            if (causa.isMarcado()) {
                CausaDescarte causaDescarte = CausaDescarte.getById(causa.getId());
                arrCausas.add(causaDescarte);
            }
        }

        // When no cause is marked, every CausaDescarte value is sent. For example, three listed
        // causes with none marked send the whole enum instead of an empty list.
        if (arrCausas.isEmpty()) {
            arrCausas.addAll(Arrays.asList(CausaDescarte.values()));
        }

        // Farm and producer ids come from the static current farm and producer. Results return
        // through resultReceiver into onReceiveResult.
        new ManejoEmLoteListarService.Builder(this, Fazenda.fazendaCorrente.getId(), Produtor.produtorCorrente.getId())
                .setLocalidadeOrigemID(this.store.getLocalidadeOrigemID())
                .setContadoNaoContado(contadosMarcado, naoContadosMarcado)
                .setNaoBnd(this.store.isNaoBND())
                .setMachosFemeas(this.store.isMachosChecked(), this.store.isFemeasChecked())
                .setDataContagemInicioFim(dataContagemInicioDate, dataContagemFimDate)
                .setIdades(this.store.getIdadeMinima(), this.store.getIdadeMaxima())
                .setPesos(this.store.getPesoMinimo(), this.store.getPesoMaximo())
                .setDataPesagemInicioFim(dataPesagemInicioDate, dataPesagemFimDate)
                .setFiltroReprodutivoMatriz(this.store.shouldFiltrarPorMatriz(),
                        this.store.shouldFiltrarPorMatrizPrenhe(),
                        this.store.shouldFiltrarPorMatrizParida(),
                        this.store.shouldFiltrarPorMatrizAbortada(),
                        this.store.shouldFiltrarPorMatrizPerdaFalha())
                .setFiltroReprodutivoMatrizDescartadas(this.store.shouldFiltrarPorMatrizDescarte(),
                        arrCausas)
                .setFiltroReprodutivoMatrizCriaAoPe(this.store.shouldFiltrarPorMatrizCriaAoPe())
                .setFiltroReprodutivoCria(this.store.shouldFiltrarPorCria(),
                        this.store.shouldFiltrarPorCriaSaudavel(),
                        this.store.shouldFiltrarPorCriaMalformado(),
                        this.store.shouldFiltrarPorCriaDebilitado())
                .setDataNascimentoInicioFim(dataNascimentoInicioDate, dataNascimentoFimDate)
                .setFiltroReprodutivoDiagnostico(this.store.shouldFiltrarPorDiagnostico(),
                        this.store.shouldFiltrarPorDiagnosticoCheia(),
                        this.store.shouldFiltrarPorDiagnosticoVazia())
                .setDataDiagnosticoInicioFim(dataDiagnosticoInicioDate, dataDiagnosticoFimDate)
                .setProdutores(arrProdutores)
                .startService(resultReceiver);

    }

    @Subscribe
    public void abrirConsultaAnimalChange(ManejoEmLoteStore.AbrirConsultaAnimalChangeEvent event) {
        // Shared-element participants build the scene transition passed as options to the started
        // activity.
        Pair<View, String>[] transParticipants = TransitionHelper.createSafeTransitionParticipants(this, true);
        Intent intentConsultarAnimal = new Intent(this, ConsultaAnimalActivity.class);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, transParticipants);

        intentConsultarAnimal.putExtra("EXTRA_NUMERO_SISBOV", event.getSisbov());
        startActivityForResult(intentConsultarAnimal, RESQUEST_CONSULTA_DETALHES_ANIMAL, options.toBundle());
    }

    @Subscribe
    public void onNavigationBarItemSelectedChangeEvent(ManejoEmLoteStore.NavigationBarItemSelected event) {
        // LISTAR needs no work here; only the move path continues.
        if (event.getSelectedAction().equals(ManejoEmLoteStore.NavigationBarSelectedAction.LISTAR)) {
            return;
        }

        String nomeLocalidadeOrigem = store.getNomeLocalidade(store.getLocalidadeOrigemID());
        // Null and empty names are both rejected, for the origin and for the destination.
        if ("".equals(nomeLocalidadeOrigem) || (nomeLocalidadeOrigem == null)) {
            BioxToastUtils.showErrorToast(this, "Localidade Origem selecionada é invalida.");
            return;
        }

        String nomeLocalidadeDestino = store.getNomeLocalidade(store.getLocalidadeDestinoID());
        if ("".equals(nomeLocalidadeDestino) || (nomeLocalidadeDestino == null)) {
            BioxToastUtils.showErrorToast(this, "Localidade Destino selecionada é invalida.");
            return;
        }

        // An empty selection stops before any dialog is shown.
        if (store.getAnimaisSelecionados().size() == 0) {
            BioxToastUtils
                    .showInfoToast(this, "Pelo menos um animal deve ser selecionado para continuar com o manejo!");
            return;
        }

        // The count in the message is the store's header total of selected animals, not the size
        // of the selected list.
        String msgConfirmacao = String.format(Locale.getDefault(),
                "Deseja manejar %d animais de %s para %s?",
                store.getHeaderSelecionadosTotal(),
                nomeLocalidadeOrigem,
                nomeLocalidadeDestino);

        final BioxDialog dialog = new BioxDialog();
        dialog.setTitle("Manejo em Lote");
        dialog.setMessage(msgConfirmacao);
        dialog.setPositiveButton(getString(R.string.button_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service gets the selected animals and the destination id. Its finished or
                // error code returns to onReceiveResult, which hides this progress dialog.
                showProgressDialog();
                new ManejoEmLoteFinalizarService.Builder(ManejoEmLoteActivity.this, Fazenda.fazendaCorrente.getId(), Produtor.produtorCorrente.getId())
                        .setAnimais(store.getAnimaisSelecionados())
                        .setLocalidadeDestinoID(store.getLocalidadeDestinoID())
                        .startService(resultReceiver);
                dialog.dismiss();
            }
        });
        // No cancel listener is set, so cancelling starts nothing.
        dialog.setNegativeButton(getText(R.string.button_cancel), null);

        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    /**
     * The bar is shown exactly when the destination id differs from Localidade.INVALID_ID, and is
     * called on each origin or destination change.
     */
    private void updateBottomNavigationBar() {
        setNavigationVisible(!store.getLocalidadeDestinoID().equals(Localidade.INVALID_ID));
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_manejo_lotes;
    }

    /**
     * An attached list or filter fragment blocks a new filter fragment. Repeated calls, from back
     * presses and from clearing filters, then load at most one filter.
     */
    public void abrirFiltroFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ManejoEmLoteListaFragment || fragment instanceof ManejoEmLoteFiltroFragment) {
                return;
            }
        }

        loadContentFragment(ManejoEmLoteFiltroFragment.newInstance());
    }

    /**
     * Hides the progress dialog and pops the tagged fragment before loading the list, so the list
     * replaces what was shown.
     */
    public void abrirListagemFragment() {

        hideProgressDialog();
        if (getSupportFragmentManager().findFragmentByTag(BioxBaseFragment.FRAGMENT_TAG) != null) {
            getSupportFragmentManager().popBackStack();
        }

        loadContentFragment(ManejoEmLoteListaFragment.newInstance(), true);
    }

    public void setNavigationVisible(boolean isVisible) {
        // isShown also depends on the parent views being visible, and the visibility is changed
        // only when it differs from the wanted state.
        if (this.bottomNavigationView.isShown() && !isVisible) {
            this.bottomNavigationView.setVisibility(View.GONE);
        } else if (!bottomNavigationView.isShown() && isVisible) {
            this.bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationTitle(String title) {
        // The title set here is what getNavigationBarCurrentAction later reads to choose the
        // action.
        bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).setTitle(title);
    }

    public ManejoEmLoteStore.NavigationBarSelectedAction getNavigationBarCurrentAction() {
        // The action is found by comparing the menu title with the enum name. A title of exactly
        // "MANEJAR" gives MANEJAR; any other title, including a translated one, gives LISTAR.
        String actionTitle = bottomNavigationView.getMenu().findItem(R.id.action_navigation_next).getTitle().toString();
        if (actionTitle.equals(ManejoEmLoteStore.NavigationBarSelectedAction.MANEJAR.name())) {
            return ManejoEmLoteStore.NavigationBarSelectedAction.MANEJAR;
        }

        return ManejoEmLoteStore.NavigationBarSelectedAction.LISTAR;
    }

    private void dismissProgressDialogAndShowWarning(String message) {
        hideProgressDialog();
        BioxToastUtils.showWarningToast(this, message);
    }

    /**
     * Clears the service's static shouldContinue flag, then asks the system to stop the service
     * with an intent naming its class.
     */
    public void killManejoEmLoteService() {
        ManejoEmLoteListarService.shouldContinue = false;
        Intent intent = new Intent(this, ManejoEmLoteListarService.class);
        stopService(intent);
    }

}
