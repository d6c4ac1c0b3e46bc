/*
 * Resolves the city and farm for a new producer-farm link in the background, then reports the
 * outcome to a weakly held dispatcher. The input map supplies the city name, UF, farm name, INCRA,
 * NIRF and state registration. The city is found by name and UF, or else built in memory. The farm
 * is reused only when a match by name (plus NIRF/INCRA when given) lies in that same city;
 * otherwise a new non-Sisbov farm is built. The result map holds extra_sucesso, plus either the
 * ProdutorFazenda or a failure message.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutorFazenda;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDao;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.type.UF;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalvarCidadeAntesDeAddProdutorFazendaTask extends AsyncTask<Object, Void, Map<String, Object>> {


    /**
     * A weak reference so that a finished screen's dispatcher can be collected. If it has been
     * collected, the result is dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference = null;

    public SalvarCidadeAntesDeAddProdutorFazendaTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    /**
     * Any exception, including the validation failures thrown below, is logged and turned into
     * extra_sucesso=false with a fixed message instead of propagating.
     */
    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> mapaRetornar = new HashMap<>();

        Map<String, Object> mapaEntrada = (Map<String, Object>) params[0];
        try {

            String nomeCidade = (String) mapaEntrada.get("extra_nome_cidade");
            UF uf = (UF) mapaEntrada.get("extra_unidade_federativa");
            String nomeFazenda = (String) mapaEntrada.get("extra_nome_fazenda");
            String incra = (String) mapaEntrada.get("extra_incra");
            String nirf = (String) mapaEntrada.get("extra_nirf");
            String inscricaoEstadual = (String) mapaEntrada.get("extra_inscricao_estadual");

            /* Validacoes */
            if (BioxTextUtils.isNullOrEmpty(nomeCidade)) {
                throw new RuntimeException("nome cidade vazio");
            }

            if (uf == null) {
                throw new RuntimeException("UF vazia");
            }

            if (BioxTextUtils.isNullOrEmpty(nomeFazenda)) {
                throw new RuntimeException("nome fazenda vazio");
            }

            /* Pesquisa Cidade */
            Map<String, Object> mapFiltro = new HashMap<>();

            mapFiltro.put("nome", nomeCidade);
            mapFiltro.put("uf", uf);

            Cidade cidade;

            // Only the first match is used when several cities share the same name and UF.
            List<Cidade> cidadeList = getCidadeDao().listarPorFiltro(null, mapFiltro);

            // A missing city is created only as an unsaved object carrying the given name and UF.
            if (cidadeList.isEmpty()) {
                cidade = new Cidade();
                cidade.setNome(nomeCidade);
                cidade.setUf(uf);
            } else {
                cidade = cidadeList.get(0);
            }

            /* Fazenda */
            mapFiltro.clear();

            mapFiltro.put("nome", nomeFazenda);
            // Empty NIRF or INCRA values are left out of the filter, which widens the match to the
            // name and the remaining keys.
            if (!BioxTextUtils.isNullOrEmpty(nirf)) mapFiltro.put("nirf", nirf);
            if (!BioxTextUtils.isNullOrEmpty(incra)) mapFiltro.put("incra", incra);

            Fazenda fazenda;
            fazenda = new Fazenda();
            fazenda.setNome(nomeFazenda);
            fazenda.setIncra(incra);
            fazenda.setNirf(nirf);
            fazenda.getEndereco().setCidade(cidade);
            fazenda.setParticipaSisbov(false);

            List<Fazenda> fazendaList = getFazendaDao().listarPorFiltro(null, mapFiltro);
            // A farm with the same name in a different city is not reused. For example, a farm
            // named "Boa Vista" in another city yields a fresh Fazenda bound to the resolved city.
            if (!fazendaList.isEmpty()) {
                Fazenda f = fazendaList.get(0);

                if (f.getEndereco().getCidade().equals(cidade)) {
                    fazenda = f;
                }
            }

            ProdutorFazenda produtorFazenda = new ProdutorFazenda();
            produtorFazenda.setFazenda(fazenda);
            produtorFazenda.setInscricaoEstadual(inscricaoEstadual);

            mapaRetornar.put("extra_sucesso", true);
            mapaRetornar.put("extra_produtor_fazenda", produtorFazenda);
        } catch (Exception e) {
            BioxCrashUtils.logException("SalvarCidadeAntesdeAddProdutorFazendaTask", e);
            mapaRetornar.put("extra_sucesso", false);
            mapaRetornar.put("extra_mensagem", "falha ao adicionar fazenda");
        }

        return mapaRetornar;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);

        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_add_produtor_fazenda", "mapa", stringObjectMap);
    }

    /**
     * DAOs are obtained from SingletonCache on each call rather than being held in fields.
     */
    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }

    private CidadeDao getCidadeDao() {
        return SingletonCache.getInstance(CidadeDaoSugar.class);
    }

}
