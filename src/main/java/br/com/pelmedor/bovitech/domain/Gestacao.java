package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Entidade que representa o estado de gestação de um animal. Um animal pode estar associado a uma ou mais gestações. Cada gestação por este estado em um mês de inicio de gestação e um de terminação.
 */
public class Gestacao extends Entidade<Gestacao> {

    @Column(name = "ESTAGIO_GESTACAO")
    private EstagioGestacao estagioGestacao;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "MATRIZ_ID")
    private Animal matriz;

    @Column(name = "MES_FIM_GESTACAO")
    private Date mesFimGestacao;

    @Column(name = "MES_INICIO_GESTACAO")
    private Date mesInicioGestacao;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "TOURO_ID")
    private Touro touro;

    /**
     * New gestations start as INICIADA.
     */
    @Column(name = "STATUS_GESTACAO")
    private StatusGestacao statusGestacao = StatusGestacao.INICIADA;

    /**
     * 310 - 40 = 270 days.
     */
    public static final int INTERVALO_MINIMO_EM_DIAS_ENTRE_PARTOS = 310 - 40;

    private static final long serialVersionUID = 1L;

    public Animal getMatriz() {
        return matriz;
    }

    public void setMatriz(Animal matriz) {
        this.matriz = matriz;
    }

    public Touro getTouro() {
        return touro;
    }

    public void setTouro(Touro touro) {
        this.touro = touro;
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

    public EstagioGestacao getEstagioGestacao() {
        return estagioGestacao;
    }

    /**
     * Package-private, so stage, status and dates change only from this package, for example
     * GestacaoDaoSugar.
     */
    void setEstagioGestacao(EstagioGestacao estagioGestacao) {
        this.estagioGestacao = estagioGestacao;
    }

    public Date getMesInicioGestacao() {
        return mesInicioGestacao;
    }

    void setMesInicioGestacao(Date mesInicioGestacao) {
        this.mesInicioGestacao = mesInicioGestacao;
    }

    public Date getMesFimGestacao() {
        return mesFimGestacao;
    }

    void setMesFimGestacao(Date mesFimGestacao) {
        this.mesFimGestacao = mesFimGestacao;
    }

    public StatusGestacao getStatusGestacao() {
        return statusGestacao;
    }

    void setStatusGestacao(StatusGestacao statusGestacao) {
        this.statusGestacao = statusGestacao;
    }

    /**
     * Método que calcula a quantidade de meses entre a data do último serviço e a data de hoje.
     *
     * @param mesServico - Data de ultimo serviço de uma matriz.
     * @return - Numero de meses entre a data do servico e a data atual.
     */
    public double obterTempoGestacao(Date mesServico) {
        // Holds whole days from the service date to today in the default time zone. It is negative
        // if the date is in the future.
        BigDecimal numeroDeMeses = new BigDecimal(Days.daysBetween(new LocalDate(mesServico), LocalDate.now()).getDays());
        // 365.25 / 12 = 30.4375, the average days per month. It is exact in binary (30 + 7/16), so
        // the double-to-BigDecimal conversion adds no error.
        BigDecimal ultimoDiaDoMes = new BigDecimal(30.4375);

        // Rounded to 2 places, half-even. For example, 92 days gives 92 / 30.4375 = 3.0226,
        // returned as 3.02.
        BigDecimal tempoDeGestcaoEmMesesFatorado = numeroDeMeses.divide(ultimoDiaDoMes, 2, RoundingMode.HALF_EVEN);

        return tempoDeGestcaoEmMesesFatorado.doubleValue();
    }

    /**
     * Método que calcular o fator gestacional entre a data do último serviço e a data de hoje.
     *
     * @param mesServico - Data de ultimo serviço de uma matriz.
     * @return - Fator gestacional entre a data do servico e a data atual.
     */
    public double obterFatorGestacional(int qtdMesesServicoDaprenhez, Date mesServico) {

        Days daysBetween = Days.daysBetween(new LocalDate(mesServico), LocalDate.now());
        BigDecimal numeroDeDias = new BigDecimal(daysBetween.getDays());
        double totalDeMesesEmDias = qtdMesesServicoDaprenhez * 30.4375;
        double meses = numeroDeDias.doubleValue();

        // The result is in days, not months. For example, 2 months and a service 70 days ago give
        // 70 - 60.875 = 9.125.
        double fatorGestacional = meses - totalDeMesesEmDias;
        return fatorGestacional;
    }

    /**
     * Método que verifica se fator gestacional encontra-se dentro dos limites permitidos, caso o fator ultrapasse esse limite o serviço não será permitido naquela data.
     *
     * @param ultimoFatorGestacional
     * @return Booleano onde se True o fator gestacional e compatível ao fator definido.
     */
    public boolean fatorGestacionalValido(double ultimoFatorGestacional) {
        // Valid range is -31 to 51 inclusive; both limits pass, while -31.5 and 51.5 fail.
        if (ultimoFatorGestacional < -31) {
            return false;
        }
        if (ultimoFatorGestacional > 51) {
            return false;
        }
        return true;
    }
}
