/*
 * Checks on a background thread whether an Entrada can be reversed. For each of its items, it asks
 * the gestation, birth-record and reproductive-control DAOs whether the item's standard
 * identification has a record at the entrada's destination and destination farm, and it stops at
 * the first hit. The result map holds the entrada and the boolean flag, and onPostExecute
 * dispatches it on the main thread as "antes-de-estornar". parametros must hold the Dispatcher at
 * index 0 and the Entrada at index 1.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoDaoSugar;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDao;
import br.com.pelmedor.bovitech.domain.ControleReprodutivoNascimentoDaoSugar;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.GestacaoDao;
import br.com.pelmedor.bovitech.domain.GestacaoDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ManejoCurralDao;
import br.com.pelmedor.bovitech.domain.ManejoCurralDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AntesDeEstornarEntradaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Assigned in doInBackground and read later in onPostExecute. This is a strong reference, so
     * the dispatcher stays alive until the task finishes.
     */
    private Dispatcher mDispatcher;

    @Override
    protected Map<String, Object> doInBackground(Object... parametros) {
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);
        ManejoCurralDao manejoCurralDao = SingletonCache.getInstance(ManejoCurralDaoSugar.class);
        GestacaoDao gestacaoDao = SingletonCache.getInstance(GestacaoDaoSugar.class);
        ControleReprodutivoNascimentoDao controleReprodutivoNascimentoDao = SingletonCache.getInstance(ControleReprodutivoNascimentoDaoSugar.class);
        ControleReprodutivoDao controleReprodutivoDao = SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
        // sem itens, ou sem nenhum item com movimentacao reprodutiva, pode estornar
        boolean possoEstornar = true;

        mDispatcher = (Dispatcher)parametros[0];

        Map<String, Object> mapaResposta = new HashMap<>();

        Entrada entrada = (Entrada) parametros[1];
        List<ItemEntrada> itens = entrada.getItens();

        // The checks run in a fixed order: gestation, then birth record, then reproductive
        // control. The first true result clears the flag and breaks out of the loop, so later
        // checks and later items are never queried. For example, if the second of five items has a
        // gestation, items three to five are skipped.
        for (ItemEntrada item : itens) {

            if(gestacaoDao.verificarSeTemGestacao(entrada.getDestino(), entrada.getFazendaDestino(), item.getIdentificacaoPadrao())) {
                possoEstornar = false;
                break;
            }

            if(controleReprodutivoNascimentoDao.verificarSeTemItemControleReprodutivoNascimento(entrada.getDestino(), entrada.getFazendaDestino(), item.getIdentificacaoPadrao())) {
                possoEstornar = false;
                break;
            }

            if(controleReprodutivoDao.verificarSeTemControleReprodutivo(entrada.getDestino(), entrada.getFazendaDestino(), item.getIdentificacaoPadrao())) {
                possoEstornar = false;
                break;
            }
        }

        // The entrada is returned along with the flag so the receiver can carry on with the same
        // instance. These keys are what the "antes-de-estornar" handler reads.
        mapaResposta.put("entrada", entrada);
        mapaResposta.put("pode-estornar", possoEstornar);

        return mapaResposta;
    }

    @Override
    protected void onPostExecute(Map<String, Object> resposta) {
        super.onPostExecute(resposta);

        mDispatcher.dispatch("antes-de-estornar", "mapa", resposta);
    }

}
