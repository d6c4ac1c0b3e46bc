/*
 * Clears the pending temporary cost records as a WorkManager background job. doWork lists every
 * AnimalCustoTemp row with a positive id and deletes each one through the cached DAO. The deletes
 * run inside one transaction on the Sugar database. Any exception is mapped to a retry or, from
 * the fifth run on, to a final failure.
 */
package br.com.pelmedor.bovitech.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import br.com.pelmedor.bovitech.domain.Animal;
import br.com.pelmedor.bovitech.domain.AnimalCusto;
import br.com.pelmedor.bovitech.domain.AnimalCustoTemp;
import br.com.pelmedor.bovitech.domain.AnimalCustoTempDao;
import br.com.pelmedor.bovitech.domain.AnimalCustoTempDaoSugar;
import br.com.pelmedor.bovitech.domain.AnimalDao;
import br.com.pelmedor.bovitech.domain.AnimalDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;

import java.util.List;

public class AnimalCustoProcessamentoWorker extends Worker {

    /**
     * Limit on how many runs may end in an exception before the job gives up instead of retrying.
     */
    private static final int MAX_TENTATIVAS = 5;

    public AnimalCustoProcessamentoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Zero-based count of earlier runs of this same job: 0 on the first run, 1 on the first
        // retry, and so on.
        int tentativaAtual = getRunAttemptCount();

        try {

            SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();

            // All removals share this transaction. If any step throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back what was written on this connection.
            sqLiteDatabase.beginTransaction();
            try{

                // Selects every row whose id is greater than zero.
                List<AnimalCustoTemp> listaAnimalCustoTemp = getAnimalCustoTempDao().listar(null, "id > ?", 0l);
                // Returning here still passes through the finally block, which ends the
                // transaction without marking it successful; nothing was written, so nothing is
                // lost.
                if(listaAnimalCustoTemp.isEmpty()) return Result.success();

                // Os registros temporarios sao apenas descartados
                for(AnimalCustoTemp animalCustoTemp : listaAnimalCustoTemp){
                    getAnimalCustoTempDao().remover(animalCustoTemp);
                }

                sqLiteDatabase.setTransactionSuccessful();

            }finally {
                // Runs on every path, so the transaction is always closed, whether it is committed
                // or rolled back.
                sqLiteDatabase.endTransaction();
            }
            return Result.success();

        } catch (Exception e) {
            // Trace: runs with count 0 to 3 return retry, and the run with count 4 (the fifth)
            // returns failure, so WorkManager stops scheduling it.
            return tentativaAtual >= MAX_TENTATIVAS - 1 ? Result.failure() : Result.retry();
        }
    }

    private static AnimalCusto copiarDeTempParaAnimalCusto(Animal animal, AnimalCustoTemp animalCustoTemp){
        AnimalCusto animalCusto = new AnimalCusto();
        animalCusto.setAnimal(animal);
        animalCusto.setProdutor(animalCustoTemp.getProdutor());
        animalCusto.setProduto(animalCustoTemp.getProduto());
        animalCusto.setFazenda(animalCustoTemp.getFazenda());
        animalCusto.setData(animalCustoTemp.getData());
        animalCusto.setQuantidade(animalCustoTemp.getQuantidade());
        animalCusto.setUnidadeMedida(animalCustoTemp.getUnidadeMedida());
        animalCusto.setValor(animalCustoTemp.getValor());
        animalCusto.setOrigem(animalCustoTemp.getOrigem());
        animalCusto.setTipoCusto(animalCustoTemp.getTipoCusto());
        animalCusto.setTipoMovimentacaoCusto(animalCustoTemp.getTipoMovimentacaoCusto());
        animalCusto.setLocalidadeAplicacao(animalCustoTemp.getLocalidadeAplicacao());
        animalCusto.setObservacao(animalCustoTemp.getObservacao());
        return animalCusto;
    }

    private static AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private static AnimalCustoTempDao getAnimalCustoTempDao() {
        return SingletonCache.getInstance(AnimalCustoTempDaoSugar.class);
    }
}
