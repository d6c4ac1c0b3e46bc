/*
 * Recomputes supplementation records for the current producer and farm. Every record not in the
 * LANCANDO state is loaded, ordered by DATA_INCLUSAO and grouped by localidade. Each record that
 * has a successor in its group is closed using that successor. The closed records are sent as one
 * Serializable list with EVENT_UPDATE_ALL to the ResultReceiver from the extras. Intents without
 * extras are ignored, and the updated objects are handed to the receiver rather than written
 * through the DAO here.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import br.com.pelmedor.bovitech.domain.Fazenda;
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

public class EvolucaoSuplementacaoService extends IntentService {
	public static final int EVENT_UPDATE_ALL = 1;
	public static final int EVENT_UPDATE_SINGLE = 2;
	public static final String EXTRA_RESULT_RECEIVER = "extra_result_receiver";
	public static final String EXTRA_LOCALIDADE_ID = "extra_localidade_id";

	/**
	 * Read from the extras in notificarTodosResultados and checked for null in onResult, so a
	 * missing receiver means the computed list is simply not sent.
	 */
	private ResultReceiver resultReceiver;

	public EvolucaoSuplementacaoService() {
		this(EvolucaoSuplementacaoService.class.getSimpleName());
	}

	public EvolucaoSuplementacaoService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}

        notificarTodosResultados(extras);
	}

	private void notificarTodosResultados(Bundle extras) {
		resultReceiver = extras.getParcelable(EXTRA_RESULT_RECEIVER);

        // Suplementações agrupadas por localidade
        Map<Object, ArrayList<Suplementacao>> mapaSuplementacoes = new HashMap<>();

        // The DATA_INCLUSAO ordering matters: each localidade's list keeps this order, and the
        // loop below pairs each record with the next one in that list.
        final ArrayList<Suplementacao> listaSuplementacoes = new ArrayList<>(getSuplementacaoDao().listar("DATA_INCLUSAO", "produtor = ? and fazenda = ? and estado != ?", Produtor.produtorCorrente, Fazenda.fazendaCorrente, EstadoSuplementacao.LANCANDO));

        for (Suplementacao suplementacao : listaSuplementacoes) {
            // Reset before grouping so that the first record of each group ends with a penultimate
            // average of zero; every later record gets its value from its predecessor below.
            suplementacao.setConsumoMedioPenultimo(NumberUtils.DOUBLE_ZERO);

            // Records are grouped by localidade, which is used directly as the map key through its
            // equals and hashCode.
            ArrayList<Suplementacao> lista = mapaSuplementacoes.get(suplementacao.getLocalidade());
            if (lista == null) {
                lista = new ArrayList<>();
            }

            lista.add(suplementacao);

            mapaSuplementacoes.put(suplementacao.getLocalidade(), lista);
        }


        List<Suplementacao> listaSuplementacoesConcluidas = new ArrayList<>();
        for (Map.Entry<Object, ArrayList<Suplementacao>> listaSuplementacao : mapaSuplementacoes.entrySet()) {
            ArrayList<Suplementacao> suplementacoesLocalidade = listaSuplementacao.getValue();
            // For a group of three records A, B and C in inclusion order, A is closed using B and
            // B using C. C has no successor, stays open and is not added to the result, so a group
            // of one record produces nothing.
            for (int i = 0; i < suplementacoesLocalidade.size(); i++) {
                Suplementacao suplementacaoAtual = suplementacoesLocalidade.get(i);

                if (suplementacoesLocalidade.size() != i + 1) {
                    Suplementacao suplementacaoProxima = suplementacoesLocalidade.get(i + 1);

                    // Both records take the successor's animal count as their current count before
                    // the average for the pair is computed.
                    suplementacaoAtual.setQuantidadeAnimaisAtuais(suplementacaoProxima.getQuantidadeAnimais());
                    suplementacaoProxima.setQuantidadeAnimaisAtuais(suplementacaoProxima.getQuantidadeAnimais());

                    // calculateConsumoMedio receives the successor first and the current record
                    // second. Its result becomes the current record's average and the successor's
                    // penultimate average.
                    double consumoMedio = Suplementacao.calculateConsumoMedio(suplementacaoProxima, suplementacaoAtual);
                    suplementacaoAtual.setConsumoMedio(consumoMedio);

                    suplementacaoAtual.setEstado(EstadoSuplementacao.CONCLUIDO);
                    // A closed record's closing date is its successor's inclusion date.
                    suplementacaoAtual.setDataFechamento(suplementacaoProxima.getDataInclusao());

                    suplementacaoProxima.setConsumoMedioPenultimo(consumoMedio);

                    listaSuplementacoesConcluidas.add(suplementacaoAtual);
                }
            }
        }

        // An empty list is still sent when no localidade has more than one record.
        onResult(listaSuplementacoesConcluidas);
	}

	private void onResult(List<Suplementacao> listaSuplementacoesConcluidas) {
		final Bundle resultData = new Bundle();
		// The list is copied into an ArrayList because putSerializable needs a Serializable value;
		// the bundle is built before the receiver is checked.
		resultData.putSerializable("extra_string_suplementacoes", new ArrayList<>(listaSuplementacoesConcluidas));
        if (resultReceiver == null) {
            return;
        }
		resultReceiver.send(EVENT_UPDATE_ALL, resultData);
	}

    private SuplementacaoDao getSuplementacaoDao() {
        return SingletonCache.getInstance(SuplementacaoDaoSugar.class);
    }
}
