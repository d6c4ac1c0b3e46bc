/*
 * Sugar ORM implementation of the identification-sheet DAO. Listing reuses the generic listar and
 * hands its result to PlanilhaIdentificacaoHelper. Counting runs a raw SQL query on the Sugar
 * database. Saving an item first saves its owning sheet and then the item itself, with the
 * inherited permitirSalvarItens flag cleared for the whole operation.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.pelmedor.bovitech.domain.helper.PlanilhaIdentificacaoHelper;
import br.com.pelmedor.bovitech.model.WrapperLotePlanilhaIdentificacao;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;

import com.orm.SugarContext;

import java.util.ArrayList;
import java.util.List;

public class PlanilhaIdentificacaoDaoSugar extends EntidadeDaoSugar<PlanilhaIdentificacao> implements PlanilhaIdentificacaoDao {

    @Override
    public List<WrapperLotePlanilhaIdentificacao> listarPlanilhaIdentificacao(Produtor produtor,
                                                                              Fazenda fazenda) {
        // Filters only by the fazenda field and passes null as the first argument of listar. The
        // matching sheets are then handed to the helper, whose result is returned.
        List<PlanilhaIdentificacao> listarPlanilhas = listar(null, "fazenda", fazenda);
        return PlanilhaIdentificacaoHelper.onExecutar(listarPlanilhas);
    }

    @Override
    public Integer count(Fazenda fazenda, Long lote) {
        // Starts at -1, which is what callers receive when the query throws, for example when
        // fazenda is null.
        Integer qtde = -1;
        Cursor curosr = null;
        try {
            SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
            final StringBuilder sql = new StringBuilder();
            List<Object> parametros = new ArrayList<>();

            sql.append("select ");
            sql.append(" count(p.id) as qtde ");
            sql.append("from planilha_identificacao p ");
            sql.append("where p.fazenda_id = ? and ");
            sql.append("p.lote = ? ");

            parametros.add(fazenda.getId());
            parametros.add(lote);

            // The farm id and the lot are bound as positional ? parameters, converted to strings
            // by Util.getParametrosString.
            curosr = db.rawQuery(sql.toString(), Util.getParametrosString(parametros.toArray()));
            // A count query yields a single row, so the method returns on the first row. Without
            // any row it falls through and returns -1.
            while (curosr.moveToNext()) {
                qtde = curosr.getInt(curosr.getColumnIndexOrThrow("qtde"));
                return qtde;
            }
            return qtde;
        } catch (Exception e) {
            // Failures are logged and swallowed. The finally block still closes the cursor, and
            // the method then returns -1.
            BioxCrashUtils.logException("PlanilhaIdentificacaoDao listarPlanilhaIdentificacaoAnimal()", e);
        } finally {
            if (curosr != null) {
                curosr.close();
            }
        }
        return qtde;
    }

    @Override
    public ItemPlanilhaIdentificacao salvarItemPlanilhaIdentificacao(ItemPlanilhaIdentificacao model) {
        ItemPlanilhaIdentificacao itemPlanilhaIdentificacao = model;

        try {
            // The flag is cleared before anything is saved. The finally block restores it to true
            // even when a save throws, so later saves on this DAO are not left with it false.
            permitirSalvarItens = false;
            // An unchanged sheet is marked as altered first, so the salvar call below records it
            // and does not treat it as having nothing to save.
            if (!itemPlanilhaIdentificacao.getPlanilhaIdentificacao().isDirty()) {
                itemPlanilhaIdentificacao.getPlanilhaIdentificacao().registrarAlteracao();
            }

            salvar(itemPlanilhaIdentificacao.getPlanilhaIdentificacao());

            // consistindo runs before the inclusion or alteration mark and before save, so the
            // item reaches save only after it returns.
            itemPlanilhaIdentificacao.consistindo();
            // A new item is marked as an inclusion and an item already stored is marked as an
            // alteration, chosen by getPersistente.
            if (!itemPlanilhaIdentificacao.getPersistente()) {
                itemPlanilhaIdentificacao.registrarInclusao();
            } else {
                itemPlanilhaIdentificacao.registrarAlteracao();
            }
            itemPlanilhaIdentificacao.save();

        } finally {
            permitirSalvarItens = true;
        }
        return itemPlanilhaIdentificacao;
    }
}
