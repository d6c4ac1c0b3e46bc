/*
 * Looks up why a tagged animal is on the identification sheet by reading its entry records
 * straight from the SQLite database behind Sugar ORM. The public obterMotivo reaches the database
 * object through reflection and runs a raw join between item_entrada and entrada. The private
 * overload then turns each row's entry type into a Motivo. Failures are logged and swallowed, so
 * callers get a result or null instead of an exception.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.util.Log;

import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ItemPlanilhaIdentificacaoDaoSugar extends EntidadeDaoSugar<ItemPlanilhaIdentificacao>
        implements ItemPlanilhaIdentificacaoDao {

    @Override
    public ItemPlanilhaIdentificacao.Motivo obterMotivo(Brinco brinco) {
        List<Object> params = new ArrayList<>();
        ItemPlanilhaIdentificacao.Motivo motivo = null;
        Cursor cursor = null;
        try {
            // O SugarDb e privado no SugarContext; acessado via reflexao
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            SugarDb sugarDb = (SugarDb) field.get(SugarContext.getSugarContext());
            // Parameter order must match the three placeholders: tag number for sisbov, producer
            // id for DESTINO_ID, farm id for FAZENDA_DESTINO_ID.
            params.add(brinco.getNumero());
            params.add(brinco.getProdutor().getId());
            params.add(brinco.getFazenda().getId());
            String query = "select e.TIPO_ENTRADA as tipoEntrada from item_entrada ie " +
                    "inner join entrada e on e.id = ie.ENTRADA_ID " +
                    "where ie.sisbov = ? and e.DESTINO_ID = ? and e.FAZENDA_DESTINO_ID = ? ";
            cursor = sugarDb.getDB().rawQuery(query, Util.getParametrosString(params.toArray()));
            // Each row overwrites motivo, so with several matching entries the last row read
            // decides; with no rows, null is returned.
            while (cursor.moveToNext()) {
                motivo = obterMotivo(TipoEntrada.obter(cursor.getString(cursor.getColumnIndexOrThrow("tipoEntrada"))));
            }
        } catch (Exception ex) {
            BioxCrashUtils.logException("ItemPlanilhaIdentificacaoDaoSugar", ex);
            Log.d("PlanilhaIdentificacao", "Falha ao obter motivo do animal: " + brinco.getNumero());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return motivo;
    }

    /**
     * NASCIMENTO maps to NASCIMENTO, INCLUSAO to CARGA_INICIAL, every other entry type to ENTRADA.
     */
    private ItemPlanilhaIdentificacao.Motivo obterMotivo(TipoEntrada tipoEntrada) {
        switch (tipoEntrada) {
            case NASCIMENTO:
                return ItemPlanilhaIdentificacao.Motivo.NASCIMENTO;
            case INCLUSAO:
                return ItemPlanilhaIdentificacao.Motivo.CARGA_INICIAL;
            default:
                return ItemPlanilhaIdentificacao.Motivo.ENTRADA;
        }
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private EntradaDao getEntradaDao() {
        return SingletonCache.getInstance(EntradaDaoSugar.class);
    }
}
