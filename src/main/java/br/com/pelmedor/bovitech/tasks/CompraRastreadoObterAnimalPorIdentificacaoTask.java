/*
 * Looks up an animal by identification for a tracked purchase. When the marking-on-imported flag
 * is set, it resolves through the ear-tag DAO by the identification's id. Otherwise it uses the
 * animal DAO by producer, farm, identification type, ATIVO status and number. If no stock record
 * references the found animal, what animalDao.criar() returns is sent instead. The result goes out
 * as "action_obter_animal_por_identificacao" when the weakly held dispatcher is still alive.
 * params order: Produtor, Fazenda, WrapperIdentificacao, Boolean.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Estoque;
import br.com.pelmedor.bovitech.domain.EstoqueDao;
import br.com.pelmedor.bovitech.domain.EstoqueDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.model.WrapperIdentificacao;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.lang.ref.WeakReference;

public class CompraRastreadoObterAnimalPorIdentificacaoTask extends AsyncTask<Object, Void, Animal> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public CompraRastreadoObterAnimalPorIdentificacaoTask(Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Animal doInBackground(Object ... params) {
        AnimalDao animalDao = SingletonCache.getInstance(AnimalDaoSugar.class);
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);
        BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        Produtor produtor = (Produtor) params[0];
        Fazenda fazenda = (Fazenda) params[1];
        WrapperIdentificacao identificacao = (WrapperIdentificacao) params[2];
        // Unboxing a null Boolean throws NullPointerException, so params[3] must be set.
        boolean isMarcaNoImportado = (Boolean) params[3];

        // limita a profundidade de carregamento das relacoes durante a consulta
        int depth = SugarRecord.objGraphDepth;
        // objGraphDepth is a static field of SugarRecord, shared by every query in the process.
        // The old value is saved first and restored in finally, so an exception in either lookup
        // cannot leave it at 1.
        SugarRecord.objGraphDepth = 1;

        Animal animal;
        try {
            if(isMarcaNoImportado) {
                animal = brincoDao.obterAnimalPorIdentificacao(identificacao.getId());
            } else {
                animal = animalDao.obterAnimalPorIdentificacao(produtor, fazenda, identificacao.getTipo(), StatusIdentificacaoAnimal.ATIVO, identificacao.getNumero());
            }
        } finally {
            SugarRecord.objGraphDepth = depth;
        }

        // This query runs after the depth is restored, so it uses the previous depth.
        Estoque estoque = estoqueDao.obter("animal", animal);

        // An animal with no stock record is replaced by the DAO's newly created instance rather
        // than returned.
        if(estoque == null) {
            return animalDao.criar();
        }

        return animal;
    }

    @Override
    protected void onPostExecute(Animal animal) {
        super.onPostExecute(animal);

        Dispatcher dispatcher = dispatcherWeakReference.get();

        if(dispatcher == null) {
            return;
        }

        dispatcher.dispatch("action_obter_animal_por_identificacao", "animal", animal);
    }
}
