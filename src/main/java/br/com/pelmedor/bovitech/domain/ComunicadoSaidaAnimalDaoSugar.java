/*
 * Saves animal exit notices and finds or builds them for an exit. consistir numbers unnumbered
 * notices before each save. The id lookup resolves the exit through the exit DAO and then
 * delegates to the entity overload, which builds one notice from the exit's GTAs and items when
 * none is stored.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComunicadoSaidaAnimalDaoSugar extends EntidadeDaoSugar<ComunicadoSaidaAnimal> implements ComunicadoSaidaAnimalDao {

	private final static int INVALID_ID = -1;
	
	@Override
	protected ComunicadoSaidaAnimal consistir(ComunicadoSaidaAnimal entidade) {
		
		// Numbering is skipped while synchronizing. Otherwise a null, zero or negative number is
		// replaced.
		if (!entidade.isSincronizando() && (entidade.getNumero() == null || entidade.getNumero() <= 0)) {
			Object[] params = {};
			String order = "NUMERO desc";
			String filtro = null;
			List<ComunicadoSaidaAnimal> list = listar(order, filtro, params);
			Long maxId = null;
			if (list != null && !list.isEmpty()) {
				maxId = list.get(0).getNumero();
			}
			// Highest stored number plus one: a top number of 12 gives 13, and no notices or a
			// null top number gives 1.
			entidade.setNumero(maxId != null ? maxId + 1 : 1);
		}
		return super.consistir(entidade);
	}
	
	@Override
	public List<ComunicadoSaidaAnimal> getComunicado(Long saidaId) {
		// Null and -1 return an empty list without a query. An exit not found by id falls to the
		// other overload's null check.
		if (saidaId == null || saidaId == INVALID_ID) {
			return new ArrayList<>();
		}
		SaidaDao saidaDao = getSaidaDao();
		Saida saida = saidaDao.obterPorId(saidaId);
		return getComunicado(saida);
	}
	
	@Override
	public List<ComunicadoSaidaAnimal> getComunicado(Saida saida) {
		List<ComunicadoSaidaAnimal> list = new ArrayList<>();
		if (saida != null) {
			List<ComunicadoSaidaAnimal> comunicados = listar(null,"saida = ? ", saida);
			if (comunicados != null && !comunicados.isEmpty()) {
				list.addAll(comunicados);
			}
			// For a non-null exit the result is never empty, because a missing notice is created
			// and saved here.
			if (list.isEmpty()) {
				List<ComunicadoSaidaAnimal> saidaAnimal = inserirComunicado(saida);
				list.addAll(saidaAnimal);
			}
		}
		return list;
	}

	private List<ComunicadoSaidaAnimal> inserirComunicado(Saida saida) {
		
		List<ComunicadoSaidaAnimal> list = new ArrayList<>();
		List<ItemSaida> itens = saida.listarItens();
		// Exit items are sorted by each animal's getNumeracaoPadrao value, so notice items are
		// added in that order.
		Collections.sort(itens, (obj, other)-> obj.getAnimal().getNumeracaoPadrao().compareTo(other.getAnimal().getNumeracaoPadrao()));
		ComunicadoSaidaAnimal comunicado = criarNovoComunicado(saida);
		List<SaidaGta> gtas = saida.getGtas();
		
		// Each GTA of the exit becomes a link on the notice.
		for(SaidaGta gta: gtas) {
			GtaComunicadoSaidaAnimal gtaComunicado = new GtaComunicadoSaidaAnimal();
			gtaComunicado.setSaidaGta(gta);
			comunicado.addGtas(gtaComunicado);
		}
		
		for(ItemSaida itemSaida : itens) {
			ItemComunicadoSaidaAnimal itemComunicado = new ItemComunicadoSaidaAnimal();
			itemComunicado.setNumeroSisbov(itemSaida.getAnimal().getNumeracaoPadrao());
			comunicado.addItens(itemComunicado);
		}

		list.add(comunicado);
		
		// The list holds a single notice. Its items are sorted in their natural order through the
		// modifiable listarItens list before salvar.
		for (ComunicadoSaidaAnimal entidade : list) {
			List<ItemComunicadoSaidaAnimal> listarItens = entidade.listarItens();
			Collections.sort(listarItens);
			entidade = salvar(entidade);
		}
		
		return list;
		
	}
	
	/**
	 * Built through criar(), then filled with the exit's date, parties and a reference to the
	 * exit.
	 */
	private ComunicadoSaidaAnimal criarNovoComunicado(Saida saida) {
		ComunicadoSaidaAnimal comunicado = criar();
		comunicado.setDataIngresso(saida.getData());
		comunicado.setOrigem(saida.getOrigem());
		comunicado.setFazendaOrigem(saida.getFazendaOrigem());
		comunicado.setProdutorDestino(saida.getProdutorDestino());
		comunicado.setFazendaDestino(saida.getFazendaDestino());
		comunicado.setFrigorifico(saida.getFrigorifico());
		comunicado.setSaida(saida);
		return comunicado;
	}
	
	private SaidaDao getSaidaDao() {
		return SingletonCache.getInstance(SaidaDaoSugar.class);
	}
	
}
