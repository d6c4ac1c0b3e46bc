/*
 * Recomputes average consumption for the current producer's and farm's supplementations that are
 * not in the LANCANDO state, and sends the results back through a ResultReceiver. onHandleIntent
 * passes the intent extras to notificarTodosResultados. That method groups the records by
 * localidade, pairs each record with the next one in its group to close it, and hands one record
 * per group to onResult. The only state kept between intents is the receiver field, which each run
 * overwrites.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

public class ManutencaoSuplementacaoService extends IntentService {
    public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
    public static final String EXTRA_LOCALIDADE_ID = "extra_localidade_id";
    public static final int EVENT_UPDATE_ALL = 1;
    public static final int EVENT_UPDATE_SINGLE = 2;

    /**
     * Set from the extras at the start of each run and read by onResult. It stays null when the
     * sender passes no receiver.
     */
    private ResultReceiver resultReceiver;


    public ManutencaoSuplementacaoService() {
        this("ManutencaoSuplementacaoService");
    }

    public ManutencaoSuplementacaoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle params = intent.getExtras();
        if (params == null) return;

        this.notificarTodosResultados(params);
    }

    private void notificarTodosResultados(Bundle params) {
        resultReceiver = params.getParcelable(EXTRA_RESULT_RECEIVER);

        Map<Localidade, ArrayList<Suplementacao>> calculo = new HashMap<>();
        // The order listar returns, requested by DATA_INCLUSAO, becomes the order inside each
        // group, and the pairing below treats neighbours in that order as consecutive records.
        for (Suplementacao suplementacao : new ArrayList<>(getSuplementacaoDao().listar("DATA_INCLUSAO", "produtor = ? and fazenda = ? and estado != ?", Produtor.produtorCorrente, Fazenda.fazendaCorrente, EstadoSuplementacao.LANCANDO))) {
            // Reset for every record, so the first record of a group keeps zero while later ones
            // get the value written by their predecessor below.
            suplementacao.setConsumoMedioPenultimo(NumberUtils.DOUBLE_ZERO);

            ArrayList<Suplementacao> suplementacoes = calculo.get(suplementacao.getLocalidade());

            if (suplementacoes == null) suplementacoes = new ArrayList<>();
            suplementacoes.add(suplementacao);
            calculo.put(suplementacao.getLocalidade(), suplementacoes);
        }

        Map<Localidade, Suplementacao> ultimaPesagem = new HashMap<>();

        List<Suplementacao> atualizar = new ArrayList<>();
        for (Map.Entry<Localidade, ArrayList<Suplementacao>> entry : calculo.entrySet()) {
            // A localidade with a single record has nothing to pair with and adds nothing to the
            // result.
            if (entry.getValue().size() < 2) continue;

            // Each supplementation is closed using the next one of the same localidade
            for (int i = 0; i < entry.getValue().size(); i++) {
                Suplementacao a = entry.getValue().get(i);
                if (entry.getValue().size() == i + 1) {
                    // At the last index, the record stored for the group is the one before the
                    // last, which is the last record closed in this loop. The size check above
                    // keeps i - 1 from going negative.
                    ultimaPesagem.put(entry.getKey(), entry.getValue().get(i - 1));
                } else {
                    Suplementacao b = entry.getValue().get(i + 1);
                    a.setQuantidadeAnimaisAtuais(b.getQuantidadeAnimais());
                    b.setQuantidadeAnimaisAtuais(b.getQuantidadeAnimais());

                    // For a group r0, r1, r2: r0 is closed with r1's data and r1 with r2's, each
                    // closed average is copied into the next record's penultimate field, and r2
                    // stays open.
                    Double consumoMedio = Suplementacao.calculateConsumoMedio(b, a);

                    a.setConsumoMedio(consumoMedio);
                    a.setEstado(EstadoSuplementacao.CONCLUIDO);
                    a.setDataFechamento(b.getDataInclusao());
                    b.setConsumoMedioPenultimo(consumoMedio);
                }
            }
        }

        for (Map.Entry<Localidade, Suplementacao> v : ultimaPesagem.entrySet()) {
            atualizar.add(v.getValue());
        }

        onResult(atualizar);
    }

    private void onResult(List<Suplementacao> result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_string_suplementacoes", new ArrayList<>(result));
        // The bundle is built first, but with no receiver the result is dropped without notice.
        if (resultReceiver == null) return;

        resultReceiver.send(EVENT_UPDATE_ALL, bundle);
    }

    private SuplementacaoDao getSuplementacaoDao() {
        return SingletonCache.getInstance(SuplementacaoDaoSugar.class);
    }
}
