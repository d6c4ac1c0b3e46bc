/*
 * Lists the concluded exits (Saida) of the current producer and farm, highest NUMERO first, and
 * wraps each one with its animal count. It dispatches the raw list under "dias-eletronicos" and
 * the wrappers as "mapa" with the "inicializar-dia-eletronico" action. The wrappers refer to the
 * same Saida objects as the raw list.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaDao;
import br.com.pelmedor.bovitech.domain.SaidaDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.model.WrapperDiaEletronico;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InicializarDiaEletronicoTask extends AsyncTask<Void, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InicializarDiaEletronicoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Void... voids) {
        SaidaDao saidaDao = SingletonCache.getInstance(SaidaDaoSugar.class);

        Map<String, Object> mapResultado = new HashMap<>();

        List<Saida> listLotes;

        // objGraphDepth is static, shared ORM state. It is raised to 2 only for this query and
        // restored in finally, so a failing query does not leave the deeper setting in place for
        // later reads.
        final int deepAtual = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        try {
            listLotes = saidaDao.listar("NUMERO desc", "estado = ? and origem = ? and fazendaOrigem = ?",
                    EstadoSaida.CONCLUIDA, Produtor.produtorCorrente, Fazenda.fazendaCorrente);
        } finally {
            SugarRecord.objGraphDepth = deepAtual;
        }

        List<WrapperDiaEletronico> wrapperDiaEletronicoList = new ArrayList<>();
        // One count query runs per exit, so the work grows with the number of concluded exits. No
        // exits gives two empty lists.
        for (Saida saida : listLotes) {
            int quantidadeAnimaisSaida = saidaDao.obterQuantidadeAnimaisSaida(saida.getId());
            WrapperDiaEletronico wrapperDiaEletronico = new WrapperDiaEletronico(saida, quantidadeAnimaisSaida);
            // Both check flags start unchecked on every wrapper, whatever the exit holds.
            wrapperDiaEletronico.setCotaHiltonChecked(false);
            wrapperDiaEletronico.setNaoLiberadoChecked(false);
            wrapperDiaEletronicoList.add(wrapperDiaEletronico);
        }

        mapResultado.put("dias-eletronicos", listLotes);
        mapResultado.put("extra_wrapper_dia_eletronico_list", wrapperDiaEletronicoList);
        return mapResultado;
    }

    @Override
    protected void onPostExecute(Map<String, Object> mapResultado) {
        super.onPostExecute(mapResultado);
        Dispatcher dispatcher = dispatcherWeakReference.get();
        if (dispatcher == null) {
            return;
        }
        dispatcher.dispatch("inicializar-dia-eletronico", "mapa", mapResultado);
    }

}
