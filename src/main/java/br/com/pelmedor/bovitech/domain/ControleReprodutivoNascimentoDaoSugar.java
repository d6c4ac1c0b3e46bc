/*
 * Records calvings for a farm and reverses them, keeping each dam's reproductive control,
 * gestations, protocol applications and incoming-animal entries consistent with the birth record.
 * concluir walks the record's items: it adds offspring and parity to the dam's
 * ControleReprodutivo, closes or creates gestations, and collects identified calves into one
 * Entrada that is concluded and linked at the end. estornar stores a JSON snapshot of the record
 * in a Binario and keeps its id on the record. desistirEstorno, concluirComEstorno and cancelar
 * read that snapshot, so they depend on estornar having run first. The save and remove helpers for
 * child rows share the inherited permitirSalvarItens flag, clearing it while they save the parent.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.pelmedor.bovitech.domain.helper.ProtocoloHelper;
import br.com.pelmedor.bovitech.domain.type.EstadoAplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusAplicacaoProtocolo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.Binario;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.annotation.UndoTransactionProcess;
import br.com.valriza.domain.util.BeanUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Sugar-backed DAO for the birth control record; every collaborating DAO is fetched through
 * SingletonCache on each use rather than held in a field.
 */
public class ControleReprodutivoNascimentoDaoSugar extends EntidadeDaoSugar<ControleReprodutivoNascimento>
		implements ControleReprodutivoNascimentoDao {

	/**
	 * Builds one Entrada up front, then for each item records the calving, adds the calf and its
	 * medicines to that entry, and updates the dam's started protocol using the calf's birth date.
	 * The record is then marked CONCLUIDA and saved. The entry is concluded and linked only if at
	 * least one ItemEntrada was added, which happens only when the record has identificarCria set;
	 * zoosanitary items alone do not trigger it.
	 */
	@DoTransactionProcess
	@Override
	public ControleReprodutivoNascimento concluir(ControleReprodutivoNascimento crNascimento) {
		Entrada entrada = this.criarEntrada(crNascimento);

		for (ItemControleReprodutivoNascimento item : crNascimento.getItens()) {
			this.processarParicao(crNascimento, item);
			this.processarIdentificacaoCria(item, entrada);

			ControleReprodutivo controleReprodutivo = getControleReprodutivoDao()
					.obterControleReprodutivoParaMatriz(crNascimento.getProdutor(), crNascimento.getFazenda(), item.getMatriz());
			// The dam's control is fetched again after processarParicao, which may already have
			// saved it, and the birth date becomes the application date of any protocol step
			// recorded here.
			this.realizarManutencaoProtocoloIniciado(controleReprodutivo, item.getDataNascimento());
		}

		crNascimento.setEstado(EstadoControleReprodutivoNascimento.CONCLUIDA);
		// The record is saved before the entry is generated, so the link row built in
		// processarGeracaoEntrada points at the saved instance returned here.
		ControleReprodutivoNascimento controleReprodutivoNascimento = this.salvar(crNascimento);

		if (!entrada.getItens().isEmpty()) {
			this.processarGeracaoEntrada(controleReprodutivoNascimento, entrada);
		}

		return controleReprodutivoNascimento;
	}

	private AplicacaoProtocoloDao getAplicacaoProtocoloDao() {
		return SingletonCache.getInstance(AplicacaoProtocoloDaoSugar.class);
	}

	/**
	 * Acts only when the dam's latest protocol application is INICIADO. If the next step is past
	 * its deadline, the protocol is interrupted as NAO_CONFORME. If the next step is the
	 * protocol's last one, the birth counts as that step and the protocol is FINALIZADO. Any
	 * earlier step interrupts it. Example: with steps on days 0, 7 and 9 and day 9 pending, the
	 * protocol finishes with dataFim equal to the birth date; with day 7 pending, it is
	 * interrupted.
	 */
	private void realizarManutencaoProtocoloIniciado(ControleReprodutivo controleReprodutivo, Date dataAplicacao) {
		AplicacaoProtocolo protocolo = this.getAplicacaoProtocoloDao().
				obterUltimaAplicacaoProtocoloParaMatriz(controleReprodutivo.getProdutor(),
						controleReprodutivo.getFazenda(), controleReprodutivo.getMatriz());
		if (protocolo != null) {
			if (protocolo.getEstado().compareTo(EstadoAplicacaoProtocolo.INICIADO) == 0) {

				ItemProtocolo item = ProtocoloHelper.getProximoItemProtocoloAplicar(protocolo);
				// The deadline check runs before the last-step check, so an overdue final step
				// still interrupts the protocol instead of finishing it.
				if (ProtocoloHelper.isDataLimiteProximoItemAplicarUltrapassada(item, protocolo)) {
					protocolo.setStatus(StatusAplicacaoProtocolo.NAO_CONFORME);
					protocolo.setEstado(EstadoAplicacaoProtocolo.INTERROMPIDO);
					getAplicacaoProtocoloDao().salvarAplicacaoProtocolo(protocolo);
					return;
				}

				// The last step is taken from the protocol that owns the pending step, and the
				// comparison below decides between finishing and interrupting.
				ItemProtocolo lastItemProto = ProtocoloHelper.getLastItemProtocolo(item.getProtocolo());

				if (item.compareTo(lastItemProto) == 0) {
					ItemAplicacaoProtocolo ultimoItemPlicado = new ItemAplicacaoProtocolo();
					ultimoItemPlicado.setProdutor(controleReprodutivo.getProdutor());
					ultimoItemPlicado.setFazenda(controleReprodutivo.getFazenda());
					ultimoItemPlicado.setControleReprodutivo(controleReprodutivo);
					ultimoItemPlicado.setMatriz(controleReprodutivo.getMatriz());
					ultimoItemPlicado.setProtocolo(lastItemProto.getProtocolo());
					ultimoItemPlicado.setItemProtocolo(lastItemProto);
					ultimoItemPlicado.setDataAplicacao(dataAplicacao);
					// Target and actual handling day are both set to the planned diaManejo of the
					// last step, whatever the birth date is.
					ultimoItemPlicado.setDiaManejoMeta(lastItemProto.getDiaManejo());
					ultimoItemPlicado.setDiaManejoReal(lastItemProto.getDiaManejo());
					ultimoItemPlicado.setStatus(ProtocoloHelper.getStatusItemAplicacaoProtocolo(protocolo, ultimoItemPlicado));
					protocolo.setStatus(ProtocoloHelper.getStatusAplicacaoProtocolo(protocolo));
					protocolo.setEstado(EstadoAplicacaoProtocolo.FINALIZADO);

					protocolo.setDataFim(ultimoItemPlicado.getDataAplicacao());
					protocolo.addItens(ultimoItemPlicado);
					// The new step row is saved before the protocol that now lists it among its
					// items.
					getAplicacaoProtocoloDao().salvarItemAplicacaoProtocolo(ultimoItemPlicado);
					getAplicacaoProtocoloDao().salvarAplicacaoProtocolo(protocolo);
				} else {
					protocolo.setStatus(StatusAplicacaoProtocolo.NAO_CONFORME);
					protocolo.setEstado(EstadoAplicacaoProtocolo.INTERROMPIDO);
					getAplicacaoProtocoloDao().salvarAplicacaoProtocolo(protocolo);
				}
			}
		}
	}

	/**
	 * Serializes the record as it is now, still in its concluded state, into a JSON Binario. It
	 * saves that Binario and stores the returned id on the record before marking it ESTORNADO. The
	 * id is the only path back to the snapshot for desistirEstorno, concluirComEstorno and
	 * cancelar.
	 */
	@UndoTransactionProcess("concluir")
	@Override
	public ControleReprodutivoNascimento estornar(ControleReprodutivoNascimento crNascimento) {
		byte[] conteudo = BeanUtils.getSerializedEntity(crNascimento);
		Binario anexo = new Binario(conteudo, "json", ControleReprodutivoNascimento.class.getName(),
				"Copia temporária da ControleReprodutivoNascimento estornado");
		Long binario = anexo.save();
		crNascimento.setEstado(EstadoControleReprodutivoNascimento.ESTORNADO);
		crNascimento.setIdControleReprodutivoNascimentoEstornado(binario);
		return this.salvar(crNascimento);
	}

	/**
	 * Rolls back a pending reversal by saving the deserialized snapshot over the record, then
	 * deleting the Binario. The snapshot was serialized before its own id was set on the record,
	 * so the restored record carries the snapshot-id value it had before estornar.
	 */
	@Override
	public void desistirEstorno(ControleReprodutivoNascimento crNascimento) {
		Binario anexo = Binario.findById(Binario.class, crNascimento.getIdControleReprodutivoNascimentoEstornado());
		ControleReprodutivoNascimento crNascimentoDeserializado = BeanUtils.getDeserializedEntity(anexo.getConteudo(),
				ControleReprodutivoNascimento.class);
		this.salvar(crNascimentoDeserializado);
		Binario.delete(anexo);
	}

	@DoTransactionProcess
	@Override
	public ControleReprodutivoNascimento concluirComEstorno(ControleReprodutivoNascimento crNascimento) {
		Binario anexo = Binario.findById(Binario.class, crNascimento.getIdControleReprodutivoNascimentoEstornado());
		ControleReprodutivoNascimento crNascimentoDeserializado = BeanUtils.getDeserializedEntity(anexo.getConteudo(),
				ControleReprodutivoNascimento.class);

		// The link is found through the record passed in; entrada stays null when no entry was
		// ever generated.
		EntradaControleReprodutivoNascimento erc = getEntradaControleReprodutivoNascimentoDao().obter("controleReprodutivoNascimento", crNascimento);
		Entrada entrada = erc == null ? null : erc.getEntrada();
		// The entry, if any, is reverted before any item changes. Because this record now carries
		// a snapshot id, processarGeracaoEntrada re-concludes it through concluirComEstorno instead
		// of concluir.
		if (entrada != null) {
			getEntradaDao().estornar(entrada);
		}

		List<Gestacao> gestacoesRemover = new ArrayList<>();
		List<Long> idsAnimais = new ArrayList<>();

		// Verifica os itens removidos do ControleNascimento
		ItemEntrada itemEntradaRemover = null;
		// Example: the snapshot holds calves A and B, and the current record holds only A
		// unchanged. A finds its match and is skipped, while B is undone and its animal id
		// collected.
		for (ItemControleReprodutivoNascimento anterior : crNascimentoDeserializado.getItens()) {
			for (ItemControleReprodutivoNascimento atual : crNascimento.getItens()) {
				// Verifica se o item está com as alterações para validar

				if (atual.getMatriz().getId().compareTo(anterior.getMatriz().getId()) == 0
						&& atual.getRaca().compareTo(anterior.getRaca()) == 0
						&& atual.getSexo().compareTo(anterior.getSexo()) == 0
						&& atual.getIdentificacaoPadrao().compareTo(anterior.getIdentificacaoPadrao()) == 0) {
					// Nulling the loop variable only marks that a match was found; the outer
					// iteration still moves to the next snapshot item.
					anterior = null;
					break;
				}
			}

			if (anterior != null) {
				// Item removido na atual
				this.realizarManutencaoColetaNascimentoReprodutivo(crNascimento, crNascimentoDeserializado,
						gestacoesRemover, anterior);

				// Tenta encontrar item correspondente na entrada
				itemEntradaRemover = null;
				// Without an entry this iterates an empty list, so the animal is instead looked up
				// by its identification.
				for (ItemEntrada item2 : entrada == null ? new ArrayList<ItemEntrada>() : entrada.getItens()) {
					if (item2.getIdentificacaoPadrao().compareTo(anterior.getIdentificacaoPadrao()) == 0) {
						itemEntradaRemover = item2;
						break;
					}
				}

				if (itemEntradaRemover != null) {
					// The animal id is read before the item leaves the entry, so the manejo
					// cleanup below can still find it.
					idsAnimais.add(itemEntradaRemover.getAnimal().getId());
					entrada.removeItens(itemEntradaRemover);
				} else {
					Animal animal = this.buscarAnimal(anterior);
					if (animal != null) {
						idsAnimais.add(animal.getId());
					}
				}
			}
		}

		// Runs once with every collected animal id, after all removed items have been handled.
		this.realizarManutencaoManejoControleReprodutivo(crNascimento, idsAnimais);

		// New items are recognized by id alone, so an existing item whose fields changed keeps its
		// id and is not processed again as a calving.
		for (ItemControleReprodutivoNascimento atual : crNascimento.getItens()) {
			for (ItemControleReprodutivoNascimento anterior : crNascimentoDeserializado.getItens()) {
				// Verificar se o item ja é existente
				if (anterior.getId().compareTo(atual.getId()) == 0) {
					atual = null;
					break;
				}
			}

			if (atual != null) {
				this.processarParicao(crNascimento, atual);
				this.processarIdentificacaoCria(atual, entrada);
			}
		}

		crNascimento.setEstado(EstadoControleReprodutivoNascimento.CONCLUIDA);
		ControleReprodutivoNascimento controleReprodutivoNascimento = this.salvar(crNascimento);

		// Only an entry that existed before the edit is concluded again; no new entry is created
		// on this path.
		if (entrada != null) {
			this.processarGeracaoEntrada(controleReprodutivoNascimento, entrada);
		}

		// Gestations created by removed calvings are deleted last, after the record whose
		// gestation items were pruned of them has been saved.
		for (Gestacao gestacao : gestacoesRemover) {
			this.getGestacaoDao().remover(gestacao);
		}

		return controleReprodutivoNascimento;
	}

	/**
	 * Looks the calf up with the static current producer and farm and an ATIVO identification, not
	 * with the record's own producer and farm; returns null when nothing matches.
	 */
	private Animal buscarAnimal(ItemControleReprodutivoNascimento itemReprodutivoNascimento) {
		return getAnimalDao().obterAnimalPorIdentificacao(Produtor.produtorCorrente, Fazenda.fazendaCorrente,
				itemReprodutivoNascimento.getTipoIdentificacaoPadrao(), StatusIdentificacaoAnimal.ATIVO, itemReprodutivoNascimento.getIdentificacaoPadrao());
	}

	/**
	 * Returns the distinct reproductive management ids that contain any of the given animals for
	 * this producer and farm. One placeholder is written per id and the ids are bound first,
	 * followed by producer and farm. Example: ids [5, 9] give "IN (?, ?)" bound to 5, 9, producer
	 * id, farm id. Any exception is swallowed, and the ids read so far are returned.
	 */
	private List<Long> verificarSeListaIdsAnimaisTemItemManejoControleReprodutivo(Produtor produtor, Fazenda fazenda, List<Long> idAnimal) {
		SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();

		List<Long> idsManejos = new ArrayList<>();

		Cursor cursor = null;
		try {
			StringBuilder where = new StringBuilder();
			where.append("SELECT DISTINCT(mcr.id) AS idMcr FROM item_manejo_controle_reprodutivo item ");
			where.append("INNER JOIN animal a ON a.id = item.animal_id ");
			where.append("INNER JOIN manejo_controle_reprodutivo mcr ON item.manejo_controle_reprodutivo_id = mcr.id ");
			where.append("WHERE a.id IN (");

			for (int i = 0; i < idAnimal.size(); i++) {
				if (i>0) {
					where.append(", ");
				}
				where.append("?");
			}
			where.append(") AND mcr.produtor_id = ? AND mcr.fazenda_id = ?");

			List<Object> listaParam = new ArrayList<>();
			for (Long id : idAnimal) {
				listaParam.add(id);
			}
			listaParam.add(produtor.getId());
			listaParam.add(fazenda.getId());

			String sql = where.toString();
			// rawQuery takes String arguments, so the Long ids are passed through
			// Util.getParametrosString.
			cursor = sqLiteDatabase.rawQuery(sql, Util.getParametrosString(listaParam.toArray()));

			int idxId = cursor.getColumnIndexOrThrow("idMcr");
			while(cursor.moveToNext()) {
				idsManejos.add(cursor.getLong(idxId));
			}

		} catch (Exception e) {
			//do nothing
		} finally {
			// The cursor is closed in finally on both the success and the exception path.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return idsManejos;
	}

	/**
	 * Single-animal form of the query above, without DISTINCT, so a management listing the animal
	 * in several items returns its id once per item.
	 */
	private List<Long> verificarSeTemItemManejoControleReprodutivo(Produtor produtor, Fazenda fazenda, Animal animal) {
		SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();

		List<Long> idsManejos = new ArrayList<>();

		Cursor cursor = null;
		try {
			String sql = "select mcr.id as idMcr from item_manejo_controle_reprodutivo item" +
					" inner join animal a on a.id = item.animal_id" +
					" inner join manejo_controle_reprodutivo mcr on item.manejo_controle_reprodutivo_id = mcr.id" +
					" where a.id = ? and mcr.produtor_id = ? and mcr.fazenda_id = ?";

			List<Object> listaParam = new ArrayList<>();
			listaParam.add(animal.getId());
			listaParam.add(produtor.getId());
			listaParam.add(fazenda.getId());
			cursor = sqLiteDatabase.rawQuery(sql, Util.getParametrosString(listaParam.toArray()));

			int idxId = cursor.getColumnIndexOrThrow("idMcr");
			while(cursor.moveToNext()) {
				idsManejos.add(cursor.getLong(idxId));
			}

		} catch (Exception e) {
			//do nothing
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return idsManejos;
	}

	/**
	 * Undoes one removed calving on the dam's control. It removes the first offspring whose number
	 * equals the item's identification and lowers parity without going below zero. The control is
	 * then deleted if it has no offspring, no diagnostics and an empty or missing latest protocol;
	 * otherwise it is saved. Afterwards, for the snapshot's gestation items on the same dam, a
	 * gestation created by the calving is queued for deletion, and a gestation that was only
	 * closed is reopened as PRENHE and INICIADA.
	 */
	private void realizarManutencaoColetaNascimentoReprodutivo(ControleReprodutivoNascimento crNascimento, ControleReprodutivoNascimento crNascimentoDeserializado, List<Gestacao> gestacoesRemover, ItemControleReprodutivoNascimento anterior) {
		ControleReprodutivo controleReprodutivo = getControleReprodutivoDao()
				.obter("produtor = ? and fazenda = ? and matriz = ?",
						crNascimentoDeserializado.getProdutor(),
						crNascimentoDeserializado.getFazenda(), anterior.getMatriz());

		if (controleReprodutivo != null) {
			for (ItemCria cria : controleReprodutivo.getCrias()) {
				if (cria.getNumeroSisbov().equals(anterior.getIdentificacaoPadrao())) {
					controleReprodutivo.removeCria(cria);
					break;
				}
			}

			// A null parity counts as 0, so 1 becomes 0 and 0 stays 0.
			int nPartos = controleReprodutivo.getQuantidadePartos() == null ? 0 : controleReprodutivo.getQuantidadePartos();
			if (nPartos > 0) {
				nPartos--;
				controleReprodutivo.setQuantidadePartos(nPartos);
			}

			AplicacaoProtocolo protocolo = this.getAplicacaoProtocoloDao()
					.obterUltimaAplicacaoProtocoloParaMatriz(crNascimentoDeserializado.getProdutor(),
							crNascimentoDeserializado.getFazenda(), anterior.getMatriz());
			boolean isTotalmenteVazio = isTotalmenteVazio(controleReprodutivo, protocolo);
			if (isTotalmenteVazio) {
				this.getControleReprodutivoDao().remover(controleReprodutivo);
			} else {
				this.getControleReprodutivoDao().salvar(controleReprodutivo);
			}

		}
		crNascimento.getGestacoes();
		// The dam is loaded by id and compared with each gestation's dam, so only gestations of
		// the removed item's dam are touched.
		Animal matriz = this.getAnimalDao().obterPorId(anterior.getMatriz().getId());
		for (ItemGestacaoControleNascimento itemGestacaoControleNascimento : crNascimentoDeserializado.getGestacoes()) {

			Long idGestacao = null;

			// When an item carries both a created and an altered gestation, which happens after a
			// diagnosis failure, the created one wins. That gestation is deleted, and the altered
			// one is not reopened here.
			if (itemGestacaoControleNascimento.getGestacao() != null)
				idGestacao = itemGestacaoControleNascimento.getGestacao().getId();
			else
				idGestacao = itemGestacaoControleNascimento.getIdGestacaoAlterada();

			if (idGestacao != null) {
				Gestacao gestacao = this.getGestacaoDao().obterPorId(idGestacao);
				if (gestacao != null && gestacao.getMatriz().equals(matriz)) {
					if (itemGestacaoControleNascimento.getGestacao() != null) {
						gestacoesRemover.add(gestacao);
						// The gestation item is dropped from the current record so the later save
						// no longer lists it, while the gestation row itself is deleted only at
						// the end of concluirComEstorno.
						crNascimento.removeGestacoes(itemGestacaoControleNascimento);
					} else {
						// Restaurar Gestação
						gestacao.setEstagioGestacao(EstagioGestacao.PRENHE);
						gestacao.setStatusGestacao(StatusGestacao.INICIADA);
						this.getGestacaoDao().salvar(gestacao);
					}
				}
			}
		}
	}

	/**
	 * Concludes the entry, then reuses the existing link row for that entry or creates one, and
	 * points it at both the entry and the saved record. A re-conclusion therefore updates the link
	 * rather than adding a second one.
	 */
	private void processarGeracaoEntrada(ControleReprodutivoNascimento controleReprodutivoNascimento, Entrada entrada) {
		if (controleReprodutivoNascimento.getIdControleReprodutivoNascimentoEstornado() == null) {
			getEntradaDao().concluir(entrada);
		} else {
			getEntradaDao().concluirComEstorno(entrada);
		}

		EntradaControleReprodutivoNascimento erc = this.getEntradaControleReprodutivoNascimentoDao()
				.getEntradaCRNascimento(entrada);
		if (erc == null)
			erc = this.getEntradaControleReprodutivoNascimentoDao().criar();

		erc.setEntrada(entrada);
		erc.setControleReprodutivoNascimento(controleReprodutivoNascimento);
		getEntradaControleReprodutivoNascimentoDao().salvar(erc);
	}

	/**
	 * Deletes the record in every state. When it is ESTORNADO, it first undoes everything the
	 * concluded snapshot did. It unlinks the entry and reverses and cancels it when allowed, frees
	 * the calves' tags, lowers parity, removes offspring, and removes or saves each dam's control.
	 * It then reopens or deletes gestations, saves the snapshot as ESTORNADO and deletes the
	 * snapshot Binario.
	 */
	@DoTransactionProcess
	@Override
	public ControleReprodutivoNascimento cancelar(ControleReprodutivoNascimento crNascimento) {
		if (crNascimento.getEstado().compareTo(EstadoControleReprodutivoNascimento.ESTORNADO) == 0) {
			Binario anexo = Binario.findById(Binario.class, crNascimento.getIdControleReprodutivoNascimentoEstornado());
			ControleReprodutivoNascimento crDeserializado = BeanUtils.getDeserializedEntity(anexo.getConteudo(),
					ControleReprodutivoNascimento.class);

			Entrada entrada;
			EntradaControleReprodutivoNascimento entradaCRNascimento = getEntradaControleReprodutivoNascimentoDao()
					.getEntradaCRNascimento(crDeserializado);
			entrada = entradaCRNascimento == null ? null : entradaCRNascimento.getEntrada();

			if (entradaCRNascimento != null)
				getEntradaControleReprodutivoNascimentoDao().remover(entradaCRNascimento);

			if (entrada != null) {
				// If any animal of the entry already has an exit date, the entry and those
				// animals' management items are left as they are.
				if (this.podeRemoverEntrada(entrada)) {

					List<Long> idsAnimais = extrairIdsAnimaisEntrada(entrada);

					this.realizarManutencaoManejoControleReprodutivo(crNascimento, idsAnimais);

					// Conclui estorno da Entrada
					getEntradaDao().estornar(entrada);
					// Cancela a Entrada se tiver alguma
					getEntradaDao().cancelar(entrada);
				}
			}

			for (ItemControleReprodutivoNascimento item : crDeserializado.getItens()) {
				Brinco brinco;
				// Tags are released only for items with a non-empty identification that still
				// resolve to a tag for the snapshot's producer and farm.
				if (!BioxTextUtils.isNullOrEmpty(item.getIdentificacaoPadrao())) {
					brinco = getBrincoDao().obterBrinco(crDeserializado.getProdutor(), crDeserializado.getFazenda(),
							item.getIdentificacaoPadrao());
					if (brinco != null) {
						brinco.setStatus(StatusBrinco.DISPONIVEL);
						getBrincoDao().salvar(brinco);
					}
				}

				ControleReprodutivo controleReprodutivo = getControleReprodutivoDao()
						.obterControleReprodutivoParaMatriz(crDeserializado.getProdutor(), crDeserializado.getFazenda(),
								item.getMatriz());

				Integer nPartos = controleReprodutivo.getQuantidadePartos();

				if (nPartos == null)
					nPartos = 0;

				// Parity is lowered only when the snapshot performed calvings. Example: 2 becomes
				// 1. With 1 or null, the result clamps to 0, and both parity and first-calving age
				// are cleared, matching a dam that had never calved.
				if (crDeserializado.getRealizarParicao()) {
					Integer n = nPartos - 1;
					if (n < 0)
						n = 0;

					if (n == 0) {
						controleReprodutivo.setQuantidadePartos(null);
						controleReprodutivo.setIdadePrimeiroParto(null);
					} else
						controleReprodutivo.setQuantidadePartos(n);
				}

				// Localiza a Cria no controle reprodutivo e remove
				ItemCria criaRemover = null;
				// An offspring matches on the exact birth timestamp (or, without age confirmation,
				// on its identification) plus sex and breed, and only the first match is removed.
				for (ItemCria cria : controleReprodutivo.getCrias()) {
					if ((crDeserializado.getConfirmarIdade()
							? cria.getDataNascimento().getTime() == item.getDataNascimento().getTime()
							: cria.getNumeroSisbov() != null && cria.getNumeroSisbov().equals(item.getIdentificacaoPadrao()))
							&& cria.getSexo().equals(item.getSexo()) && cria.getRaca().equals(item.getRaca())) {
						criaRemover = cria;
						break;
					}
				}
				if (criaRemover != null)
					controleReprodutivo.removeCria(criaRemover);

				// The dam's control is removed only when the dam has neither reproductive
				// management nor any birth item. Otherwise it is saved only if it was already
				// persisted, so a control created just by the lookup is not written.
				Boolean temCR = this.getManejoControleReprodutivoDao().temManejoReprodutivo(item.getMatriz());
				Boolean temCRnacimento = this.temItemControleReprodutivoNascimento(item.getMatriz());

				if (!temCR && !temCRnacimento) {
					// Remove o controle reprodutivo do animal
					getControleReprodutivoDao().remover(controleReprodutivo);
				} else {
					if (controleReprodutivo.getPersistente())
						getControleReprodutivoDao().salvar(controleReprodutivo);
				}
			}

			// Gerencimento das gestações
			List<Gestacao> gestacoesRemover = new ArrayList<>();
			List<Gestacao> gestacoesRestaurar = new ArrayList<>();
			// A copy is iterated because removeGestacoes changes the snapshot's own gestation list
			// inside the loop.
			for (ItemGestacaoControleNascimento itemGestacaoControleNascimento : new ArrayList<>(
					crDeserializado.getGestacoes())) {
				// Realiza a remoção da gestacao e do item
				crDeserializado.removeGestacoes(itemGestacaoControleNascimento);

				Gestacao gestacaoRemover = itemGestacaoControleNascimento.getGestacao();
				Gestacao gestacaoAlterar = this.getGestacaoDao()
						.obterPorId(itemGestacaoControleNascimento.getIdGestacaoAlterada());

				// Items that created a gestation queue it for deletion; all others queue the
				// gestation they closed for reopening.
				if (gestacaoRemover != null)
					gestacoesRemover.add(gestacaoRemover);
				else
					gestacoesRestaurar.add(gestacaoAlterar);
			}

			ControleReprodutivoNascimento controleReprodutivoNascimento;
			try {
				// The flag is cleared only for this base-class save of the snapshot and restored
				// in finally, even if the save throws.
				permitirSalvarItens = false;
				crDeserializado.setEstado(EstadoControleReprodutivoNascimento.ESTORNADO);
				controleReprodutivoNascimento = super.salvar(crDeserializado);
			} finally {
				permitirSalvarItens = true;
			}

			// Tags are released a second time from the items of the saved snapshot returned above.
			Brinco brinco;
			for (ItemControleReprodutivoNascimento item : controleReprodutivoNascimento.getItens()) {
				if (!BioxTextUtils.isNullOrEmpty(item.getIdentificacaoPadrao())) {
					brinco = getBrincoDao().obterBrinco(controleReprodutivoNascimento.getProdutor(),
							controleReprodutivoNascimento.getFazenda(), item.getIdentificacaoPadrao());
					if (brinco != null) {
						brinco.setStatus(StatusBrinco.DISPONIVEL);
						getBrincoDao().salvar(brinco);
					}
				}
			}

			// Gestations are reopened and deleted only after the snapshot, now without gestation
			// items, has been saved.
			for (Gestacao gestacao : gestacoesRestaurar) {
				gestacao.setEstagioGestacao(EstagioGestacao.PRENHE);
				gestacao.setStatusGestacao(StatusGestacao.INICIADA);
				this.getGestacaoDao().salvar(gestacao);
			}

			for (Gestacao gestacao : gestacoesRemover) {
				this.getGestacaoDao().remover(gestacao);
			}

			Binario.delete(anexo);
		}

		// Every state ends here; a record that was never reversed is removed with no other
		// changes.
		return this.remover(crNascimento);
	}

	/**
	 * Removes the given animals from every reproductive management of the record's producer and
	 * farm. A management that keeps other items is saved; one left empty is removed. Example: a
	 * management with animals 3, 5 and 7, and ids [5], is saved with 3 and 7, while one with only
	 * 5 is removed. Exceptions are logged and not rethrown, so callers continue.
	 */
	private void realizarManutencaoManejoControleReprodutivo(ControleReprodutivoNascimento crNascimento, List<Long> idAnimal) {
		try {
			List<Long> idsManejoReprodutivo = this.verificarSeListaIdsAnimaisTemItemManejoControleReprodutivo(
					crNascimento.getProdutor(), crNascimento.getFazenda(), idAnimal);

			if (!idsManejoReprodutivo.isEmpty()) {
				for (Long idManejoReprodutivo : idsManejoReprodutivo) {
					ManejoControleReprodutivo manejoControleReprodutivo = getManejoControleReprodutivoDao().obterPorId(idManejoReprodutivo);

					// A management id whose row no longer loads is skipped instead of failing the
					// whole cleanup.
					if (manejoControleReprodutivo == null) {
						continue;
					}

					List<ItemManejoControleReprodutivo> itensRemover = new ArrayList<>();
					for (ItemManejoControleReprodutivo itemManejoReprodutivo : manejoControleReprodutivo.getItens()) {
						if (idAnimal.contains(itemManejoReprodutivo.getAnimal().getId())) {
							itensRemover.add(itemManejoReprodutivo);
						}
					}

					if (!itensRemover.isEmpty()) {
						for (ItemManejoControleReprodutivo item : itensRemover) {
							manejoControleReprodutivo.removeItens(item);
						}

						if (manejoControleReprodutivo.getItens() != null && manejoControleReprodutivo.getItens().size() > 0) {
							getManejoControleReprodutivoDao().salvar(manejoControleReprodutivo);
						} else {
							getManejoControleReprodutivoDao().remover(manejoControleReprodutivo);
						}
					}
				}
			}
		} catch (Exception e) {
			BioxCrashUtils.logException("ControleReprodutivoNascimentoDaoSugar.removerNascimentosPorEntrada", e);
		}
	}

	/**
	 * Collects the animal ids of the entry's items, skipping items that have no linked animal.
	 */
	private static List<Long> extrairIdsAnimaisEntrada(Entrada entrada) {
		return entrada.getItens().stream()
				.map(ItemEntrada::getAnimal)
				.filter(animal -> animal != null)
				.map(Animal::getId)
				.collect(Collectors.toList());
	}

	/**
	 * Returns false as soon as any item's animal has an exit date. An item without a linked animal
	 * is resolved by its ATIVO identification under the current producer and farm, and one that
	 * still cannot be found does not block removal.
	 */
	private boolean podeRemoverEntrada(Entrada entrada) {
		for (ItemEntrada itemEntrada : entrada.getItens()) {

			Animal animal = itemEntrada.getAnimal();
			if (itemEntrada.getAnimal() == null) {
				animal = getAnimalDao().obterAnimalPorIdentificacao(Produtor.produtorCorrente, Fazenda.fazendaCorrente,
						itemEntrada.getTipoIdentificacaoPadrao(), StatusIdentificacaoAnimal.ATIVO,
						itemEntrada.getIdentificacaoPadrao());
			}

			if (animal != null && animal.getDataSaida() != null) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Sequence shared with the gestation and medicine savers: clear the flag, mark the parent
	 * dirty if needed, save the parent so its relationships refresh, call consistindo, register
	 * inclusion or alteration by persistence state, and save the child. The flag is restored in
	 * finally on every path.
	 */
	@Override
	public ItemControleReprodutivoNascimento salvarItemControleReprodutivoNascimento(ItemControleReprodutivoNascimento itemCRNascimento) {
		try {
			permitirSalvarItens = false;

			if (!itemCRNascimento.getControleReprodutivoNascimento().isDirty())
				itemCRNascimento.getControleReprodutivoNascimento().registrarAlteracao();

			// Salva o controle reprodutivo como dirty para atualizar os relacionamentos
			this.salvar(itemCRNascimento.getControleReprodutivoNascimento());
			itemCRNascimento.consistindo();

			if (!itemCRNascimento.getPersistente()) {
				itemCRNascimento.registrarInclusao();
			} else
				itemCRNascimento.registrarAlteracao();

			itemCRNascimento.save();
		} finally {
			permitirSalvarItens = true;
		}

		return itemCRNascimento;
	}

	/**
	 * Saves the parent before deleting the item, with the flag cleared for that save and restored
	 * in finally; the parent is not marked dirty first on this path.
	 */
	@Override
	public ItemControleReprodutivoNascimento removerItemControleReprodutivoNascimento(ItemControleReprodutivoNascimento itemCRNascimento) {
		try {
			permitirSalvarItens = false;

			// Salva o controle reprodutivo como dirty para atualizar os relacionamentos
			this.salvar(itemCRNascimento.getControleReprodutivoNascimento());

			itemCRNascimento.delete();
		} finally {
			permitirSalvarItens = true;
		}
		return itemCRNascimento;
	}

	/**
	 * Same sequence as salvarItemControleReprodutivoNascimento, applied to a gestation item of the
	 * record.
	 */
	@Override
	public ItemGestacaoControleNascimento salvarItemGestacao(ItemGestacaoControleNascimento itemGestacao) {
		try {
			permitirSalvarItens = false;
			if (!itemGestacao.getControleReprodutivoNascimento().isDirty())
				itemGestacao.getControleReprodutivoNascimento().registrarAlteracao();

			// Salva o controle reprodutivo como dirty para atualizar os relacionamentos
			this.salvar(itemGestacao.getControleReprodutivoNascimento());

			itemGestacao.consistindo();

			if (!itemGestacao.getPersistente()) {
				itemGestacao.registrarInclusao();
			} else
				itemGestacao.registrarAlteracao();

			itemGestacao.save();
		} finally {
			permitirSalvarItens = true;
		}

		return itemGestacao;
	}

	/**
	 * Same sequence as removerItemControleReprodutivoNascimento, applied to a gestation item.
	 */
	@Override
	public ItemGestacaoControleNascimento removerItemGestacao(ItemGestacaoControleNascimento itemGestacao) {
		try {
			permitirSalvarItens = false;

			// Salva o controle reprodutivo como dirty para atualizar os relacionamentos
			this.salvar(itemGestacao.getControleReprodutivoNascimento());

			itemGestacao.delete();
		} finally {
			permitirSalvarItens = true;
		}

		return itemGestacao;
	}

	/**
	 * Same sequence as salvarItemControleReprodutivoNascimento, applied to a medicine applied to a
	 * calf.
	 */
	@Override
	public MedicamentoAplicadoControleReprodutivoNascimento salvarAplicacaoMedicamento(MedicamentoAplicadoControleReprodutivoNascimento medicamentoAplicado) {
		try {
			permitirSalvarItens = false;

			if (!medicamentoAplicado.getControleReprodutivoNascimento().isDirty())
				medicamentoAplicado.getControleReprodutivoNascimento().registrarAlteracao();

			// Salva o controle reprodutivo como dirty para atualizar os relacionamentos
			this.salvar(medicamentoAplicado.getControleReprodutivoNascimento());

			medicamentoAplicado.consistindo();
			if (!medicamentoAplicado.getPersistente()) {
				medicamentoAplicado.registrarInclusao();
			} else
				medicamentoAplicado.registrarAlteracao();
			medicamentoAplicado.save();
		} finally {
			permitirSalvarItens = true;
		}

		return medicamentoAplicado;
	}

	/**
	 * Same sequence as removerItemControleReprodutivoNascimento, applied to an applied medicine.
	 */
	@Override
	public MedicamentoAplicadoControleReprodutivoNascimento removerAplicacaoMedicamento(MedicamentoAplicadoControleReprodutivoNascimento medicamentoAplicado) {
		try {
			permitirSalvarItens = false;

			// Salva o controle reprodutivo como dirty para atualizar os relacionamentos
			this.salvar(medicamentoAplicado.getControleReprodutivoNascimento());
			medicamentoAplicado.delete();
		} finally {
			permitirSalvarItens = true;
		}

		return medicamentoAplicado;
	}

	/**
	 * Example: three items, two of them MACHO, plus four loose males gives 6.
	 */
	@Override
	public int obterSomaQuantidadeCriasMachos(ControleReprodutivoNascimento controleReprodutivoNascimento) {
		int machos = 0;
		for (ItemControleReprodutivoNascimento item : controleReprodutivoNascimento.getItens()) {
			if (item.getSexo().equals(Sexo.MACHO))
				machos++;
		}
		machos += controleReprodutivoNascimento.getQuantidadeMachosAvulsos();

		return machos;
	}

	/**
	 * Female counterpart of the male total: FEMEA items plus the loose female count.
	 */
	@Override
	public int obterSomaQuantidadeCriasFemeas(ControleReprodutivoNascimento controleReprodutivoNascimento) {
		int femeas = 0;
		for (ItemControleReprodutivoNascimento item : controleReprodutivoNascimento.getItens()) {
			if (item.getSexo().equals(Sexo.FEMEA))
				femeas++;
		}
		femeas += controleReprodutivoNascimento.getQuantidadeFemeasAvulsos();

		return femeas;
	}

	/**
	 * Origin and destination are both the record's producer and farm, with type NASCIMENTO. Breed,
	 * sex and age confirmation are off, and weighing, zoosanitary handling and the default breed,
	 * sex and age come from the record.
	 */
	private Entrada criarEntrada(ControleReprodutivoNascimento controleReprodutivoNascimento) {
		Entrada entrada = getEntradaDao().criar();
		entrada.setOrigem(controleReprodutivoNascimento.getProdutor());
		entrada.setFazendaOrigem(controleReprodutivoNascimento.getFazenda());
		entrada.setDestino(controleReprodutivoNascimento.getProdutor());
		entrada.setFazendaDestino(controleReprodutivoNascimento.getFazenda());
		entrada.setTipoEntrada(TipoEntrada.NASCIMENTO);
		entrada.setData(controleReprodutivoNascimento.getData());
		entrada.setConfirmaRaca(Boolean.FALSE);
		entrada.setConfirmaSexo(Boolean.FALSE);
		entrada.setConfirmaIdade(Boolean.FALSE);
		entrada.setRealizaApartacao(Boolean.FALSE);
		entrada.setRealizaPesagem(controleReprodutivoNascimento.getRealizarPesagem());
		entrada.setRealizaZoosanitario(controleReprodutivoNascimento.getRealizarZoosanitario());
		entrada.setSugereSisbov(Boolean.FALSE);
		entrada.setRaca(controleReprodutivoNascimento.getDefaultRaca());
		entrada.setSexo(controleReprodutivoNascimento.getDefaultSexo());
		entrada.setIdade(controleReprodutivoNascimento.getDefaultIdade());

		return entrada;
	}

	/**
	 * Each accessor resolves the DAO through SingletonCache, keyed by the concrete Sugar class.
	 */
	private ManejoControleReprodutivoDao getManejoControleReprodutivoDao() {
		return SingletonCache.getInstance(ManejoControleReprodutivoDaoSugar.class);
	}

	private ControleReprodutivoDao getControleReprodutivoDao() {
		return SingletonCache.getInstance(ControleReprodutivoDaoSugar.class);
	}

	private EntradaDao getEntradaDao() {
		return SingletonCache.getInstance(EntradaDaoSugar.class);
	}

	private EntradaControleReprodutivoNascimentoDao getEntradaControleReprodutivoNascimentoDao() {
		return SingletonCache.getInstance(EntradaControleReprodutivoNascimentoDaoSugar.class);
	}

	private BrincoDao getBrincoDao() {
		return SingletonCache.getInstance(BrincoDaoSugar.class);
	}

	private GestacaoDao getGestacaoDao() {
		return SingletonCache.getInstance(GestacaoDaoSugar.class);
	}

	private AnimalDao getAnimalDao() {
		return SingletonCache.getInstance(AnimalDaoSugar.class);
	}

	/**
	 * Does nothing unless the record performs calvings. It adds the calf as an offspring of the
	 * dam's control, with the real birth date or, without age confirmation, a date defaultIdade
	 * months before today. Example: defaultIdade 2 gives a date two months ago. It increments
	 * parity and records the gestation before saving the control.
	 */
	private void processarParicao(ControleReprodutivoNascimento controleReprodutivoNascimento, ItemControleReprodutivoNascimento item) {
		if (!controleReprodutivoNascimento.getRealizarParicao())
			return;

		ControleReprodutivo controleReprodutivo = getControleReprodutivoDao()
				.obterControleReprodutivoParaMatriz(controleReprodutivoNascimento.getProdutor(),
						controleReprodutivoNascimento.getFazenda(), item.getMatriz());

		ItemCria itemCria = new ItemCria();
		itemCria.setControleReprodutivo(controleReprodutivo);
		itemCria.setTouro(item.getTouro());
		itemCria.setProdutor(controleReprodutivoNascimento.getProdutor());
		itemCria.setNumeroSisbov(item.getIdentificacaoPadrao());
		itemCria.setRaca(item.getRaca());
		itemCria.setSexo(item.getSexo());
		itemCria.setEstadoCria(item.getEstadoCria());

		if (controleReprodutivoNascimento.getConfirmarIdade())
			itemCria.setDataNascimento(item.getDataNascimento());
		else
			itemCria.setDataNascimento(
					LocalDate.now().minusMonths(controleReprodutivoNascimento.getDefaultIdade()).toDate());

		controleReprodutivo.addCria(itemCria);

		Integer nPartos = controleReprodutivo.getQuantidadePartos();
		if (nPartos == null)
			nPartos = 0;

		// First-calving age is taken only when parity is 0 or null, using the dam's current age in
		// months at processing time.
		if (nPartos == 0) {
			controleReprodutivo
					.setIdadePrimeiroParto(controleReprodutivo.getMatriz().getIdadeAtualEmMeses().intValue());
		}

		controleReprodutivo.setQuantidadePartos(nPartos + 1);
		this.criarItemGestacaoControleNascimento(controleReprodutivoNascimento, controleReprodutivo, item);

		getControleReprodutivoDao().salvar(controleReprodutivo);
	}

	/**
	 * With identificarCria, adds an ItemEntrada whose identification age is the months between
	 * birth and the record date. Weight is set only when the entry weighs. When the entry handles
	 * zoosanitary data, every applied medicine whose sisbov equals this calf's identification
	 * becomes an ItemZoosanitario on the entry.
	 */
	private void processarIdentificacaoCria(ItemControleReprodutivoNascimento item, Entrada entrada) {
		ControleReprodutivoNascimento controleReprodutivoNascimento = item.getControleReprodutivoNascimento();
		if (controleReprodutivoNascimento.getIdentificarCria()) {
			ItemEntrada itemEntrada = new ItemEntrada();
			itemEntrada.setEntrada(entrada);
			itemEntrada.setIdentificacaoPadrao(item.getIdentificacaoPadrao());
			itemEntrada.setTipoIdentificacaoPadrao(item.getTipoIdentificacaoPadrao());
			if (item.getIdentificacaoEletronica() != null)
				itemEntrada.setIdentificacaoEletronica(item.getIdentificacaoEletronica());
			if (item.getIdentificacaoFazenda() != null)
				itemEntrada.setIdentificacaoFazenda(item.getIdentificacaoFazenda());
			itemEntrada.setRaca(item.getRaca());
			itemEntrada.setSexo(item.getSexo());
			itemEntrada.setDataIdentificacao(controleReprodutivoNascimento.getData());
			itemEntrada.setIdadeIdentificacao(
					BioxDateUtils.getPeriodoEmMeses(item.getDataNascimento(), controleReprodutivoNascimento.getData()));
			// Weight is stored as text from the item's numeric peso and left null when the entry
			// does not weigh.
			if (entrada.getRealizaPesagem())
				itemEntrada.setPeso(item.getPeso().toString());
			else
				itemEntrada.setPeso(null);
			itemEntrada.setLocalidade(item.getLocalidade());

			entrada.addItens(itemEntrada);
		}

		if (entrada != null && entrada.getRealizaZoosanitario()) {
			List<MedicamentoAplicadoControleReprodutivoNascimento> itens = controleReprodutivoNascimento
					.getMedicamentosAplicados();
			for (MedicamentoAplicadoControleReprodutivoNascimento medicamentoAplicado : itens) {
				if (item.getIdentificacaoPadrao().compareTo(medicamentoAplicado.getSisbov()) == 0) {
					ItemZoosanitario zoosanitario = new ItemZoosanitario();
					zoosanitario.setEntrada(entrada);
					zoosanitario.setMedicamento(medicamentoAplicado.getMedicamento());
					zoosanitario.setNumeroSisbov(medicamentoAplicado.getSisbov());

					entrada.addItemZoosanitarios(zoosanitario);
				}
			}
		}
	}

	/**
	 * Links the calving to a gestation. An open gestation that started 150 or more days before now
	 * is closed as PARIU and ends on the birth date, so no new one is needed. A younger one is
	 * closed as FALHA_DIAGNOSTICO, and a new PARIU gestation is created. That new gestation starts
	 * at the date initOfMonthPlusMonths derives from the birth date with -9 months. The item
	 * records whichever gestations it closed or created.
	 */
	private void criarItemGestacaoControleNascimento(ControleReprodutivoNascimento controleReprodutivoNascimento,
													 ControleReprodutivo controleReprodutivo, ItemControleReprodutivoNascimento item) {
		ItemGestacaoControleNascimento itemGestacao = new ItemGestacaoControleNascimento();
		itemGestacao.setData(controleReprodutivoNascimento.getData());

		boolean criarGestacao = true;

		Gestacao gestacao = this.getGestacaoDao().obterUltimaGestacaoNaoFinalizada(
				controleReprodutivoNascimento.getProdutor(), controleReprodutivoNascimento.getFazenda(),
				item.getMatriz());
		if (gestacao == null) {
			criarGestacao = true;
		}

		if (gestacao != null) {
			// Days are counted from the gestation's start month to now, not to the calf's birth
			// date.
			int dias = BioxDateUtils.getDaysBetweenDates(new DateTime(gestacao.getMesInicioGestacao()), DateTime.now());
			if (dias < 150) {
				gestacao.setEstagioGestacao(EstagioGestacao.FALHA_DIAGNOSTICO);
			} else {
				gestacao.setEstagioGestacao(EstagioGestacao.PARIU);
				gestacao.setMesFimGestacao(item.getDataNascimento());
				criarGestacao = false;
			}
			gestacao.setStatusGestacao(StatusGestacao.FINALIZADA);
			this.getGestacaoDao().salvar(gestacao);

			// The closed gestation is kept by id so a later reversal can reopen it as PRENHE.
			itemGestacao.setIdGestacaoAlterada(gestacao.getId());
		}

		if (criarGestacao) {
			Date inicioGestacao = BioxDateUtils.initOfMonthPlusMonths(item.getDataNascimento(), -9);

			gestacao = this.getGestacaoDao().criar();
			gestacao.setProdutor(controleReprodutivo.getProdutor());
			gestacao.setFazenda(controleReprodutivo.getFazenda());
			gestacao.setMatriz(controleReprodutivo.getMatriz());
			gestacao.setEstagioGestacao(EstagioGestacao.PARIU);
			gestacao.setMesInicioGestacao(inicioGestacao);
			gestacao.setMesFimGestacao(item.getDataNascimento());
			gestacao.setStatusGestacao(StatusGestacao.FINALIZADA);
			gestacao = this.getGestacaoDao().salvar(gestacao);

			itemGestacao.setGestacao(gestacao);
		}

		controleReprodutivoNascimento.addGestacoes(itemGestacao);
	}

	/**
	 * True when any birth item on this producer and farm's records has a dam whose sisbov equals
	 * auxiliar. A query failure is logged and answered as false.
	 */
	@Override
	public Boolean verificarSeTemItemControleReprodutivoNascimento(Produtor produtor, Fazenda fazenda,
																   String auxiliar) {
		SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();

		Cursor cursor = null;
		try {
			String sql = "select count(*) from item_controle_reprodutivo_nascimento item" +
					" inner join animal a on a.id = item.matriz_id" +
					" inner join controle_reprodutivo_nascimento crn on crn.id = item.controle_reprodutivo_nascimento_id" +
					" where crn.produtor_id = ? and crn.fazenda_id = ? and a.sisbov = ?";

			List<Object> listaParam = new ArrayList<>();
			listaParam.add(produtor.getId());
			listaParam.add(fazenda.getId());
			listaParam.add(auxiliar);
			cursor = sqLiteDatabase.rawQuery(sql, Util.getParametrosString(listaParam.toArray()));

			if (cursor.moveToFirst()) {
				return cursor.getInt(0) > 0;
			}

		} catch (Exception e) {
			BioxCrashUtils.logException("ControleReprodutivoNascimentoDao verificarSeTemItemControleReprodutivoNascimento()", e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Counts birth items for the dam by id. No row yields false, and query exceptions propagate to
	 * the caller after the cursor is closed.
	 */
	@Override
	public Boolean temItemControleReprodutivoNascimento(Animal matriz) {
		SQLiteDatabase sqLiteDatabase = SugarContext.getSugarContext().getSugarDb().getDB();

		Cursor cursor = null;
		try {
			String sql = "select count(*) from item_controle_reprodutivo_nascimento item where item.matriz = ?";

			List<Object> listaParam = new ArrayList<>();
			listaParam.add(matriz.getId());
			cursor = sqLiteDatabase.rawQuery(sql, Util.getParametrosString(listaParam.toArray()));

			if (cursor.moveToFirst()) {
				return cursor.getInt(0) > 0;
			}

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * True only when the control has no offspring and no diagnostics, and the latest protocol is
	 * missing or has no items.
	 */
	public boolean isTotalmenteVazio(ControleReprodutivo obj, AplicacaoProtocolo protocolo) {
		boolean isProtocoloVazio = true;

		if (protocolo != null) {
			isProtocoloVazio = protocolo.getItens().isEmpty();
		}

		return obj.getCrias().isEmpty() && obj.getDiagnosticos().isEmpty() &&
				isProtocoloVazio;
	}
}
