/*
 * Finds the protocol application currently relevant to one cow and reports it through a
 * Dispatcher. From a Map of a caller tag and producer, farm and cow ids, doInBackground loads the
 * three entities and asks the DAO first for an application in state INICIADO. If there is none, it
 * asks for one in state FINALIZADO. A finished one is then kept only while recent, so the result
 * is an ongoing protocol, a recently finished one, or null. onPostExecute sends a map with
 * "extra_sucesso", "extra_caller" and either "extra_aplicacao_protocolo" or "extra_error_message"
 * under action "action_obter_ultima_aplicacao_item_protocolo_matriz".
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.AplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.AplicacaoProtocoloDao;
import br.com.pelmedor.bovitech.domain.AplicacaoProtocoloDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDao;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.domain.ItemAplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ProdutorDao;
import br.com.pelmedor.bovitech.domain.ProdutorDaoSugar;
import br.com.pelmedor.bovitech.domain.helper.ProtocoloHelper;
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class ObterUltimaAplicacaoProtocoloTask extends AsyncTask<Object, Void, Map<String, Object>> {

    /**
     * Held weakly so the task does not keep the dispatcher alive; if the dispatcher has been
     * collected, the result is dropped.
     */
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public ObterUltimaAplicacaoProtocoloTask(Dispatcher dispatcher) {

        this.dispatcherWeakReference = new WeakReference<Dispatcher>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... objects) {

        final Map<String, Object> result = new HashMap<>();

        // The cast and the key reads happen outside the try, so a missing or wrongly typed
        // argument throws instead of producing a failure map.
        final Map<String, Object> bundle = (Map<String, Object>) objects[0];

        final String caller = (String) bundle.get("extra_caller");
        final Long produtorID = (Long) bundle.get("extra_produtor_id");
        final Long fazendaID = (Long) bundle.get("extra_fazenda_id");
        final Long matrizID = (Long) bundle.get("extra_matriz_id");

        try {

            // A null or empty caller fails before any query runs.
            if (BioxTextUtils.isNullOrEmpty(caller)) {

                throw new RuntimeException("who's calling is null");
            }

            final Produtor produtor = this.getProdutorDao().obterPorId(produtorID);
            final Fazenda fazenda = this.getFazendaDao().obterPorId(fazendaID);
            final Animal animal = this.getAnimalDao().obterPorId(matrizID);

            // An in-progress application takes priority; a finished one is looked up only when
            // this call returns null.
            AplicacaoProtocolo aplicacaoProtocolo = getAplicacaoProtocoloDao().obterAplicacaoProtocoloIniciado(produtor, fazenda, animal, EstadoAplicacaoProtocolo.INICIADO);
            if (aplicacaoProtocolo == null) {

                aplicacaoProtocolo = getAplicacaoProtocoloDao().obterAplicacaoProtocoloIniciado(produtor, fazenda, animal, EstadoAplicacaoProtocolo.FINALIZADO);
            }

            if (aplicacaoProtocolo != null) {

                aplicacaoProtocolo.getItens();

                // a finished protocol only counts if its last item was applied within the last 21 days
                if (aplicacaoProtocolo.getEstado().equals(EstadoAplicacaoProtocolo.FINALIZADO)) {

                    final ItemAplicacaoProtocolo lastItemAplicacaoProtocolo = ProtocoloHelper.getLastItemAplicacaoProtocolo(aplicacaoProtocolo);
                    // Days are counted from the last item's application date to midnight of the
                    // current date. A count of 21 keeps the application, while 22 clears it. If
                    // the helper returns null, the dereference throws and the task ends in the
                    // failure branch.
                    final int diasDesdeUltimaAplicacaoProtocolo = BioxDateUtils.getDaysBetweenDates((new DateTime(lastItemAplicacaoProtocolo.getDataAplicacao())), new DateTime(LocalDate.now().toDate()));
                    if (diasDesdeUltimaAplicacaoProtocolo > 21) {

                        // Clearing here still yields a success map, with a null application, just
                        // as when neither state was found.
                        aplicacaoProtocolo = null;
                    }
                }
            }

            result.put("extra_sucesso", true);
            result.put("extra_caller", caller);
            result.put("extra_aplicacao_protocolo", aplicacaoProtocolo);
        } catch (Exception e) {

            BioxCrashUtils.logException("obter ultima aplicacao protocolo", e);

            result.put("extra_sucesso", false);
            // The caller is echoed on failure so the receiver can match the error to its request.
            result.put("extra_caller", caller);
            result.put("extra_error_message", "erro ao obter ultima aplicação protocolo para matriz");
        }

        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {

        super.onPostExecute(stringObjectMap);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher == null) {

            return;
        }

        dispatcher.dispatch("action_obter_ultima_aplicacao_item_protocolo_matriz", "extra_mapa", stringObjectMap);
    }


    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }

    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }

    private AplicacaoProtocoloDao getAplicacaoProtocoloDao() {
        return SingletonCache.getInstance(AplicacaoProtocoloDaoSugar.class);
    }
}
