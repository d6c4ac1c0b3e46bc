/*
 * Stores supplementation figures for a Localidade, such as animal counts, supplied quantity and
 * mean consumption, plus two values kept only in memory: the current animal count and the previous
 * record's mean. The static methods combine a current record with the previous one (penultima) to
 * derive consumption per animal per day. From that they project how many days the supplied
 * quantity lasts and how much remains. Items are loaded lazily by SUPLEMENTACAO_ID and cached in
 * one field shared by getItens, addItens and removeItens.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoSuplementacao;
import br.com.pelmedor.bovitech.domain.type.SacoParcial;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.joda.time.DateTime;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Suplementacao extends Entidade<Suplementacao> {

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "LOCALIDADE_ID")
    private Localidade localidade;

    @Column(name = "ESTADO")
    private EstadoSuplementacao estado;

    @Column(name = "QUANTIDADE_ANIMAIS")
    private Integer quantidadeAnimais;

    // Starts at 0.0 rather than null, so a new record has a number here before it is ever set.
    @Column(name = "QUANTIDADE_UNIDADES_ANIMAIS")
    private Double quantidadeUnidadesAnimais = NumberUtils.DOUBLE_ZERO;

    // Not persisted. It must be set before calling the static calculations that read it, because
    // they unbox it and a null throws NullPointerException.
    @Ignore
    private Integer quantidadeAnimaisAtuais;

    @Column(name = "CONSUMO_MEDIO")
    private Double consumoMedio;

    @Column(name = "QUANTIDADE_PRODUTOS")
    private Integer quantidadeProdutos;

    @Column(name = "QUANTIDADE_ABASTECIDA")
    private Double quantidadeAbastecida;

    @Column(name = "CONSUMO_MEDIO_PRODUTOS")
    private Double consumoMedioProdutos;

    @Column(name = "NOME_PRODUTOS")
    private String nomeProdutos;

    @Column(name = "DATA_FECHAMENTO")
    private Date dataFechamento;

    // Not persisted and null until set. Nothing in this class computes it.
    @SuppressWarnings("CanBeFinal")
    @Ignore
    private Double consumoMedioPenultimo = null;

    @Ignore
    private List<ItemSuplementacao> itens;

    public Suplementacao() {
    }

    // Sums, per item, the full packages plus the partial bag, both scaled by the product's package
    // volume. For example, quantidade 3, volume 25 and a multiplier of 0.5 give 75 + 12.5 = 87.5.
    // Null or empty input returns 0.0. Each item needs a product, a partial bag and a quantity,
    // since all three are dereferenced or unboxed.
    public static Double calculateQuantidadeProdutosAbastecida(List<ItemSuplementacao> itens) {
        Double qtdTotal = NumberUtils.DOUBLE_ZERO;
        if (itens != null && !itens.isEmpty()) {
            for (ItemSuplementacao is : itens) {
                final Produto p = is.getProduto();
                SacoParcial qp = is.getSacoParcial();
                Integer q = is.getQuantidade();

                double wp = p.getVolumeEmbalagem();
                qtdTotal = qtdTotal + q * wp + qp.getMultiplier() * wp;
            }
            return qtdTotal;
        }
        return NumberUtils.DOUBLE_ZERO;
    }

    // Counts days from the previous record's inclusion date to the current one's, as computed by
    // BioxDateUtils.getDaysBetweenDates.
    public static Integer calculteDaysBetweenSuplementacao(final Suplementacao atual, final Suplementacao penultima) {
        DateTime dataInicial = new DateTime(penultima.getDataInclusao());
        DateTime dataFinal = new DateTime(atual.getDataInclusao());
        return BioxDateUtils.getDaysBetweenDates(dataInicial, dataFinal);
    }

    // Plain mean of the products' own consumoMedio over all items: 0.3 and 0.5 give 0.8 / 2 = 0.4.
    // A zero sum returns zero without dividing, and null or empty input returns 0.0.
    public static Double calculateConsumoMedioProdutos(List<ItemSuplementacao> itens) {
        Double consumoTotal = NumberUtils.DOUBLE_ZERO;

        if (itens != null && !itens.isEmpty()) {
            for (ItemSuplementacao is : itens) {
                consumoTotal += is.getProduto().getConsumoMedio();
            }

            if (consumoTotal.equals(NumberUtils.DOUBLE_ZERO)) {
                return NumberUtils.DOUBLE_ZERO;
            }
            return consumoTotal / itens.size();
        } else {
            return consumoTotal;
        }
    }

    // Averages the previous record's stored count with the current in-memory count: 40 and 50 give
    // 45.0. Dividing by 2.0 keeps the half when the sum is odd.
    public static double calculateQuantidadeAnimaisMedio(final Suplementacao atual, final Suplementacao penultima) {
        return (penultima.getQuantidadeAnimais() + atual.getQuantidadeAnimaisAtuais()) / 2.0d;
    }

    // Without a previous record, this falls back to the current record's consumoMedioProdutos.
    // Otherwise it spreads the quantity supplied at the previous record over the mean herd and the
    // days between: 900 / 45 / 10 = 2.0 per animal per day. A zero mean herd returns 0.0 instead
    // of dividing, and zero days counts as one.
    public static Double calculateConsumoMedio(final Suplementacao atual, final Suplementacao penultima) {
        if (penultima == null) {
            return atual.getConsumoMedioProdutos();
        }

        double quantidadeTotal = penultima.getQuantidadeAbastecida();
        double quantidadeAnimaisMedio = calculateQuantidadeAnimaisMedio(atual, penultima);

        if (quantidadeAnimaisMedio == 0) {
            return NumberUtils.DOUBLE_ZERO;
        }

        Integer dias = calculteDaysBetweenSuplementacao(atual, penultima);
        return quantidadeTotal / quantidadeAnimaisMedio / (dias == 0 ? 1 : dias);
    }

    // Projects how many days the supplied quantity lasts at the current rate, rounded to the
    // nearest whole day: 900 / 45 / 2.0 = 10. Zero animals or zero consumption gives 0 instead of
    // dividing.
    public static Integer calculateMaxProgress(final Suplementacao suplementacao) {
        Double quantidadeAbastecida = suplementacao.getQuantidadeAbastecida();
        Integer quantidadeAnimaisAtuais = suplementacao.getQuantidadeAnimaisAtuais();
        Double consumoMedio = suplementacao.getConsumoMedio();
        int maxDays;

        if (quantidadeAnimaisAtuais == 0 || consumoMedio == 0) {
            maxDays = NumberUtils.INTEGER_ZERO;
        } else {
            maxDays = BioxUtils.safeLongToInt(Math.round(quantidadeAbastecida / quantidadeAnimaisAtuais / consumoMedio));
        }

        return maxDays;
    }

    // Estimates consumption so far as animals times daily consumption times days since inclusion
    // up to now: 45 * 2.0 * 4 = 360.0. It reads the current clock, so repeated calls can differ.
    public static Double calculateQuantidadeConsumidaAteHoje(final Suplementacao suplementacao) {
        final Integer quantidadeAnimaisAtuais = suplementacao.getQuantidadeAnimaisAtuais();
        final Double consumoMedio = suplementacao.getConsumoMedio();
        final Date dataInclusao = suplementacao.getDataInclusao();
        final Integer diasDesdeAbastecimento = BioxDateUtils.getDaysBetweenDates(new DateTime(dataInclusao), DateTime.now());
        return quantidadeAnimaisAtuais * consumoMedio * diasDesdeAbastecimento;
    }

    // Divides the remaining stock by the herd's daily need, rounds it and floors it at 0: (900 -
    // 360) / 45 / 2.0 = 6 days. Once consumption passes the supplied amount, the negative result
    // becomes 0. The same zero guard as calculateMaxProgress avoids dividing by zero.
    public static Integer calculateDiasRestantes(final Suplementacao suplementacao) {
        final Integer quantidadeAnimaisAtuais = suplementacao.getQuantidadeAnimaisAtuais();
        final Double consumoMedio = suplementacao.getConsumoMedio();
        final Double quantidadeAbastecida = suplementacao.getQuantidadeAbastecida();
        final Double quantidadeConsumida = calculateQuantidadeConsumidaAteHoje(suplementacao);

        long quantidadeDias;
        if (quantidadeAnimaisAtuais == 0 || consumoMedio == 0) {
            quantidadeDias = 0;
        } else {
            quantidadeDias = Math.round((quantidadeAbastecida - quantidadeConsumida) / quantidadeAnimaisAtuais / consumoMedio);
            quantidadeDias = quantidadeDias > 0 ? quantidadeDias : 0;
            quantidadeDias = BioxUtils.safeLongToInt(quantidadeDias);
        }

        return (int) quantidadeDias;
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public void setProdutor(Produtor produtor) {
        this.produtor = produtor;
    }

    public Fazenda getFazenda() {
        return fazenda;
    }

    public void setFazenda(Fazenda fazenda) {
        this.fazenda = fazenda;
    }

    public Localidade getLocalidade() {
        return localidade;
    }

    public void setLocalidade(Localidade localidade) {
        this.localidade = localidade;
    }

    public EstadoSuplementacao getEstado() {
        return estado;
    }

    public void setEstado(EstadoSuplementacao estado) {
        this.estado = estado;
    }

    public Integer getQuantidadeAnimais() {
        return quantidadeAnimais;
    }

    public void setQuantidadeAnimais(Integer quantidadeAnimais) {
        this.quantidadeAnimais = quantidadeAnimais;
    }

    public Double getQuantidadeUnidadesAnimais() {
        return quantidadeUnidadesAnimais;
    }

    public void setQuantidadeUnidadesAnimais(Double quantidadeUnidadesAnimais) {
        this.quantidadeUnidadesAnimais = quantidadeUnidadesAnimais;
    }

    public Integer getQuantidadeAnimaisAtuais() {
        return quantidadeAnimaisAtuais;
    }

    public void setQuantidadeAnimaisAtuais(Integer quantidadeAnimaisAtuais) {
        this.quantidadeAnimaisAtuais = quantidadeAnimaisAtuais;
    }

    public Double getConsumoMedio() {
        return consumoMedio;
    }

    public void setConsumoMedio(Double consumoMedio) {
        this.consumoMedio = consumoMedio;
    }

    public Integer getQuantidadeProdutos() {
        return quantidadeProdutos;
    }

    public void setQuantidadeProdutos(Integer quantidadeProdutos) {
        this.quantidadeProdutos = quantidadeProdutos;
    }

    public Double getQuantidadeAbastecida() {
        return quantidadeAbastecida;
    }

    public void setQuantidadeAbastecida(Double quantidadeAbastecida) {
        this.quantidadeAbastecida = quantidadeAbastecida;
    }

    public Double getConsumoMedioProdutos() {
        return consumoMedioProdutos;
    }

    public void setConsumoMedioProdutos(Double consumoMedioProdutos) {
        this.consumoMedioProdutos = consumoMedioProdutos;
    }

    public String getNomeProdutos() {
        return nomeProdutos;
    }

    public void setNomeProdutos(String nomeProdutos) {
        this.nomeProdutos = nomeProdutos;
    }

    public Date getDataFechamento() {
        return dataFechamento;
    }

    public void setDataFechamento(Date dataFechamento) {
        this.dataFechamento = dataFechamento;
    }

    public Double getConsumoMedioPenultimo() {
        return consumoMedioPenultimo;
    }

    public void setConsumoMedioPenultimo(Double consumoMedioPenultimo) {
        this.consumoMedioPenultimo = consumoMedioPenultimo;
    }

    // Fills the item cache once, from the database for a saved record or as an empty list
    // otherwise. Later calls reuse it without querying.
    private List<ItemSuplementacao> itens() {
        final List<ItemSuplementacao> itens = this.itens == null ? getItensPersistente() : this.itens;
        this.itens = itens;
        return itens;
    }

    // Read-only view. Callers change items only through addItens and removeItens.
    public List<ItemSuplementacao> getItens() {
        return Collections.unmodifiableList(itens());
    }

    // Queries item rows whose SUPLEMENTACAO_ID equals this record's id, passed as a string
    // argument.
    List<ItemSuplementacao> getItensPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(
                    EntidadeInterceptor.proxyClass(ItemSuplementacao.class),
                    "SUPLEMENTACAO_ID = ?", getId().toString()
            );
        } else {
            return new ArrayList<>();
        }
    }

    // Sets the item's owning record before adding it to the cached list.
    public boolean addItens(ItemSuplementacao is) {
        is.setSuplementacao(this);
        return itens().add(is);
    }

    // Drops the item from the cached list only. The item keeps its reference to this record.
    public boolean removeItens(ItemSuplementacao is) {
        return itens().remove(is);
    }

    private static final long serialVersionUID = 1L;

}
