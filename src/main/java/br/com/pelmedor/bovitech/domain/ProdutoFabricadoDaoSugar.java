/*
 * Persists manufactured products and closes a production batch by moving stock and recording what
 * the batch cost. finalizar saves the product as concluded and logs an application record. For
 * each ingredient it prices the consumption from earlier purchases, then records the ingredient's
 * exit. It then records the finished product's entry and stores a ProdutoCusto tied to that
 * entry's id. Pricing lays purchase quantities end to end in date order and finds where the new
 * consumption falls after all earlier usage. Stock calls read the shared static
 * Produtor.produtorCorrente and Fazenda.fazendaCorrente, and the item methods reset the inherited
 * permitirSalvarItens flag in finally blocks.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoProdutoFabricado;
import br.com.pelmedor.bovitech.domain.type.OperacaoMovimentoEstoque;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.model.IntervaloCompra;
import br.com.pelmedor.bovitech.model.ParcelaCompraProduto;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.EntidadeInterceptor;
import br.com.valriza.domain.annotation.DoTransactionProcess;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ProdutoFabricadoDaoSugar extends EntidadeDaoSugar<ProdutoFabricado> implements ProdutoFabricadoDao{

    /**
     * Runs the parent's checks first and keeps the entity it returns. Producer, farm and product
     * are required only when the entity is not being synchronised; a missing one throws a
     * RuntimeException naming it.
     */
    @Override
    protected ProdutoFabricado consistir(ProdutoFabricado entidade) {
        entidade = super.consistir(entidade);
        if (! entidade.isSincronizando()) {

            if (entidade.getProdutor() == null) {
                throw new RuntimeException("produtor null");
            }

            if (entidade.getFazenda() == null) {
                throw new RuntimeException("fazenda null");
            }

            if (entidade.getProduto() == null) {
                throw new RuntimeException("produto null");
            }
        }
        return entidade;
    }

    /**
     * Deletes the linked Produto before the manufactured product itself, inside one transaction
     * process.
     */
    @Override
    @DoTransactionProcess
    public ProdutoFabricado excluir(ProdutoFabricado entidade) {
        getProdutoDao().excluir(entidade.getProduto());
        return super.excluir(entidade);
    }

    @Override
    @DoTransactionProcess
    public ProdutoFabricado finalizar(ProdutoFabricado produtoFabricado, Double embalagens){
        // The manufacturer is the one named after the current farm with type OUTROS, created on
        // first use; it is set before the product is saved.
        produtoFabricado.getProduto().setFabricante(getFabricante());
        getProdutoDao().salvar(produtoFabricado.getProduto());
        produtoFabricado.setEstadoProdutoFabricado(EstadoProdutoFabricado.CONCLUIDO);
        // Reassigned because salvar returns the saved entity, which the later steps use.
        produtoFabricado = salvar(produtoFabricado);

        //Entrada
        String descricao = String.format(Locale.getDefault(), "FABRICAÇÃO PRODUTO: %s", produtoFabricado.getProduto().getNameToDisplay());
        AplicacaoProdutoFabricado aplicacao = getAplicacaoProdutoFabricadoDao().criar();
        aplicacao.setProdutoFabricado(produtoFabricado);
        aplicacao.setQuantidadeEmbalagens(embalagens);
        aplicacao.setDescricao(descricao);
        aplicacao = getAplicacaoProdutoFabricadoDao().salvar(aplicacao);

        // Holds one cost total per ingredient item, in item order; salvarCustoProduto sums them.
        List<Double> valorTotals = new ArrayList<>();
        for (ItemProdutoFabricado item : produtoFabricado.getItens()) {
            // Cost is computed before the ingredient's exit is recorded. Pricing sums past
            // APLICACAO_INGREDIENTE movements, so recording the exit first would count this batch
            // as usage that had already happened. For example, 2.5 per packaging times 4
            // packagings gives 10 units out.
            calcularCustoUnitarioItem(embalagens, item, valorTotals);
            getMovimentoEstoqueProdutoDao().movimentarEstoque(
                    Produtor.produtorCorrente,
                    Fazenda.fazendaCorrente,
                    item.getProduto(),
                    item.getQuantidade() * embalagens,
                    MovimentoEstoqueProduto.Tipo.SAIDA,
                    OperacaoMovimentoEstoque.APLICACAO_INGREDIENTE,
                    null,
                    "APLICAÇÃO PRODUTO INGREDIENTE"
            );
        }

        // The batch volume times the packagings enters stock, for example 10 times 4 gives 40. The
        // movement's id links the cost record to this entry.
        MovimentoEstoqueProduto mep = getMovimentoEstoqueProdutoDao().movimentarEstoque(
                Produtor.produtorCorrente,
                Fazenda.fazendaCorrente,
                produtoFabricado.getProduto(),
                produtoFabricado.getVolumeBatida() * embalagens,
                MovimentoEstoqueProduto.Tipo.ENTRADA,
                OperacaoMovimentoEstoque.PRODUCAO_PRODUTO,
                null,
                aplicacao.getDescricao()
        );

        salvarCustoProduto(produtoFabricado, embalagens, valorTotals, mep.getId());

        return produtoFabricado;
    }

    /**
     * The total is the sum of the item totals, and the unit cost is that total divided by the
     * quantity. For example, 30 + 20 = 50 over 10 × 4 = 40 gives 1.25. A zero volume or zero
     * packagings makes the double division yield Infinity or NaN.
     */
    private void salvarCustoProduto(ProdutoFabricado produtoFabricado, Double embalagens, List<Double> valorTotals, Long mepId) {
        ProdutoCusto produtoCusto = new ProdutoCusto();
        produtoCusto.setProduto(produtoFabricado.getProduto());
        produtoCusto.setProdutor(produtoFabricado.getProdutor());
        produtoCusto.setFazenda(produtoFabricado.getFazenda());
        produtoCusto.setQuantidade(produtoFabricado.getVolumeBatida() * embalagens);
        produtoCusto.setValorTotal(valorTotals.stream().mapToDouble(f -> f).sum());
        produtoCusto.setValorUnitario(produtoCusto.getValorTotal() / produtoCusto.getQuantidade());
        produtoCusto.setMovimentoEstoqueProduto(mepId);
        produtoFabricado.getProduto().addCustos(produtoCusto);
        getProdutoDao().salvar(produtoFabricado.getProduto());
    }

    /**
     * Builds a weighted unit cost from the purchase shares. A share adds the unit cost of the
     * ProdutoCusto whose movement id matches its purchase, multiplied by the share's percentage.
     * Shares without a purchase or without a matching cost add nothing. For example, 0.6 × 2.00 +
     * 0.4 × 3.00 = 2.40; quantity 2 × 5 packagings = 10 then gives a total of 24.0.
     */
    private void calcularCustoUnitarioItem(Double qtde, ItemProdutoFabricado item, List<Double> valorTotals) {
        Double valorUnitario = 0d;
        for (ParcelaCompraProduto parcelaCompraProduto : obterParcelasProporcionaisCompras(item.getProduto(), item.getQuantidade() * qtde)) {
            if (parcelaCompraProduto.getCompra() != null) {
                ProdutoCusto produtoCusto = obterProdutoCusto(item.getProduto(), parcelaCompraProduto.getCompra().getId());
                if (produtoCusto != null) {
                    valorUnitario += (produtoCusto.getValorUnitario() * parcelaCompraProduto.getPercentual());
                } else {
                    valorUnitario += 0d;
                }
            }
        }
        valorTotals.add(item.getQuantidade() * qtde * valorUnitario);
    }

    /**
     * Returns the cost with the latest dataInclusao, or null if the product has none.
     */
    private ProdutoCusto obterUltimoProdutoCusto(Produto produto) {
        return produto.getCustos()
                .stream()
                .max(Comparator.comparing(ProdutoCusto::getDataInclusao))
                .orElse(null);
    }

    /**
     * Matches a cost by the movement id it was stored with and returns the first match, or null.
     */
    private ProdutoCusto obterProdutoCusto(Produto produto, Long idMovimentoCompra) {
        return produto.getCustos()
                .stream()
                .filter(produtoCusto -> produtoCusto.getMovimentoEstoqueProduto().equals(idMovimentoCompra))
                .findFirst()
                .orElse(null);
    }

    /**
     * Splits a new consumption across purchase ranges. Purchases of 100 and 50 give ranges 0–100
     * and 100–150. With 90 already used and 20 new, the limit is 110. The first range gives
     * 90–100, which is 10/20 = 0.5, and the second gives 100–110, another 0.5.
     */
    private List<ParcelaCompraProduto> obterParcelasProporcionaisCompras(Produto produto, Double qtde) {
        List<MovimentoEstoqueProduto> compras = listarComprasOrdenadas(produto);
        // Absolute values are summed, so the sign used to store usage quantities does not change
        // the total.
        BigDecimal totalUtilizado = listarUtilizacoesOrdenadas(produto)
                .stream()
                .map(mep -> BigDecimal.valueOf(Math.abs(mep.getQtde())))
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal novaQuantidade = BigDecimal.valueOf(qtde);
        BigDecimal limiteAtendido = totalUtilizado.add(novaQuantidade);

        // Ranges are visited by their start, which follows the date order they were laid out in.
        TreeMap<Long, IntervaloCompra> mapaFaixas = construirFaixasCompras(compras);
        List<IntervaloCompra> faixasOrdenadas = new ArrayList<>(mapaFaixas.values());
        faixasOrdenadas.sort(Comparator.comparingDouble(IntervaloCompra::getInicio));

        List<ParcelaCompraProduto> parcelas = new ArrayList<>();
        BigDecimal quantidadeRestante = novaQuantidade;

        for (IntervaloCompra faixa : faixasOrdenadas) {
            BigDecimal inicioFaixa = BigDecimal.valueOf(faixa.getInicio());
            BigDecimal fimFaixa = BigDecimal.valueOf(faixa.getFim());

            if (fimFaixa.compareTo(totalUtilizado) <= 0) {
                continue; // faixa totalmente consumida
            }

            if (inicioFaixa.compareTo(limiteAtendido) >= 0) {
                break; // já passou do limite da nova quantidade
            }

            BigDecimal inicioConsumo = inicioFaixa.max(totalUtilizado);
            BigDecimal fimConsumo = fimFaixa.min(limiteAtendido);

            BigDecimal quantidadeUtilizada = fimConsumo.subtract(inicioConsumo);

            if (quantidadeUtilizada.compareTo(BigDecimal.ZERO) <= 0) {
                continue; // nada a consumir
            }

            // Percentages are taken against the new quantity, to 9 decimals with HALF_UP.
            BigDecimal percentual = quantidadeUtilizada.divide(novaQuantidade, 9, RoundingMode.HALF_UP);
            parcelas.add(new ParcelaCompraProduto(faixa.getMovimentoEstoqueProduto(), percentual.doubleValue()));
            quantidadeRestante = quantidadeRestante.subtract(quantidadeUtilizada);

            if (quantidadeRestante.compareTo(BigDecimal.ZERO) <= 0) {
                break; // todo o volume foi coberto
            }
        }

        // With no overlapping range, for example when earlier usage already exceeds all purchases,
        // one 100% share goes to the latest purchase by date. That purchase is null when there are
        // none.
        if (parcelas.isEmpty()) {
            MovimentoEstoqueProduto ultimaCompra = obterUltimaMovimentacaoCompra(compras);
            parcelas.add(new ParcelaCompraProduto(ultimaCompra, 1d)); // fallback 100%
        } else {
            // Ajuste automático para garantir 100%
            double somaAtual = parcelas.stream().mapToDouble(ParcelaCompraProduto::getPercentual).sum();
            double diferensa = 1d - somaAtual;
            if (Math.abs(diferensa) > 0.00001) {
                ParcelaCompraProduto ultima = parcelas.get(parcelas.size() - 1);
                ultima.setPercentual(ultima.getPercentual() + diferensa);
            }
        }

        return parcelas;
    }

    /**
     * Gives each movement a cumulative range in list order: 100 then 50 gives 0–100 and 100–150.
     * The map is ordered by id rather than by date, so the caller sorts the values by start.
     */
    private TreeMap<Long, IntervaloCompra> construirFaixasCompras(List<MovimentoEstoqueProduto> compras) {
        TreeMap<Long, IntervaloCompra> mapaFaixas = new TreeMap<>();
        double inicio = 0d;
        for (MovimentoEstoqueProduto mep : compras) {
            double tInicio = inicio;
            inicio += mep.getQtde();
            mapaFaixas.put(mep.getId(), new IntervaloCompra(tInicio, inicio, mep));
        }
        return mapaFaixas;
    }

    /**
     * Purchases and purchase reversals, oldest first, so the cumulative ranges follow date order;
     * a reversal's quantity is added with whatever sign it has.
     */
    private List<MovimentoEstoqueProduto> listarComprasOrdenadas(Produto produto) {
        return getMovimentoEstoqueProdutoDao()
                .listar("data asc", "( operacao = ? or operacao = ? ) and produto = ?", OperacaoMovimentoEstoque.COMPRA, OperacaoMovimentoEstoque.ESTORNO_COMPRA, produto);
    }

    /**
     * Production entries, product applications and ingredient applications all count as earlier
     * usage of the product.
     */
    private List<MovimentoEstoqueProduto> listarUtilizacoesOrdenadas(Produto produto) {
        return getMovimentoEstoqueProdutoDao()
                .listar("data asc", "( operacao = ? or operacao = ? or operacao = ? ) and produto = ?", OperacaoMovimentoEstoque.PRODUCAO_PRODUTO, OperacaoMovimentoEstoque.APLICACAO_PRODUTO, OperacaoMovimentoEstoque.APLICACAO_INGREDIENTE, produto);
    }

    /**
     * Returns null for a null or empty list.
     */
    private MovimentoEstoqueProduto obterUltimaMovimentacaoCompra(List<MovimentoEstoqueProduto> movimentoEstoqueProdutos) {
        if (movimentoEstoqueProdutos == null) return null;
        return movimentoEstoqueProdutos
                .stream()
                .max(Comparator.comparing(MovimentoEstoqueProduto::getData))
                .orElse(null);
    }

    /**
     * Finds or creates the OUTROS manufacturer named after the current farm, returning the first
     * match when several exist. It needs Fazenda.fazendaCorrente to be set.
     */
    private Fabricante getFabricante() {
        String descricao = Fazenda.fazendaCorrente.getNome();
        TipoFabricante tipoFabricante = TipoFabricante.OUTROS;
        List<Fabricante> fab = new ArrayList<>(getFabricanteDao().listar(null, "nome = ? and tipo_fabricante = ?", descricao, tipoFabricante));
        if (fab.isEmpty()){
            Fabricante fabricante = getFabricanteDao().criar();
            fabricante.setNome(descricao);
            fabricante.setTipoFabricante(tipoFabricante);
            return getFabricanteDao().salvar(fabricante);
        }
        return fab.get(0);
    }

    /**
     * Saves the parent first and marks it as changed when it is not dirty, so that the save
     * registers an alteration. The item is then validated and marked as an inclusion or an
     * alteration by its persistence state before its own save.
     */
    @Override
    public ItemProdutoFabricado salvarItemProdutoFabricado(ItemProdutoFabricado itemProdutoFabricado) {
        try {
            permitirSalvarItens = false;
            if (! itemProdutoFabricado.getProdutoFabricado().isDirty()) {
                itemProdutoFabricado.getProdutoFabricado().registrarAlteracao();
            }
            super.salvar(itemProdutoFabricado.getProdutoFabricado());

            itemProdutoFabricado.consistindo();

            if (! itemProdutoFabricado.getPersistente()) {
                itemProdutoFabricado.registrarInclusao();
            } else {
                itemProdutoFabricado.registrarAlteracao();
            }
            itemProdutoFabricado.save();
        } finally {
            permitirSalvarItens = true;
        }
        return itemProdutoFabricado;
    }

    /**
     * Saves the parent, then deletes only the item; the flag is restored even if either step
     * throws.
     */
    @Override
    public ItemProdutoFabricado removerItemProdutoFabricado(ItemProdutoFabricado itemProdutoFabricado) {
        try {
            permitirSalvarItens = false;
            super.salvar(itemProdutoFabricado.getProdutoFabricado());
            itemProdutoFabricado.delete();
        } finally {
            permitirSalvarItens = true;
        }
        return itemProdutoFabricado;
    }

    @Override
    public boolean removeAllItens(ProdutoFabricado produtoFabricado) {
        try {
            permitirSalvarItens = false;
            super.salvar(produtoFabricado);
            // Iterates a copy because removeItens changes the parent's list during the loop. The
            // result reports whether that list ended up empty.
            List<ItemProdutoFabricado> itens = new ArrayList<>(produtoFabricado.getItens());
            for (ItemProdutoFabricado item : itens) {
                SugarRecord.delete(item);
                produtoFabricado.removeItens(item);
            }
        } finally {
            permitirSalvarItens = true;
        }
        return produtoFabricado.getItens().isEmpty();
    }

    /**
     * True only when exactly one movement exists for the product under the current producer and
     * farm, and that movement is an ENTRADA, as a lone production entry would be. Zero movements
     * or more than one give false.
     */
    @Override
    public boolean podeRemoverProdutoFabricado(ProdutoFabricado produtoFabricado) {
        List<MovimentoEstoqueProduto> movimentoEstoqueProduto = SingletonCache
                .getInstance(MovimentoEstoqueProdutoDaoSugar.class)
                .listar(null, "produtor = ? and fazenda = ? and produto = ?", Produtor.produtorCorrente, Fazenda.fazendaCorrente, produtoFabricado.getProduto());
        if (movimentoEstoqueProduto.size() != 1) {
            return false;
        }
        return movimentoEstoqueProduto.get(0).getTipo().equals(MovimentoEstoqueProduto.Tipo.ENTRADA);
    }

    @Override
    public ProdutoFabricado removerProdutoFabricado(ProdutoFabricado produtoFabricado) {
        produtoFabricado.getId();
        return super.remover(produtoFabricado);
    }

    /**
     * Uses the class that EntidadeInterceptor.getOriginalClass resolves, not the runtime class of
     * the instance.
     */
    private String getClassName(Entidade<?> entidade) {
        return EntidadeInterceptor
                .getOriginalClass(entidade.getClass())
                .getName();
    }

    /**
     * These DAOs are fetched from SingletonCache on every call rather than held in fields.
     */
    private FabricanteDao getFabricanteDao() {
        return SingletonCache.getInstance(FabricanteDaoSugar.class);
    }

    private ProdutoDao getProdutoDao() {
        return SingletonCache.getInstance(ProdutoDaoSugar.class);
    }

    private AplicacaoProdutoFabricadoDao getAplicacaoProdutoFabricadoDao() {
        return SingletonCache.getInstance(AplicacaoProdutoFabricadoDaoSugar.class);
    }

    private MovimentoEstoqueProdutoDao getMovimentoEstoqueProdutoDao() {
        return SingletonCache.getInstance(MovimentoEstoqueProdutoDaoSugar.class);
    }

}
