/*
 * Persists Morte records through Sugar ORM and runs their lifecycle. consistir numbers new
 * records, and concluir marks one CONCLUIDA. Concluding writes a MORTE stock movement per item,
 * stamps each animal's cause and exit date, inactivates its identifications, frees ELETRONICO and
 * FAZENDA tags and files a ComunicadoMorteAnimal. estornar stores a JSON snapshot in a Binario and
 * flags the record ESTORNO. cancelar, desistirEstorno and concluirComEstorno later read that
 * snapshot and delete it. Reversals put animals back with CANCELAMENTO_MORTE movements, and the
 * raw SQL helpers query item_morte directly.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;

import br.com.pelmedor.bovitech.domain.type.EstadoMorte;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoMovimento;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.Binario;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.annotation.UndoTransactionProcess;
import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Collaborating DAOs are looked up from SingletonCache on every call instead of being held in
 * fields.
 */
public class MorteDaoSugar extends EntidadeDaoSugar<Morte> implements MorteDao {

	@Override
	protected Morte consistir(Morte aEntidade) {
		// Records being synchronized keep their incoming number, date and farm. Only local records
		// without a positive number get new ones. For example, if the highest stored NUMERO is 41
		// the new record gets 42, and an empty table yields 1.
		if (!aEntidade.isSincronizando() && (aEntidade.getNumero() == null || aEntidade.getNumero() <= 0)) {
			aEntidade.setData(new Date());
			Integer maximo = null;
			// Loads every record sorted by NUMERO descending and takes the first one as the
			// current maximum.
			List<Morte> listaMorte = listar("NUMERO desc", null);
			if (listaMorte != null && !listaMorte.isEmpty()) {
				maximo = listaMorte.get(0).getNumero();
			}

			aEntidade.setNumero(maximo != null ? maximo + 1 : 1);
			aEntidade.setFazendaOrigem(Fazenda.fazendaCorrente);
		}

		return super.consistir(aEntidade);
	}

	/**
	 * Paired with estornar through the UndoTransactionProcess("concluir") annotation.
	 */
	@DoTransactionProcess
	@Override
	public Morte concluir(Morte aMorte) {
		return finalizarMorte(aMorte);
	}

	@UndoTransactionProcess("concluir")
	@Override
	public Morte estornar(Morte aMorte) {
		// The snapshot is taken before the state changes, so it holds the concluded version that
		// the later reversal steps restore or diff against.
		byte[] conteudo = BeanUtils.getSerializedEntity(aMorte);

		Binario mortePreviaEstorno = new Binario(conteudo, "json", Morte.class.getName(),
				"Copia temporária da morte estornada");
		Long idBinario = mortePreviaEstorno.save();

		aMorte.setEstado(EstadoMorte.ESTORNO);
		aMorte.setEstorno(Boolean.TRUE);
		// idMorteEstornada links the record to its snapshot. Animals and stock are left untouched
		// here.
		aMorte.setIdMorteEstornada(idBinario);

		return salvar(aMorte);
	}

	@DoTransactionProcess
	@Override
	public Morte cancelar(Morte aEntidade) {
		// Animals are restored from the snapshot's items, because those are the ones the earlier
		// conclusion took out of stock. The record itself is removed whether or not it was
		// reversed.
		if (aEntidade.getEstorno()) {
			Binario binario = Binario.findById(Binario.class, aEntidade.getIdMorteEstornada());
			Morte morte = BeanUtils.getDeserializedEntity(binario.getConteudo(), Morte.class);

			removerComunicados(morte);

			for (ItemMorte itemMorte : morte.getItens()) {
				Animal animalSaida = itemMorte.getAnimal();

				if (animalSaida != null) {
					// Reloads the animal by id so the stored state is changed, not the copy
					// embedded in the snapshot.
					Animal animalEntrada = getAnimalDao().obterPorId(animalSaida.getId());

					adicionarAnimalNoEstoque(animalEntrada, morte.getData());

					animalEntrada.setIdComprador(null);
					animalEntrada.setNomeComprador(null);
					animalEntrada.setIdPropriedadeSaida(null);
					animalEntrada.setNomePropriedadeSaida(null);
					animalEntrada.setDataSaida(null);
					animalEntrada.setCausaMorte(null);

					// Reactivates the identifications that the conclusion inactivated, matched by
					// the snapshot's date.
					consistirIdentificacoes(animalEntrada, morte.getData());

					getAnimalDao().salvar(animalEntrada);
				}
			}

			Binario.delete(binario);
		}

		return remover(aEntidade);
	}

