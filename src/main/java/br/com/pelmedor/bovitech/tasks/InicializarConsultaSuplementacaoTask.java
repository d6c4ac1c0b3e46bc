/*
 * Prepares the suplementacao consultation for the current produtor and fazenda in the background.
 * It loads the fazenda's non-excluded localidades and every suplementacao not in state LANCANDO,
 * points each suplementacao at a Localidade instance from one shared id map, and stores the
 * current animal count of that localidade. On success the map carries "extra_sucesso" true plus
 * the produtor, fazenda, localidades and suplementacoes. Any exception instead gives
 * "extra_sucesso" false and a fixed message, logged through BioxCrashUtils. onPostExecute
 * dispatches the map as "inicializar" with key "extra_mapa".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Localidade;
import br.com.pelmedor.bovitech.domain.LocalidadeDao;
import br.com.pelmedor.bovitech.domain.LocalidadeDaoSugar;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Suplementacao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDao;
import br.com.pelmedor.bovitech.domain.SuplementacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarConsultaSuplementacaoTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarConsultaSuplementacaoTask(Dispatcher dispatcher) {
        dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {

        Map<String, Object> data = new HashMap<>();

        try {
            // The statics are read once, so every query and the result map use the same produtor
            // and fazenda.
            Produtor produtorCorrente = Produtor.produtorCorrente;
            Fazenda fazendaCorrente = Fazenda.fazendaCorrente;

            List<Localidade> localidades = getLocalidadeDao().listar(
                    "SETOR_FAZENDA_ID, NOME",
                    "fazenda = ? and excluido = ?",
                    fazendaCorrente,
                    0);
            localidades = new ArrayList<>(localidades);

            // Maps ids to localidades. Suplementacoes are pointed at these instances, so a
            // localidade shared by several suplementacoes is a single object.
            LongSparseArray<Localidade> mapLocalidades = new LongSparseArray<>();

            for (Localidade localidade : localidades) {
                mapLocalidades.put(localidade.getId(), localidade);
            }

            List<Suplementacao> suplementacoes = new ArrayList<>(getSuplementacaoDao().listar("DATA_INCLUSAO",
                    "produtor = ? and fazenda = ? and estado != ?", produtorCorrente, fazendaCorrente, EstadoSuplementacao.LANCANDO));

            LongSparseArray<Suplementacao> mapIdToSuplementacao = new LongSparseArray<>();

            for (Suplementacao suplementacao : suplementacoes) {
                long localidadeId = suplementacao.getLocalidade().getId();
                Localidade localidade = mapLocalidades.get(localidadeId);
                // A suplementacao may refer to a localidade outside the listing above, which
                // filters on fazenda and excluido. That localidade is fetched by id and then added
                // to the map, so later suplementacoes reuse it and it appears in the returned
                // localidades.
                if (localidade == null) {
                    // not among the listed localidades, load it directly
                    localidade = getLocalidadeDao().obterPorId(localidadeId);
                }

                // A missing localidade aborts the whole initialisation; the catch below turns it
                // into extra_sucesso false.
                if (localidade == null) {
                    throw new RuntimeException("falha ao iniciar suplementacao, localidade não encontrada :" + localidadeId);
                }

                mapLocalidades.put(localidade.getId(), localidade);

                suplementacao.setLocalidade(localidade);

                mapIdToSuplementacao.put(suplementacao.getId(),
                        suplementacao);
            }
            // Counts run in a second pass, once per suplementacao, so two suplementacoes on the
            // same localidade each run the same query.
            for (int i = 0; i < suplementacoes.size(); i++) {
                Suplementacao suplementacao = suplementacoes.get(i);
                int qtdAnimais = getAnimalDao().obterQuantidadeAnimais(
                        produtorCorrente,
                        suplementacao.getLocalidade());
                suplementacao.setQuantidadeAnimaisAtuais(qtdAnimais);
            }

            // Both lists are rebuilt from the id maps and replace the query results; a
            // suplementacao id repeated in the query would appear only once.
            localidades = BioxUtils.asList(mapLocalidades);
            suplementacoes = BioxUtils.asList(mapIdToSuplementacao);

            data.put("extra_sucesso", true);
            data.put("extra_produtor", produtorCorrente);
            data.put("extra_fazenda", fazendaCorrente);
            data.put("extra_localidades", localidades);
            data.put("extra_suplementacoes", suplementacoes);
        } catch (Exception e) {
            data.put("extra_sucesso", false);

            String mensagem = "falha ao iniciar consulta suplementação";

            data.put("extra_mensagem", mensagem);

            BioxCrashUtils.logException("InicializarConsultaSuplementacaoTask", e);
        }

        return data;
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        super.onPostExecute(data);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null)
            return;

        dispatcher.dispatch("inicializar", "extra_mapa", data);
    }

    private SuplementacaoDao getSuplementacaoDao() {
        return SingletonCache.getInstance(SuplementacaoDaoSugar.class);
    }

    private LocalidadeDao getLocalidadeDao() {
        return SingletonCache.getInstance(LocalidadeDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

}
