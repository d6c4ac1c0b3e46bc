/*
 * Finds ItemCria records by SISBOV number with Sugar ORM on Android. The single-argument lookup
 * uses the inherited obter with a where clause. The Fazenda-scoped lookups run a raw SQL join from
 * item_cria to controle_reprodutivo, read only the item id from the first matching row, and reload
 * the full entity with obterPorId. Each raw query opens a Cursor that is closed in a finally block
 * on every return path and on exceptions.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;

import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.util.ArrayList;
import java.util.List;

public class ItemCriaDaoSugar extends EntidadeDaoSugar<ItemCria> implements ItemCriaDao {

    @Override
    public ItemCria obterItemCriaFromNumeroSisbov(String numeroSisbov) {

        // A null or empty number returns null without touching the database.
        if(BioxTextUtils.isNullOrEmpty(numeroSisbov)) {
            return null;
        }

        return obter("numeroSisbov = ?", numeroSisbov);
    }

    @Override
    public ItemCria obterItemCria(Fazenda fazenda, String numeroSisbov) {
        SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
        Cursor cursor = null;

        try {
            // Parameters must follow the order of the ? placeholders: fazenda id, then
            // numeroSisbov. fazenda must be non-null, since getId is called on it directly.
            List<Object> paramsList = new ArrayList<>();
            paramsList.add(fazenda.getId());
            paramsList.add(numeroSisbov);

            // rawQuery takes String arguments, so Util.getParametrosString converts the Object
            // array. The join keeps only items whose controle_reprodutivo belongs to the given
            // fazenda.
            cursor = sugarDb.getDB().rawQuery("select "
                                                + "item.id as ID_ITEM_CRIA "
                                            + "from item_cria item "
                                            + "inner join controle_reprodutivo cr on cr.id = item.controle_reprodutivo_id "
                                            + "where "
                                                + "cr.FAZENDA_ID = ? and "
                                                + "item.numero_sisbov = ? ", Util.getParametrosString(paramsList.toArray()));

            // Returns null when no row matches. When several rows match, only the first one the
            // database returns is used, because the query has no order by.
            if (!cursor.moveToFirst()) {
                return null;
            }

            int columnIndex = cursor.getColumnIndexOrThrow("ID_ITEM_CRIA");
            long itemId = cursor.getLong(columnIndex);

            // The query supplies only the id; obterPorId loads the complete ItemCria from it.
            return obterPorId(itemId);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public ItemCria obterItemCria(Fazenda fazenda, Produtor produtor, String numeroSisbov) {
        SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
        Cursor cursor = null;

        try {
            // Three parameters in placeholder order: fazenda id, produtor id, numeroSisbov.
            // fazenda and produtor must both be non-null.
            List<Object> paramsList = new ArrayList<>();
            paramsList.add(fazenda.getId());
            paramsList.add(produtor.getId());
            paramsList.add(numeroSisbov);

            // Same join as the two-argument lookup, with an extra PRODUTOR_ID filter on
            // controle_reprodutivo.
            cursor = sugarDb.getDB().rawQuery("select "
                                                + "item.id as ID_ITEM_CRIA "
                                            + "from item_cria item "
                                            + "inner join controle_reprodutivo cr on cr.id = item.controle_reprodutivo_id "
                                            + "where "
                                                + "cr.FAZENDA_ID = ? and "
                                                + "cr.PRODUTOR_ID = ? and "
                                                + "item.numero_sisbov = ? ", Util.getParametrosString(paramsList.toArray()));

            // Returns null when no row matches; otherwise the first row is used, as in the lookup
            // above.
            if (!cursor.moveToFirst()) {
                return null;
            }

            int columnIndex = cursor.getColumnIndexOrThrow("ID_ITEM_CRIA");
            long itemId = cursor.getLong(columnIndex);

            // Reloads the full entity by the id that was read, while the finally block below still
            // closes the cursor.
            return obterPorId(itemId);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