	@Override
	public void desistirEstorno(Morte aMorte) {
		// Saves the deserialized pre-reversal copy, which brings the record back to the state
		// captured by estornar, and then discards the snapshot.
		Binario binario = Binario.findById(Binario.class, aMorte.getIdMorteEstornada());
		salvar(BeanUtils.getDeserializedEntity(binario.getConteudo(), Morte.class));
		Binario.delete(binario);
	}

	@DoTransactionProcess
	@Override
	public Morte concluirComEstorno(Morte morte) {
		Binario binario = Binario.findById(Binario.class, morte.getIdMorteEstornada());
		Morte mortePrevia = BeanUtils.getDeserializedEntity(binario.getConteudo(), Morte.class);

		// Restores only animals that were in the snapshot but are missing from the edited record,
		// matched by animal id. For example, with snapshot animals {5, 7} and current {7, 9},
		// animal 5 goes back to stock. Animal 7 is then skipped below because its dataSaida is
		// still set, and animal 9 gets a MORTE movement.
		for (ItemMorte itemMortePrevia : mortePrevia.getItens()) {
			ItemMorte aux = itemMortePrevia;
			for (ItemMorte itemMorteAtual : morte.getItens()) {
				if (itemMorteAtual.getAnimal().getId().compareTo(itemMortePrevia.getAnimal().getId()) == 0) {
					aux = null;
					break;
				}
			}

			if (aux != null) {
				Animal animalSaida = aux.getAnimal();

				if (animalSaida != null) {
					Animal animalEntrada = getAnimalDao().obterPorId(animalSaida.getId());

					adicionarAnimalNoEstoque(animalEntrada, mortePrevia.getData());

					animalEntrada.setIdComprador(null);
					animalEntrada.setNomeComprador(null);
					animalEntrada.setIdPropriedadeSaida(null);
					animalEntrada.setNomePropriedadeSaida(null);
					animalEntrada.setDataSaida(null);
					animalEntrada.setCausaMorte(null);

					// Only the identification matching identificacaoPadrao is reactivated here,
					// unlike consistirIdentificacoes.
					for (IdentificacaoAnimal ia : animalEntrada.getIdentificacoes()) {
						if (ia.getIdentificacao().getId().equals(animalEntrada.getIdentificacaoPadrao().getId())) {
							ia.setStatus(StatusIdentificacaoAnimal.ATIVO);
							ia.setDataInativacao(null);
							break;
						}
					}

					getAnimalDao().salvar(animalEntrada);
				}
			}
		}

		// Old notices are removed before the record is saved again as CONCLUIDA.
		removerComunicados(morte);

		for (ItemMorte itemMorte : morte.getItens()) {
			// Checks the dataSaida of the animal held by the item, not a reloaded copy, to skip
			// animals already written off.
			if (itemMorte.getAnimal().getDataSaida() == null) {
				adicionarMovimentoEstoque(itemMorte, TipoMovimento.MORTE);

				Animal animal = getAnimalDao().obterPorId(itemMorte.getAnimal().getId());
				animal.setCausaMorte(itemMorte.getCausaMorte());
				animal.setDataSaida(itemMorte.getData());

				for (IdentificacaoAnimal identificacaoAnimal : animal.getIdentificacoes()) {
					identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.INATIVO);
					identificacaoAnimal.setDataInativacao(morte.getData());

					if (identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.ELETRONICO)
							|| identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.FAZENDA)) {

						// Tags are released here through disponibilizarBrinco, whereas
						// finalizarMorte sets DISPONIVEL and saves the tag itself.
						getBrincoDao().disponibilizarBrinco(identificacaoAnimal.getIdentificacao());
					}
				}

