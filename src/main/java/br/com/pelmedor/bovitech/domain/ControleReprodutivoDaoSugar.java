/*
 * Saves and queries the reproductive-control records of breeding females (matrizes) through a
 * generic Sugar ORM DAO. Before a save, a record that is not being synchronized gets the current
 * producer and farm and is checked for a matrix aged at least 10 months and female. Lookups use
 * the inherited listar, listarPorFiltro and obterPorId helpers, or raw SQL on the SugarDb's
 * SQLiteDatabase with cursors closed in finally blocks. Diagnosis and calf items are saved or
 * removed after their parent record is saved with the shared permitirSalvarItens flag set to
 * false, and the flag is set back to true even on failure.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControleReprodutivoDaoSugar extends
		EntidadeDaoSugar<ControleReprodutivo> implements
		ControleReprodutivoDao {
	
	/**
	 * Message of SexoErradoException, thrown by consistir when the matrix is not female.
	 */
	private static final String ERROR_MATRIZ_NAO_FEMEA = "sexo da matriz não é femêa.";

	/**
	 * Message of IdadeMinimaNaoAtingidaException, thrown by consistir when the matrix is under 10
	 * months old.
	 */
	private static final String ERROR_MATRIZ_IDADE_MINIMA = "idade minima matriz não atingida.";

	@Override
	protected ControleReprodutivo consistir(ControleReprodutivo entidade) {
		// Records arriving through synchronization skip the stamping and both checks, so they keep
		// the producer and farm they came with.
		if(!entidade.isSincronizando()) {
			entidade.setProdutor(Produtor.produtorCorrente);
			entidade.setFazenda(Fazenda.fazendaCorrente);
			// Reloads the matrix by id, so the age and sex checks run on the stored animal and not
			// on the attached object.
			Animal matriz = getAnimalDao().obterPorId(entidade.getMatriz().getId());
			// The age comes first: a 9-month matrix is rejected even if its sex is right, and a
			// 10-month female passes.
			if(matriz.getIdadeAtualEmMeses() < 10)
				throw new IdadeMinimaNaoAtingidaException();
			if(matriz.getSexo() != Sexo.FEMEA)
				throw new SexoErradoException();
		}
		return super.consistir(entidade);
	}
	
	@Override
	public ControleReprodutivo obterControleReprodutivoParaMatriz(Long idProdutor, Long idFazenda, Long idMatriz) {
		Produtor produtor = getProdutorDao().obterPorId(idProdutor);
		Fazenda fazenda = getFazendaDao().obterPorId(idFazenda);
		Animal matriz = getAnimalDao().obterPorId(idMatriz);
		// If any id fails to resolve, the result is null and no new record is made.
		if(produtor == null || fazenda == null || matriz == null)
			return null;
		else 
			return this.obterControleReprodutivoParaMatriz(produtor, fazenda, matriz);
	}
	
	@Override
	public ControleReprodutivo obterControleReprodutivoParaMatriz(Produtor produtor, Fazenda fazenda, Animal matriz) {
		// Returns the first matching record. When nothing matches, the code below builds one.
		List<ControleReprodutivo> listaCr = listar("MATRIZ_ID desc", "produtor = ? and fazenda = ? and matriz = ?", 
				produtor, fazenda, matriz);
		if(!listaCr.isEmpty())
			return listaCr.get(0);
		// The new record comes from criar() and is not saved here. The caller must persist it.
		ControleReprodutivo cr = criar();
		cr.setProdutor(produtor);
		cr.setFazenda(fazenda);
		cr.setMatriz(matriz);
		return cr;
	}
	
	@Override
	public ControleReprodutivo obterControleReprodutivoPorMatriz(Animal matriz) {
		Cursor query = null;
		try {
			SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
			SQLiteDatabase db = sugarDb.getDB();
			StringBuilder sql = new StringBuilder();
			
			List<Object> params = new ArrayList<Object>();
			
			sql.append("select cr.id as ID_CONTROLE_REPRODUTIVO from controle_reprodutivo cr ");
			sql.append("where cr.matriz_id = ? ");
			sql.append("and cr.fazenda_id = ? ");
			sql.append("and cr.produtor_id = ? ");	
			// Parameters follow the placeholder order: matrix, farm, producer. Farm and producer
			// come from the matrix itself, not from the current globals.
			params.add(matriz.getId());
			params.add(matriz.getFazenda().getId());
			params.add(matriz.getProdutor().getId());
		
			// Util.getParametrosString turns the parameter objects into the string arguments that
			// rawQuery needs.
			query = db.rawQuery(sql.toString(), Util.getParametrosString(params.toArray()));
			
			
			// Only the first row's id is used. The full entity is then loaded with obterPorId.
			if(query != null && query.moveToFirst()) {
				Long idControleReprodutivo = query.getLong(query.getColumnIndexOrThrow("ID_CONTROLE_REPRODUTIVO"));
				return obterPorId(idControleReprodutivo);
			}
			
			return null;
		} catch(SQLiteException e) {
			BioxCrashUtils.logException("ControleReprodutivoDaoSugar.obterControleReprodutivo", e);
			return null;
		} finally {
			if(query != null)
				query.close();
		}
	}
	
	@Override
	public List<ControleReprodutivo> obterControleReprodutivoEmLote(Long idProdutor, Long idFazenda, List<Long> idsMatrizes) {
		List<ControleReprodutivo> listaCr = new ArrayList<ControleReprodutivo>();
		Produtor produtor = getProdutorDao().obterPorId(idProdutor);
		Fazenda fazenda = getFazendaDao().obterPorId(idFazenda);
		
		// An unknown producer or farm, or an empty id list, gives an empty list, never null.
		if(produtor != null && fazenda != null && !idsMatrizes.isEmpty()) {
			Map<String, Object> mapFiltros = new HashMap<String, Object>();
			mapFiltros.put("produtor.id", produtor);
			mapFiltros.put("fazenda.id", fazenda);
			// The whole list of matrix ids is passed as the filter value under the matriz.id key.
			mapFiltros.put("matriz.id", idsMatrizes);
			listaCr.addAll(listarPorFiltro(null, mapFiltros));
		}
		return listaCr;
	}

	@Override
	public ItemDiagnostico salvarItemDiagnostico(ItemDiagnostico itemDiagnostico) {
		try {
			// The flag is cleared before the parent save. The finally block restores it whether
			// salvar or save throws.
			permitirSalvarItens = false;	
			
			// The parent is marked as altered, unless it is already dirty, before it is passed to
			// salvar.
			if(!itemDiagnostico.getControleReprodutivo().isDirty())
				itemDiagnostico.getControleReprodutivo().registrarAlteracao();
			salvar(itemDiagnostico.getControleReprodutivo());
			// consistindo runs only after the parent has been saved.
			itemDiagnostico.consistindo();

			// A new item is recorded as an inclusion and a persisted one as an alteration. It is
			// then written directly with save().
			if(!itemDiagnostico.getPersistente()) {
				itemDiagnostico.registrarInclusao();
			} else {
				itemDiagnostico.registrarAlteracao();
			}
			itemDiagnostico.save();
			
			return itemDiagnostico;
		} finally {
			permitirSalvarItens = true;
		}
	}

	@Override
	public ItemCria salvarItemCria(ItemCria itemCria) {
		try {
			// Same sequence as salvarItemDiagnostico, applied to a calf item.
			permitirSalvarItens = false;	

			if(!itemCria.getControleReprodutivo().isDirty())
				itemCria.getControleReprodutivo().registrarAlteracao();
			salvar(itemCria.getControleReprodutivo());
			itemCria.consistindo();

			if(!itemCria.getPersistente()) {
				itemCria.registrarInclusao();
			} else {
				itemCria.registrarAlteracao();
			}
			itemCria.save();

			return itemCria;
		} finally {
			permitirSalvarItens = true;
		}
	}

	@Override
	public ItemDiagnostico removerItemDiagnostico(
			ItemDiagnostico itemDiagnostico) {
		try {
			permitirSalvarItens = false;			
			// The parent is saved before the item is deleted. Unlike the save paths, it is not
			// marked as altered first.
			salvar(itemDiagnostico.getControleReprodutivo());	
			itemDiagnostico.delete();
		} finally {
			permitirSalvarItens = true;
		}
		return itemDiagnostico;
	}

	@Override
	public ItemCria removerItemCria(ItemCria itemCria) {
		try {
			permitirSalvarItens = false;			
			// Same order as removerItemDiagnostico: save the parent, then delete the calf item.
			salvar(itemCria.getControleReprodutivo());	
			itemCria.delete();
		} finally {
			permitirSalvarItens = true;
		}
		return itemCria;
	}

	/**
	 * Each call gets the DAO from SingletonCache instead of keeping it in a field.
	 */
	private ProdutorDao getProdutorDao() {
		return SingletonCache.getInstance(ProdutorDaoSugar.class);
	}

	private FazendaDao getFazendaDao() {
		return SingletonCache.getInstance(FazendaDaoSugar.class);
	}

	private AnimalDao getAnimalDao() {
		return SingletonCache.getInstance(AnimalDaoSugar.class);
	}
	
	@Override
	public Boolean verificarSeTemControleReprodutivo(Produtor produtor,
			Fazenda fazenda, String sisbov) {
		SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
		SQLiteDatabase db = sugarDb.getDB();
		Cursor cursor = null;
		try {
			List<Object> params = new ArrayList<Object>();
			params.add(produtor.getId());
			params.add(fazenda.getId());
			params.add(sisbov);
			// The join keeps only records whose matrix row exists in animal, matched here by its
			// sisbov.
			cursor = db.rawQuery("select count(*) "
					+ "from controle_reprodutivo c inner join animal a on a.id = c.matriz_id "
					+ "where c.produtor_id = ? "
					+ "and c.fazenda_id = ? "
					+ "and a.sisbov = ?",
					Util.getParametrosString(params.toArray()));
			boolean toReturn = false;
			// count(*) always returns one row. For example, a count of 2 gives true and 0 gives
			// false.
			if (cursor.moveToFirst()) {
				toReturn = cursor.getInt(0) > 0;
			}
			return toReturn;
		} catch (Exception e) {
			BioxCrashUtils.logException("ControleReprodutivoDao verificarSeTemControleReprodutivo()", e);
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
	
	@Override
	public Boolean verificarSeTemControleReprodutivo(Produtor produtor,
			Fazenda fazenda, Animal animal) {
		SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
		SQLiteDatabase db = sugarDb.getDB();
		Cursor cursor = null;
		try {
			List<Object> params = new ArrayList<Object>();
			params.add(produtor.getId());
			params.add(fazenda.getId());
			params.add(animal.getId());
			// Same count query, but matched by the animal's id instead of its sisbov.
			cursor = db.rawQuery("select count(*) "
					+ "from controle_reprodutivo c inner join animal a on a.id = c.matriz_id "
					+ "where c.produtor_id = ? "
					+ "and c.fazenda_id = ? "
					+ "and a.id = ?",
					Util.getParametrosString(params.toArray()));
			boolean toReturn = false;
			if (cursor.moveToFirst()) {
				toReturn = cursor.getInt(0) > 0;
			}
			return toReturn;
		} catch (Exception e) {
			BioxCrashUtils.logException("ControleReprodutivoDao verificarSeTemControleReprodutivo()", e);
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
	
	
	@Override
	public Map<String, Object> obterUltimoDiagnostico(Long idMatriz) {
		SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
		SQLiteDatabase db = sugarDb.getDB();
		Cursor cursor = null;
		try {
			List<Object> params = new ArrayList<Object>();
			params.add(idMatriz);
			// Takes the latest diagnosis by highest item id, not by diagnosis date, across every
			// control record of that matrix.
			cursor = db.rawQuery("select item.id as id_item_diagnostico, item.DATA_DIAGNOSTICO as data_diagnostico, cr.MATRIZ_ID as id_matriz, item.estado_diagnostico as estado_diagnostico " +
					" from ITEM_DIAGNOSTICO item " +
					" inner join CONTROLE_REPRODUTIVO cr on cr.id = item.CONTROLE_REPRODUTIVO_ID " +
					" where cr.MATRIZ_ID = ? " +
					" order by item.id desc " +
					" limit 1",
					Util.getParametrosString(params.toArray()));
			if (cursor.moveToFirst()) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("id_item_diagnostico", cursor.getLong(cursor.getColumnIndexOrThrow("id_item_diagnostico")));
				// The diagnosis date is read as a long. The estado is read as a string.
				map.put("data_diagnostico", cursor.getLong(cursor.getColumnIndexOrThrow("data_diagnostico")));
				map.put("estado_diagnostico", cursor.getString(cursor.getColumnIndexOrThrow("estado_diagnostico")));
				map.put("id_matriz", cursor.getLong(cursor.getColumnIndexOrThrow("id_matriz")));
				return map;
			}
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
	
	@Override
	public Map<String, Object> obterUltimaInseminacao(Long idMatriz) {
		SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
		SQLiteDatabase db = sugarDb.getDB();
		Cursor cursor = null;
		try {
			List<Object> params = new ArrayList<Object>();
			params.add(idMatriz);
			// Queries only APLICACAO_INSEMINACAO by matrix id, with no producer or farm filter.
			// The latest row is again chosen by highest id.
			cursor = db.rawQuery("select ai.id as id_aplicacao_inseminacao, ai.DATA_INSEMINACAO as data_inseminacao, ai.MATRIZ_ID as id_matriz " +
					" from APLICACAO_INSEMINACAO ai " +
					" where ai.MATRIZ_ID = ? " +
					" order by ai.id desc " +
					" limit 1",
					Util.getParametrosString(params.toArray()));
			if (cursor.moveToFirst()) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("id_aplicacao_inseminacao", cursor.getLong(cursor.getColumnIndexOrThrow("id_aplicacao_inseminacao")));
				map.put("data_inseminacao", cursor.getLong(cursor.getColumnIndexOrThrow("data_inseminacao")));
				map.put("id_matriz", cursor.getLong(cursor.getColumnIndexOrThrow("id_matriz")));
				return map;
			}
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	
	/**
	 * Private unchecked exception, so callers of salvar only see it as a RuntimeException carrying
	 * ERROR_MATRIZ_IDADE_MINIMA.
	 */
	private class IdadeMinimaNaoAtingidaException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		IdadeMinimaNaoAtingidaException() {
			super(ERROR_MATRIZ_IDADE_MINIMA);
		}
	}

	/**
	 * Private unchecked exception carrying ERROR_MATRIZ_NAO_FEMEA, thrown when the stored matrix's
	 * sex is not Sexo.FEMEA.
	 */
	private class SexoErradoException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		SexoErradoException() {
			super(ERROR_MATRIZ_NAO_FEMEA);
		}
	}

	


}
