/*
 * Declares the Entrada operations beyond the generic ones in EntidadeDao: the concluir, cancelar
 * and estornar steps, each with a separate CompraRastreado variant, counts and a supplier list,
 * and saving or removing of items and animals. Only signatures appear here.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.valriza.domain.EntidadeDao;

import java.util.List;

public interface EntradaDao extends EntidadeDao<Entrada> {

    public Entrada cancelar(Entrada entrada);

    public Entrada cancelarCompraRastreado(Entrada entrada);

    public Entrada concluir(Entrada entrada);

    public Entrada concluirComEstorno(Entrada entrada);

    public Entrada concluirComEstornoCompraRastreado(Entrada entrada);

    public Entrada concluirCompraRastreado(Entrada entrada);

    /**
     * desistirEstorno, estornar and gerarLogsNovamente have no public modifier, but interface
     * methods are public anyway, so they are as reachable as the others.
     */
    void desistirEstorno(Entrada entrada);

    Entrada estornar(Entrada entrada);

    public Entrada estornarCompraRastreado(Entrada entrada);

    void gerarLogsNovamente(Entrada entrada, Boolean gerar);

    public List<Produtor> listarFornecedores();

    public int obterQuantidadeAnimaisEntrada(Long entradaId);

    /**
     * Takes an animal id and a sex, unlike obterQuantidadeAnimaisEntrada above, which takes an
     * entrada id.
     */
    public int obterTotalPorSexo(Long animalId, Sexo sexo);

    public Animal removerAnimal(Animal animal);

    public ItemEntrada removerItemEntrada(ItemEntrada itemEntrada);

    public ItemZoosanitario removerItemZoosanitario(ItemZoosanitario itemZoosanitario);

    public ItemEntrada salvarItemEntrada(ItemEntrada itemEntrada);

    public ItemZoosanitario salvarItemZoosanitario(ItemZoosanitario itemZoosanitario);
}