				getAnimalDao().salvar(animal);
			}
		}

		Binario.delete(binario);

		morte.setEstado(EstadoMorte.CONCLUIDA);

		Morte morteNova = salvar(morte);

		// Called on the saved record; its return value is not used.
		getComunicadoMorteAnimalDao().getComunicado(morteNova);

		return morteNova;
	}

	@Override
	public ItemMorte salvarItemMorte(ItemMorte aEntidade) {
		try {
			// The flag is cleared while the parent is saved and restored in finally, even when a
			// save throws.
			permitirSalvarItens = false;

			// The parent is marked as altered, so saving it records a change even when only an
			// item was edited.
			if (!aEntidade.getMorte().isDirty()) {
				aEntidade.getMorte().registrarAlteracao();
			}

			super.salvar(aEntidade.getMorte());

			aEntidade.consistindo();

			// getPersistente decides whether the item save counts as an inclusion or an
			// alteration.
			if (!aEntidade.getPersistente()) {
				aEntidade.registrarInclusao();
			} else {
				aEntidade.registrarAlteracao();
			}

			aEntidade.save();
			return aEntidade;
		} finally {
			permitirSalvarItens = true;
		}
	}

	@Override
	public ItemMorte removerItemMorte(ItemMorte aEntidade) {
		try {
			permitirSalvarItens = false;
			// The parent is saved before the item is deleted, under the same flag handling as
			// salvarItemMorte.
			super.salvar(aEntidade.getMorte());
			aEntidade.delete();
		} finally {
			permitirSalvarItens = true;
		}

		return aEntidade;
	}

	/**
	 * Reactivates two cases, each saved on its own. One is the default identification when it is
	 * INATIVO. The other is any INATIVO identification whose inactivation Date equals dataCorrente
	 * to the millisecond. finalizarMorte stamps dataInativacao with the record's date, so passing
	 * that date matches what it inactivated.
	 */
	private void consistirIdentificacoes(Animal animal, Date dataCorrente) {
		for (IdentificacaoAnimal identificacaoAnimal : animal.getIdentificacoes()) {
			if (identificacaoAnimal.getIdentificacao().getId().equals(animal.getIdentificacaoPadrao().getId())
					&& identificacaoAnimal.getStatus().compareTo(StatusIdentificacaoAnimal.INATIVO) == 0) {

				identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.ATIVO);
				identificacaoAnimal.setDataInativacao(null);
				identificacaoAnimal.save();
			} else if (identificacaoAnimal.getStatus().compareTo(StatusIdentificacaoAnimal.INATIVO) == 0
					&& identificacaoAnimal.getDataInativacao().compareTo(dataCorrente) == 0) {
				identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.ATIVO);
				identificacaoAnimal.setDataInativacao(null);
				identificacaoAnimal.save();
			}
		}
	}

	private Morte finalizarMorte(Morte aMorte) {
		// The state is saved before any item is processed.
		aMorte.setEstado(EstadoMorte.CONCLUIDA);
		aMorte.registrarAlteracao();

		salvar(aMorte);

		for (ItemMorte itemMorte : aMorte.getItens()) {
			// Written before the animal is reloaded and changed.
			adicionarMovimentoEstoque(itemMorte, TipoMovimento.MORTE);

			Animal animal = getAnimalDao().obterPorId(itemMorte.getAnimal().getId());
			animal.setCausaMorte(itemMorte.getCausaMorte());
			animal.setDataSaida(itemMorte.getData());

			for (IdentificacaoAnimal identificacaoAnimal : animal.getIdentificacoes()) {
				identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.INATIVO);
				identificacaoAnimal.setDataInativacao(aMorte.getData());

				if (identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.ELETRONICO)
						|| identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.FAZENDA)) {

					Brinco bovidea = identificacaoAnimal.getIdentificacao();
					bovidea.setStatus(StatusBrinco.DISPONIVEL);
					getBrincoDao().salvar(bovidea);
				}
			}

			getAnimalDao().salvar(animal);
		}

		inserirComunicado(aMorte);

		return aMorte;
	}

	/**
	 * Builds one notice per call with one item per ItemMorte, then saves it through its DAO.
	 */
	private void inserirComunicado(Morte aMorte) {
		ComunicadoMorteAnimal comunicadoMortAnimal = new ComunicadoMorteAnimal();
		comunicadoMortAnimal.setProdutorOrigem(aMorte.getOrigem());
		comunicadoMortAnimal.setFazendaOrigem(aMorte.getFazendaOrigem());
		comunicadoMortAnimal.setData(aMorte.getData());
		comunicadoMortAnimal.setMorte(aMorte);

		for (ItemMorte itemMorte : aMorte.getItens()) {
			ItemComunicadoMorteAnimal itemComunicadoMorteAnimal = new ItemComunicadoMorteAnimal();
			// The number is numeracaoPadrao with the computed check digit appended by string
			// concatenation.
			itemComunicadoMorteAnimal.setNumeroSisbov(itemMorte.getAnimal().getNumeracaoPadrao()
					+ Util.calcularDigitoVerificadorSisbov(itemMorte.getAnimal().getNumeracaoPadrao()));
			itemComunicadoMorteAnimal.setCausaMorte(itemMorte.getCausaMorte());
			itemComunicadoMorteAnimal.setDataMorte(itemMorte.getData());
			comunicadoMortAnimal.addItens(itemComunicadoMorteAnimal);
		}

		// Sorts the list returned by listarItens in place, using the items' natural ordering.
		Collections.sort(comunicadoMortAnimal.listarItens());

		getComunicadoMorteAnimalDao().salvar(comunicadoMortAnimal);
	}

	private void adicionarMovimentoEstoque(ItemMorte itemMorte, TipoMovimento tipoMovimento) {
		// Looks up stock entries by origin producer, origin farm and the animal's default
		// identification. Each match gets one movement, and no match writes nothing.
		List<Animal> listaEstoque = getEstoqueDao().listarAnimais(itemMorte.getMorte().getOrigem(),
				itemMorte.getMorte().getFazendaOrigem(), itemMorte.getAnimal().getIdentificacaoPadrao());

		for (Animal animal : listaEstoque) {
			MovimentoEstoque movimentoEstoque = getMovimentoEstoqueDao().criar();
			movimentoEstoque.setFazenda(itemMorte.getMorte().getFazendaOrigem());
			movimentoEstoque.setAnimal(animal);
			movimentoEstoque.setProdutor(itemMorte.getMorte().getOrigem());
			movimentoEstoque.setSisbov(animal.getNumeracaoPadrao());
			movimentoEstoque.setTipoMovimento(tipoMovimento);
			// The movement date is the item's date, while sisbov and localidade come from the
			// matched stock animal.
			movimentoEstoque.setDataMovimento(itemMorte.getData());
			movimentoEstoque.setLocalidade(animal.getLocalidade());
			getMovimentoEstoqueDao().incluirMovimento(movimentoEstoque);
		}
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public Morte obterMortePorAnimal(Animal animal) {
		// holds the id of the animal's latest death item first, then the id of its death record
		Long id = null;
		try {
			// The sugarDb field of the Sugar context is read by reflection to reach the raw
			// database.
			Field sugar = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
			sugar.setAccessible(true);
			SugarDb sugarDb = (SugarDb) sugar.get(SugarContext.getSugarContext());
			List parametros = new ArrayList();
			parametros.add(animal.getId());
			// The first query takes the highest item_morte ID for the animal as its latest death
			// item.
			Cursor cursor = sugarDb.getDB().rawQuery(
					"select max(item.ID) as" + " idMax" + " from item_morte item where item.ANIMAL_ID = ?",
					Util.getParametrosString(parametros.toArray()));

			try {
				while (cursor.moveToNext()) {
					id = cursor.getLong(cursor.getColumnIndexOrThrow("idMax"));
				}
			} catch (Exception e) {
				BioxCrashUtils.logException("MorteDao obterMortePorAnimal", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			parametros = new ArrayList();
			parametros.add(id);
			// The second query resolves that item's MORTE_ID. Errors in either step are logged,
			// and obterPorId runs with whatever id was last assigned.
			cursor = sugarDb.getDB().rawQuery(
					"select item.MORTE_ID as" + " idMorte" + " from item_morte item where item.ID = ?",
					Util.getParametrosString(parametros.toArray()));

			try {
				while (cursor.moveToNext()) {
					id = cursor.getLong(cursor.getColumnIndexOrThrow("idMorte"));
				}
			} catch (Exception e) {
				BioxCrashUtils.logException("MorteDao obterMortePorAnimal", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			BioxCrashUtils.logException("MorteDao obterMortePorAnimal", e);
		}

		return obterPorId(id);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public int obterQuantidadeAnimaisMorte(Long id) {
		// Null or non-positive ids return 0 without querying. Errors are logged and return the
		// count read so far, which is 0 if nothing was read.
		if (id != null && id > 0) {
			Cursor cursor = null;
			int quantidade = 0;

			try {
				Field sugar = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
				sugar.setAccessible(true);
				SugarDb sugarDb = (SugarDb) sugar.get(SugarContext.getSugarContext());
				List parametros = new ArrayList();
				parametros.add(id);
				cursor = sugarDb.getDB().rawQuery(
						"select count(*) as count_itens" + " from item_morte item where item.MORTE_ID = ?",
						Util.getParametrosString(parametros.toArray()));

				while (cursor.moveToNext()) {
					quantidade = cursor.getInt(cursor.getColumnIndexOrThrow("count_itens"));
				}

			} catch (Exception e) {
				BioxCrashUtils.logException("MorteDao obterQuantidadeAnimaisMorte", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return quantidade;
		} else {
			return 0;
		}
	}

	private void removerComunicados(Morte morte) {
		// Finds the notices linked to this record and removes them one by one.
		List<ComunicadoMorteAnimal> comunicadoMorteAnimalList = getComunicadoMorteAnimalDao().listar(null,
				"morte = ?", morte);

		for (ComunicadoMorteAnimal comunicadoMorteAnimal : comunicadoMorteAnimalList) {
			getComunicadoMorteAnimalDao().remover(comunicadoMorteAnimal);
		}
	}

	/**
	 * Unlike adicionarMovimentoEstoque, this uses the animal's own farm and producer and records
	 * exactly one CANCELAMENTO_MORTE movement on the given date.
	 */
	private void adicionarAnimalNoEstoque(Animal animal, Date data) {
		MovimentoEstoque movimentoEstoque = getMovimentoEstoqueDao().criar();
		movimentoEstoque.setFazenda(animal.getFazenda());
		movimentoEstoque.setAnimal(animal);
		movimentoEstoque.setProdutor(animal.getProdutor());
		movimentoEstoque.setSisbov(animal.getNumeracaoPadrao());
		movimentoEstoque.setTipoMovimento(TipoMovimento.CANCELAMENTO_MORTE);
		movimentoEstoque.setDataMovimento(data);
		movimentoEstoque.setLocalidade(animal.getLocalidade());
		getMovimentoEstoqueDao().incluirMovimento(movimentoEstoque);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Animal obterAnimalPorIdentificacao(Produtor produtor, Fazenda fazenda, TipoIdentificacao tipoIdentificacao,
			String numeroIdentificacao) {
		Cursor cursor = null;

		try {
			SugarDb sugarDb = SugarContext.getSugarContext().getSugarDb();
			List parametros = new ArrayList();
			parametros.add(produtor.getId());
			parametros.add(fazenda.getId());
			parametros.add(tipoIdentificacao);
			parametros.add(numeroIdentificacao);

			// The inner join on estoque means only animals that have a stock row can match. The
			// first matching row's animal is returned, and null is returned when there are no rows
			// or an error occurs.
			cursor = sugarDb.getDB().rawQuery("select a.id as ID_ANIMAL from identificacao_animal ia " +
							"inner join animal a on a.id = ia.animal_id " +
							"inner join brinco b on b.id = ia.identificacao_id " +
							"inner join estoque e on e.animal_id = a.id " +
							"where a.produtor_id = ? and a.fazenda_id = ? " +
							"and b.tipo = ? and b.numero = ?",
					Util.getParametrosString(parametros.toArray()));

			while (cursor.moveToNext()) {
				long animalId = cursor.getLong(cursor.getColumnIndexOrThrow("ID_ANIMAL"));
				return getAnimalDao().obterPorId(animalId);
			}
		} catch (Exception e) {
			BioxCrashUtils.logException("AnimalDao - identificacaoDisponivel()", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	private MovimentoEstoqueDao getMovimentoEstoqueDao() {
		return SingletonCache.getInstance(MovimentoEstoqueDaoSugar.class);
	}

	public AnimalDao getAnimalDao() {
		return SingletonCache.getInstance(AnimalDaoSugar.class);
	}

	private ComunicadoMorteAnimalDao getComunicadoMorteAnimalDao() {
		return SingletonCache.getInstance(ComunicadoMorteAnimalDaoSugar.class);
	}

	public BrincoDao getBrincoDao() {
		return SingletonCache.getInstance(BrincoDaoSugar.class);
	}

	public EstoqueDao getEstoqueDao() {
		return SingletonCache.getInstance(EstoqueDaoSugar.class);
	}

	public ProdutorDao getProdutorDao() {
		return SingletonCache.getInstance(ProdutorDaoSugar.class);
	}

	public FazendaDao getFazendaDao() {
		return SingletonCache.getInstance(FazendaDaoSugar.class);
	}

}
