/*
 * Persists supplementation records and their items through the Sugar ORM base DAO, and answers
 * queries about them. Finalizing a record runs as one annotated transaction. It sets animal
 * counts, product names and totals, writes a per-animal cost for each item's ration, and then
 * records a product application per item. Costs are split across animals by each animal's evolved
 * weight. They are priced by matching the ration against cumulative purchase ranges built from
 * stock movements in date order. Item saves and removals clear the permitirSalvarItens flag while
 * the parent is saved and restore it in a finally block.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao;
import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.pelmedor.bovitech.model.IntervaloCompra;
import br.com.pelmedor.bovitech.model.ParcelaCompraProduto;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarContext;
import com.orm.SugarDb;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Pair;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class SuplementacaoDaoSugar extends EntidadeDaoSugar<Suplementacao> implements SuplementacaoDao {

	/**
	 * Checks run only when the entity is not synchronizing, so synchronized records skip both the
	 * checks and the consumoMedio default. A CONCLUIDO record must carry a closing date. A null
	 * consumoMedio becomes 0 before the base consistir runs.
	 */
	@Override
	protected Suplementacao consistir(Suplementacao entidade) {
		if (!entidade.isSincronizando()) {
			if (entidade.getProdutor() == null) throw new RuntimeException("produtor null");
			if (entidade.getFazenda() == null) throw new RuntimeException("fazenda null");
			if (entidade.getEstado() == null) throw new RuntimeException("estado null");
			if (entidade.getEstado() == EstadoSuplementacao.CONCLUIDO && entidade.getDataFechamento() == null)
				throw new RuntimeException("data fechamento null");

			Double consumoMedio = entidade.getConsumoMedio();
			entidade.setConsumoMedio(consumoMedio == null ? 0d : consumoMedio);
		}

		return super.consistir(entidade);
	}

	/**
	 * The parent is saved first with permitirSalvarItens false, and then only this item is written
	 * with save(). The finally block restores the flag even if a save throws.
	 */
	@Override
	public ItemSuplementacao salvarItemSuplementacao(ItemSuplementacao entidade) {
		try {
			permitirSalvarItens = false;

			// Marks the parent as altered only when it is not already dirty, so the base save
			// treats it as a change.
			if (!entidade.getSuplementacao().isDirty()) {
				entidade.getSuplementacao().registrarAlteracao();
			}
			//Consistir suplementacao pai.
			super.salvar(entidade.getSuplementacao());

			// The item is consisted before its inclusion or alteration is registered, and
			// getPersistente decides which of the two applies.
			entidade.consistindo();
			if (!entidade.getPersistente()) {
				entidade.registrarInclusao();
			} else {
				entidade.registrarAlteracao();
			}
			entidade.save();
		} finally {
			permitirSalvarItens = true;
		}
		return entidade;
	}

	/**
	 * The parent is saved before the item is deleted, with the same flag handling as
	 * salvarItemSuplementacao.
	 */
	@Override
	public ItemSuplementacao removerItemSuplementacao(ItemSuplementacao entidade) {
		try {
			permitirSalvarItens = false;

			//Consistir suplementacao pai.
			super.salvar(entidade.getSuplementacao());
			entidade.delete();
		} finally {
			permitirSalvarItens = true;
		}
		return entidade;
	}

	/**
	 * Uses only the newest record for the place that is not in LANCANDO. It returns that record's
	 * products once each, because the LongSparseArray is keyed by product id. With no such record
	 * it returns an empty list.
	 */
	@Override
	public List<Produto> ultimosProdutosAplicadosLocalidade(Produtor produtor,
															Fazenda fazenda,
															Localidade localidade) {
		LongSparseArray<Produto> produtos = new LongSparseArray<>();
		List<Suplementacao> suplementacoes = listar(
			"data_inclusao desc", "produtor =? and fazenda =? and localidade = ? and estado != ?",
			produtor, fazenda, localidade, EstadoSuplementacao.LANCANDO
		);
		if (suplementacoes.size() >= 1) {
			Suplementacao suplementacao = suplementacoes.get(0);
			for (ItemSuplementacao item : suplementacao.getItens()) {
				Produto produto = item.getProduto();
				produtos.put(produto.getId(), produto);
			}
		}

		return BioxUtils.asList(produtos);
	}

	/**
	 * The mean is computed over the last mediaQt CONCLUIDO records. Total supplied is divided by
	 * the mean animal count, then by the days from the earliest inclusion to the latest closing.
	 * Example: 100 and 60 kg with 10 and 20 animals over 8 days gives 160 / 15 ≈ 10.67, then / 8 ≈
	 * 1.33 per animal per day.
	 */
	@Override
	public Pair<Double, List<Suplementacao>> getMediaConsumoLocalidade(Produtor produtor,
																	   Fazenda fazenda,
																	   Localidade localidade,
																	   int mediaQt) {
		List<Suplementacao> suplementacoes = listar(
			String.format(Locale.getDefault(), "data_inclusao desc limit %d", mediaQt),
			"produtor = ? and fazenda = ? and localidade = ? and estado = ?"
			, produtor, fazenda, localidade, EstadoSuplementacao.CONCLUIDO
		);
		List<Suplementacao> suplementacoesTemp = new ArrayList<>(suplementacoes);
		// With no matching records the result is 0 and the empty list is returned.
		if (suplementacoesTemp.size() == 0) {
			return new Pair<>(0d, suplementacoesTemp);
		}
		int animalQt = 0, dias = 0;
		double consumoMedio = 0, abastecidoHa = 0;
		Date dataMin = null, dataMax = null;
		for (Suplementacao sup : suplementacoesTemp) {
			animalQt += sup.getQuantidadeAnimais();
			consumoMedio += sup.getQuantidadeAbastecida();

			// The earliest inclusion and latest closing dates are tracked across the records. For
			// non-synchronizing saves, consistir guarantees that a CONCLUIDO record has a closing
			// date.
			if (dataMin == null) dataMin = sup.getDataInclusao();
			if (sup.getDataInclusao().before(dataMin)) dataMin = sup.getDataInclusao();
			if (dataMax == null) dataMax = sup.getDataFechamento();
			if (sup.getDataFechamento().after(dataMax)) dataMax = sup.getDataFechamento();
		}
		dias = BioxDateUtils.getDaysBetweenDates(new DateTime(dataMin), new DateTime(dataMax));
		// The average animal count keeps its fraction, and with no animals the result is 0.
		double mediaAnimal = (double) animalQt / suplementacoesTemp.size();
		abastecidoHa = mediaAnimal == 0 ? 0 : consumoMedio / mediaAnimal;//Quanto de suplemento foi abastecido por 1 animal

		// A zero-day span is treated as one day, so records that open and close on the same day
		// yield the total per animal.
		abastecidoHa /= (dias == 0 ? 1 : dias);

		return new Pair<>(abastecidoHa, suplementacoesTemp);
	}

	/**
	 * Here mediaQt counts months back from today, at least 1. Only CONCLUIDO records whose set of
	 * distinct products equals the given list are kept. The average is then computed as in
	 * getMediaConsumoLocalidade.
	 */
	@Override
	public Pair<Double, List<Suplementacao>> getMediaConsumoProdutos(Produtor produtor,
																	 Fazenda fazenda,
																	 List<Produto> produtos,
																	 int mediaQt) {
		int meses = mediaQt <= 0 ? 1 : mediaQt;
		List<Suplementacao> suplementacoes = listar(
			"data_inclusao desc ",
			"produtor =? and fazenda =? and data_inclusao > ? and estado = ? ",
			produtor, fazenda, LocalDate.now().minusMonths(meses).toDate().getTime(), EstadoSuplementacao.CONCLUIDO
		);
		LongSparseArray<Produto> prodIds = new LongSparseArray<>();
		// The loop walks backwards so that removing index i does not shift records not yet
		// visited.
		for (int i = suplementacoes.size() - 1; i >= 0; i--) {
			Suplementacao sup = suplementacoes.get(i);

			// The array is reused for each record, so it is cleared before collecting that
			// record's distinct products.
			prodIds.clear();
			for (ItemSuplementacao item : sup.getItens()) {
				Produto produto = item.getProduto();
				Log.d("berrante", "sup: " + sup.getId() +
					" produto : " + produto.getNameToDisplay());

				prodIds.put(produto.getId(), produto);
			}
			List<Produto> questProds = BioxUtils.asList(prodIds);
			// containsAll rejects records with extra products and the size check rejects records
			// missing some. Example: for [A, B], a record with only A fails on size and one with
			// A, B, C fails containsAll. Matching relies on Produto equality.
			if (!produtos.containsAll(questProds) || questProds.size() != produtos.size()) {
				suplementacoes.remove(i);
			}
		}

		if (suplementacoes.size() == 0) {
			return new Pair<>(0d, suplementacoes);
		}
		int animalQt = 0, dias = 0;
		double consumoMedio = 0, abastecidoHa = 0;
		Date dataMin = null, dataMax = null;
		for (Suplementacao sup : suplementacoes) {
			animalQt += sup.getQuantidadeAnimais();
			consumoMedio += sup.getQuantidadeAbastecida();

			if (dataMin == null) dataMin = sup.getDataInclusao();
			if (sup.getDataInclusao().before(dataMin)) dataMin = sup.getDataInclusao();
			if (dataMax == null) dataMax = sup.getDataFechamento();
			if (sup.getDataFechamento().after(dataMax)) dataMax = sup.getDataFechamento();
		}
		dias = BioxDateUtils.getDaysBetweenDates(new DateTime(dataMin), new DateTime(dataMax));
		// The mean animal count uses integer division and truncates. Example: 25 animals over 2
		// records gives 12.
		int mediaAnimal = animalQt / suplementacoes.size();
		abastecidoHa = consumoMedio / mediaAnimal;//Quanto de suplemento foi abastecido por 1 animal

		abastecidoHa /= (dias == 0 ? 1 : dias);

		return new Pair<>(abastecidoHa, suplementacoes);
	}

	/**
	 * The record is finalized and its costs are saved first, then one product application is
	 * created per item.
	 */
	@DoTransactionProcess
	@Override
	public Suplementacao finalizar(Suplementacao entidade) {
		entidade = finalizarSuplementacao(entidade);
		entidade = finalizarAplicacaoProduto(entidade);

		return entidade;
	}

	/**
	 * The animal count uses the current producer and farm globals. Animal units use the record's
	 * own producer and farm. Costs are computed before the state changes to LANCAMENTO_FINALIZADO,
	 * and the record is saved through salvar, so consistir runs.
	 */
	private Suplementacao finalizarSuplementacao(Suplementacao suplementacao) {
		Long produtorId = Produtor.produtorCorrente.getId();
		Long fazendaId = Fazenda.fazendaCorrente.getId();
		Long localidadeId = suplementacao.getLocalidade().getId();
		Integer quantidadeAnimais = getEstoqueDao().obterQuantidadeAnimais(
			produtorId, fazendaId, localidadeId);

		double quantidadeUnidadesAnimal = getEstoqueDao().obterQuantidadeUnidadesAnimaisPorLocalidade(
			suplementacao.getProdutor(), suplementacao.getFazenda(), suplementacao.getLocalidade());
		calcularCustoProdutoPorAnimal(suplementacao);
		List<ItemSuplementacao> itemSuplementacaoList = suplementacao.getItens();

		suplementacao.setEstado(EstadoSuplementacao.LANCAMENTO_FINALIZADO);
		suplementacao.setQuantidadeAnimais(quantidadeAnimais);
		suplementacao.setQuantidadeUnidadesAnimais(quantidadeUnidadesAnimal);
		suplementacao.setQuantidadeProdutos(itemSuplementacaoList.size());
		suplementacao.setNomeProdutos(getProductsName(suplementacao.getItens()));
		suplementacao.setQuantidadeAbastecida(Suplementacao.calculateQuantidadeProdutosAbastecida(itemSuplementacaoList));
		suplementacao.setConsumoMedioProdutos(Suplementacao.calculateConsumoMedioProdutos(itemSuplementacaoList));

		return salvar(suplementacao);
	}

	/**
	 * Each animal's weight is evolved to today with the current productive parameter. The map is
	 * keyed by the Animal itself.
	 */
	private Map<Animal, Peso> construirMapAnimaisPesoEv(List<Animal> animais) {
		Map<Animal, Peso> evPorAnimal = new HashMap<>();

		ParametroProdutivo parametroProdutivoCorrente = getParametroProdutivoDao().obterParametroProdutivoCorrente();
		final Date dataEvolucao = LocalDate.now().toDate();
		for (Animal animal : animais) {
			Peso ev = getAnimalDao().evoluirPeso(parametroProdutivoCorrente, animal.getId(), dataEvolucao, true, null, null);
			evPorAnimal.put(animal, ev);
		}

		return evPorAnimal;
	}

	/**
	 * The animal's share is its weight over the total, kept to 10 decimals with HALF_UP, then
	 * multiplied by the ration. Example: 300 of 1200 kg with 50 kg of ration gives 0.25 × 50 =
	 * 12.5 kg. A zero total makes divide throw ArithmeticException, and
	 * calcularCustoProdutoPorAnimal catches it.
	 */
	private static BigDecimal calcularQuilosRacaoProporcionalAoPeso(Peso pesoAnimal, Double pesoTotal, Double quilosRacao) {
		BigDecimal percentual = BigDecimal.ZERO;
		BigDecimal pesoTotalBigDecimal = BigDecimal.valueOf(pesoTotal);
		BigDecimal pesoBigDecimal = BigDecimal.valueOf(pesoAnimal.doubleValue());
		percentual = pesoBigDecimal.divide(pesoTotalBigDecimal, 10, RoundingMode.HALF_UP);

		BigDecimal quilosRacaoBigDecimal = BigDecimal.valueOf(quilosRacao);
		return quilosRacaoBigDecimal.multiply(percentual);
	}

	/**
	 * For each item, the ration in kg is (whole packages + partial-bag multiplier) × package
	 * volume. Example: 2 packages plus a 0.5 bag at 30 kg each gives 75 kg. Every active animal
	 * gets a weight-proportional share priced at the purchase-weighted kg value.
	 */
	private void calcularCustoProdutoPorAnimal(Suplementacao suplementacao) {
		List<AnimalCusto> animaisCustos = new ArrayList<>();

		List<Animal> animais = listarAnimais(suplementacao);
		Map<Animal, Peso> evPorAnimal = construirMapAnimaisPesoEv(animais);

		// somatório de todo peso ev dos animais para utilizar no cálculo proporcional
		final double evSoma = evPorAnimal.values().stream().mapToDouble(Peso::doubleValue).sum();

		List<ItemSuplementacao> itens = suplementacao.getItens();

		Integer nomeUsuarioCorrente = Usuario.getIdentificacaoCorrente();
		for (ItemSuplementacao itemSuplementacao : itens) {
			try {
				Produto produto = itemSuplementacao.getProduto();
				double quilosPorEmbalagem = produto.getVolumeEmbalagem();
				double saco = itemSuplementacao.getSacoParcial().getMultiplier();
				double quantidade = itemSuplementacao.getQuantidade() + saco;
				double quilosRacaoTotal = quantidade * quilosPorEmbalagem;
				double valorPorQuilo = obterValorQuiloProdutoProporcionalACompras(produto, quilosRacaoTotal);

				// Each animal gets a cost line per item, so N animals and M items produce N × M
				// costs.
				for (Animal animal : animais) {
					Peso evAnimal = evPorAnimal.get(animal);
					final double quilosRacaoTotalDividido =
						calcularQuilosRacaoProporcionalAoPeso(evAnimal, evSoma, quilosRacaoTotal)
							.doubleValue();

					animaisCustos.add(criarAnimalCusto(
						animal.getId(), suplementacao, produto, quilosRacaoTotalDividido,
						quilosRacaoTotalDividido * valorPorQuilo, nomeUsuarioCorrente));
				}

			} catch (Exception e) {
				// Any failure discards every cost built so far, including earlier items. All items
				// are then rebuilt with an equal split per animal. The break leaves the outer loop
				// so no item is processed twice. With no animals, nothing is added.
				BioxCrashUtils.logException("SuplementacaoDaoSugar", e);
				animaisCustos.clear();

				// em caso de falha, divide a ração igualmente entre os animais
				animais = listarAnimais(suplementacao);
				for (ItemSuplementacao itemSup : itens) {
					Produto produto = itemSup.getProduto();
					double quilosPorEmbalagem = produto.getVolumeEmbalagem();
					double saco = itemSup.getSacoParcial().getMultiplier();
					double quantidade = itemSup.getQuantidade() + saco;
					double quilosRacaoTotal = quantidade * quilosPorEmbalagem;
					double quilosRacaoPorAnimal = quilosRacaoTotal / animais.size();
					double valorPorQuilo = obterValorQuiloProdutoProporcionalACompras(produto, quilosRacaoTotal);

					for (Animal animal : animais) {
						animaisCustos.add(criarAnimalCusto(
							animal.getId(), suplementacao, produto, quilosRacaoPorAnimal,
							quilosRacaoPorAnimal * valorPorQuilo, nomeUsuarioCorrente));
					}
				}

				break;
			}
		}

		// Costs are saved only after every item is computed, so a failure partway through never
		// leaves weighted costs written for only some items.
		salvarCustos(animaisCustos);
	}

	/**
	 * Each cost is a KG debit of type SUPLEMENTACAO dated now, and its origin is the place name.
	 * The animal is reloaded by id through AnimalDao.
	 */
	private AnimalCusto criarAnimalCusto(Long animalId, Suplementacao suplementacao, Produto produto,
										 double quantidade, double total, Integer nomeUsuarioCorrente) {
		AnimalCusto custo = new AnimalCusto();
		custo.setAnimal(getAnimalDao().obterPorId(animalId));
		custo.setProduto(produto);
		custo.setTipoCusto(AnimalCusto.TipoCusto.SUPLEMENTACAO);
		custo.setTipoMovimentacaoCusto(AnimalCusto.TipoMovimentacaoCusto.DEBITO);
		custo.setData(new Date());
		custo.setProdutor(suplementacao.getProdutor());
		custo.setFazenda(suplementacao.getFazenda());
		custo.setLocalidadeAplicacao(suplementacao.getLocalidade());
		custo.setUnidadeMedida(UnidadeMedida.KG);
		custo.setOrigem(suplementacao.getLocalidade().getNome());
		custo.setQuantidade(quantidade);
		custo.setValor(total);
		return custo;
	}

	/**
	 * The kg price is the sum of each purchase's unit cost times its share. Example: shares 0.5
	 * and 0.5 at 2.00 and 3.00 give 2.50. A purchase with no matching ProdutoCusto adds nothing to
	 * the sum.
	 */
	private Double obterValorQuiloProdutoProporcionalACompras(
		Produto produto, Double quantidadeRacao) {
		double valorAcumulado = 0;

		List<ParcelaCompraProduto> parcelaCompraProdutoList =
			obterParcelasProporcionaisCompras(produto, quantidadeRacao);
		for (ParcelaCompraProduto parcela : parcelaCompraProdutoList) {
			final ProdutoCusto produtoCusto =
				obterProdutoCusto(produto, parcela.getCompra().getId());
			if (produtoCusto != null) {
				valorAcumulado += (produtoCusto.getValorUnitario() * parcela.getPercentual());
			}
		}

		return valorAcumulado;
	}


	/**
	 * Picks the cost with the latest inclusion date, or null when the product has no costs.
	 */
	private ProdutoCusto obterUltimoProdutoCusto(Produto produto) {
		return produto.getCustos()
			.stream()
			.max(Comparator.comparing(ProdutoCusto::getDataInclusao))
			.orElse(null);
	}

	private double obterValorQuiloDoUltimoCusto(Produto produto) {
		ProdutoCusto pc = obterUltimoProdutoCusto(produto);
		if (pc != null) {
			return pc.getValorUnitario();
		}
		return 0d;
	}

	/**
	 * Finds the first cost whose stock movement equals the given purchase movement id. Returns
	 * null when the product or its cost list is null.
	 */
	private ProdutoCusto obterProdutoCusto(Produto produto, Long idMovimentoEstoqueProduto) {
		if (produto == null || produto.getCustos() == null) {
			return null;
		}

		return produto.getCustos()
			.stream()
			.filter(pc -> pc.getMovimentoEstoqueProduto().equals(idMovimentoEstoqueProduto))
			.findFirst()
			.orElse(null);

	}

	/**
	 * Splits the ration across purchases in stock order. Earlier uses consume the first ranges,
	 * and this application takes the next quantidadeRacao units. Example: purchases of 100 and 50
	 * give ranges 0..100 and 100..150. With 80 already used and 40 applied, the first range gives
	 * 20/40 = 0.5 and the second 20/40 = 0.5.
	 */
	private List<ParcelaCompraProduto> obterParcelasProporcionaisCompras(Produto produto,
																		 Double quantidadeRacao) {
		List<MovimentoEstoqueProduto> compras = listarComprasOrdenadas(produto);
		// PRODUCAO_PRODUTO is counted both as a purchase range and as a prior use.
		List<MovimentoEstoqueProduto> usos = listarUtilizacoesOrdenadas(produto);

		// Somatório de todos os usos (produção e aplicações)
		BigDecimal somaJaUsado = usos.stream()
			.map(uso -> BigDecimal.valueOf(Math.abs(uso.getQtde())))
			.reduce(BigDecimal.ZERO, BigDecimal::add);

		BigDecimal quantidadeAplicada = BigDecimal.valueOf(quantidadeRacao.doubleValue());
		BigDecimal totalAcumulado = somaJaUsado.add(quantidadeAplicada);

		// Construção dos intervalos de compra com base na quantidade acumulada das compras
		TreeMap<Long, IntervaloCompra> categorias = construirFaixasCompras(compras);

		List<ParcelaCompraProduto> parcelas = new ArrayList<>();
		BigDecimal restante = quantidadeAplicada;

		for (Map.Entry<Long, IntervaloCompra> entry : categorias.entrySet()) {
			IntervaloCompra cat = entry.getValue();
			BigDecimal inicioCat = BigDecimal.valueOf(cat.getInicio());
			BigDecimal fimCat = BigDecimal.valueOf(cat.getFim());

			// Categoria já foi usada antes: pula
			if (fimCat.compareTo(somaJaUsado) <= 0) {
				continue;
			}

			// Ranges are in ascending order, so once one starts past the end of this application,
			// none of the later ranges can overlap either.
			if (inicioCat.compareTo(totalAcumulado) >= 0) {
				break;
			}
			// Calculando a interseção da categoria com a faixa da aplicação
			BigDecimal inicioIntersecao = inicioCat.max(somaJaUsado);
			BigDecimal fimIntersecao = fimCat.min(totalAcumulado);
			BigDecimal utilizadaCat = fimIntersecao.subtract(inicioIntersecao);

			if (utilizadaCat.compareTo(BigDecimal.ZERO) <= 0) {
				continue;
			}

			// A range's share is the overlapped quantity over the applied quantity, kept to 9
			// decimals.
			BigDecimal percentual =
				utilizadaCat.divide(quantidadeAplicada, 9, RoundingMode.HALF_UP);

			parcelas.add(new ParcelaCompraProduto(cat.getMovimentoEstoqueProduto(), percentual.doubleValue()));

			restante = restante.subtract(utilizadaCat);
			// Stops once the overlapped quantities cover the whole application.
			if (restante.compareTo(BigDecimal.ZERO) <= 0) {
				break;
			}
		}

		// When no range overlaps, for example when earlier uses already exceed all purchases, the
		// latest purchase by date takes the whole quantity with share 1.
		if (parcelas.isEmpty()) {
			final MovimentoEstoqueProduto ultimaMovimentacao = obterUltimaMovimentacaoCompra(compras);
			parcelas.add(new ParcelaCompraProduto(ultimaMovimentacao, 1D));
			return parcelas;
		}

		// Garante ajuste de precisão no último item
		double totalPerc = parcelas.stream().mapToDouble(ParcelaCompraProduto::getPercentual).sum();
		// Adds the remainder to the last share. Example: ranges total 100, 80 already used and 40
		// applied give 20/40 = 0.5, and the missing 0.5 is added to make 1.0. Differences up to
		// 0.00001 are left as they are.
		double diff = 1.0 - totalPerc;
		if (Math.abs(diff) > 0.00001) {
			ParcelaCompraProduto last = parcelas.get(parcelas.size() - 1);
			last.setPercentual(last.getPercentual() + diff);
		}

		return parcelas;
	}

	/**
	 * Builds consecutive cumulative ranges, one per purchase. The first starts at 0 and each later
	 * one starts at the previous end. The TreeMap is keyed by position in the list, so ranges
	 * are visited in the date order of the list.
	 */
	private TreeMap<Long, IntervaloCompra> construirFaixasCompras(List<MovimentoEstoqueProduto> compras) {
		// Keys run 0, 1, 2 and so on, and each range's end becomes the next range's start.
		TreeMap<Long, IntervaloCompra> categorias = new TreeMap<>();
		double acumulado = 0.0;
		long ordem = 0;
		for (MovimentoEstoqueProduto compra : compras) {
			double inicio = acumulado;
			acumulado += compra.getQtde();
			categorias.put(ordem++, new IntervaloCompra(inicio, acumulado, compra));
		}
		return categorias;
	}

	/**
	 * Ascending date order fixes the order of the ranges that construirFaixasCompras builds.
	 */
	private List<MovimentoEstoqueProduto> listarComprasOrdenadas(Produto produto) {
		return getMovimentoEstoqueProdutoDao().listar("data asc",
			"( operacao = ? or operacao = ?  or operacao = ? ) and produto = ?",
			OperacaoMovimentoEstoque.PRODUCAO_PRODUTO,
			OperacaoMovimentoEstoque.COMPRA,
			OperacaoMovimentoEstoque.ESTORNO_COMPRA,
			produto
		);
	}

	private List<MovimentoEstoqueProduto> listarUtilizacoesOrdenadas(Produto produto) {
		return getMovimentoEstoqueProdutoDao().listar("data asc",
			"( operacao = ? or operacao = ? or operacao = ? ) and produto = ?",
			OperacaoMovimentoEstoque.PRODUCAO_PRODUTO,
			OperacaoMovimentoEstoque.APLICACAO_PRODUTO,
			OperacaoMovimentoEstoque.APLICACAO_INGREDIENTE,
			produto
		);
	}

	private MovimentoEstoqueProdutoDao getMovimentoEstoqueProdutoDao() {
		return SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class);
	}

	/**
	 * Returns the movement with the latest date. A null list yields null.
	 */
	private MovimentoEstoqueProduto obterUltimaMovimentacaoCompra(List<MovimentoEstoqueProduto> movimentos) {
		if (movimentos == null) {
			return null;
		}

		return movimentos.stream().max(Comparator.comparing(MovimentoEstoqueProduto::getData)).orElseGet(
			null);
	}

	/**
	 * Each cost is saved separately through AnimalCustoDao.
	 */
	public void salvarCustos(List<AnimalCusto> animaisCustos) {
		for (AnimalCusto animalCusto : animaisCustos) {
			getAnimalCustoDao().salvar(animalCusto);
		}
	}

	/**
	 * Only active animals are listed: those with no exit date and no cause of death in the
	 * record's farm, producer and place.
	 */
	private List<Animal> listarAnimais(Suplementacao suplementacao) {
		return getAnimalDao().listar(null,
			"fazenda = ? and produtor = ? and localidade = ? and dataSaida is null  and causaMorte is null",
			suplementacao.getFazenda(),
			suplementacao.getProdutor(),
			suplementacao.getLocalidade()
		);
	}

	/**
	 * One product application is created per item, using the current farm and producer globals and
	 * a description with the place name. The consumed package count comes from
	 * ItemSuplementacao.getQuantidadeEmbalagensConsumida.
	 */
	private Suplementacao finalizarAplicacaoProduto(Suplementacao suplementacao) {
		final String descricao =
			String.format(Locale.getDefault(), "Suplementação: %s",
				suplementacao.getLocalidade().getNameToDisplay());
		for (ItemSuplementacao itemSuplementacao : suplementacao.getItens()) {
			final AplicacaoProduto aplicacaoProduto = getAplicacaoProdutoDao().criar();

			aplicacaoProduto.setFazenda(Fazenda.fazendaCorrente);
			aplicacaoProduto.setProdutor(Produtor.produtorCorrente);
			aplicacaoProduto.setProduto(itemSuplementacao.getProduto());
			aplicacaoProduto.setQuantidadeEmbalagens(
				ItemSuplementacao.getQuantidadeEmbalagensConsumida(itemSuplementacao)
			);
			aplicacaoProduto.setDescricao(descricao);
			getAplicacaoProdutoDao().salvar(aplicacaoProduto);
		}

		return suplementacao;
	}

	/**
	 * Loads the ULTIMO records of the place in inclusion order and appends sup. Each record is
	 * closed against its successor: consumoMedio comes from the pair, the state becomes CONCLUIDO
	 * and the closing date is the successor's inclusion date. Finally sup becomes ULTIMO. Example:
	 * [A, B, sup] closes A with B and then B with sup.
	 */
	private Suplementacao evoluirSuplementacoes(Suplementacao sup) {
		List<Suplementacao> suplementacoesAnteriores = listar(
			"DATA_INCLUSAO",
			"produtor = ? and fazenda = ? and localidade = ? and estado = ?",
			Produtor.produtorCorrente, Fazenda.fazendaCorrente, sup.getLocalidade(),
			EstadoSuplementacao.ULTIMO
		);
		suplementacoesAnteriores.add(sup);

		Long produtorId = Produtor.produtorCorrente.getId();
		Long fazendaId = Fazenda.fazendaCorrente.getId();
		Long localidadeId = sup.getLocalidade().getId();
		Integer quantidadeAnimais = getEstoqueDao().obterQuantidadeAnimais(
			produtorId, fazendaId, localidadeId);//Todos os finalizados devem ter a mesma qt de
		// animais
		if (suplementacoesAnteriores.size() > 1) {
			for (int i = 0; i < suplementacoesAnteriores.size(); ) {
				Suplementacao sup0 = suplementacoesAnteriores.get(i);
				// The pre-increment advances i. The last element has no successor, so it is
				// skipped and the loop ends.
				if (suplementacoesAnteriores.size() == ++i) continue;
				Suplementacao sup1 = suplementacoesAnteriores.get(i);
				sup0.setQuantidadeAnimaisAtuais(quantidadeAnimais);
				sup1.setQuantidadeAnimaisAtuais(quantidadeAnimais);
				sup0.setConsumoMedio(Suplementacao.calculateConsumoMedio(sup1, sup0).doubleValue());
				sup0.setEstado(EstadoSuplementacao.CONCLUIDO);
				sup0.setDataFechamento(sup1.getDataInclusao());
				salvar(sup0);
			}
		}
		sup.setEstado(EstadoSuplementacao.ULTIMO);
		salvar(sup);

		return sup;
	}

	/**
	 * Keying by product id keeps one name per product. Names are sorted and joined with commas,
	 * for example "Mineral, Proteinado".
	 */
	private String getProductsName(List<ItemSuplementacao> itens) {
		Map<String, String> map = new HashMap<>();
		for (ItemSuplementacao item : itens) {
			map.put(item.getProduto().getId().toString(), item.getProduto().getNome());
		}
		List<String> names = new ArrayList<>(map.values());
		Collections.sort(names, (s1, s2) -> s1.compareTo(s2));
		StringBuilder b = new StringBuilder();
		Iterator<String> iterator = names.iterator();
		while (iterator.hasNext()) {
			b.append(iterator.next());
			if (iterator.hasNext())
				b.append(", ");
		}
		return b.toString();
	}

	/**
	 * Returns the distinct place ids that have any item with one of the given product ids, for the
	 * producer and farm. Product ids are embedded as quoted literals and only producer and farm
	 * are bound.
	 */
	@Override
	public List<Long> listarIdsLocalidadePorProdutos(Produtor produtor,
													 Fazenda fazenda,
													 List<Long> produtos) {
		Cursor cursor = null;
		SugarDb db = null;
		List<Long> ids = new ArrayList<>();
		try {
			db = SugarContext.getSugarContext().getSugarDb();
			List<Object> args = new ArrayList<>();
			StringBuilder b = new StringBuilder();
			b.append("select distinct(s.localidade_id) as ID_LOCALIDADE from item_suplementacao ")
				.append("item inner join suplementacao s on s.id = item.suplementacao_id ")
				.append("where s.produtor_id = ? and s.fazenda_id = ? and ")
				.append("item.produto_id in ('").append(TextUtils.join("','", produtos))
				.append("') ");
			args.add(produtor.getId());
			args.add(fazenda.getId());
			cursor = db.getDB().rawQuery(
				b.toString(), Util.getParametrosString(args.toArray()));
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndexOrThrow("ID_LOCALIDADE"));
				// Ids of zero or less are dropped.
				if (id > 0) ids.add(id);
			}
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return ids;
	}

	/**
	 * Same as listarIdsLocalidadePorProdutos, but it returns supplementation ids and filters only
	 * by farm.
	 */
	@Override
	public List<Long> listarIdsSuplementacaoPorProdutos(Fazenda fazenda, List<Long> produtos) {
		Cursor cursor = null;
		SugarDb db = null;
		List<Long> ids = new ArrayList<>();
		try {
			db = SugarContext.getSugarContext().getSugarDb();
			List<Object> args = new ArrayList<>();
			StringBuilder b = new StringBuilder();
			b.append("select distinct(item.suplementacao_id) as ID_SUPLEMENTACAO from item_suplementacao ")
				.append("item inner join suplementacao s on s.id = item.suplementacao_id ")
				.append("where s.fazenda_id = ?")
				.append("and item.produto_id in ('").append(TextUtils.join("','", produtos))
				.append("') ");
			args.add(fazenda.getId());
			cursor = db.getDB().rawQuery(
				b.toString(), Util.getParametrosString(args.toArray()));
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndexOrThrow("ID_SUPLEMENTACAO"));
				if (id > 0) ids.add(id);
			}
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return ids;
	}

	/**
	 * Collects the distinct place ids with any supplementation, then loads those places through
	 * LocalidadeDao.
	 */
	@Override
	public List<Localidade> listarLocalidadesSuplementadas(Produtor produtor, Fazenda fazenda) {
		Cursor cursor = null;
		SugarDb db = null;
		List<Long> idsLocalidade = new ArrayList<>();
		try {
			db = SugarContext.getSugarContext().getSugarDb();
			List<Object> args = new ArrayList<>();
			StringBuilder b = new StringBuilder()
				.append("select distinct(s.localidade_id) as LOCALIDADE_ID from suplementacao s ")
				.append("where s.produtor_id = ? and s.fazenda_id = ?");
			args.add(produtor.getId());
			args.add(fazenda.getId());
			cursor = db.getDB().rawQuery(
				b.toString(), Util.getParametrosString(args.toArray()));
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndexOrThrow("LOCALIDADE_ID"));
				if (id > 0) idsLocalidade.add(id);
			}
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}

		List<Localidade> localidades = new ArrayList<>();
		// An empty id list returns an empty result without a second query.
		if (!idsLocalidade.isEmpty())
			localidades = getLocalidadeDao().listar(null, "id", idsLocalidade);

		return localidades;
	}

	/**
	 * Returns at most the 5 newest record ids for the place whose state differs from the given
	 * one, newest first.
	 */
	@Override
	public List<Long> listarSuplementacoes(Produtor produtor, Fazenda fazenda, Localidade localidade,
										   EstadoSuplementacao estadoMNaoSuplementado) {
		Cursor cursor = null;
		SugarDb db = null;
		List<Long> idsSuplementacao = new ArrayList<>();
		try {
			db = SugarContext.getSugarContext().getSugarDb();
			List<Object> args = new ArrayList<>();
			StringBuilder b = new StringBuilder()
				.append("select s.id as ID_SUPLEMENTACAO from suplementacao s ")
				.append("where s.produtor_id = ? and s.fazenda_id = ? ")
				.append("and s.localidade_id = ? and s.estado != ? ")
				.append("order by s.data_inclusao desc limit 5");
			args.add(produtor.getId());
			args.add(fazenda.getId());
			args.add(localidade.getId());
			args.add(estadoMNaoSuplementado);
			cursor = db.getDB().rawQuery(
				b.toString(), Util.getParametrosString(args.toArray()));
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndexOrThrow("ID_SUPLEMENTACAO"));
				if (id > 0) idsSuplementacao.add(id);
			}
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return idsSuplementacao;
	}


	/**
	 * The minimum date is bound as epoch milliseconds, the format this class also uses for
	 * data_inclusao in getMediaConsumoProdutos. Place ids are embedded as quoted literals.
	 */
	@Override
	public List<Long> listarIdsSuplementacaoPorLocalidades(Produtor produtor,
														   Fazenda fazenda,
														   List<Long> localidades,
														   LocalDateTime dataMinimaConsulta) {
		Cursor cursor = null;
		SugarDb db = null;
		List<Long> ids = new ArrayList<>();
		try {
			db = SugarContext.getSugarContext().getSugarDb();
			List<Object> args = new ArrayList<>();
			StringBuilder b = new StringBuilder();
			b.append("select distinct(item.suplementacao_id) as ID_SUPLEMENTACAO from item_suplementacao ")
				.append("item inner join suplementacao s on s.id = item.suplementacao_id ")
				.append("where s.produtor_id = ? and s.fazenda_id = ? ")
				.append("and s.data_inclusao >= ?")
				.append("and s.localidade_id in ('").append(TextUtils.join("','", localidades))
				.append("')");
			args.add(produtor.getId());
			args.add(fazenda.getId());
			args.add(dataMinimaConsulta.toDate().getTime());

			cursor = db.getDB().rawQuery(
				b.toString(), Util.getParametrosString(args.toArray()));
			while (cursor.moveToNext()) {
				long id = cursor.getLong(cursor.getColumnIndexOrThrow("ID_SUPLEMENTACAO"));
				if (id > 0) ids.add(id);
			}
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return ids;
	}

	/**
	 * Each DAO accessor fetches its instance from SingletonCache on every call.
	 */
	private EstoqueDao getEstoqueDao() {
		return SingletonCache.getInstance(EstoqueDaoSugar.class);
	}

	private static AnimalDao getAnimalDao() {
		return SingletonCache.getInstance(AnimalDaoSugar.class);
	}

	private static AnimalCustoDao getAnimalCustoDao() {
		return SingletonCache.getInstance(AnimalCustoDaoSugar.class);
	}

	private static ParametroProdutivoDao getParametroProdutivoDao() {
		return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
	}

	private AplicacaoProdutoDao getAplicacaoProdutoDao() {
		return SingletonCache.getInstance(AplicacaoProdutoDaoSugar.class);
	}

	private LocalidadeDao getLocalidadeDao() {
		return SingletonCache.getInstance(LocalidadeDaoSugar.class);
	}
}
