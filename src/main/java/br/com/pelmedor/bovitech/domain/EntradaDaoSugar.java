/*
 * Persists cattle entries (Entrada) through the Sugar-based entity DAO and carries out the work
 * that follows them. Concluding an entry turns each item into a saved Animal. Each animal gets its
 * tags (Brinco) and identification links, an entry weighing, three zero-value cost rows and an
 * ENTRADA stock movement, after which identification-sheet rows and notices are updated. A
 * reversal first stores the entry as JSON in a Binario, whose id stays on the entry;
 * concluirComEstorno, desistirEstorno and cancelar later read that snapshot back and delete it.
 * Transfer variants also create, reconcile or cancel a linked Saida whose id is kept on the entry.
 * Helper DAOs come from SingletonCache on each call, and the raw count and supplier queries reach
 * SQLite by reflection on SugarContext.
 */
package br.com.pelmedor.bovitech.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.Peso;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.StatusIdentificacaoAnimal;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.domain.type.TipoFabricante;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.pelmedor.bovitech.domain.type.TipoMovimento;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.Util;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.Binario;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.Usuario;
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
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

/**
 * Extends the generic entity DAO, from which it inherits salvar, listar, obter, remover, consistir
 * and the permitirSalvarItens flag. This class never overrides salvar, so salvar and super.salvar
 * are the same call here.
 */
public class EntradaDaoSugar extends EntidadeDaoSugar<Entrada> implements EntradaDao {

    public static final String EXTRA_ENTRADA = "extra_entrada";

    /**
     * Saves the entry as CONCLUIDA before any item is processed, then allocates one tag lot shared
     * by every tag created in this run. Each item then becomes an animal; any item can throw a
     * RuntimeException and stop the loop. Identification sheets touched by the items are saved
     * once each after the loop. The entry is saved again so the animal links set on its items are
     * stored, and notices are generated from that saved result.
     */
    @Override
    @DoTransactionProcess
    public Entrada concluir(Entrada entrada) {
        entrada.setEstado(Estado.CONCLUIDA);
        entrada.registrarAlteracao();
        salvar(entrada);

        // The lot is one above the highest lot already used for the destination producer and farm.
        // For example, if maxLote returns 7, every new tag from this conclusion gets lot 8.
        Long lote = gerarLote(entrada);
        // Collects each identification sheet touched by any item, without duplicates, so that it
        // is registered and saved only once after all items are done.
        List<PlanilhaIdentificacao> planilhasAlteradas = new ArrayList<>();

        for (ItemEntrada itemEntrada : entrada.getItens()) {
            processarItemEntrada(entrada, lote, planilhasAlteradas, itemEntrada);
        }

        for (PlanilhaIdentificacao planilhaIdentificacao : planilhasAlteradas) {
            planilhaIdentificacao.registrarAlteracao();
            getPlanilhaIdentificacaoDao().salvar(planilhaIdentificacao);
        }

        // This second save stores the entry after processarItemEntrada has set an animal on each
        // item.
        Entrada result = salvar(entrada);
        gerarComunicados(result);

        return result;
    }


    /**
     * Lists animals at the destination producer and farm whose standard numbering equals the
     * item's standard identification. Returns true only if one of them has no exit date, so
     * animals that already left do not block the item. An empty list gives false.
     */
    private boolean animalAtivoComEssaNumeracao(ItemEntrada itemEntrada) {
        AnimalDao animalDao = getAnimalDao();
        List<Animal> animalList = animalDao.listar(null,
            "numeracaoPadrao = ? and produtor = ? and fazenda = ?",
            itemEntrada.getIdentificacaoPadrao(), itemEntrada.getEntrada().getDestino(), itemEntrada.getEntrada().getFazendaDestino());
        return animalList.stream().anyMatch(e -> e.getDataSaida() == null);
    }


