/*
 * Android-database DAO for ItemAplicacaoProtocolo. consistir checks the required references before
 * handing off to the inherited consistir. obterUltimoItemAplicacaoProtocolo runs a raw query for
 * the newest item id, then reloads the full entity through obterPorId.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;

import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemAplicacaoProtocoloDaoSugar extends EntidadeDaoSugar<ItemAplicacaoProtocolo> implements ItemAplicacaoProtocoloDao {

	@Override
	protected ItemAplicacaoProtocolo consistir(ItemAplicacaoProtocolo item) {
		
		// Items flagged as synchronizing skip every check and the date default, so they are stored
		// as received.
		if (!item.isSincronizando()) {
			if (item.getProdutor() == null)
				throw new RuntimeException("produtor null");
			
			if (item.getFazenda() == null)
				throw new RuntimeException("fazenda null");
			
			if (item.getControleReprodutivo() == null)
				throw new RuntimeException("controle reprodutivo null");
			
			if (item.getMatriz() == null)
				throw new RuntimeException("matriz null");
			
			if (item.getProtocolo() == null)
				throw new RuntimeException("protocolo null");
			
			if (item.getItemProtocolo() == null)
				throw new RuntimeException("item protocolo null");
			
			// A missing application date becomes the current time, which later decides the
			// ordering in obterUltimoItemAplicacaoProtocolo.
			if (item.getDataAplicacao() == null)
				item.setDataAplicacao(new Date());
		}
		
		return super.consistir(item);
	}

	@Override
	public ItemAplicacaoProtocolo obterUltimoItemAplicacaoProtocolo(Long aplicacaoProtocoloId) {
		Cursor cursor = null;
		
		try {
			SugarDb database = SugarContext.getSugarContext().getSugarDb();
			List<Object> parametros = new ArrayList<Object>();			
			parametros.add(aplicacaoProtocoloId);
			
			// The query orders by DATA_APLICACAO descending with limit 1. If two items share the
			// newest date, the query does not fix which one comes back.
			cursor = database.getDB().rawQuery(
					"select "
							+ " id as ID_ITEM "
							+ " from item_aplicacao_protocolo item "
							+ " where item.APLICACAO_PROTOCOLO_ID = ? "
							+ " order by item.DATA_APLICACAO desc limit 1",
							Util.getParametrosString(parametros.toArray()));
			
			// Returns on the first row. With no rows the loop is skipped and the method returns
			// null.
			while (cursor.moveToNext()) {
				int colunaIdItem = cursor.getColumnIndexOrThrow("ID_ITEM");
				long idItem = cursor.getLong(colunaIdItem);
				
				return obterPorId(idItem);
			}

		} catch (Exception e) {
			// Any failure, including a missing ID_ITEM column, is logged and swallowed, so callers
			// see null just as they do when nothing matches.
			BioxCrashUtils.logException("ItemAplicacaoProtocoloDaoSugar obterUltimoItemAplicacaoProtocolo", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
		return null;
	}
	
}
