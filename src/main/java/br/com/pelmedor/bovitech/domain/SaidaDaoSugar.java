/*
 * Stores cattle exit records and drives their lifecycle: numbering on save, concluding, reversing,
 * re-concluding after a reversal, and cancelling. Concluding walks the exit items, records an
 * outgoing stock movement, sets each animal's weight and buyer or destination, inactivates its
 * identifications and frees its tags, and it turns refuse items into relocation movements.
 * Reversing serializes the exit into a Binario snapshot and keeps that snapshot's id on the exit.
 * desistirEstorno, concluirComEstorno and cancelar later read that snapshot back and delete it.
 * The item save and remove methods clear the inherited permitirSalvarItens flag while the parent
 * exit is saved.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.util.Log;

import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoMovimento;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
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
import com.orm.SugarRecord;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class SaidaDaoSugar extends EntidadeDaoSugar<Saida> implements SaidaDao{

    @Override
    protected Saida consistir(Saida saida) {
        if (!saida.isSincronizando()) {
            if ((saida.getNumero() == null) || (saida.getNumero() <= 0)) {
                Integer proximoNumero = 1;
                List<Saida> saidas = listar("NUMERO desc", null);
                if ((saidas != null) && !saidas.isEmpty()) {
                    Integer ultimoNumero = saidas.get(0).getNumero();
                    if (ultimoNumero != null) {
                        proximoNumero = ultimoNumero + 1;
                    }
                }
                saida.setNumero(proximoNumero);
                // The origin farm is filled in only inside the numbering branch, so an exit that
                // arrives already numbered keeps whatever origin it had.
                if (saida.getFazendaOrigem() == null) {
                    saida.setFazendaOrigem(Fazenda.fazendaCorrente);
                }
            }
        }
        return super.consistir(saida);
    }

    @Override
    @DoTransactionProcess
    public Saida concluir(Saida saida) {
        return finalizarSaida(saida);
    }

    @Override
    @UndoTransactionProcess("concluir")
    public Saida estornar(Saida saida) {
        // An exit referenced by an Entrada through idSaidaGerada cannot be reversed here, unless
        // that Entrada is itself being reversed (estornarCompraRastreado marks it first).
        Entrada entrada = SingletonCache.getInstance(EntradaDaoSugar.class).obter("idSaidaGerada = ? and estorno = 0", saida.getId());
        if (entrada != null) {
          throw new RuntimeException("Esta saída foi gerada por uma compra rastreada. O estorno deve ser realizado pela entrada.");
        }
        // The exit is serialized before its state and flags change, so the snapshot holds the exit
        // as it was before the reversal.
        byte[] saidaSerializada = BeanUtils.getSerializedEntity(saida);
        Binario binario = new Binario(saidaSerializada, "json", Saida.class.getName(), "Copia temporária da saída estornada");
        Long idSaidaEstornada = binario.save();
        saida.setEstado(EstadoSaida.ESTORNO);
        saida.setEstorno(true);
        saida.setIdSaidaEstornada(idSaidaEstornada);
        return salvar(saida);
    }

    @Override
    public void desistirEstorno(Saida saida) {
        Binario binario = Binario.findById(Binario.class, saida.getIdSaidaEstornada());
        saida = BeanUtils.getDeserializedEntity(binario.getConteudo(), Saida.class);
        salvar(saida);
        Binario.delete(binario);
    }

    @Override
    @DoTransactionProcess
    public Saida concluirComEstorno(Saida saida) {
        Binario binario = Binario.findById(Binario.class, saida.getIdSaidaEstornada());
        Saida saidaEstornada = BeanUtils.getDeserializedEntity(binario.getConteudo(), Saida.class);
        // The total is read from the snapshot items' VENDA costs before the loop below zeroes the
        // costs of dropped animals. If this ran after the loop, those zeroed values would drop out
        // of the total.
        double valorTotalCustos = obterValorTotalSaida(saidaEstornada);
        // Setting the loop variable to null marks an old item whose animal id also appears among
        // the new items. Only old items left non-null, meaning dropped animals, are put back in
        // stock.
        for (ItemSaida itemAntigo : saidaEstornada.getItens()) {
            for (ItemSaida itemNovo : saida.getItens()) {
                if (itemNovo.getAnimal().getId().compareTo(itemAntigo.getAnimal().getId()) == 0) {
                    itemAntigo = null;
                    break;
                }
            }
            if (itemAntigo != null) {
                Animal animal = itemAntigo.getAnimal();
                if (animal != null) {
                    animal =  getAnimalDao().obterPorId(animal.getId());
                    zerarCustoSaida(animal);

                    // The CANCELAMENTO_SAIDA movement is dated with the edited exit's date, not
                    // the snapshot's.
                    adicionarAnimalNoEstoque(animal, TipoMovimento.CANCELAMENTO_SAIDA, saida.getData());

                    animal.setIdComprador(null);
                    animal.setNomeComprador(null);
                    animal.setIdPropriedadeSaida(null);
                    animal.setNomePropriedadeSaida(null);
                    animal.setDataSaida(null);

                    // consiste identificacao antiga
                    for (IdentificacaoAnimal identificacaoAnimal : animal.getIdentificacoes()) {
                        if (identificacaoAnimal.getIdentificacao().getId().equals(animal.getIdentificacaoPadrao().getId())) {
                            identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.ATIVO);
                            identificacaoAnimal.setDataInativacao(null);
                            break;
                        }
                    }
                    getAnimalDao().salvar(animal);
                }
            }
        }

        // Existing communications for this exit are dropped here and regenerated by getComunicado
        // after the final save.
        removerComunicados(saida);

        // For an animal with no exit date yet, meaning newly added, an outgoing SAIDA movement is
        // recorded along with the update. An animal whose exit date, destination farm or
        // slaughterhouse differs from the snapshot gets the update without a new movement. An
        // animal that matches on all three is left alone. The destination and slaughterhouse
        // checks compare exit-level values, so they give the same answer for every item.
        for (ItemSaida itemDeletado : saida.getItens()) {
            Date dtsaidaDeletada = itemDeletado.getAnimal().getDataSaida();
            Date dtsaidaOrigem = saida.getData();
            boolean semDataSaida = dtsaidaDeletada == null;
            boolean dataSaidaAtualizada = Objects.equals(dtsaidaDeletada, dtsaidaOrigem);
            boolean destinoAtualizado = Objects.equals(saida.getFazendaDestino(), saidaEstornada.getFazendaDestino());
            boolean frigorificoAtualizado = Objects.equals(saida.getFrigorifico(), saidaEstornada.getFrigorifico());
            if (semDataSaida) {
                //adicionando animal no estoque
                adicionarMovimentoEstoque(itemDeletado, TipoMovimento.SAIDA);
                // The snapshot's date is the day whose existing weighing is looked up and
                // replaced. The edited exit's date becomes the new weighing date and the animal's
                // exit date.
                atualizarDadosDoAnimalColetado(itemDeletado, saidaEstornada.getData(), saida);
            } else if ((dataSaidaAtualizada && destinoAtualizado && frigorificoAtualizado) == false) {
                atualizarDadosDoAnimalColetado(itemDeletado, saidaEstornada.getData(), saida);
            }
        }
        atualizarAnimalCustoSaida(saida, valorTotalCustos);
        Binario.delete(binario);

        saida.setEstado(EstadoSaida.CONCLUIDA);

        Saida saidaFinal = salvar(saida);

        getComunicadoSaidaAnimalDao().getComunicado(saidaFinal);

        return saidaFinal;
    }

    /**
     * Redistributes a sale total only when it is positive and the exit has items. The non-empty
     * check also keeps the divisor of the equal-split fallback above zero. Every cost touched is
     * dated today, not with the exit date.
     */
    private void atualizarAnimalCustoSaida(Saida saida, Double valorTotal) {
        LocalDate dataAtual = LocalDate.now();

        Date data = dataAtual.toDate();
        if (valorTotal > 0 && !saida.getItens().isEmpty()) {
            // realizar a regra de 3
            Double pesoTotal = somarPesoTotalSaida(saida);

            int quantidadeAnimal = saida.getItens().size();

            // The mapping step has side effects, because each call saves a cost record. The
            // collected animals are then saved one by one.
            List<Animal> list = saida.getItens().stream().map(item -> {
                return processarAnimalCustoSaida(item, valorTotal, pesoTotal, quantidadeAnimal, data);
            }).collect(Collectors.toList());
            list.forEach(getAnimalDao()::salvar);
        }
    }

    private Animal processarAnimalCustoSaida(ItemSaida item, Double valorTotal, Double pesoTotal, int quantidadeAnimal, Date data) {
        // Splits the total by the reloaded animal's last weight. An animal with no weighing counts
        // as zero, so it gets nothing whenever the total weight is positive. For example, a total
        // of 3000 over weights 300, 200 and 500 gives the 300 kg animal 3000 × 0.3 = 900.00.
        Animal animal = getAnimalDao().obterPorId(item.getAnimal().getId());
        BigDecimal calcularValorProporcionalAoPeso = calcularValorProporcionalAoPeso(valorTotal, obterUltimaPesagem(animal) == null ? BigDecimal.ZERO : new BigDecimal(obterUltimaPesagem(animal).doubleValue()), pesoTotal, quantidadeAnimal);
        double valorProporcional = calcularValorProporcionalAoPeso.setScale(2, RoundingMode.HALF_UP).doubleValue();
        Optional<AnimalCusto> optionalCusto = obterCustoPorTipo(animal, AnimalCusto.TipoCusto.VENDA);
        if (optionalCusto.isPresent()) {
            AnimalCusto animalCusto = optionalCusto.get();
            // An existing VENDA cost is rewritten and saved only when it differs by more than one
            // cent. A smaller difference keeps the record and its date unchanged.
            if (Math.abs(animalCusto.getValor() - valorProporcional) > 0.01) {
                atualizarCustoSaidaExistente(animalCusto, valorProporcional, data);
                getAnimalCustoDao().salvar(animalCusto);
            }
            return animal;
        }
        AnimalCusto animalCusto = criarNovoCustoSaida(animal, valorProporcional, data);
        getAnimalCustoDao().salvar(animalCusto);
        return animal;
    }

    /**
     * Has a side effect. When an animal has several costs of the type, only the one with the
     * latest dataInclusao is kept and the rest are removed. Afterwards at most one such cost
     * remains.
     */
    private Optional<AnimalCusto> obterCustoPorTipo(Animal animal, AnimalCusto.TipoCusto tipoCusto) {
        List<AnimalCusto> listar = getAnimalCustoDao().listar(null, "animal = ? and tipoCusto = ?", animal, tipoCusto);
        if (listar.isEmpty()) {
            return Optional.empty();
        } else if (listar.size() == 1) {
            return Optional.of(listar.get(0));
        }

        AnimalCusto custoRecente = listar.stream().max(Comparator.comparing(custo -> custo.getDataInclusao())).get();
        listar.stream().filter(predicate -> !predicate.equals(custoRecente)).forEach(getAnimalCustoDao()::remover);

        return Optional.of(custoRecente);
    }

    private AnimalCusto criarNovoCustoSaida(Animal animal, double valorTotal, Date data) {
        // A new sale cost is recorded as revenue in UNIDADE, with the farm and producer copied
        // from the animal.
        AnimalCusto animalCusto = new AnimalCusto();
        animalCusto.setAnimal(animal);
        animalCusto.setTipoCusto(AnimalCusto.TipoCusto.VENDA);
        animalCusto.setTipoMovimentacaoCusto(AnimalCusto.TipoMovimentacaoCusto.RECEITA);
        animalCusto.setObservacao("Criado pelo estorno da saida.");
        animalCusto.setData(data);
        animalCusto.setFazenda(animal.getFazenda());
        animalCusto.setProdutor(animal.getProdutor());
        animalCusto.setValor(valorTotal);
        animalCusto.setUnidadeMedida(UnidadeMedida.UNIDADE);
        return animalCusto;
    }

    private void atualizarCustoSaidaExistente(AnimalCusto animalCusto, double valorTotal, Date data) {
        animalCusto.setObservacao("Atualizado pelo estorno da saida.");
        animalCusto.setValor(valorTotal);
        animalCusto.setData(data);
    }

    private static BigDecimal calcularValorProporcionalAoPeso(Double valorTotal, BigDecimal itemPeso, double pesoTotal, int quantidadeAnimal) {
        // With a positive total weight, the item weight is divided by the total to 10 decimals and
        // multiplied by the value. Otherwise the value is split evenly: 1000 over 3 animals gives
        // 333.3333333333. The caller rounds the result to 2 decimals, HALF_UP.
        BigDecimal valorProporcional;
        if (pesoTotal > 0.0) {
            BigDecimal percentual = itemPeso.divide(BigDecimal.valueOf(pesoTotal), 10, RoundingMode.HALF_UP);
            valorProporcional = BigDecimal.valueOf(valorTotal).multiply(percentual);

        } else {
            valorProporcional = BigDecimal.valueOf(valorTotal).divide(BigDecimal.valueOf(quantidadeAnimal), 10, RoundingMode.HALF_UP);
        }
        return valorProporcional;
    }

    private Double somarPesoTotalSaida(Saida saida) {
        // Adds the last weight of each item's animal as held on the item and skips animals that
        // have no weighing.
        return saida.getItens().stream().map(item -> {
            return obterUltimaPesagem(item.getAnimal());
        }).filter(ultimaPesagem -> Objects.nonNull(ultimaPesagem)).mapToDouble(ultimaPesagem -> ultimaPesagem.doubleValue()).sum();
    }

    private Double obterUltimaPesagem(Animal animal) {
        // Takes the weighing with the latest date, breaks ties by dataInclusao, and returns null
        // when the animal has none.
        return animal.getPesagens().stream().max(Comparator.comparing(AnimalPesagem::getData).thenComparing(animalPesagem -> animalPesagem.getDataInclusao())).map(animalPesagem -> animalPesagem.getPeso()).orElse(null);
    }

    private void zerarCustoSaida(Animal animal) {
        // The sale cost record is kept with a value of 0 rather than removed, so it can be updated
        // again by a later redistribution.
        Optional<AnimalCusto> optionalCusto = obterCustoPorTipo(animal, AnimalCusto.TipoCusto.VENDA);
        if (optionalCusto.isPresent()) {
            AnimalCusto animalCusto = optionalCusto.get();
            animalCusto.setValor(0.0);
            animalCusto.setObservacao("Zerado pelo estorno da saida");
            getAnimalCustoDao().salvar(animalCusto);
        }
    }

    private double obterValorTotalSaida(Saida saida) {
        // Takes one VENDA cost per item animal and skips animals without one.
        return saida.getItens().stream().map(item -> {
            return getAnimalCustoDao().obter("animal = ? and tipoCusto = ?", item.getAnimal(), AnimalCusto.TipoCusto.VENDA);
        }).filter(ultimoCusto -> Objects.nonNull(ultimoCusto)).mapToDouble(AnimalCusto::getValor).sum();
    }

    private void atualizarDadosDoAnimalColetado(ItemSaida itemDeletado, Date data, Saida saidaOrigem) {
        // Gives one animal of a re-concluded exit the same weight, buyer, exit date and
        // identification changes that finalizarSaida applies. The difference is that tags are
        // released through BrincoDao.disponibilizarBrinco.
        TipoSaida tipoSaidaOrigem = saidaOrigem.getTipoSaida();
        Date dataSaidaOrigem = saidaOrigem.getData();
        Animal animal = getAnimalDao().obterPorId(itemDeletado.getAnimal().getId());
        adicionarPesagemAnimal(animal, itemDeletado, data, dataSaidaOrigem);

        // The static SugarRecord.objGraphDepth is shared by every query. It is lowered to 1 only
        // for these lookups and restored in finally, so it reverts even if a lookup throws.
        int bkpObjGraphDepth = SugarRecord.objGraphDepth;
        try {
            SugarRecord.objGraphDepth = 1;
            // For a FRIGORIFICO exit, the slaughterhouse is both the buyer and the exit property.
            // Otherwise the buyer is the destination producer, named after its business unit, and
            // the property is the destination farm.
            if (tipoSaidaOrigem.equals(TipoSaida.FRIGORIFICO)) {
                Frigorifico frigorifico = getFrigorificoDao().obterPorId(saidaOrigem.getFrigorifico().getId());
                animal.setIdComprador(frigorifico.getId());
                animal.setNomeComprador(frigorifico.getNome());
                animal.setIdPropriedadeSaida(frigorifico.getId());
                animal.setNomePropriedadeSaida(frigorifico.getNome());
            } else {
                Fazenda fazenda = getFazendaDao().obterPorId(saidaOrigem.getFazendaDestino().getId());
                Produtor produtor = getProdutorDao().obterPorId(saidaOrigem.getProdutorDestino().getId());
                animal.setIdComprador(produtor.getId());
                animal.setNomeComprador(produtor.getUnidadeEmpresarial().getNome());
                animal.setIdPropriedadeSaida(fazenda.getId());
                animal.setNomePropriedadeSaida(fazenda.getNome());
            }
        } finally {
            SugarRecord.objGraphDepth = bkpObjGraphDepth;
        }

        animal.setDataSaida(dataSaidaOrigem);
        // altera identificao para status inativo
        for (IdentificacaoAnimal identificacaoAnimal : animal.getIdentificacoes()) {
            identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.INATIVO);
            identificacaoAnimal.setDataInativacao(dataSaidaOrigem);
            if (identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.ELETRONICO)
                    || identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.FAZENDA)) {
                // disponibiliza brinco utilizado
                getBrincoDao().disponibilizarBrinco(identificacaoAnimal.getIdentificacao());
            }
        }
        getAnimalDao().salvar(animal);
    }

    @Override
    public ItemSaida salvarItemSaida(ItemSaida itemSaida) {
        try {
            permitirSalvarItens = false;

            if (!itemSaida.getSaida().isDirty()) {
                itemSaida.getSaida().registrarAlteracao();
            }
            super.salvar(itemSaida.getSaida());
            itemSaida.consistindo();
            if (!itemSaida.getPersistente()) {
                itemSaida.registrarInclusao();
            } else {
                itemSaida.registrarAlteracao();
            }
            itemSaida.save();
        } finally {
            permitirSalvarItens = true;
        }
        return itemSaida;
    }

    @Override
    public ItemRefugo salvarItemRefugo(ItemRefugo itemRefugo) {
        try {
            permitirSalvarItens = false;
            if (!itemRefugo.getSaida().isDirty()) {
                itemRefugo.getSaida().registrarAlteracao();
            }
            super.salvar(itemRefugo.getSaida());
            itemRefugo.consistindo();
            if (!itemRefugo.getPersistente()) {
                itemRefugo.registrarInclusao();
            } else {
                itemRefugo.registrarAlteracao();
            }
            itemRefugo.save();
        } finally {
            permitirSalvarItens = true;
        }
        return itemRefugo;
    }

    @Override
    public ItemSaida removerItemSaida(ItemSaida itemSaida) {
        try {
            permitirSalvarItens = false;
            super.salvar(itemSaida.getSaida());
            itemSaida.delete();
        } finally {
            permitirSalvarItens = true;
        }
        return itemSaida;
    }

    private void consistirIdentificacoes(Animal animal, Date data) {
        // Reactivates the inactive default identification. It also reactivates any other inactive
        // identification whose inactivation date equals the given date exactly, down to the
        // millisecond, which is the date the exit stamped. Each change is saved directly on the
        // identification.
        for (IdentificacaoAnimal identificacao : animal.getIdentificacoes()) {
            if (identificacao.getIdentificacao().getId().equals(animal.getIdentificacaoPadrao().getId())
                    && identificacao.getStatus().compareTo(StatusIdentificacaoAnimal.INATIVO) == 0) {
                identificacao.setStatus(StatusIdentificacaoAnimal.ATIVO);
                identificacao.setDataInativacao(null);
                identificacao.save();
            } else if (identificacao.getStatus().compareTo(StatusIdentificacaoAnimal.INATIVO) == 0 && identificacao.getDataInativacao().compareTo(data) == 0) {
                identificacao.setStatus(StatusIdentificacaoAnimal.ATIVO);
                identificacao.setDataInativacao(null);
                identificacao.save();
            }
        }
    }

    @Override
    public ItemRefugo removerItemRefugo(ItemRefugo itemRefugo) {
        try {
            permitirSalvarItens = false;
            super.salvar(itemRefugo.getSaida());
            itemRefugo.delete();
        } finally {
            permitirSalvarItens = true;
        }
        return itemRefugo;
    }

    /**
     * The exit is marked CONCLUIDA and saved before its items are processed. After the loops it is
     * saved a second time only when some item had a weight filled in or a weighing added. The exit
     * communication is then generated from the result.
     */
    private Saida finalizarSaida(Saida saida) {
        saida.setEstado(EstadoSaida.CONCLUIDA);
        saida.registrarAlteracao();
        salvar(saida);
        boolean pesoAlterado = false;
        boolean pesagemIncluida;
        for (ItemSaida item : saida.getItens()) {
            //adicionando animal no estoque
            adicionarMovimentoEstoque(item, TipoMovimento.SAIDA);
            Animal animal = getAnimalDao().obterPorId(item.getAnimal().getId());
            pesagemIncluida = adicionarPesagemAnimal(animal, item, saida.getData(), saida.getData());
            // Once any item reports an added weighing the flag stays true, so a later item
            // returning false does not clear it.
            if (!pesoAlterado) {
                pesoAlterado = pesagemIncluida;
            }
            int bkpObjGraphDepth = SugarRecord.objGraphDepth;
            try {
                SugarRecord.objGraphDepth = 1;
                if (saida.getTipoSaida().equals(TipoSaida.FRIGORIFICO)) {
                    Frigorifico frigorifico = getFrigorificoDao().obterPorId(item.getSaida().getFrigorifico().getId());
                    animal.setIdComprador(frigorifico.getId());
                    animal.setNomeComprador(frigorifico.getNome());
                    animal.setIdPropriedadeSaida(frigorifico.getId());
                    animal.setNomePropriedadeSaida(frigorifico.getNome());
                } else {
                    Fazenda fazenda = getFazendaDao().obterPorId(item.getSaida().getFazendaDestino().getId());
                    Produtor produtor = getProdutorDao().obterPorId(item.getSaida().getProdutorDestino().getId());
                    animal.setIdComprador(produtor.getId());
                    animal.setNomeComprador(produtor.getUnidadeEmpresarial().getNome());
                    animal.setIdPropriedadeSaida(fazenda.getId());
                    animal.setNomePropriedadeSaida(fazenda.getNome());
                }
            } finally {
                SugarRecord.objGraphDepth = bkpObjGraphDepth;
            }
            animal.setDataSaida(saida.getData());
            // altera identificao para status inativo
            for (IdentificacaoAnimal identificacaoAnimal : animal.getIdentificacoes()) {
                identificacaoAnimal.setStatus(StatusIdentificacaoAnimal.INATIVO);
                identificacaoAnimal.setDataInativacao(saida.getData());
                if (identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.ELETRONICO)
                        || identificacaoAnimal.getIdentificacao().getTipo().equals(TipoIdentificacao.FAZENDA)) {
                    // disponibiliza brinco utilizado
                    Brinco brinco = identificacaoAnimal.getIdentificacao();
                    // Here the tag is freed by setting DISPONIVEL and saving it directly, not
                    // through disponibilizarBrinco.
                    brinco.setStatus(StatusBrinco.DISPONIVEL);
                    getBrincoDao().salvar(brinco);
                }
            }
            getAnimalDao().salvar(animal);
        }

        // Refuse animals stay on the farm. A positive weight becomes a new weighing, and a new
        // refuse location replaces the current one. The location is set before the REMANEJO
        // movement is built, so the movement records the new location.
        for (ItemRefugo refugo : saida.getItensRefugo()) {
            Animal animal = getAnimalDao().obterPorId(refugo.getAnimal().getId());
            if (refugo.getPeso() != null && refugo.getPeso() > 0) {
                AnimalPesagem pesagem = new AnimalPesagem();
                pesagem.setPeso(refugo.getPeso());
                pesagem.setData(saida.getData());
                animal.addPesagens(pesagem);
            }
            if (refugo.getRefugo() != null && !refugo.getRefugo().equals(animal.getLocalidade())) {
                animal.setLocalidade(refugo.getRefugo());
            }
            MovimentoEstoque animalRefugo = getMovimentoEstoqueDao().criar();
            animalRefugo.setFazenda(refugo.getSaida().getFazendaOrigem());
            animalRefugo.setAnimal(animal);
            animalRefugo.setProdutor(refugo.getSaida().getOrigem());
            animalRefugo.setSisbov(animal.getNumeracaoPadrao());
            animalRefugo.setTipoMovimento(TipoMovimento.REMANEJO);
            animalRefugo.setDataMovimento(refugo.getSaida().getData());
            animalRefugo.setLocalidade(animal.getLocalidade());
            getMovimentoEstoqueDao().incluirMovimento(animalRefugo);
            getAnimalDao().salvar(animal);
        }
        if (pesoAlterado) {
            saida = salvar(saida);
        }
        getComunicadoSaidaAnimalDao().getComunicado(saida);
        return saida;
    }

    /**
     * Returns true when a new weighing is added to the animal, otherwise pesoAtualizado. The
     * weighing already on the day of data is replaced. If the item has no weight it first takes
     * that weighing's weight. For example, no item weight and an existing 420 kg weighing means
     * the item takes 420, the old weighing is removed, and a new 420 kg weighing dated
     * dataSaidaOrigem is added.
     */
    private boolean adicionarPesagemAnimal(Animal animal, ItemSaida itemSaida, Date data, Date dataSaidaOrigem) {
        boolean pesoAtualizado = false;
        if (dataSaidaOrigem == null) {
            dataSaidaOrigem = data;
        }
        AnimalPesagem pesagem = animal.obterAnimalPesagem(new LocalDate(data.getTime()));
        if(itemSaida.getPeso() == null && pesagem != null){
            itemSaida.setPeso(pesagem.getPeso());
        }
        if (pesagem != null) {
            animal.removePesagens(pesagem);
        }
        AnimalPesagem novaPesagem;
        // A missing or exactly zero weight is estimated with evoluirPeso at the exit date and
        // written back to the item.
        if (itemSaida.getPeso() == null || itemSaida.getPeso().compareTo(0.0) == 0) {
            novaPesagem = criarNovaPesagem(dataSaidaOrigem, getAnimalDao().evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, animal, itemSaida.getSaida().getData(), true, null, null).doubleValue());
            itemSaida.setPeso(novaPesagem.getPeso());
            pesoAtualizado = true;
        } else {
            novaPesagem = criarNovaPesagem(dataSaidaOrigem, itemSaida.getPeso());
        }
        if (!novaPesagem.getPersistente()) {
            animal.addPesagens(novaPesagem);
        } else {
            return pesoAtualizado;
        }
        return true;
    }

    private AnimalPesagem criarNovaPesagem(Date data, Double peso) {
        AnimalPesagem novaPesagem;
        novaPesagem = new AnimalPesagem();
        novaPesagem.setData(data);
        novaPesagem.setPeso(peso);
        return novaPesagem;
    }

    @Override
    @DoTransactionProcess
    public Saida cancelar(Saida saida) {
        if (saida.getEstorno()) {
            Binario binario = Binario.findById(Binario.class, saida.getIdSaidaEstornada());
            Saida saidaEstornada = BeanUtils.getDeserializedEntity(binario.getConteudo(), Saida.class);
            // The snapshot's communications are removed, not the current exit's.
            removerComunicados(saidaEstornada);

            for (ItemSaida itemDeletado : saidaEstornada.getItens()) {
                Animal animal = itemDeletado.getAnimal();

                if(animal.getId().equals(213101657l)) {
                    Log.i("TESTESAIDA", animal.getId().toString());
                }
                if (animal != null) {
                    animal = getAnimalDao().obterPorId(animal.getId());
                    adicionarAnimalNoEstoque(animal, TipoMovimento.CANCELAMENTO_SAIDA, saidaEstornada.getData());
                    zerarCustoSaida(animal);

                    animal.setIdComprador(null);
                    animal.setNomeComprador(null);
                    animal.setIdPropriedadeSaida(null);
                    animal.setNomePropriedadeSaida(null);
                    animal.setDataSaida(null);
                    // The snapshot's date is the one that finalizarSaida stamped as the
                    // inactivation date, so it picks out the identifications this exit
                    // inactivated.
                    consistirIdentificacoes(animal, saidaEstornada.getData());
                    getAnimalDao().salvar(animal);
                }
            }
            Binario.delete(binario);
        }
        return remover(saida);
    }

    @Override
    public Saida obterSaidaPorAnimal(Animal animal) {
        Long idSaida = null;
        try {
            // obtém o SugarDb interno por reflexão
            Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            sugarDbField.setAccessible(true);
            SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());

            List<Object> args1 = new ArrayList<>();
            args1.add(animal.getId());
            Cursor cursor1 = sugarDb.getDB().rawQuery("select max(item.ID) as idMax from item_saida item where item.ANIMAL_ID = ?",
                    Util.getParametrosString(args1.toArray()));
            try {
                while (cursor1.moveToNext()) {
                    idSaida = cursor1.getLong(cursor1.getColumnIndexOrThrow("idMax"));
                }
            } catch (Exception ex) {
                BioxCrashUtils.logException("SaidaDao obterSaidaPorAnimal", ex);
            } finally {
                if (cursor1 != null) {
                    cursor1.close();
                }
            }

            List<Object> args2 = new ArrayList<>();
            args2.add(idSaida);
            Cursor cursor2 = sugarDb.getDB().rawQuery("select item.SAIDA_ID as idSaida from item_saida item where item.ID = ?",
                    Util.getParametrosString(args2.toArray()));
            try {
                while (cursor2.moveToNext()) {
                    idSaida = cursor2.getLong(cursor2.getColumnIndexOrThrow("idSaida"));
                }
            } catch (Exception ex) {
                BioxCrashUtils.logException("SaidaDao obterSaidaPorAnimal", ex);
            } finally {
                if (cursor2 != null) {
                    cursor2.close();
                }
            }


        } catch (Exception ex) {
            BioxCrashUtils.logException("SaidaDao obterSaidaPorAnimal", ex);
        }
        return obterPorId(idSaida);
    }

    @Override
    public int obterQuantidadeAnimaisSaida(Long idSaida) {
        int qtdAnimaisSaida = 0;
        if (idSaida != null && idSaida > 0) {
            Cursor cursor = null;
            try {
                // obtém o SugarDb interno por reflexão
                Field sugarDbField = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
                sugarDbField.setAccessible(true);
                SugarDb sugarDb = (SugarDb) sugarDbField.get(SugarContext.getSugarContext());

                List<Object> args = new ArrayList<>();
                args.add(idSaida);
                cursor = sugarDb.getDB().rawQuery("select count(*) as count_itens from item_saida item where item.SAIDA_ID = ?",
                        Util.getParametrosString(args.toArray()));

                while (cursor.moveToNext()) {
                    qtdAnimaisSaida = cursor.getInt(cursor.getColumnIndexOrThrow("count_itens"));
                }
            } catch (Exception ex) {
                BioxCrashUtils.logException("SaidaDao obterQuantidadeAnimaisSaida", ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return qtdAnimaisSaida;
    }

    /**
     * Builds the movement from the exit: origin farm, exit origin producer and exit date. The
     * location is the animal's current one.
     */
    private void adicionarMovimentoEstoque(ItemSaida item, TipoMovimento tipoMovimento) {
        MovimentoEstoque animalSaida = getMovimentoEstoqueDao().criar();
        animalSaida.setFazenda(item.getSaida().getFazendaOrigem());
        animalSaida.setAnimal(item.getAnimal());
        animalSaida.setProdutor(item.getSaida().getOrigem());
        animalSaida.setSisbov(item.getAnimal().getNumeracaoPadrao());
        animalSaida.setTipoMovimento(tipoMovimento);
        animalSaida.setDataMovimento(item.getSaida().getData());
        animalSaida.setLocalidade(item.getAnimal().getLocalidade());
        getMovimentoEstoqueDao().incluirMovimento(animalSaida);
    }

    /**
     * Removes every communication linked to the given exit.
     */
    private void removerComunicados(Saida saida) {
        List<ComunicadoSaidaAnimal> comunicados = getComunicadoSaidaAnimalDao().listar(null, "saida = ?", saida);
        for (ComunicadoSaidaAnimal comunicado : comunicados) {
            getComunicadoSaidaAnimalDao().remover(comunicado);
        }
    }

    /**
     * Unlike adicionarMovimentoEstoque, this takes the farm and producer from the animal and the
     * date from the caller.
     */
    private void adicionarAnimalNoEstoque(Animal animal, TipoMovimento tipoMovimento, Date data) {
        MovimentoEstoque animalColeta = getMovimentoEstoqueDao().criar();
        animalColeta.setFazenda(animal.getFazenda());
        animalColeta.setAnimal(animal);
        animalColeta.setProdutor(animal.getProdutor());
        animalColeta.setSisbov(animal.getNumeracaoPadrao());
        animalColeta.setTipoMovimento(tipoMovimento);
        animalColeta.setDataMovimento(data);
        animalColeta.setLocalidade(animal.getLocalidade());
        getMovimentoEstoqueDao().incluirMovimento(animalColeta);
    }

    /**
     * The DAOs below are fetched from SingletonCache on every call rather than held in fields.
     */
    private MovimentoEstoqueDao getMovimentoEstoqueDao() {
        return SingletonCache.getInstance(MovimentoEstoqueDaoSugar.class);
    }

    public AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private ComunicadoSaidaAnimalDao getComunicadoSaidaAnimalDao() {
        return SingletonCache.getInstance(ComunicadoSaidaAnimalDaoSugar.class);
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

    public FrigorificoDao getFrigorificoDao() {
        return SingletonCache.getInstance(FrigorificoDaoSugar.class);
    }

    private AnimalCustoDao getAnimalCustoDao() {
        return SingletonCache.getInstance(AnimalCustoDaoSugar.class);
    }



}