    /**
     * Builds the whole record for one item, and the order of steps matters. First it checks for a
     * duplicate active animal, then builds the animal and its tags, adds zoosanitary records and
     * the entry weighing, and saves the animal. Cost rows are created only after that save,
     * because they need the stored animal. Only then does it link the item, update the SISBOV
     * sheet row and add the stock movement.
     */
    private void processarItemEntrada(Entrada entrada, Long lote, List<PlanilhaIdentificacao> planilhasAlteradas, ItemEntrada itemEntrada) {
        // A still-active animal with the same standard number at the destination aborts the whole
        // conclusion with a generic message.
        if (animalAtivoComEssaNumeracao(itemEntrada)) {
            throw new RuntimeException("Falha ao finalizar entrada!");
        }

        Animal animal = criarAnimal(itemEntrada);
        adicionarIdentificacaoAnimal(entrada.getDestino(), entrada.getFazendaDestino(), lote, animal, itemEntrada);

        // Adds a zoosanitary record, dated at the entry date, for every zoosanitary line whose
        // SISBOV number equals the animal's standard tag number. If several lines match, the
        // animal gets several records.
        if (entrada.getRealizaZoosanitario()) {
            for (ItemZoosanitario itemZoosanitario : entrada.getItemZoosanitarios()) {
                if (itemZoosanitario.getNumeroSisbov().equals(animal.getIdentificacaoPadrao().getNumero())) {
                    AnimalZoosanitario animalZoosanitario = new AnimalZoosanitario();
                    animalZoosanitario.setDataAplicacao(entrada.getData());
                    animalZoosanitario.setMedicamento(itemZoosanitario.getMedicamento());

                    animal.addZoosanitarios(animalZoosanitario);
                }
            }
        }

        // The weighing is dated at the entry date. obterPesoEntrada may estimate the weight and
        // also writes that estimate back into the item.
        AnimalPesagem animalPesagem = new AnimalPesagem();
        animalPesagem.setData(entrada.getData());
        obterPesoEntrada(animalPesagem, itemEntrada, animal);
        animal.addPesagens(animalPesagem);
        // The result of salvar is reassigned so that the cost rows, the item link and the stock
        // movement all use the returned animal.
        animal = getAnimalDao().salvar(animal);

        criarAnimalCustosUnicos(animal);

        itemEntrada.setAnimal(animal);

        // The sheet row is updated only when the standard identification is SISBOV and the entry
        // type is neither RASTREADO nor TRANSFERENCIA.
        if (TipoIdentificacao.SISBOV.equals(itemEntrada.getTipoIdentificacaoPadrao())
            && !entrada.getTipoEntrada().equals(TipoEntrada.RASTREADO)
            && !entrada.getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {
            // The sheet row is found by the animal's standard Brinco. Its birth, identification,
            // age, breed, sex and reason fields are then copied from the new animal.
            ItemPlanilhaIdentificacao itemPlanilhaIdentificacao =
                getItemPlanilhaIdentificacaoDao().obter("brinco = ?", animal.getIdentificacaoPadrao());
            if (itemPlanilhaIdentificacao != null) {
                itemPlanilhaIdentificacao.setDataNascimento(animal.getDataNascimento());
                itemPlanilhaIdentificacao.setDataIdentificacao(animal.getDataIdentificacao());
                itemPlanilhaIdentificacao.setIdade(animal.getIdadeIdentificacao());
                itemPlanilhaIdentificacao.setRaca(animal.getRaca());
                itemPlanilhaIdentificacao.setSexo(animal.getSexo());
                itemPlanilhaIdentificacao.setMotivo(obterMotivo(entrada.getTipoEntrada()));
                itemPlanilhaIdentificacao.registrarAlteracao();
                itemPlanilhaIdentificacao.save();

                // contains depends on PlanilhaIdentificacao equality, so that each sheet is added
                // to the list at most once.
                if (!planilhasAlteradas.contains(itemPlanilhaIdentificacao.getPlanilhaIdentificacao())) {
                    planilhasAlteradas.add(itemPlanilhaIdentificacao.getPlanilhaIdentificacao());
                }
            }
        }

        // The ENTRADA movement is built last and handed to incluirMovimento. It carries the item's
        // locality and SISBOV text.
        MovimentoEstoque movimentoEstoque = criarMovimentoEstoquePorEntrada(itemEntrada, animal);
        MovimentoEstoqueDao movimentoEstoqueDao = getMovimentoEstoqueDao();
        movimentoEstoqueDao.incluirMovimento(movimentoEstoque);
    }

    /**
     * Creates three cost rows, each with value 0 and dated at the animal's entry date: an ENTRADA
     * debit, a VENDA revenue and an OPERACIONAL debit. Later, obterCustoTotalEntrada and
     * processarAnimalCustoEntrada look up the ENTRADA row.
     */
    private void criarAnimalCustosUnicos(Animal animal) {
        AnimalCustoDao animalCustoDao = getAnimalCustoDao();

        animalCustoDao.salvar(criarAnimalCusto(animal,
            animal.getDataEntrada(),
            AnimalCusto.TipoCusto.ENTRADA,
            AnimalCusto.TipoMovimentacaoCusto.DEBITO,
            0));

        animalCustoDao.salvar(criarAnimalCusto(animal,
            animal.getDataEntrada(),
            AnimalCusto.TipoCusto.VENDA,
            AnimalCusto.TipoMovimentacaoCusto.RECEITA,
            0));

        animalCustoDao.salvar(criarAnimalCusto(animal,
            animal.getDataEntrada(),
            AnimalCusto.TipoCusto.OPERACIONAL,
            AnimalCusto.TipoMovimentacaoCusto.DEBITO,
            0));
    }

    /**
     * Builds a cost row with the unit UNIDADE and with the animal's farm and producer. It does not
     * save it; the caller passes the row to the cost DAO.
     */
    private AnimalCusto criarAnimalCusto(Animal animal, Date data, AnimalCusto.TipoCusto tipoCusto, AnimalCusto.TipoMovimentacaoCusto tipoMovimentacaoCusto, double valor) {
        AnimalCusto animalCusto = new AnimalCusto();
        animalCusto.setAnimal(animal);
        animalCusto.setTipoCusto(tipoCusto);
        animalCusto.setTipoMovimentacaoCusto(tipoMovimentacaoCusto);
        animalCusto.setData(data);
        animalCusto.setFazenda(animal.getFazenda());
        animalCusto.setProdutor(animal.getProdutor());
        animalCusto.setValor(valor);
        animalCusto.setUnidadeMedida(UnidadeMedida.UNIDADE);
        return animalCusto;
    }

    /**
     * A weight text that is null, empty, exactly "0.0" or exactly "0" counts as no weight given.
     * Any other text, such as "0.00", is parsed as it stands. With no weight, a transfer estimates
     * it from the matching animal that left the origin farm, using that farm's productive
     * parameter and the flag true. Other entry types estimate it from the new animal, using the
     * current parameter and the flag false. The estimate is written back to the item as text, so
     * later reads of the item see it.
     */
    private AnimalPesagem obterPesoEntrada(AnimalPesagem animalPesagem, ItemEntrada itemEntrada, Animal animal) {
        Entrada entrada = itemEntrada.getEntrada();


        if (BioxTextUtils.isNullOrEmpty(itemEntrada.getPeso())
            || itemEntrada.getPeso().equals("0.0")
            || itemEntrada.getPeso().equals("0")) {
            if (entrada.getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {
                EstoqueDao estoqueDao = getEstoqueDao();
                Animal animalSaidaTransferencia = estoqueDao.obterAnimalSaidaTransferencia(entrada.getOrigem(), entrada.getFazendaOrigem(), itemEntrada.getIdentificacaoPadrao());

                // A transfer whose item has no matching departed animal at the origin cannot get a
                // weight, so the conclusion is aborted.
                if (animalSaidaTransferencia == null) {
                    throw new RuntimeException("Falha ao finalizar entrada!");
                }

                ParametroProdutivoDao parametroProdutivoDao = getParametroProdutivoDao();
                ParametroProdutivo paramProd = parametroProdutivoDao.obter("fazenda = ?", entrada.getFazendaOrigem());

                AnimalDao animalDao = getAnimalDao();
                Peso peso = animalDao.evoluirPeso(paramProd, animalSaidaTransferencia, entrada.getData(), true, null, null);
                animalPesagem.setPeso(peso.doubleValue());
                itemEntrada.setPeso(peso.toString());
                return animalPesagem;
            }

            AnimalDao animalDao = getAnimalDao();
            Peso peso = animalDao.evoluirPeso(ParametroProdutivo.parametroProdutivoCorrente, animal, entrada.getData(), false, null, null);
            animalPesagem.setPeso(peso.doubleValue());
            itemEntrada.setPeso(peso.toString());
            return animalPesagem;
        }

        // An explicit weight goes straight into the weighing, and the item text is left unchanged.
        animalPesagem.setPeso(BioxNumberUtils.convertToDouble(itemEntrada.getPeso()));
        return animalPesagem;
    }

    /**
     * Handles an item that already has an animal from the earlier conclusion. It reloads the
     * animal, refreshes its fields from the item and replaces the entry weighing. Tags, cost rows
     * and stock movements are not touched here. The sheet row is refreshed under the same SISBOV
     * and entry-type rule as a new item.
     */
    private void processarItemEntradaComEstorno(List<PlanilhaIdentificacao> planilhasAlteradas, ItemEntrada itemEntrada, Date dataEntradaAnterior, Date dataEntradaNova) {
        Animal animal = atualizarDadosAnimal(itemEntrada);

        // Looks up the weighing on the old entry date. For example, if the entry moves from the
        // 10th to the 12th, the weighing on the 10th is removed and a new one on the 12th is
        // added. If no weighing falls on the old date, nothing is removed, but the new one is
        // still added.
        AnimalPesagem animalPesagem = animal.obterAnimalPesagem(new LocalDate(dataEntradaAnterior.getTime()));
        if (animalPesagem != null) {
            animal.removePesagens(animalPesagem);
        }
        animalPesagem = new AnimalPesagem();

        animalPesagem.setData(dataEntradaNova);
        obterPesoEntrada(animalPesagem, itemEntrada, animal);

        animal.addPesagens(animalPesagem);
        animal = getAnimalDao().salvar(animal);
        itemEntrada.setAnimal(animal);

        if (TipoIdentificacao.SISBOV.equals(itemEntrada.getTipoIdentificacaoPadrao())
            && !itemEntrada.getEntrada().getTipoEntrada().equals(TipoEntrada.RASTREADO)
            && !itemEntrada.getEntrada().getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {
            ItemPlanilhaIdentificacao itemPlanilhaIdentificacao =
                getItemPlanilhaIdentificacaoDao().obter("brinco = ?", animal.getIdentificacaoPadrao());
            if (itemPlanilhaIdentificacao != null) {
                itemPlanilhaIdentificacao.setDataNascimento(animal.getDataNascimento());
                itemPlanilhaIdentificacao.setDataIdentificacao(animal.getDataIdentificacao());
                itemPlanilhaIdentificacao.setIdade(animal.getIdadeIdentificacao());
                itemPlanilhaIdentificacao.setRaca(animal.getRaca());
                itemPlanilhaIdentificacao.setSexo(animal.getSexo());
                itemPlanilhaIdentificacao.setMotivo(obterMotivo(itemEntrada.getEntrada().getTipoEntrada()));
                itemPlanilhaIdentificacao.registrarAlteracao();
                itemPlanilhaIdentificacao.save();

                if (!planilhasAlteradas.contains(itemPlanilhaIdentificacao.getPlanilhaIdentificacao())) {
                    planilhasAlteradas.add(itemPlanilhaIdentificacao.getPlanilhaIdentificacao());
                }
            }
        }
    }

    /**
     * Serializes the entry as it stands into a JSON Binario before the state changes. The stored
     * id goes into idEntradaEstornada, where the later resume, give-up and cancel paths find it.
     * The animals, tags and costs created by the earlier conclusion stay in place at this step.
     */
    @Override
    @UndoTransactionProcess("concluir")
    public Entrada estornar(Entrada entrada) {
        // salva em JSON a entrada para restaurá-la se houver necessidade
        byte[] entradaEmJSON = BeanUtils.getSerializedEntity(entrada);
        Binario binarioEntrada = new Binario(entradaEmJSON, "json", Entrada.class.getName(), "Copia temporária da entrada estornada");
        Long binarioEntradaSaved = binarioEntrada.save();

        entrada.setEstado(Estado.ESTORNADA);
        entrada.setEstorno(true);
        entrada.setIdEntradaEstornada(binarioEntradaSaved);

        return salvar(entrada);
    }

    /**
     * Reverses the entry. For transfers it also reverses the Saida whose id was stored when the
     * entry was concluded. If no Saida is found under that id, the Saida step is skipped.
     */
    @Override
    @UndoTransactionProcess("concluirCompraRastreado")
    public Entrada estornarCompraRastreado(Entrada entrada) {
        Entrada result = estornar(entrada);

        if (result.getTipoEntrada().compareTo(TipoEntrada.TRANSFERENCIA) == 0) {
            Saida saida = getSaidaDao().obterPorId(result.getIdSaidaGerada());
            if (saida != null) {
                getSaidaDao().estornar(saida);
            }
        }

        return salvar(result);
    }

    /**
     * Throws away the edits made during the reversal. The passed entity is replaced by the
     * deserialized snapshot, which is saved, and then the snapshot Binario is deleted.
     */
    @Override
    public void desistirEstorno(Entrada entrada) {
        Binario binario = Binario.findById(Binario.class, entrada.getIdEntradaEstornada());
        entrada = BeanUtils.getDeserializedEntity(binario.getConteudo(), Entrada.class);
        salvar(entrada);
        Binario.delete(binario);
    }

    /**
     * Re-concludes an entry that was reversed and edited. It reads the pre-reversal snapshot,
     * records its total entry cost and allocates a new lot. It removes the animals of items that
     * were dropped and clears the old notices. It then adds new items or updates kept ones,
     * spreads the old cost over the current animals, saves the touched sheets and deletes the
     * snapshot. Finally it marks the entry CONCLUIDA, saves it and regenerates its notices.
     */
    @Override
    @DoTransactionProcess
    public Entrada concluirComEstorno(Entrada entrada) {

        Binario binario = Binario.findById(Binario.class, entrada.getIdEntradaEstornada());
        // The snapshot is the entry as it was at reversal time, so its items still carry the
        // animals created by the first conclusion.
        Entrada entradaEstornada = BeanUtils.getDeserializedEntity(binario.getConteudo(), Entrada.class);

        //custo total da entrada antes do estorno
        double custoTotalEntrada = obterCustoTotalEntrada(entradaEstornada);

        // New items added during the edit share this new lot. Kept items keep their old tags.
        Long lote = gerarLote(entrada);

        //remoção dos itens que saíram da entrada
        for (ItemEntrada item : entradaEstornada.getItens() ) {

            //verificar se existe no item atual do objeto entrada o item que deve ser processado
            for (ItemEntrada itemAtual : entrada.getItens()) {
                // Items are matched by id. A snapshot item found among the current items is set to
                // null to mark it as kept, so only unmatched items reach the removal below.
                if (itemAtual.getId().compareTo(item.getId()) == 0){
                    item = null;
                    break;
                }
            }

            //se o item não está mais na entrada, então remove
            if (item != null) {
                // A dropped item's animal is removed together with its movements, stock, costs and
                // tag status through removerAnimal.
                Animal animal = item.getAnimal();
                if (animal != null) {
                    removerAnimal(animal); // aqui estamos realizando a remoção no banco de dados do item
                }
            }
        }

        removerComunicados(entrada); // remove comunicados zootécnicos com itens mantidos ou removidos

        List<PlanilhaIdentificacao> planilhasAlteradas = new ArrayList<>();

        //atualizando os itens da entrada
        for (ItemEntrada itemEntrada : entrada.getItens() ) {

            if (itemEntrada.getAnimal() == null) { // não tem animal gerado, então inclui o item
                // An item added during the edit goes through the full conclusion path. That
                // includes the duplicate-animal check and the three zero cost rows.
                processarItemEntrada(entrada, lote, planilhasAlteradas, itemEntrada);
            } else { // senão atualiza o item
                // For kept items, the old entry date comes from the snapshot and the new one from
                // the edited entry, so the weighing can move with the date.
                processarItemEntradaComEstorno(planilhasAlteradas, itemEntrada, entradaEstornada.getData(), entrada.getData());
            }
        }

        // Runs after every item has a saved animal and weighing, because the spread uses each
        // animal's first weighing.
        atualizarAnimalCustoEntrada(entrada, custoTotalEntrada);

        for (PlanilhaIdentificacao planilhaIdentificacao : planilhasAlteradas) {
            planilhaIdentificacao.registrarAlteracao();
            getPlanilhaIdentificacaoDao().salvar(planilhaIdentificacao);
        }

        // remove o binario criado para guardar a entrada
        Binario.delete(binario);

        entrada.setEstado(Estado.CONCLUIDA);

        Entrada result = salvar(entrada);
        gerarComunicados(result);
        return result;
    }

    /**
     * Sums the value of the ENTRADA cost row of each snapshot item's animal. Items without such a
     * row add nothing. For example, rows of 100 and 150 plus one missing row give 250.
     */
    private double obterCustoTotalEntrada(Entrada entradaEstornada) {
        return entradaEstornada.getItens().stream()
            .map(itemEntrada -> getAnimalCustoDao().obter("animal = ? and tipoCusto = ?", itemEntrada.getAnimal(), AnimalCusto.TipoCusto.ENTRADA))
            .filter(Objects::nonNull)
            .mapToDouble(AnimalCusto::getValor)
            .sum();
    }

    /**
     * Spreads the old total entry cost over the current items by their first weighing. All cost
     * rows it updates or creates are dated today, not at the entry date. A total of 0 or less, or
     * an entry with no items, returns early, so the zero rows from the first conclusion stay as
     * they are.
     */
    private void atualizarAnimalCustoEntrada(Entrada entrada, Double custoTotalEntrada) {

        // Joda's LocalDate.toDate gives the start of today in the default time zone.
        Date date = LocalDate.now().toDate();

        if (custoTotalEntrada <= 0 || entrada.getItens().isEmpty()) {
            return;
        }

        Double pesoTotal = somarPesoTotalEntrada(entrada);

        int itemQuantity = entrada.getItens().size();
        // Each item's ENTRADA cost row is saved inside processarAnimalCustoEntrada. Afterwards
        // every animal is saved again.
        List<Animal> animaisAtualizados = entrada.getItens().stream()
                .map(itemEntrada -> processarAnimalCustoEntrada(itemEntrada, custoTotalEntrada, pesoTotal, itemQuantity, date))
                .collect(Collectors.toList());

        animaisAtualizados.forEach(getAnimalDao()::salvar);
    }

    /**
     * Picks the weighing with the earliest date and breaks ties by inclusion date. It returns null
     * when the animal has no weighings. An older weighing, not the entry weighing, is chosen if
     * the animal has one.
     */
    private Double obterPrimeiraPesagem(Animal animal) {
        return animal.getPesagens().stream()
            .min(Comparator.comparing(AnimalPesagem::getData).thenComparing(AnimalPesagem::getDataInclusao))
            .map(AnimalPesagem::getPeso)
            .orElse(null);
    }

    /**
     * Computes the animal's share of the total and rounds it HALF_UP to 2 decimals. For example, a
     * total of 1000 with weights 300 and 200 gives 600.00 and 400.00. An existing ENTRADA row is
     * rewritten only when it differs by more than 0.01. An animal without one gets a new row.
     */
    private Animal processarAnimalCustoEntrada(ItemEntrada itemEntrada, Double custoTotalEntrada, Double pesoTotal, int itemQuantity, Date date) {
        Animal animal = itemEntrada.getAnimal();
        // new BigDecimal(double) keeps the exact binary value of the weight, and the share is
        // rounded only after the multiplication.
        BigDecimal valorProporcional = calcularValorProporcionalAoPeso(custoTotalEntrada, new BigDecimal(obterPrimeiraPesagem(animal)), pesoTotal, itemQuantity)
                .setScale(2, RoundingMode.HALF_UP);

        Optional<AnimalCusto> optionalAnimalCusto = obterCustoPorTipo(animal, AnimalCusto.TipoCusto.ENTRADA);

        if (optionalAnimalCusto.isPresent()) {
            AnimalCusto animalCusto = optionalAnimalCusto.get();
            if (Math.abs(animalCusto.getValor() - valorProporcional.doubleValue()) > 0.01) {
                atualizarCustoEntradaExistente(animalCusto, valorProporcional.doubleValue(), date);
                getAnimalCustoDao().salvar(animalCusto);
            }
        } else {
            AnimalCusto novoCusto = criarNovoCustoEntrada(animal, valorProporcional.doubleValue(), date);
            getAnimalCustoDao().salvar(novoCusto);
        }

        return animal;
    }

    /**
     * Deletes every cost row linked to the animal, of any type. removerAnimal calls it before
     * deleting the animal itself.
     */
    private void removerCustos(Animal animal) {
        List<AnimalCusto> animalCustoList = getAnimalCustoDao().listar(null, "animal = ?", animal);

        if (animalCustoList.isEmpty()) {
            return;
        }

        animalCustoList.stream()
                .forEach(getAnimalCustoDao()::remover);
    }

    /**
     * Returns the animal's single cost row of the given type. When several exist, it keeps the one
     * with the latest inclusion date and deletes the rest, so afterwards at most one row of that
     * type remains for the animal.
     */
    private Optional<AnimalCusto> obterCustoPorTipo(Animal animal, AnimalCusto.TipoCusto tipoCusto) {
        List<AnimalCusto> animalCustoList = getAnimalCustoDao().listar(null, "animal = ? and tipoCusto = ?", animal, tipoCusto);

        if (animalCustoList.isEmpty()) {
            return Optional.empty();
        } else if (animalCustoList.size() == 1) {
            return Optional.of(animalCustoList.get(0));
        } else {
            AnimalCusto custoMaisRecente = animalCustoList.stream()
                .max(Comparator.comparing(custo -> custo.getDataInclusao()))
                .get();

            animalCustoList.stream()
                .filter(custo -> !custo.equals(custoMaisRecente))
                .forEach(getAnimalCustoDao()::remover);

            return Optional.of(custoMaisRecente);
        }
    }

    /**
     * Changes the value, the date and the note only. The caller saves the row.
     */
    private void atualizarCustoEntradaExistente(AnimalCusto animalCusto, double valorProporcional, Date date) {
        animalCusto.setObservacao("Atualizado pelo estorno da entrada.");
        animalCusto.setValor(valorProporcional);
        animalCusto.setData(date);
    }

    /**
     * Builds a new ENTRADA debit row for an animal that has none, with the unit UNIDADE and the
     * animal's farm and producer. The caller saves it.
     */
    private AnimalCusto criarNovoCustoEntrada(Animal animal, double valorProporcional, Date date) {
        AnimalCusto novoCusto = new AnimalCusto();
        novoCusto.setAnimal(animal);
        novoCusto.setTipoCusto(AnimalCusto.TipoCusto.ENTRADA);
        novoCusto.setTipoMovimentacaoCusto(AnimalCusto.TipoMovimentacaoCusto.DEBITO);
        novoCusto.setData(date);
        novoCusto.setObservacao("Criado pelo estorno da entrada.");
        novoCusto.setFazenda(animal.getFazenda());
        novoCusto.setProdutor(animal.getProdutor());
        novoCusto.setValor(valorProporcional);
        novoCusto.setUnidadeMedida(UnidadeMedida.UNIDADE);
        return novoCusto;
    }

    /**
     * Adds up the first weighing of each item's animal and skips animals that have none. The
     * result is the divisor used by calcularValorProporcionalAoPeso.
     */
    private Double somarPesoTotalEntrada(Entrada entrada) {

        return entrada.getItens().stream().map(itemEntrada -> obterPrimeiraPesagem(itemEntrada.getAnimal()))
            .filter(Objects::nonNull)
            .mapToDouble(Double::doubleValue)
            .sum();
    }

    /**
     * With a positive total weight, the share is valorTotal × pesoItem / pesoTotal, with the ratio
     * kept to 10 decimals. For example, 1000 × 300/500 = 1000 × 0.6 = 600. With a total weight of
     * 0, the value is split evenly: 1000 over 3 items gives 333.3333333333, which the caller
     * rounds to 333.33. The caller's empty-items check keeps quantidadeItens above 0.
     */
    private static BigDecimal calcularValorProporcionalAoPeso(Double valorTotal, BigDecimal pesoItem, double pesoTotal, int quantidadeItens) {
        if (pesoTotal > 0) {
            BigDecimal proporcaoPeso = pesoItem.divide(BigDecimal.valueOf(pesoTotal), 10, RoundingMode.HALF_UP);
            return BigDecimal.valueOf(valorTotal).multiply(proporcaoPeso);
        } else {
            return BigDecimal.valueOf(valorTotal).divide(BigDecimal.valueOf(quantidadeItens), 10, RoundingMode.HALF_UP);
        }
    }

    /**
     * Concludes the entry. For a transfer it then builds the matching Saida at the origin and
     * concludes it through the Saida DAO. It stores the Saida's id on the entry and saves the
     * entry again.
     */
    @Override
    @DoTransactionProcess
    public Entrada concluirCompraRastreado(Entrada entrada) {
        Entrada result = concluir(entrada);

        if (result.getTipoEntrada().equals(TipoEntrada.TRANSFERENCIA)) {

            Saida saida = criarSaidaTransferencia(result);

            saida = getSaidaDao().concluir(saida);
            result.setIdSaidaGerada(saida.getId());

            salvar(result);
        }

        return result;
    }

    /**
     * Re-concludes the entry. For a transfer it then reconciles the linked Saida with the current
     * items and passes it to the Saida DAO's own re-conclusion.
     */
    @Override
    @DoTransactionProcess
    public Entrada concluirComEstornoCompraRastreado(Entrada entrada) {
        Entrada result = concluirComEstorno(entrada);

        if (result.getTipoEntrada().compareTo(TipoEntrada.TRANSFERENCIA) == 0) {

            Saida saida = getSaidaDao().obterPorId(result.getIdSaidaGerada());

            saida = processarEstornoSaidaCompraRastreado(result, saida);

            getSaidaDao().concluirComEstorno(saida);

        }

        return result;
    }

    /**
     * Matches the Saida's items to the entry's items by their animals' standard numbering. First,
     * Saida items with no matching entry item are removed and their animals' tags are remembered.
     * Next, entry items with no Saida item get a new one that points at the origin animal, and
     * that animal's tags are taken off the remembered list. Remaining ELETRONICO and FAZENDA tags
     * on the list are set DISPONIVEL and saved. Standard tags on the list keep their status.
     */
    private Saida processarEstornoSaidaCompraRastreado(Entrada entrada, Saida saida) {
        List<Brinco> identificacoes = new ArrayList<>();// identificacoes para ser removidas logicamente
        List<ItemSaida> itensARemover = new ArrayList<>();

        // The Saida's date follows the entry's current date.
        saida.setData(entrada.getData());

        //percorre os itens da saida para verificar se existe alguém que não está no objeto entrada atual
        for (ItemSaida saidaItem : saida.getItens()) {

            for (ItemEntrada itemAtualEntrada : entrada.getItens()) {
                // concluirComEstorno has already run, so every current entry item has an animal
                // here.
                if (itemAtualEntrada.getAnimal()
                    .getNumeracaoPadrao()
                    .compareTo(saidaItem.getAnimal().getNumeracaoPadrao()) == 0) {
                    // A match sets the Saida item to null so that it is not queued for removal.
                    saidaItem = null;
                    break;
                }
            }

            if (saidaItem != null) {
                itensARemover.add(saidaItem);
                // The animal is reloaded by id so that its full list of identifications is read.
                Animal animalSaida = getAnimalDao().obterPorId(saidaItem.getAnimal().getId());

                for (IdentificacaoAnimal idA : animalSaida.getIdentificacoes()) {
                    identificacoes.add(idA.getIdentificacao());
                }
            }
        }

        //remove os itens da Saida que não estão na Entrada
        for (int i = 0; i < itensARemover.size(); i++) {
            // Items are removed in a separate pass, so the list walked by the loop above is not
            // changed during that loop.
            saida.removeItens(itensARemover.get(i));
        }

        //percorre os itens de Entrada para verificar se algum item não está no Saida
        for (ItemEntrada itemEntrada : entrada.getItens()) {

            boolean encontrou = false;

            //percorre os itens da Saida atual para ver se o item da entrada está lá
            for (ItemSaida saidaItem : saida.getItens()) {

                //se encontrou o item dentro da Saida
                if (saidaItem.getAnimal()
                    .getNumeracaoPadrao()
                    .compareTo(itemEntrada.getAnimal().getNumeracaoPadrao()) == 0) {
                    encontrou = true;
                    break;
                }
            }

            //se não encontrou o item no Saida
            if (!encontrou) {

                ItemSaida itemSaida = new ItemSaida();
                // The Saida item points at the origin animal, found by SISBOV number under the
                // entry's origin producer and farm.
                Animal animalOrigem = getEstoqueDao().obterAnimalPorSisbov(entrada.getOrigem(), entrada.getFazendaOrigem(), itemEntrada.getIdentificacaoPadrao());
                Animal itemAnimal = itemEntrada.getAnimal() == null
                    ? getEstoqueDao().obterAnimalPorSisbov(entrada.getDestino(), entrada.getFazendaDestino(), itemEntrada.getIdentificacaoPadrao())
                    : itemEntrada.getAnimal();

                // List.remove uses Brinco equality. It takes the tags of an animal that is leaving
                // again out of the list of tags to release.
                for (IdentificacaoAnimal idA : animalOrigem.getIdentificacoes()) {
                    identificacoes.remove(idA.getIdentificacao());
                }

                itemSaida.setAnimal(animalOrigem);
                itemSaida.setSaida(saida);
                // The Saida item's weight is the last weight of the destination animal, not of the
                // origin animal.
                itemSaida.setPeso(itemAnimal.obterUltimoPeso());

                saida.addItens(itemSaida);
            }

            // Only electronic and farm tags are released here. The loop runs after each entry
            // item.
            for (Brinco identificacao : identificacoes) {

                if (TipoIdentificacao.ELETRONICO.compareTo(identificacao.getTipo()) == 0 || TipoIdentificacao.FAZENDA.compareTo(identificacao.getTipo()) == 0) {
                    identificacao.setStatus(StatusBrinco.DISPONIVEL);
                    identificacao.registrarAlteracao();
                    getBrincoDao().salvar(identificacao);
                }
            }
        }

        return saida;
    }

    /**
     * Numbers new local entries when they are not being synchronized and have no positive number.
     * The new number is the highest stored number plus 1, or 1 when there are no entries or the
     * highest is null. For example, 41 leads to 42. Only in that same branch is the destination
     * farm set to the current farm. Synchronizing entries keep their incoming values, and all
     * entries then go through the inherited check.
     */
    @Override
    protected Entrada consistir(final Entrada entrada) {
        if (!entrada.isSincronizando()) {
            if (entrada.getNumero() == null || entrada.getNumero() <= 0) {
                Integer numeroChecagem = 0;
                // Sorting by NUMERO descending puts the highest number first. All entries are
                // loaded to read that one value.
                List<Entrada> entradas = listar("NUMERO desc", null);
                if (entradas != null && !entradas.isEmpty()) {
                    numeroChecagem = entradas.get(0).getNumero();
                }

                numeroChecagem = numeroChecagem == null ? 1 : 1 + numeroChecagem;
                entrada.setNumero(numeroChecagem);

                entrada.setFazendaDestino(Fazenda.fazendaCorrente);
            }
        }

        return super.consistir(entrada);
    }

    /**
     * Rebuilds the sync logs (Atualizacao) for an entry inside one raw SQLite transaction, with
     * locking turned off. Any exception is logged and rethrown before setTransactionSuccessful
     * runs, so the transaction ends without committing. The finally block always ends the
     * transaction and turns locking back on.
     */
    @Override
    public void gerarLogsNovamente(Entrada entrada, Boolean ignoraRegraSync) {
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        try {
            db.beginTransaction();
            db.setLockingEnabled(false);

            // The caller passes its limparTabelaAtualizacao flag here: when set, every existing
            // log is dropped before this entrada's logs are written again.
            if (Boolean.TRUE.equals(ignoraRegraSync)) {
                // Deletes every row of the log table, not only the rows for this entry.
                SugarRecord.deleteAll(Atualizacao.class);
            }

            // Same process name the concluir transaction records (entity name + method name), and
            // one shared transaction number for every entry built below.
            String processo = "Entrada_concluir";
            Long numeroTransacao = new Date().getTime();
            List<Entidade<?>> entidades = new ArrayList<>();
            // For each item with an animal, logs are queued in this order: its identification
            // tags, the animal, its stock row if one exists, and its first ENTRADA movement. Items
            // without an animal add nothing.
            for (ItemEntrada item : entrada.getItens()) {
                Animal animal = item.getAnimal();
                if (animal == null) {
                    continue;
                }
                for (IdentificacaoAnimal identificacao : animal.getIdentificacoes()) {
                    if (identificacao.getIdentificacao() != null) {
                        entidades.add(identificacao.getIdentificacao());
                    }
                }
                entidades.add(animal);

                Estoque estoque = getEstoqueDao().obter("animal", animal);
                if (estoque != null) {
                    entidades.add(estoque);
                }

                // Sorting by id and taking the first row selects the lowest-id ENTRADA movement of
                // the animal.
                List<MovimentoEstoque> movimentos = getMovimentoEstoqueDao().listar("id", "animal = ? and tipoMovimento = ?",
                        animal, TipoMovimento.ENTRADA);
                if (movimentos != null && !movimentos.isEmpty()) {
                    entidades.add(movimentos.get(0));
                }
            }
            // The entrada's own log comes after those of its items.
            entidades.add(entrada);

            // Each queued entity gets one Salvar log, in queue order, all under the same process
            // name and transaction number.
            for (Entidade<?> entidade : entidades) {
                Atualizacao atualizacao = new Atualizacao(entidade, Atualizacao.Acao.Salvar);
                atualizacao.setTransacao(numeroTransacao);
                atualizacao.setProcesso(processo);
                atualizacao.save();
            }

            // Marks the transaction for commit; endTransaction in the finally block then commits
            // it.
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            BioxCrashUtils.logException("EntradaDaoSugar", exception);
            throw exception;
        } finally {
            db.endTransaction();
            db.setLockingEnabled(true);
        }
    }

    @Override
    public int obterQuantidadeAnimaisEntrada(Long idEntrada) {
        // A null or non-positive id returns 0 without querying the database.
        int count = 0;
        if (idEntrada != null && idEntrada > 0) {
            Cursor cursor = null;
            try {
                // SugarContext's private sugarDb field is read by reflection to get the SugarDb.
                // Any failure here or in the query is logged and leaves the count at 0.
                Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
                field.setAccessible(true);
                SugarDb sugarDB = (SugarDb) field.get(SugarContext.getSugarContext());

                List<Object> whereArgs = new ArrayList<>();
                whereArgs.add(idEntrada);

                cursor = sugarDB.getDB().rawQuery("select count(*) as count_itens from item_entrada item where item.ENTRADA_ID = ?", Util.getParametrosString(whereArgs.toArray()));
                // count(*) returns one row, so the loop reads that one value.
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndexOrThrow("count_itens"));
                }
            } catch (Exception e) {
                BioxCrashUtils.logException("EntradaDAO obterQuantidadeAnimaisEntrada", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return count;
    }

    @Override
    public int obterTotalPorSexo(Long idEntrada, Sexo sexo) {
        int count = 0;
        // A null or non-positive id returns 0 without querying the database. Any failure while
        // querying is logged and leaves the count at 0.
        if (idEntrada != null && idEntrada > 0) {
            Cursor cursor = null;
            try {
                Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
                field.setAccessible(true);
                SugarDb sugarDB = (SugarDb) field.get(SugarContext.getSugarContext());

                List<Object> whereArgs = new ArrayList<>();
                whereArgs.add(idEntrada);
                // The sex is the second query argument. Both arguments go through
                // Util.getParametrosString.
                whereArgs.add(sexo);

                cursor = sugarDB.getDB().rawQuery("select count(*) as count_itens from item_entrada item where item.ENTRADA_ID = ? and item.sexo = ?", Util.getParametrosString(whereArgs.toArray()));
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndexOrThrow("count_itens"));
                }
            } catch (Exception e) {
                BioxCrashUtils.logException("EntradaDAO obterTotalPorSexo", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return count;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ItemEntrada salvarItemEntrada(ItemEntrada itemEntrada) {
        // permitirSalvarItens is false only while this block runs, and the finally block sets it
        // back to true even if a save throws. The parent entry is marked as changed unless it
        // already is, and then saved. The item itself then records either an inclusion or a
        // change, depending on whether it is already stored. It is saved directly through its own
        // save.
        try {
            permitirSalvarItens = false;
            if(!itemEntrada.getEntrada().isDirty()) {
                itemEntrada.getEntrada().registrarAlteracao();
            }
            salvar(itemEntrada.getEntrada());
            itemEntrada.consistindo();

            if (!itemEntrada.getPersistente()) {
                itemEntrada.registrarInclusao();
            }else {
                itemEntrada.registrarAlteracao();
            }

            itemEntrada.save();
        } finally {
            permitirSalvarItens = true;
        }
        return itemEntrada;
    }

    @Override
    public ItemZoosanitario salvarItemZoosanitario(ItemZoosanitario itemZoosanitario) {
        // Follows the same steps as salvarItemEntrada, for a zoosanitary line. super.salvar here
        // is the same inherited method that salvar calls.
        try {
            permitirSalvarItens = false;
            if(!itemZoosanitario.getEntrada().isDirty()) {
                itemZoosanitario.getEntrada().registrarAlteracao();
            }

            super.salvar(itemZoosanitario.getEntrada());
            itemZoosanitario.consistindo();

            if (!itemZoosanitario.getPersistente()) {
                itemZoosanitario.registrarInclusao();
            }else {
                itemZoosanitario.registrarAlteracao();
            }

            itemZoosanitario.save();
        } finally {
            permitirSalvarItens = true;
        }
        return itemZoosanitario;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ItemEntrada removerItemEntrada(ItemEntrada entity) {
        // Saves the parent entry with permitirSalvarItens off and then deletes the item. Unlike
        // the save methods, it does not mark the entry as changed first.
        try {
            permitirSalvarItens = false;
            salvar(entity.getEntrada());
            entity.delete();
        } finally {
            permitirSalvarItens = true;
        }
        return entity;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ItemZoosanitario removerItemZoosanitario(ItemZoosanitario entity) {
        // Follows the same steps as removerItemEntrada, for a zoosanitary line. The flag is
        // restored in the finally block.
        try {
            permitirSalvarItens = false;
            super.salvar(entity.getEntrada());
            entity.delete();
        } finally {
            permitirSalvarItens = true;
        }
        return entity;
    }

    /**
     * Attaches up to three tags to the animal, each as a new active identification dated at the
     * entry date. The standard tag reuses a DISPONIVEL tag of the same producer, farm, type and
     * number; otherwise a new one is created with the lot. Either way it ends up UTILIZADO. An
     * electronic tag is added only if the item has one. Its lookup ignores status, and other
     * animals' identifications with that number at the farm are inactivated first. A farm tag is
     * added only if the item has one, and only a DISPONIVEL one is reused.
     */
    private Animal adicionarIdentificacaoAnimal(Produtor produtor, Fazenda fazenda, Long lote, Animal animal, ItemEntrada itemEntrada) {
        // Brinco: padrão
        BrincoDao brincoDao = getBrincoDao();
        Brinco brinco = brincoDao.obter("produtor = ? and fazenda = ? and tipo = ? and numero = ? and status = ?",
            produtor,
            fazenda,
            itemEntrada.getTipoIdentificacaoPadrao(),
            itemEntrada.getIdentificacaoPadrao(),
            StatusBrinco.DISPONIVEL);

        Brinco brincoPadrao = null;
        if (brinco == null) {
            brincoPadrao = criarBrinco(produtor,
                fazenda,
                itemEntrada.getTipoIdentificacaoPadrao(),
                StatusBrinco.UTILIZADO,
                itemEntrada.getIdentificacaoPadrao(),
                lote);
        } else {
            brinco.setStatus(StatusBrinco.UTILIZADO);
            brincoPadrao = brincoDao.salvar(brinco);
        }

        animal.setIdentificacaoPadrao(brincoPadrao);
        // The animal's standard numbering is copied from the tag number.
        // animalAtivoComEssaNumeracao and the Saida matching compare on this value.
        animal.setNumeracaoPadrao(brincoPadrao.getNumero());

        criarIdentificacaoAnimal(animal, itemEntrada, brincoPadrao);

        // Brinco: eletrônico
        if (itemEntrada.getIdentificacaoEletronica() != null) {
            Brinco brincoEletronico = brincoDao.obter("produtor = ? and fazenda = ? and tipo = ? and numero = ?",
                produtor,
                fazenda,
                TipoIdentificacao.ELETRONICO,
                itemEntrada.getIdentificacaoEletronica());

            AnimalDao animalDao = getAnimalDao();
            // Inactivates identifications on this farm that use the same electronic number, as of
            // the entry date, before the number is given to the new animal.
            animalDao.inativarIdentificacoesAnimais(fazenda, itemEntrada.getIdentificacaoEletronica(), itemEntrada.getEntrada().getData());

            Brinco brincoEletronicoPadrao = null;
            if (brincoEletronico == null) {
                brincoEletronicoPadrao = criarBrinco(itemEntrada, lote, TipoIdentificacao.ELETRONICO);
            } else {
                brincoEletronico.setStatus(StatusBrinco.UTILIZADO);
                brincoEletronicoPadrao = brincoDao.salvar(brincoEletronico);
            }

            criarIdentificacaoAnimal(animal, itemEntrada, brincoEletronicoPadrao);
        }

        // Brinco: da fazenda
        if (itemEntrada.getIdentificacaoFazenda() != null) {
            Brinco brincoFazenda = brincoDao.obter("produtor = ? and fazenda = ? and tipo = ? and numero = ? and status = ?",
                produtor,
                fazenda,
                TipoIdentificacao.FAZENDA,
                itemEntrada.getIdentificacaoFazenda(),
                StatusBrinco.DISPONIVEL);

            Brinco brincoFazendaPadrao = null;
            if (brincoFazenda == null) {
                brincoFazendaPadrao = criarBrinco(itemEntrada, lote, TipoIdentificacao.FAZENDA);
            } else {
                brincoFazenda.setStatus(StatusBrinco.UTILIZADO);
                brincoFazendaPadrao = brincoDao.salvar(brincoFazenda);
            }

            criarIdentificacaoAnimal(animal, itemEntrada, brincoFazendaPadrao);
        }

        return animal;
    }

    /**
     * Creates an active identification dated at the entry date and adds it to the animal. This
     * method saves nothing.
     */
    private void criarIdentificacaoAnimal(Animal animal, ItemEntrada itemEntrada, Brinco brincoPadrao) {
        IdentificacaoAnimal idA1 = new IdentificacaoAnimal();
        idA1.setIdentificacao(brincoPadrao);
        idA1.setStatus(StatusIdentificacaoAnimal.ATIVO);
        idA1.setDataAtivacao(itemEntrada.getEntrada().getData());

        animal.addIdentificacoes(idA1);
    }

    /**
     * Creates a UTILIZADO tag for the entry's destination producer and farm, with no manufacturer
     * and with the lot. Its number comes from the item field that matches the type: electronic,
     * farm or, for any other type, the standard identification. The tag is saved before it is
     * returned.
     */
    private Brinco criarBrinco(ItemEntrada itemEntrada, Long lote, TipoIdentificacao tipo) {
        Brinco brincoEletronico = getBrincoDao().criar();
        brincoEletronico.setProdutor(itemEntrada.getEntrada().getDestino());
        brincoEletronico.setFazenda(itemEntrada.getEntrada().getFazendaDestino());
        brincoEletronico.setFabricante(null);

        String numero = null;
        switch (tipo) {
            case ELETRONICO:
                numero = itemEntrada.getIdentificacaoEletronica();
                break;
            case FAZENDA:
                numero = itemEntrada.getIdentificacaoFazenda();
                break;
            default:
                numero = itemEntrada.getIdentificacaoPadrao();
        }

        brincoEletronico.setNumero(numero);
        brincoEletronico.setStatus(StatusBrinco.UTILIZADO);
        brincoEletronico.setTipo(tipo);

        brincoEletronico.setLote(lote);
        return getBrincoDao().salvar(brincoEletronico);
    }

    /**
     * Creates a tag with the given fields and saves it. Before saving, it makes sure the tag's
     * farm has a Fabricante: if none is found, one named after the farm, of type OUTROS, is
     * created and saved. The tag's own manufacturer is not set here.
     */
    private Brinco criarBrinco(Produtor produtor, Fazenda fazenda, TipoIdentificacao tipoIdentificacao, StatusBrinco statusBrinco, String numero, Long lote) {
        Brinco brinco = getBrincoDao().criar();
        brinco.setProdutor(produtor);
        brinco.setFazenda(fazenda);
        brinco.setTipo(tipoIdentificacao);
        brinco.setStatus(statusBrinco);
        brinco.setNumero(numero);

        // somente para brincos padrão
        brinco.setLote(lote);

        FabricanteDao fabricanteDao = getFabricanteDao();
        if (fabricanteDao.obterFabricante(brinco.getFazenda()) == null) {

            Fabricante fabricante = fabricanteDao.criar();
            fabricante.setNome(brinco.getFazenda().getNome());
            fabricante.setTipoFabricante(TipoFabricante.OUTROS);
            fabricante.registrarAlteracao();
            fabricanteDao.salvar(fabricante);
        }

        return getBrincoDao().salvar(brinco);
    }

    /**
     * Only NORMAL and NASCIMENTO entries produce a notice. getComunicado is called only for that
     * effect, and its return value is ignored.
     */
    private void gerarComunicados(Entrada entrada) {
        switch (entrada.getTipoEntrada()) {
            case NORMAL:
                getComunicadoEntradaAnimalDao().getComunicado(entrada); // método que gera o comunicado.
                break;
            case NASCIMENTO:
                getComunicadoNascimentoDao().getComunicado(entrada);//método que gera o comunicado.
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the stored notices of this entry for the same two entry types that gerarComunicados
     * handles. Other types have none to remove.
     */
    private void removerComunicados(Entrada entrada) {
        if (entrada.getTipoEntrada().equals(TipoEntrada.NASCIMENTO)) {

            List<ComunicadoNascimento> comunicadoNascimentoList = getComunicadoNascimentoDao().listar(null, "entrada = ?", entrada);
            for (ComunicadoNascimento comunicadoNascimento : comunicadoNascimentoList) {
                getComunicadoNascimentoDao().remover(comunicadoNascimento);
            }
        } else if (entrada.getTipoEntrada().equals(TipoEntrada.NORMAL)) {

            List<ComunicadoEntradaAnimal> comunicadoEntradaAnimalList = getComunicadoEntradaAnimalDao().listar(null, "entrada = ?", entrada);
            for (ComunicadoEntradaAnimal comunicadoEntradaAnimal : comunicadoEntradaAnimalList) {
                getComunicadoEntradaAnimalDao().remover(comunicadoEntradaAnimal);
            }

        }
    }

    /**
     * Adds 1 to the highest lot of the destination producer and farm. Every call in the same
     * conclusion run reuses the value returned once.
     */
    private Long gerarLote(Entrada entrada) {
        return getBrincoDao().maxLote(entrada.getDestino(), entrada.getFazendaDestino()) + 1;
    }

    /**
     * NASCIMENTO maps to NASCIMENTO and INCLUSAO maps to CARGA_INICIAL. Every other entry type
     * maps to ENTRADA.
     */
    private ItemPlanilhaIdentificacao.Motivo obterMotivo(TipoEntrada tipoEntrada) {
        switch (tipoEntrada) {
            case NASCIMENTO:
                return ItemPlanilhaIdentificacao.Motivo.NASCIMENTO;
            case INCLUSAO:
                return ItemPlanilhaIdentificacao.Motivo.CARGA_INICIAL;
            default:
                return ItemPlanilhaIdentificacao.Motivo.ENTRADA;
        }
    }

    /**
     * Removes an animal and everything hanging off it. It reverses the animal's pen handlings,
     * then deletes its movements and its stock row. It then decides each tag's fate: release it,
     * keep it in use or delete it. Costs and the animal are deleted before any tag is saved or
     * removed.
     */
    @Override
    public Animal removerAnimal(Animal entity) {
        // checa manejos para estornar
        ManejoCurralDao manejoCurralDao = getManejoCurralDao();
        manejoCurralDao.estornarManejosPorAnimal(entity);

        // Remove os movimentos, o estoque e os brincos que não possuem outra identificação ativa.

        MovimentoEstoqueDao movimentoEstoqueDao = getMovimentoEstoqueDao();
        List<MovimentoEstoque> movimentoEstoqueList = movimentoEstoqueDao.listar(null, "animal", entity);
        for (MovimentoEstoque movimentoEstoque : movimentoEstoqueList) {
            movimentoEstoqueDao.remover(movimentoEstoque);
        }

        EstoqueDao estoqueDao = getEstoqueDao();
        Estoque estoque = estoqueDao.obter("animal", entity);
        if (estoque != null) {
            estoqueDao.remover(estoque);
        }

        List<Brinco> identificacoes = new ArrayList<>();
        List<Brinco> brincoRemoverList = new ArrayList<>();

        BrincoDao brincoDao = getBrincoDao();

        for (IdentificacaoAnimal identificacaoAnimal : entity.getIdentificacoes()) {
            Brinco identificacao = identificacaoAnimal.getIdentificacao();

            // A tag with more than one active identification stays UTILIZADO, because another
            // animal still uses it.
            if (brincoDao.countIdentificacoesAtivas(identificacao) <= 1) {
                // The last three digits of the tag id are compared with
                // Usuario.getIdentificacaoCorrente. For example, an id of 1234005 gives 5. If 5 is
                // the current identification and the tag has only this one identification, the tag
                // is deleted; if it has more, the tag is released. A tag whose digits do not
                // match, or are 0, is always released.
                Integer idAtual = Integer.valueOf(identificacao.getId().toString().substring(identificacao.getId().toString().length() - 3));
                if (idAtual > 0 && idAtual.compareTo(Usuario.getIdentificacaoCorrente()) == 0) {

                    if (brincoDao.countIdentificacoes(identificacao) > 1) {
                        identificacao.setStatus(StatusBrinco.DISPONIVEL);
                        identificacoes.add(identificacao);
                    } else {
                        brincoRemoverList.add(identificacao);
                    }
                } else {
                    identificacao.setStatus(StatusBrinco.DISPONIVEL);
                    identificacoes.add(identificacao);
                }
            } else {
                identificacao.setStatus(StatusBrinco.UTILIZADO);
                identificacoes.add(identificacao);
            }
        }

        // remove
        removerCustos(entity);
        // Tags are handled only after the animal is deleted. Released tags are unlinked from their
        // sheet row before they are saved, and deleted tags are unlinked before they are removed.
        entity = getAnimalDao().remover(entity);

        for (Brinco identificacao : identificacoes) {

            // verifica se o brinco está na planilha que não foi utilizada
            if (StatusBrinco.DISPONIVEL.compareTo(identificacao.getStatus()) == 0) {
                desvincularItemPlanilhaIdentificacao(identificacao);
            }

            brincoDao.salvar(identificacao);
        }

        for (Brinco identificacao : brincoRemoverList) {

            desvincularItemPlanilhaIdentificacao(identificacao);

            brincoDao.remover(identificacao);
        }

        return entity;
    }

    /**
     * Reloads the sheet that holds this tag's row and clears the birth, identification, age,
     * breed, sex and reason fields on the first row with the same tag id. It marks that row as
     * changed and saves the sheet. If no row references the tag, nothing happens.
     */
    private void desvincularItemPlanilhaIdentificacao(Brinco identificacao) {

        ItemPlanilhaIdentificacao itemPlanilhaIdentificacao =
            getItemPlanilhaIdentificacaoDao().obter("brinco = ?", identificacao);
        if (itemPlanilhaIdentificacao != null) {
            // limpa os dados do item da planilha vinculado ao brinco
            PlanilhaIdentificacao planilhaIdentificacao =
                getPlanilhaIdentificacaoDao().obterPorId(itemPlanilhaIdentificacao.getPlanilhaIdentificacao()
                    .getId());
            for (ItemPlanilhaIdentificacao item : planilhaIdentificacao.getItens()) {
                if (item.getBrinco()
                    .getId()
                    .compareTo(identificacao.getId()) == 0) {
                    item.setDataNascimento(null);
                    item.setDataIdentificacao(null);
                    item.setIdade(null);
                    item.setRaca(null);
                    item.setSexo(null);
                    item.setMotivo(null);
                    item.registrarAlteracao();
                    break;
                }
            }

            getPlanilhaIdentificacaoDao().salvar(planilhaIdentificacao);
        }
    }

    @Override
    @DoTransactionProcess
    public Entrada cancelar(Entrada entrada) {
        // Only an entry under reversal has a snapshot. The animals listed in the snapshot are
        // removed with their tags and sheet data, and the snapshot is deleted. Every entry,
        // reversed or not, is then deleted.
        if (entrada.getEstorno() == true) {
            Binario binario = Binario.findById(Binario.class, entrada.getIdEntradaEstornada());
            Entrada entradaEstornada = BeanUtils.getDeserializedEntity(binario.getConteudo(), Entrada.class);

            removerComunicados(entradaEstornada); // remove comunicados zootécnicos

            // A Set keeps a sheet shared by several animals from being saved more than once.
            Set<PlanilhaIdentificacao> planilhasAlteradas = new HashSet<>();

            for (ItemEntrada itemEntrada : entradaEstornada.getItens()) {
                Animal animal = getAnimalDao().obterPorId(itemEntrada.getAnimal().getId());
                if (animal != null) {
                    // Clears this animal's sheet row in memory and returns its sheet for the save
                    // below. removerAnimal may then also unlink released or deleted tags.
                    PlanilhaIdentificacao planilhaDeletar = atualizarItensPlanilhaIdentificacao(animal.getIdentificacaoPadrao());
                    if (planilhaDeletar != null) {
                        planilhasAlteradas.add(planilhaDeletar);
                    }
                    removerAnimal(animal);
                }
            }
            for (PlanilhaIdentificacao planilhaIdentificacao : planilhasAlteradas) {
                getPlanilhaIdentificacaoDao().salvar(planilhaIdentificacao);
            }
            Binario.delete(binario);
        }
        return this.remover(entrada);
    }

    @Override
    @DoTransactionProcess
    public Entrada cancelarCompraRastreado(Entrada entrada) {
        // A reversed entry is cancelled, and for a transfer its linked Saida is cancelled as well.
        // The method then returns the entry that was passed in. An entry that was never reversed
        // is simply deleted, and the result of remover is returned.
        if (entrada.getEstorno() == true) {
            cancelar(entrada);

            if (entrada.getTipoEntrada().compareTo(TipoEntrada.TRANSFERENCIA) == 0) {
                Saida saida = getSaidaDao().obterPorId(entrada.getIdSaidaGerada());
                getSaidaDao().cancelar(saida);
            }

        } else {
            entrada = this.remover(entrada);
        }

        return entrada;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Produtor> listarFornecedores() {
        // Arguments must follow the placeholder order: current farm first, then current producer.
        List<Object> whereArgs = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        whereArgs.add(Fazenda.fazendaCorrente);
        whereArgs.add(Produtor.produtorCorrente);

        Cursor cursor = null;
        try {
            Field field = SugarContext.getSugarContext().getClass().getDeclaredField("sugarDb");
            field.setAccessible(true);
            SugarDb sugarDB = (SugarDb) field.get(SugarContext.getSugarContext());

            // Reads the distinct origin producer ids of entries made to the current farm and
            // producer. If the query fails, the error is logged and only the ids read before the
            // failure are kept.
            cursor = sugarDB.getDB().rawQuery("select distinct(e.ORIGEM_ID) as idFornecedor from entrada e where e.FAZENDA_DESTINO_ID = ? and e.DESTINO_ID = ?", Util.getParametrosString(whereArgs.toArray()));
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(cursor.getColumnIndexOrThrow("idFornecedor")));
            }
        } catch (Exception e) {
            BioxCrashUtils.logException("EntradaDao listarFornecedores", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        List<Produtor> lista = new ArrayList<>();
        // Each id is loaded as a Produtor. Ids with no stored producer are skipped.
        for (Long id : ids) {
            Produtor prodtor = getProdutorDao().obterPorId(id);
            if (prodtor != null) {
                lista.add(prodtor);
            }
        }

        return lista;
    }

    /**
     * Builds a Saida from the entry's origin to its destination, with type PROPRIEDADE, state
     * CONCLUIDA and the entry date. Each GTA is copied field by field, including the eight sex and
     * age-band counts. Each entry item becomes a Saida item that points at the animal that left
     * the origin. Its weight is the last weight of the destination animal; if the item has no
     * animal, that animal is looked up at the destination. The Saida is not saved here.
     */
    private Saida criarSaidaTransferencia(Entrada result) {
        SaidaDao saidaDao = SingletonCache.getInstance(SaidaDaoSugar.class);
        EstoqueDao estoqueDao = SingletonCache.getInstance(EstoqueDaoSugar.class);
        Saida saida = saidaDao.criar();
        saida.setOrigem(result.getOrigem());
        saida.setFazendaOrigem(result.getFazendaOrigem());
        saida.setProdutorDestino(result.getDestino());
        saida.setFazendaDestino(result.getFazendaDestino());
        saida.setData(result.getData());
        saida.setTipoSaida(TipoSaida.PROPRIEDADE);
        saida.setEstado(EstadoSaida.CONCLUIDA);

        for (EntradaGta gta : result.getEntradaGtas()) {
            SaidaGta saidaGta = new SaidaGta();
            saidaGta.setNumero(gta.getNumero());
            saidaGta.setSerie(gta.getSerie());
            saidaGta.setEmissao(gta.getEmissao());
            saidaGta.setValidade(gta.getValidade());

            saidaGta.setMachoAte12(gta.getMachoAte12());
            saidaGta.setMacho13A24(gta.getMacho13A24());
            saidaGta.setMacho25A36(gta.getMacho25A36());
            saidaGta.setMachoAcima36(gta.getMachoAcima36());
            saidaGta.setFemeaAte12(gta.getFemeaAte12());
            saidaGta.setFemea13A24(gta.getFemea13A24());
            saidaGta.setFemea25A36(gta.getFemea25A36());
            saidaGta.setFemeaAcima36(gta.getFemeaAcima36());

            saida.addGtas(saidaGta);
        }
        for (ItemEntrada itemEntrada : result.getItens()) {
            ItemSaida itemSaida = new ItemSaida();

            Animal animalOrigem = estoqueDao.obterAnimalSaidaTransferencia(result.getOrigem(), result.getFazendaOrigem(), itemEntrada.getIdentificacaoPadrao());
            Animal itemAnimal = itemEntrada.getAnimal() == null
                ? estoqueDao.obterAnimalSaidaTransferencia(result.getDestino(), result.getFazendaDestino(), itemEntrada.getIdentificacaoPadrao())
                : itemEntrada.getAnimal();

            itemSaida.setAnimal(animalOrigem);
            itemSaida.setSaida(saida);
            itemSaida.setPeso(itemAnimal.obterUltimoPeso());

            saida.addItens(itemSaida);
        }
        return saida;
    }

    /**
     * Builds an unsaved animal for the destination producer and farm from the item's data. Its
     * entry date is the item's identification date, not the entry date.
     */
    private Animal criarAnimal(ItemEntrada itemEntrada) {
        Animal animal = getAnimalDao().criar();
        animal.setProdutor(itemEntrada.getEntrada().getDestino());
        animal.setFazenda(itemEntrada.getEntrada().getFazendaDestino());
        animal.setRaca(itemEntrada.getRaca());
        animal.setSexo(itemEntrada.getSexo());
        animal.setDataIdentificacao(itemEntrada.getDataIdentificacao());
        animal.setIdadeIdentificacao(itemEntrada.getIdadeIdentificacao());
        // The birth date is the identification date minus the identification age in months. For
        // example, an animal identified at 14 months gets a birth date 14 months before its
        // identification.
        animal.setDataNascimento(new LocalDate(itemEntrada.getDataIdentificacao()).minusMonths(itemEntrada.getIdadeIdentificacao())
                .toDate());
        // Only a farm whose SISBOV flag is set and false gets the slaughter-release date set to
        // the identification date. A null flag leaves that date unset.
        if (animal.getFazenda().getParticipaSisbov() != null && !animal.getFazenda()
            .getParticipaSisbov()) {
            animal.setDataLiberacaoAbate(itemEntrada.getDataIdentificacao());
        }

        // The static SugarRecord.objGraphDepth is set to 2 only for these two lookups. The finally
        // block restores the previous value even if a lookup throws.
        int oldDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        Produtor originalOwner = null;
        Fazenda originalFarm = null;
        try {
            originalOwner = getProdutorDao().obterPorId(itemEntrada.getEntrada()
                .getOrigem()
                .getId());
            originalFarm = getFazendaDao().obterPorId(itemEntrada.getEntrada()
                .getFazendaOrigem()
                .getId());
        } finally {
            SugarRecord.objGraphDepth = oldDepth;
        }

        // The supplier and property ids and names come from the origin producer and farm that were
        // just reloaded. The supplier name is read from the producer's unidadeEmpresarial.
        animal.setIdFornecedorEntrada(originalOwner.getId());
        animal.setNomeFornecedorEntrada(originalOwner.getUnidadeEmpresarial()
            .getNome());
        animal.setIdPropriedadeEntrada(originalFarm.getId());
        animal.setNomePropriedadeEntrada(originalFarm.getNome());
        animal.setDataEntrada(itemEntrada.getDataIdentificacao());
        animal.setLocalidade(itemEntrada.getLocalidade());
        return animal;
    }

    /**
     * Applies the same fields as criarAnimal, but to the stored animal reloaded by the item's
     * animal id, so any change to one method likely belongs in the other as well.
     */
    private Animal atualizarDadosAnimal(ItemEntrada itemEntrada) {
        Animal animal = getAnimalDao().obterPorId(itemEntrada.getAnimal().getId());
        animal.setProdutor(itemEntrada.getEntrada().getDestino());
        animal.setFazenda(itemEntrada.getEntrada().getFazendaDestino());
        animal.setRaca(itemEntrada.getRaca());
        animal.setSexo(itemEntrada.getSexo());
        animal.setDataIdentificacao(itemEntrada.getDataIdentificacao());
        animal.setIdadeIdentificacao(itemEntrada.getIdadeIdentificacao());
        animal.setDataNascimento(new LocalDate(itemEntrada.getDataIdentificacao()).minusMonths(itemEntrada.getIdadeIdentificacao())
            .toDate());
        if (animal.getFazenda().getParticipaSisbov() != null && !animal.getFazenda()
            .getParticipaSisbov()) {
            animal.setDataLiberacaoAbate(itemEntrada.getDataIdentificacao());
        }

        int oldDepth = SugarRecord.objGraphDepth;
        SugarRecord.objGraphDepth = 2;
        Produtor originalOwner = null;
        Fazenda originalFarm = null;
        try {
            originalOwner = getProdutorDao().obterPorId(itemEntrada.getEntrada()
                .getOrigem()
                .getId());
            originalFarm = getFazendaDao().obterPorId(itemEntrada.getEntrada()
                .getFazendaOrigem()
                .getId());
        } finally {
            SugarRecord.objGraphDepth = oldDepth;
        }

        animal.setIdFornecedorEntrada(originalOwner.getId());
        animal.setNomeFornecedorEntrada(originalOwner.getUnidadeEmpresarial()
            .getNome());
        animal.setIdPropriedadeEntrada(originalFarm.getId());
        animal.setNomePropriedadeEntrada(originalFarm.getNome());
        animal.setDataEntrada(itemEntrada.getDataIdentificacao());
        animal.setLocalidade(itemEntrada.getLocalidade());
        return animal;
    }

    /**
     * Builds an unsaved ENTRADA movement for the destination farm and producer. It carries the
     * item's locality, the standard identification as the SISBOV text and the entry date.
     */
    private MovimentoEstoque criarMovimentoEstoquePorEntrada(ItemEntrada itemEntrada, Animal animal) {
        MovimentoEstoque movimentoEstoque = getMovimentoEstoqueDao().criar();
        movimentoEstoque.setFazenda(itemEntrada.getEntrada().getFazendaDestino());
        movimentoEstoque.setAnimal(animal);
        movimentoEstoque.setProdutor(itemEntrada.getEntrada().getDestino());
        movimentoEstoque.setLocalidade(itemEntrada.getLocalidade());
        movimentoEstoque.setSisbov(itemEntrada.getIdentificacaoPadrao());
        movimentoEstoque.setTipoMovimento(TipoMovimento.ENTRADA);
        movimentoEstoque.setDataMovimento(itemEntrada.getEntrada().getData());
        return movimentoEstoque;
    }

    /**
     * Finds the sheet row that points at the tag and clears the same six fields on the first row
     * with a matching tag id. The change is only in memory and is not marked as changed. The sheet
     * is returned for the caller to save, or null if no row references the tag.
     */
    private PlanilhaIdentificacao atualizarItensPlanilhaIdentificacao(Brinco brincoPadao){
        ItemPlanilhaIdentificacao itemPlanilhaIdentificacao =
            getItemPlanilhaIdentificacaoDao().obter("brinco = ?", brincoPadao);
        if (itemPlanilhaIdentificacao != null) {

            PlanilhaIdentificacao planilhaIdentificacao =
                itemPlanilhaIdentificacao.getPlanilhaIdentificacao();
            for (ItemPlanilhaIdentificacao item : planilhaIdentificacao.getItens()) {
                if (item.getBrinco()
                    .getId()
                    .compareTo(brincoPadao.getId()) == 0) {
                    item.setDataNascimento(null);
                    item.setDataIdentificacao(null);
                    item.setIdade(null);
                    item.setRaca(null);
                    item.setSexo(null);
                    item.setMotivo(null);
                    break;
                }
            }
            return planilhaIdentificacao;
        }

        return null;
    }

    /**
     * Each DAO getter returns the shared instance that SingletonCache holds for the given Sugar
     * implementation class.
     */
    private MovimentoEstoqueDao getMovimentoEstoqueDao() {
        return SingletonCache.getInstance(MovimentoEstoqueDaoSugar.class);
    }

    private AnimalDao getAnimalDao() {
        return SingletonCache.getInstance(AnimalDaoSugar.class);
    }

    private ParametroProdutivoDao getParametroProdutivoDao() {
        return SingletonCache.getInstance(ParametroProdutivoDaoSugar.class);
    }

    private BrincoDao getBrincoDao() {
        return SingletonCache.getInstance(BrincoDaoSugar.class);
    }

    private ItemPlanilhaIdentificacaoDao getItemPlanilhaIdentificacaoDao() {
        return SingletonCache.getInstance(ItemPlanilhaIdentificacaoDaoSugar.class);
    }

    private PlanilhaIdentificacaoDao getPlanilhaIdentificacaoDao() {
        return SingletonCache.getInstance(PlanilhaIdentificacaoDaoSugar.class);
    }

    private ProdutorDao getProdutorDao() {
        return SingletonCache.getInstance(ProdutorDaoSugar.class);
    }

    private FazendaDao getFazendaDao() {
        return SingletonCache.getInstance(FazendaDaoSugar.class);
    }


    private ComunicadoEntradaAnimalDao getComunicadoEntradaAnimalDao() {
        return SingletonCache.getInstance(ComunicadoEntradaAnimalDaoSugar.class);
    }


    private ComunicadoNascimentoDao getComunicadoNascimentoDao() {
        return SingletonCache.getInstance(ComunicadoNascimentoDaoSugar.class);
    }

    private EstoqueDao getEstoqueDao() {
        return SingletonCache.getInstance(EstoqueDaoSugar.class);
    }

    private MovimentoEstoqueCriaDao getMovimentoEstoqueCriaDao() {
        return SingletonCache.getInstance(MovimentoEstoqueCriaDaoSugar.class);
    }

    private SaidaDao getSaidaDao() {
        return SingletonCache.getInstance(SaidaDaoSugar.class);
    }

    private ManejoCurralDao getManejoCurralDao() {
        return SingletonCache.getInstance(ManejoCurralDaoSugar.class);
    }


    private SaldoEstoqueCriaDao getSaldoEstoqueCria() {
        return SingletonCache.getInstance(SaldoEstoqueCriaDaoSugar.class);
    }

    private FabricanteDao getFabricanteDao() {
        return SingletonCache.getInstance(FabricanteDaoSugar.class);
    }

    private AnimalCustoDao getAnimalCustoDao() {
        return SingletonCache.getInstance(AnimalCustoDaoSugar.class);
    }
}
