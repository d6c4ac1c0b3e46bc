/*
 * Shows an animal count as a list with male, female and total headers, fed over an Otto bus
 * through a store and an actions creator. The store holds the totals, the list and the handled
 * records (manejos). updateUI and onResume read the store directly, while the @Subscribe methods
 * take progress ticks, partial and complete list updates and the finished signal as they arrive. A
 * progress panel covers the list until there are elements to show or the store reports no animals.
 * The options menu reorders the adapter or starts a PDF export, which is opened when the store's
 * view event comes back.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ContagemAnimalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.ResumoContagemAnimal;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentContagem;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore.ServiceFinishedChangeEvent;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore.UpdateListaCoreCompletedChangeEvent;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore.UpdateListaCoreParcialChangeEvent;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore.UpdateListaDataParcialChangeEvent;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore.VisualizarContagemAnimalChangeEvent;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.ProgressBarAnimation;
import br.com.pelmedor.bovitech.view.activity.ContagemAnimalActivity;
import br.com.pelmedor.bovitech.view.adapter.ConsultaContagemAnimalAdapter;
import br.com.pelmedor.bovitech.view.adapter.ConsultaContagemAnimalAdapter.TipoOrdenacao;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContagemAnimalFragmentList extends BioxBaseFragment<ContagemAnimalStore, ContagemAnimalActionsCreator> {

    private TextView tvTotalMachos;
    private TextView tvTotalFemeas;
    private TextView tvTotalAnimais;
    private RecyclerView mRecyclerView;
    /**
     * Created in setUpLayoutListeners; updateUI and every event handler write into it, so they
     * depend on that setup having run.
     */
    private ConsultaContagemAnimalAdapter mAdapter;
    private TextView progressBarTitle;
    private ProgressBar progressBar;
    /**
     * Holds the progress title and bar; the whole panel is hidden once the list has content.
     */
    private LinearLayout progressBarContainer;

    public static ContagemAnimalFragmentList newInstance() {
        return new ContagemAnimalFragmentList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_contagem_animal_list;
    }

    /**
     * onDestroy, onDestroyView and onDetach all stop the activity's counting service, so it may be
     * asked to stop more than once during one teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ContagemAnimalActivity) getActivity()).killContagemService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ContagemAnimalActivity) getActivity()).killContagemService();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((ContagemAnimalActivity) getActivity()).killContagemService();
    }

    @Override
    public void initDependencies() {
        // The creator and the store both receive this dispatcher built on a new Bus, which links
        // the actions from one to the events of the other.
        dispatcher = Dispatcher.get(new Bus());
        creator = ContagemAnimalActionsCreator.get(dispatcher);
        store = ContagemAnimalStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View layout) {
        mRecyclerView = layout.findViewById(R.id.recycler_view);
        tvTotalMachos = layout.findViewById(R.id.tv_machos_content);
        tvTotalFemeas = layout.findViewById(R.id.tv_femeas_content);
        tvTotalAnimais = layout.findViewById(R.id.tv_total_animais_content);
        progressBarContainer = layout.findViewById(R.id.progress_container);
        progressBarTitle = layout.findViewById(R.id.progress_title);
        progressBar = layout.findViewById(R.id.progress_bar);
    }

    @Override
    public void setUpLayoutListeners() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener opens the selected animal's query by its strSisbov and adjusts the progress
        // panel whenever the adapter reports how many elements it now holds.
        mAdapter = new ConsultaContagemAnimalAdapter(store.isNaoBND(), new ConsultaContagemAnimalAdapter.ContagemAnimalListener() {
            @Override
            public void onItemContagemAnimalSelected(ResumoContagemAnimal contagemAnimal) {
                creator.abrirConsultaAnimal(contagemAnimal.getStrSisbov());
            }

            @Override
            public void onElementsUpdated(int totalUpdatedElements) {
                // The callback can arrive after the fragment has left its activity, where
                // getString would throw, so it stops here.
                if (!isAdded()) {
                    return;
                }
                // No animals at all: the panel stays visible with the empty message and only the
                // bar is hidden. Animals expected but none delivered yet: the loading message is
                // shown. Anything delivered hides the panel.
                if (store.getHeaderTotalAnimais() == 0) {
                    progressBarTitle.setText(getString(R.string.contagem_animal_sem_animais));
                    progressBar.setVisibility(View.GONE);
                } else if (totalUpdatedElements == 0) {
                    progressBarTitle.setText(getString(R.string.contagem_animal_carregando_animais));
                } else {
                    progressBarContainer.setVisibility(View.GONE);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Called after the adapter is set because updateUI pushes the store's list into mAdapter.
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores any list the store already holds when returning, without waiting for a new
        // event.
        List<ResumoContagemAnimal> contagemAnimals = store.getListaContagemAnimais();
        if (!contagemAnimals.isEmpty()) {
            mAdapter.updateElements(contagemAnimals);
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateUI() {
        // "%4d" pads each total to four characters, so 7 becomes "   7" and the three headers line
        // up.
        tvTotalMachos.setText(String.format(Locale.getDefault(), "%4d", store.getHeaderTotalMachos()));
        tvTotalFemeas.setText(String.format(Locale.getDefault(), "%4d", store.getHeaderTotalFemeas()));
        tvTotalAnimais.setText(String.format(Locale.getDefault(), "%4d", store.getHeaderTotalAnimais()));
        List<ResumoContagemAnimal> contagemAnimals = store.getListaContagemAnimais();
        // An empty list is pushed only once the service has finished, so an empty result is not
        // shown while loading is still under way. The panel is hidden only when there is something
        // to show.
        if (!contagemAnimals.isEmpty() || store.isServiceFinished()) {
            mAdapter.updateElements(contagemAnimals);
            if (!contagemAnimals.isEmpty()) {
                progressBarContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contagem_animal_lista, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each sort entry only changes the adapter's ordering. Export goes through
        // checkGerarRelatorio.
        switch (item.getItemId()) {
            case R.id.action_exportar_pdf:
                checkGerarRelatorio();
                break;
            case R.id.action_ordenar_numero_crescente:
                mAdapter.setTipoOrdenacao(TipoOrdenacao.NUMERO_CRESCENTE);
                break;
            case R.id.action_ordenar_numero_decrescente:
                mAdapter.setTipoOrdenacao(TipoOrdenacao.NUMERO_DECRESCENTE);
                break;
            case R.id.action_ordenar_idade_crescente:
                mAdapter.setTipoOrdenacao(TipoOrdenacao.IDADE_CRESCENTE);
                break;
            case R.id.action_ordenar_idade_decrescente:
                mAdapter.setTipoOrdenacao(TipoOrdenacao.IDADE_DECRESCENTE);
                break;
            case R.id.action_ordenar_sexo_crescente:
                mAdapter.setTipoOrdenacao(TipoOrdenacao.SEXO_CRESCENTE);
                break;
            case R.id.action_ordenar_sexo_decrescente:
                mAdapter.setTipoOrdenacao(TipoOrdenacao.SEXO_DECRESCENTE);
                break;
            case R.id.action_ordenar_raca_crescente:
                mAdapter.setTipoOrdenacao(TipoOrdenacao.RACA_CRESCENTE);
                break;
            case R.id.action_ordenar_raca_decrescente:
                mAdapter.setTipoOrdenacao(TipoOrdenacao.RACA_DECRESCENTE);
                break;
        }
        // Every item, handled or not, falls through to the base class result.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void visualizarRelatorioChangeEvent(VisualizarContagemAnimalChangeEvent event) {
        // Closes the dialog opened in checkGerarRelatorio, now that the PDF path has arrived.
        hideProgressDialog();
        BioxStorageUtils.showVisualizadorArquivoPdf(getActivity(), event.getPathPdf());
    }

    @Subscribe
    public void coreListPartialUpdateChangeEvent(UpdateListaCoreParcialChangeEvent event) {
        // The cast to double avoids integer division, which would give 0 for any partial count.
        // For example, 37 of 120 processed gives 30.83 and then 30 after intValue truncates.
        int progress = Double.valueOf(((double) event.getProcessado() / event.getTotal()) * 100).intValue();
        // Animates from the bar's current value to the new percentage instead of jumping.
        ProgressBarAnimation progressBarAnimation = new ProgressBarAnimation(progressBar, progressBar.getProgress(), progress);
        progressBar.startAnimation(progressBarAnimation);
    }

    @Subscribe
    public void coreListCompleteUpdateChangeEvent(UpdateListaCoreCompletedChangeEvent event) {
        // A complete list replaces the adapter contents, removes the panel and returns to the top
        // when there are rows.
        mAdapter.updateElements(event.getLista());
        progressBarContainer.setVisibility(View.GONE);
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe
    public void dataListPartialUpdateChangeEvent(UpdateListaDataParcialChangeEvent event) {
        // Partial data updates refresh the rows only and leave the progress panel as it is.
        mAdapter.updateElements(event.getLista());
    }

    @Subscribe
    public void serviceFinishedChangeEvent(ServiceFinishedChangeEvent event) {
        // Reloads the final list from the store, then refreshes the header totals through
        // updateUI.
        mAdapter.updateElements(store.getListaContagemAnimais());
        updateUI();
    }

    private void checkGerarRelatorio() {
        // Export needs the header total to match the number of handled records. For example, 50
        // animals with 48 records asks the user to wait. 0 and 0 pass the first check and reach
        // the "not enough animals" message.
        int headerTotalAnimais = store.getHeaderTotalAnimais();
        int processado = store.getManejos().size();
        if (headerTotalAnimais != processado) {
            BioxToastUtils.showInfoToast(getActivity(), "Animais ainda não foram processados, aguarde um momento.");
        } else if (processado == 0) {
            BioxToastUtils.showInfoToast(getActivity(), "Não existem animais suficientes para gerar o relatorio solicitado.");
        } else {
            // The dialog stays up until visualizarRelatorioChangeEvent, or until
            // gerarRelatorioContagem fails and hides it.
            showProgressDialog();
            gerarRelatorioContagem();
        }
    }

    private void gerarRelatorioContagem() {
        BioxDocumentContagem pdf = new BioxDocumentContagem();
        // A null file means no place to write the PDF, so the dialog is closed and an error toast
        // is shown.
        File file = BioxStorageUtils.createFileForDocument(getContext(), pdf);
        if (file == null) {
            hideProgressDialog();
            BioxToastUtils.showErrorToast(getActivity(), "Falha ao gerar relatório de contagem animal!");
            return;
        }
        FileOutputStream outputStream = null;
        // The creator receives the file path, the open output stream and the store's records under
        // these keys. The stream is not closed here and passes with params.
        Map<String, Object> params = new HashMap<>();
        try {
            outputStream = new FileOutputStream(file);
            params.put("nome-pdf", file.getPath());
            params.put("pdf", outputStream);
            params.put("extra_manejos", store.getManejos());
        } catch (FileNotFoundException e) {
            BioxCrashUtils.logException("ContagemAnimalFragmentList", e);
            hideProgressDialog();
            BioxToastUtils.showErrorToast(getActivity(), "Falha ao gerar relatório de contagem animal!");
            return;
        }
        // Generation continues in the creator, and the result returns as a
        // VisualizarContagemAnimalChangeEvent.
        creator.gerarRelatorioContagemAnimal(params);
    }
}
