/*
 * Draws the summary tab from NewSaidaStore and the current Saida whenever a store event touches
 * it. updateUI takes the embarque list and totals from the store, the progress of each refugo
 * localidade from static store getters, and the refusal counters from the saída. It also counts
 * the refused items per localidade itself. The tab is redrawn after a resumo tab change, after an
 * item goes to refugo and after an item is removed.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.SaidaActionsCreator;
import br.com.pelmedor.bovitech.databinding.FragmentSaidaAbaResumoBinding;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemRefugo;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.store.NewSaidaStore;
import br.com.pelmedor.bovitech.view.adapter.SaidaEmbarquesAdapter;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Summary tab of the saída: embarked against expected animals per GTA (or per sex), the load of
 * the refugo localidades when apartação is on, and the counts of animals refused by carência,
 * noventena/quarentena, sexo trocado and cota Hilton. The figures come from the store, which
 * fills them when the tab is selected (CarregarInformacoesEmbarquesTask) and on every item.
 */
public class SaidaAbaResumoFragment extends BioxBaseFragment<NewSaidaStore, SaidaActionsCreator> {

    private FragmentSaidaAbaResumoBinding binding;
    private SaidaEmbarquesAdapter adapter;

    public static SaidaAbaResumoFragment novaInstancia() {
        return new SaidaAbaResumoFragment();
    }

    @Override
    public void initDependencies() {
        dispatcher = Dispatcher.get(new Bus());
        creator = SaidaActionsCreator.get(dispatcher);
        store = NewSaidaStore.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        binding = FragmentSaidaAbaResumoBinding.bind(view);
    }

    @Override
    public void setUpLayoutListeners() {
        binding.embarquesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new SaidaEmbarquesAdapter();
        binding.embarquesRecyclerView.setAdapter(adapter);

        // First draw, once the adapter that updateUI fills is in place.
        updateUI();
    }

    @Override
    public void updateUI() {
        // saida and its origin farm are used below with no null check, so the store must already
        // hold a saída.
        Saida saida = store.getSaida();

        adapter.updateElements(store.getEmbarques());
        // For example, 12 embarked out of 40 expected reads "Embarcados: 12 de 40".
        binding.txtSituacaoEmbarques.setText(String.format(Locale.getDefault(), "Embarcados: %d de %d",
                store.getTotalEmbarcados(), store.getTotalGeral()));

        // The refugo panels show only with apartação; the sem acabamento one also needs the
        // embarque confirmation, as the store loads its figures only then.
        boolean apartacao = store.isRealizarApartacaoChecked();
        boolean semAcabamento = apartacao && store.isConfirmarEmbarqueChecked() && saida.getRefugoSemAcabamento() != null;
        // Uses the same condition as the fill block below, so the texts are set only while the
        // panel is visible.
        binding.painelLocalidadeRefugoGroup.setVisibility(apartacao && saida.getRefugo() != null ? View.VISIBLE : View.GONE);
        binding.painelLocalidadeSemAcabamentoGroup.setVisibility(semAcabamento ? View.VISIBLE : View.GONE);

        if (apartacao && saida.getRefugo() != null) {
            binding.txtLocalidadeRefugo.setText(saida.getRefugo().getNome());
            // Max, progress and percentage are static values held on the store class, while the
            // refused total under them is counted here from the saída's items.
            binding.pbRefugados.setMax(NewSaidaStore.getMaxRefugados());
            binding.pbRefugados.setProgress(NewSaidaStore.getProgressoRefugados());
            binding.txtPercentual.setText(NewSaidaStore.getPercentualRefugados());
            binding.txtTotalRefugados.setText(String.format(Locale.getDefault(), "Refugados: %d",
                    contarRefugados(saida, saida.getRefugo())));
        }
        if (semAcabamento) {
            binding.txtLocalidadeRefugoSemAcabamento.setText(saida.getRefugoSemAcabamento().getNome());
            binding.pbRefugadosSemAcabamento.setMax(NewSaidaStore.getMaxRefugadosSemAcabamento());
            binding.pbRefugadosSemAcabamento.setProgress(NewSaidaStore.getProgressoRefugadosSemAcabamento());
            binding.txtPercentualSemAcabamento.setText(NewSaidaStore.getPercentualRefugadosSemAcabamento());
            binding.txtTotalRefugadosSemAcabamento.setText(String.format(Locale.getDefault(), "Refugados: %d",
                    contarRefugados(saida, saida.getRefugoSemAcabamento())));
        }

        // Counts kept on the saída by AdicionarItemRefugoTask and AdicionaItemSaidaTask.
        binding.txtCarencia.setText(String.format(Locale.getDefault(), "Carência: %d", saida.getQtdeCarencias()));
        binding.txtNoventenaQuarentena.setText(String.format(Locale.getDefault(), "Noventena/Quarentena: %d", saida.getQtdeNoventenaQuarentena()));
        binding.txtSexoTrocado.setText(String.format(Locale.getDefault(), "Sexo trocado: %d", saida.getQtdeSexoTrocado()));
        binding.txtCotaHilton.setText(String.format(Locale.getDefault(), "Cota Hilton refugados: %d", saida.getQtdeCotaHiltonRefugados()));
        binding.txtCotaHiltonEmbarcados.setText(String.format(Locale.getDefault(), "Cota Hilton embarcados: %d", saida.getQtdeCotaHiltonEmbarcados()));
        // The SISBOV panel shows only when the origin farm takes part in SISBOV.
        binding.painelSisbovGroup.setVisibility(saida.getFazendaOrigem().getParticipaSisbov() ? View.VISIBLE : View.GONE);

        // The info text replaces the empty list when the store has no embarques.
        binding.txtInfo.setVisibility(store.getEmbarques().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts the refused items whose refugo localidade has the same id as the given one, compared
     * with equals. Items with no refugo are skipped. For example, items with refugo ids 5, 5 and 7
     * give 2 for localidade 5. localidade.getId() must not be null.
     */
    private static int contarRefugados(Saida saida, Localidade localidade) {
        int total = 0;
        for (ItemRefugo item : saida.getItensRefugo()) {
            if (item.getRefugo() != null && localidade.getId().equals(item.getRefugo().getId())) {
                total++;
            }
        }
        return total;
    }

    /**
     * Each of these three events triggers a full redraw, because each can change the counts or the
     * embarques.
     */
    @Subscribe
    public void onAbaResumoChange(NewSaidaStore.OnAbaResumoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onAdicionarItemRefugoFinishChange(NewSaidaStore.RequestAdicionarItemRefugoFinishChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onRemoverItemFinishChange(NewSaidaStore.RequestRemoverItemFinishChangeEvent event) {
        updateUI();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_saida_aba_resumo;
    }
}
