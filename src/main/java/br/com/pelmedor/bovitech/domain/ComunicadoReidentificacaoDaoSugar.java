/*
 * Saves reidentification notices and finds or builds the one for a corral handling. consistir
 * numbers unnumbered notices before each save. Lookups by id resolve the handling through the
 * corral handling DAO and then delegate to the entity overload, which builds and saves a notice
 * when none exists.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.List;

public class ComunicadoReidentificacaoDaoSugar extends
		EntidadeDaoSugar<ComunicadoReidentificacao> implements
		ComunicadoReidentificacaoDao {

	private final static int INVALID_ID = -1;
	
	@Override
	protected ComunicadoReidentificacao consistir(ComunicadoReidentificacao entidade) {
		
		// Numbering is skipped while synchronizing, so incoming numbers are kept. Otherwise a
		// null, zero or negative number is replaced.
		if (!entidade.isSincronizando() 
				&& (entidade.getNumero() == null || entidade.getNumero() <= 0)) {
			Object[] params = {};
			String order = "NUMERO desc";
			String filtro = null;
			List<ComunicadoReidentificacao> list = listar(order, filtro, params);
			Long maxId = null;
			if (list != null && !list.isEmpty()) {
				maxId = list.get(0).getNumero();
			}
			// The new number is the highest stored number plus one. With notices numbered 3 and 7
			// this gives 8; with no notices, or a null top number, it gives 1.
			entidade.setNumero(maxId != null ? maxId + 1 : 1);
		}
		
		return super.consistir(entidade);
	}
	
	
	@Override
	public List<ComunicadoReidentificacao> getComunicado(Long curralId) {
		// Null and -1 return an empty list without a query. If obterPorId finds no handling, the
		// null reaches the other overload, which also returns an empty list.
		if (curralId == null || curralId == INVALID_ID) {
			return new ArrayList<>();
		}
		ManejoCurralDao manejoCurralDao = getManejoCurralDao();
		ManejoCurral manejoCurral = manejoCurralDao.obterPorId(curralId);
		return getComunicado(manejoCurral);
	}
	
	@Override
	public List<ComunicadoReidentificacao> getComunicado(ManejoCurral curral) {
		List<ComunicadoReidentificacao> list = new ArrayList<>();
		if (curral != null) { 
			List<ComunicadoReidentificacao> comunicados = listar(null,"manejoCurral = ? ", curral);
			if (comunicados != null) {
				list.addAll(comunicados);
			}
			// A non-null handling always yields a non-empty list, so this lookup may create and
			// save a notice.
			if (list.isEmpty()) {
				ComunicadoReidentificacao comunicado = inserirReidentificacao(curral);
				list.add(comunicado);
			}
		}
		return list;
	}

	private ComunicadoReidentificacao inserirReidentificacao(ManejoCurral curral) {
		
		ComunicadoReidentificacao comunicado = criarNovoComunicado(curral);

		List<ItemManejoCurral> itensCurral = curral.getItens();
		for (ItemManejoCurral itemCurral : itensCurral) {
				
			// Only items flagged as reidentified become notice items. Each pairs the animal's
			// current standard numbering with the old ear tag's number.
			if(itemCurral.getAnimalReidentificado()) {
				
				ItemComunicadoReidentificacao itemComunicado = new ItemComunicadoReidentificacao();
				itemComunicado.setNumeroSisbov(itemCurral.getAnimal().getNumeracaoPadrao());
				itemComunicado.setNumeroSisbovAntigo(itemCurral.getBrincoAntigo().getNumero());
				
				comunicado.addItens(itemComunicado);	
				
			}
			
		}

		// Items are attached through addItens before salvar, which also assigns the number through
		// consistir.
		comunicado = salvar(comunicado);
		
		return comunicado;
		
	}
	
	private ComunicadoReidentificacao criarNovoComunicado(ManejoCurral curral) {
		ComunicadoReidentificacao comunicado = new ComunicadoReidentificacao();
		comunicado.setDataIdentificacao(curral.getData());
		comunicado.setOrigem(curral.getProdutor());
		comunicado.setFazendaOrigem(curral.getFazenda());
		comunicado.setManejoCurral(curral);
		return comunicado;
	}

	private ManejoCurralDao getManejoCurralDao() {
		return SingletonCache.getInstance(ManejoCurralDaoSugar.class);
	}

}
