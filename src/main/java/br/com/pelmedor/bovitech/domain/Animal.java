/*
 * Cattle record persisted through Sugar ORM column annotations, with birth, entry, exit and death
 * data. Three child collections are kept in fields that are not persisted: treatments, weighings
 * and identifications. Each is loaded on first access by an ANIMAL_ID query when the entity is
 * persistent, then cached. Add and remove calls go through the cached lists, set or clear the
 * child's back-reference, and for treatments and weighings keep a stored count column in step. Age
 * in months comes from birth date over 30.4375-day months; the female, calf and isCotaHilton
 * checks use it, and the carência checks and dates read the cached treatment list.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.CausaMorte;
import br.com.pelmedor.bovitech.domain.type.DestinoAnimalMorte;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;
import br.com.valriza.domain.util.SingletonCache;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class Animal extends Entidade<Animal> {

    private static final long serialVersionUID = 1L;

    @Column(name = "DATA_NASCIMENTO")
    private Date dataNascimento;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "ID_FORNECEDOR_ENTRADA")
    private Long idFornecedorEntrada;

    @Column(name = "NOME_FORNECEDOR_ENTRADA")
    private String nomeFornecedorEntrada;

    @Column(name = "ID_PROPRIEDADE_ENTRADA")
    private Long idPropriedadeEntrada;

    @Column(name = "NOME_PROPRIEDADE_ENTRADA")
    private String nomePropriedadeEntrada;

    @Column(name = "DATA_ENTRADA")
    private Date dataEntrada;

    @Column(name = "ID_COMPRADOR")
    private Long idComprador;

    @Column(name = "NOME_COMPRADOR")
    private String nomeComprador;

    @Column(name = "ID_PROPRIEDADE_SAIDA")
    private Long idPropriedadeSaida;

    @Column(name = "NOME_PROPRIEDADE_SAIDA")
    private String nomePropriedadeSaida;

    @Column(name = "DESTINO_MORTE")
    private DestinoAnimalMorte destinoMorte;

    @Column(name = "CAUSA_MORTE")
    private CausaMorte causaMorte;

    @Column(name = "DATA_SAIDA")
    private Date dataSaida;

    @Column(name = "LOCALIDADE_ID")
    private Localidade localidade;

    @Column(name = "SEXO")
    private Sexo sexo;

    @Column(name = "RACA")
    private Raca raca;

    @Column(name = "DATA_IDENTIFICACAO")
    private Date dataIdentificacao;

    @Column(name = "IDADE_IDENTIFICACAO")
    private Integer idadeIdentificacao;

    /**
     * Read by obterManejo, which cuts 14-character values down to their last six characters.
     */
    @Column(name = "NUMERACAO_PADRAO")
    private String numeracaoPadrao;

    /**
     * The three lists below are not stored as columns; null means not loaded yet, and the private
     * loader methods fill them on first use.
     */
    @Ignore
    private List<IdentificacaoAnimal> identificacoes;

    @Ignore
    private List<AnimalPesagem> pesagens;

    @Ignore
    private List<AnimalZoosanitario> zoosanitarios;

    /**
     * Changed only by addZoosanitarios and removeZoosanitarios or the setter, never recounted from
     * the list, so it can differ from the loaded list size.
     */
    @Column(name = "QUANTIDADE_ZOOSANITARIOS")
    private Integer quantidadeZoosanitarios = 0;

    /**
     * Gate for obterUltimoPeso and obterUltimaPesagem; getQuantidadePesagens reads null as 0.
     */
    @Column(name = "QUANTIDADE_PESAGENS")
    private Integer quantidadePesagens = 0;

    /**
     * getIdentificacaoPadrao reloads this by id when its tipo is null.
     */
    @Column(name = "IDENTIFICACAO_PADRAO_ID")
    private Brinco identificacaoPadrao;

    @Column(name = "NUMERACAO_ANTERIOR")
    private String numeracaoAnterior;

    /**
     * Null makes isNoventenaQuarentena return true.
     */
    @Column(name = "DATA_LIBERACAO_ABATE")
    private Date dataLiberacaoAbate;

    /**
     * Used with dataNascimento by isCotaHilton; if either is null, that check returns false.
     */
    @Column(name = "DATA_INCLUSAO_BND")
    private Date dataInclusaoBnd;

    public static boolean isAnimalMatriz(final Animal animal) {
        // Age is measured at today's date, so the same animal turns true once it reaches 10
        // months.
        return animal.getSexo() == Sexo.FEMEA && animal.getIdadeAtualEmMeses() >= 10;
    }

    public static boolean isAnimalCria(final Animal animal) {
        // Inclusive limit: an age equal to the constant still counts.
        return animal.getIdadeAtualEmMeses() <= BioxUtils.ANIMAL_AGE_MONTHS_MAX_NASCIMENTO;
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public void setProdutor(final Produtor produtor) {
        this.produtor = produtor;
    }

    public Fazenda getFazenda() {
        return fazenda;
    }

    public void setFazenda(final Fazenda fazenda) {
        this.fazenda = fazenda;
    }

    public Brinco getIdentificacaoPadrao() {
        // On a persistent animal, a Brinco with null tipo is treated as not fully loaded and is
        // replaced in the field by the instance fetched by its id. Unsaved animals return the
        // field unchanged.
        if (getPersistente()) {
            if (identificacaoPadrao != null && identificacaoPadrao.getTipo() == null) {
                identificacaoPadrao =
                        ((BrincoDao) SingletonCache.getInstance(BrincoDaoSugar.class)).obterPorId(identificacaoPadrao.getId());
            }
        }
        return identificacaoPadrao;
    }

    public void setIdentificacaoPadrao(final Brinco identificacaoPadrao) {
        this.identificacaoPadrao = identificacaoPadrao;
    }

    public String getNumeracaoPadrao() {
        return numeracaoPadrao;
    }

    public void setNumeracaoPadrao(final String numeracaoPadrao) {
        this.numeracaoPadrao = numeracaoPadrao;
    }

    public String getNumeracaoAnterior() {
        return numeracaoAnterior;
    }

    public void setNumeracaoAnterior(String numeracaoAnterior) {
        this.numeracaoAnterior = numeracaoAnterior;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(final Sexo sexo) {
        this.sexo = sexo;
    }

    public Raca getRaca() {
        return raca;
    }

    public void setRaca(final Raca raca) {
        this.raca = raca;
    }

    public Integer getIdadeIdentificacao() {
        return idadeIdentificacao;
    }

    public void setIdadeIdentificacao(final Integer idadeIdentificacao) {
        this.idadeIdentificacao = idadeIdentificacao;
    }

    public Integer getIdadeIdentificacaoEmDias() {
        // Months times the average month length, truncated; for example 12 becomes 365.25, which
        // gives 365 days.
        return Double.valueOf((idadeIdentificacao * 30.4375)).intValue();
    }

    public Date getDataIdentificacao() {
        return dataIdentificacao;
    }

    public void setDataIdentificacao(final Date dataIdentificacao) {
        this.dataIdentificacao = dataIdentificacao;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(final Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public Date getDataLiberacaoAbate() {
        return dataLiberacaoAbate;
    }

    public void setDataLiberacaoAbate(final Date dataLiberacaoAbate) {
        this.dataLiberacaoAbate = dataLiberacaoAbate;
    }

    public Date getDataInclusaoBnd() {
        return dataInclusaoBnd;
    }

    public void setDataInclusaoBnd(final Date dataInclusaoBnd) {
        this.dataInclusaoBnd = dataInclusaoBnd;
    }

    public Integer getQuantidadeZoosanitarios() {
        return quantidadeZoosanitarios;
    }

    public void setQuantidadeZoosanitarios(final Integer quantidadeZoosanitarios) {
        this.quantidadeZoosanitarios = quantidadeZoosanitarios;
    }

    public Integer getQuantidadePesagens() {
        return quantidadePesagens == null ? 0 : quantidadePesagens;
    }

    public void setQuantidadePesagens(final Integer quantidadePesagens) {
        this.quantidadePesagens = quantidadePesagens;
    }

    public Long getIdFornecedorEntrada() {
        return idFornecedorEntrada;
    }

    public void setIdFornecedorEntrada(final Long idFornecedorEntrada) {
        this.idFornecedorEntrada = idFornecedorEntrada;
    }

    public String getNomeFornecedorEntrada() {
        return nomeFornecedorEntrada;
    }

    public void setNomeFornecedorEntrada(final String nomeFornecedorEntrada) {
        this.nomeFornecedorEntrada = nomeFornecedorEntrada;
    }

    public Long getIdPropriedadeEntrada() {
        return idPropriedadeEntrada;
    }

    public void setIdPropriedadeEntrada(final Long idPropriedadeEntrada) {
        this.idPropriedadeEntrada = idPropriedadeEntrada;
    }

    public String getNomePropriedadeEntrada() {
        return nomePropriedadeEntrada;
    }

    public void setNomePropriedadeEntrada(final String nomePropriedadeEntrada) {
        this.nomePropriedadeEntrada = nomePropriedadeEntrada;
    }

    public Date getDataEntrada() {
        return dataEntrada;
    }

    public void setDataEntrada(final Date dataEntrada) {
        this.dataEntrada = dataEntrada;
    }

    public Long getIdComprador() {
        return idComprador;
    }

    public void setIdComprador(final Long idComprador) {
        this.idComprador = idComprador;
    }

    public String getNomeComprador() {
        return nomeComprador;
    }

    public void setNomeComprador(final String nomeComprador) {
        this.nomeComprador = nomeComprador;
    }

    public Long getIdPropriedadeSaida() {
        return idPropriedadeSaida;
    }

    public void setIdPropriedadeSaida(final Long idPropriedadeSaida) {
        this.idPropriedadeSaida = idPropriedadeSaida;
    }

    public String getNomePropriedadeSaida() {
        return nomePropriedadeSaida;
    }

    public void setNomePropriedadeSaida(final String nomePropriedadeSaida) {
        this.nomePropriedadeSaida = nomePropriedadeSaida;
    }

    public DestinoAnimalMorte getDestinoMorte() {
        return destinoMorte;
    }

    public void setDestinoMorte(final DestinoAnimalMorte destinoMorte) {
        this.destinoMorte = destinoMorte;
    }

    public CausaMorte getCausaMorte() {
        return causaMorte;
    }

    public void setCausaMorte(final CausaMorte causaMorte) {
        this.causaMorte = causaMorte;
    }

    public Date getDataSaida() {
        return dataSaida;
    }

    public void setDataSaida(final Date dataSaida) {
        this.dataSaida = dataSaida;
    }

    public Localidade getLocalidade() {
        return localidade;
    }

    public void setLocalidade(final Localidade localidade) {
        this.localidade = localidade;
    }

    public List<AnimalZoosanitario> getZoosanitarios() {
        // Read-only view, so callers must use the add and remove methods that keep the
        // back-reference and the count in step.
        return Collections.unmodifiableList(zoosanitarios());
    }

    private List<AnimalZoosanitario> zoosanitarios() {
        List<AnimalZoosanitario> lista = zoosanitarios;
        // Once cached, later calls return the same list without querying again, even after the
        // entity is saved; an unsaved animal caches an empty list.
        if (lista == null) {
            lista = getZoosanitariosPersistente();
        }
        zoosanitarios = lista;
        return lista;
    }

    List<AnimalZoosanitario> getZoosanitariosPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(AnimalZoosanitario.class), "ANIMAL_ID = ?",
                    getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    public boolean addZoosanitarios(final AnimalZoosanitario zoosanitarios) {
        // The back-reference is set before the add, so the child points here even if the list
        // reports no change.
        zoosanitarios.setAnimal(this);
        if (zoosanitarios().add(zoosanitarios)) {
            // The count rises only when the list actually changed.
            this.quantidadeZoosanitarios++;
            return true;
        }
        return false;
    }

    public boolean removeZoosanitarios(final AnimalZoosanitario zoosanitarios) {
        // Removal matches by equals; the back-reference is cleared and the count lowered only when
        // an element was found.
        if (zoosanitarios().remove(zoosanitarios)) {
            zoosanitarios.setAnimal(null);
            this.quantidadeZoosanitarios--;
            return true;
        }
        return false;
    }

    public List<AnimalPesagem> getPesagens() {
        return Collections.unmodifiableList(pesagens());
    }

    private List<AnimalPesagem> pesagens() {
        List<AnimalPesagem> lista = pesagens;
        if (lista == null) {
            lista = getPesagensPersistente();
        }
        pesagens = lista;
        return lista;
    }

    List<AnimalPesagem> getPesagensPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(AnimalPesagem.class), "ANIMAL_ID = ?",
                    getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    public boolean addPesagens(final AnimalPesagem animalPesagem) {
        animalPesagem.setAnimal(this);
        if (pesagens().add(animalPesagem)) {
            quantidadePesagens++;
            return true;
        }
        return false;
    }

    public boolean removePesagens(final AnimalPesagem animalPesagem) {
        if (pesagens().remove(animalPesagem)) {
            animalPesagem.setAnimal(null);
            // Same effect as decrementing the field directly.
            setQuantidadePesagens(quantidadePesagens - 1);
            return true;
        }
        return false;
    }

    public List<IdentificacaoAnimal> getIdentificacoes() {
        return Collections.unmodifiableList(identificacoes());
    }

    private List<IdentificacaoAnimal> identificacoes() {
        List<IdentificacaoAnimal> lista = identificacoes;
        if (lista == null) {
            lista = getIdentificacoesPersistente();
        }
        identificacoes = lista;
        return lista;
    }

    List<IdentificacaoAnimal> getIdentificacoesPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(IdentificacaoAnimal.class), "ANIMAL_ID = ?",
                    getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    public boolean addIdentificacoes(final IdentificacaoAnimal identificacao) {
        identificacao.setAnimal(this);
        // Identifications have no count column, so only the list result is returned.
        return identificacoes().add(identificacao);
    }

    public boolean removeIdentificacoes(final IdentificacaoAnimal identificacao) {
        if (identificacoes().remove(identificacao)) {
            identificacao.setAnimal(null);
            return true;
        }
        return false;
    }

    public Integer getIdadeAtual() {
        return getIdadeAtualEmMeses(LocalDate.now());
    }

    /**
     * Package-level variant taking an explicit reference date instead of today.
     */
    Integer getIdadeAnimal(final LocalDate hoje) {
        return getIdadeAtualEmMeses(hoje);
    }

    public Integer getIdadeAtualEmMeses() {
        return getIdadeAtualEmMeses(LocalDate.now());
    }

    /**
     * Measures age at dataSaida when an exit is recorded, otherwise today. Any exception is logged
     * and -1 returned, so callers must treat -1 as failure.
     */
    public Integer getIdadeAnimalFinal() {
        try {
            if (getDataSaida() == null) {
                return getIdadeAtualEmMeses(LocalDate.now());
            }
            return getIdadeAtualEmMeses(new LocalDate(getDataSaida()));
        } catch (Exception e) {
            BioxCrashUtils.logException("Animal", e);
            return -1;
        }
    }

    public Integer getIdadeAtualEmMeses(final LocalDate hoje) {
        final BigDecimal diasBigDecimal = BigDecimal.valueOf(Days.daysBetween(new LocalDate(getDataNascimento()),
                hoje)
                .getDays());
        final BigDecimal mediaDiasMesDecimal = BigDecimal.valueOf(30.4375);
        // Days over 30.4375, kept to two decimals with half-even rounding; a fraction above .5
        // rounds up, otherwise it truncates. For 365 days, 11.99 becomes 12. For 350 days, 11.4990
        // becomes 11.50, and an exact .5 is not above .5, so 11.
        final BigDecimal quociente = diasBigDecimal.divide(mediaDiasMesDecimal, 2, RoundingMode.HALF_EVEN);
        final double resto = quociente.doubleValue() % 1.0;
        // A reference date before birth gives a negative quotient and a negative remainder, so
        // intValue truncates toward zero, e.g. -20 days gives -0.66 and then 0.
        return resto > 0.5 ? quociente.add(BigDecimal.ONE).intValue() : quociente.intValue();
    }

    public Boolean isCarencia() {
        Calendar carenciaData;
        for (final AnimalZoosanitario zoosanitario : getZoosanitarios()) {
            carenciaData = Calendar.getInstance();
            // A missing application date falls back to the inclusion date.
            if (zoosanitario.getDataAplicacao() == null) {
                carenciaData.setTime(zoosanitario.getDataInclusao());
            } else {
                carenciaData.setTime(zoosanitario.getDataAplicacao());
            }

            // Adds the medicine's carência days, or 1 day when the medicine or its value is
            // missing.
            carenciaData.add(Calendar.DATE,
                    zoosanitario.getMedicamento() != null && zoosanitario.getMedicamento().getCarencia() != null ?
                            zoosanitario.getMedicamento().getCarencia() : 1);
            // Returns true at the first treatment for which BioxDateUtils.getDaysBetweenDates from
            // the end date to now is negative; false only after every treatment is checked.
            if (BioxDateUtils.getDaysBetweenDates(new DateTime(carenciaData.getTime()), DateTime.now()) < 0) {
                return Boolean.TRUE;
            }
        }

        return Boolean.FALSE;
    }

    public Boolean isNoventenaQuarentena() {
        // A release date of exactly today gives false; only later dates, or none set, give true.
        return dataLiberacaoAbate == null || new LocalDate(dataLiberacaoAbate).compareTo(LocalDate.now()) > 0;
    }

    public Boolean isCotaHilton() {
        if (dataInclusaoBnd == null || dataNascimento == null) {
            return Boolean.FALSE;
        }

        // meses holds a day count between birth and dataInclusaoBnd; it is divided by 30.4375 in
        // the return.
        final int meses =
                Days.daysBetween(new LocalDate(dataNascimento), new LocalDate(dataInclusaoBnd)).getDays();
        // An inclusion date before birth gives false.
        if (meses < 0) {
            return Boolean.FALSE;
        }

        // For example, 330 days gives 10.84 months, which is under 11, so the result is true if
        // the current age is at most 36 months; 335 days gives 11.006, so false.
        return (meses / 30.4375) < 11d && getIdadeAtualEmMeses() <= 36;
    }

    public String getCarencia() {
        int carencia;
        LocalDate proximaCarencia = null;
        for (AnimalZoosanitario zoosanitario : getZoosanitarios()) {
            // Unlike isCarencia, a missing carência counts as 0 days and only the application date
            // is used as the base.
            carencia = zoosanitario.getMedicamento() != null && zoosanitario.getMedicamento().getCarencia() != null ?
                    zoosanitario.getMedicamento().getCarencia() : 0;
            // Keeps the latest end date over all treatments; the first treatment always seeds it.
            if (proximaCarencia == null || new LocalDate(zoosanitario.getDataAplicacao()).plusDays(carencia).isAfter(proximaCarencia)) {
                proximaCarencia =
                        new LocalDate(zoosanitario.getDataAplicacao()).plusDays(carencia);
            }
        }
        // Reached only when there are no treatments.
        if (proximaCarencia == null) {
            return "Sem carência";
        }

        return BioxDateUtils.formatarData(proximaCarencia.toDate());
    }

    /**
     * Uses the same selection as getCarencia and differs only in the final formatter, so a change
     * to the selection must be made in both.
     */
    public String getCarenciaFormatadaComoDiaMesAno() {
        // DETECTA A CARENCIA MAIOR. A QUE VENCEU POR ÚLTIMO.
        int carencia;
        LocalDate proximaCarencia = null;
        for (AnimalZoosanitario zoosanitario : getZoosanitarios()) {
            carencia = zoosanitario.getMedicamento() != null && zoosanitario.getMedicamento().getCarencia() != null ?
                    zoosanitario.getMedicamento().getCarencia() : 0;
            if (proximaCarencia == null || new LocalDate(zoosanitario.getDataAplicacao()).plusDays(carencia).isAfter(proximaCarencia)) {
                proximaCarencia =
                        new LocalDate(zoosanitario.getDataAplicacao()).plusDays(carencia);// data final da tal carencia...
            }
        }

        if (proximaCarencia == null) {
            return "Sem carência";
        }

        return BioxDateUtils.dateToDayMonthYearDateString(proximaCarencia.toDate());
    }

    /**
     * Returns the weight of the latest weighing, as chosen by obterUltimaPesagem. A zero count
     * returns null without loading the list.
     */
    public Double obterUltimoPeso() {
        if (getQuantidadePesagens() == 0) {
            return null;
        }

        // The stored count can be nonzero while the loaded list is empty; this keeps
        // obterUltimaPesagem from calling get(0) on an empty list.
        if (getPesagens().isEmpty()) {
            return null;
        }
        return obterUltimaPesagem().getPeso();
    }

    public AnimalPesagem obterUltimaPesagem() {
        // The gate is the stored count, not the list size.
        if (quantidadePesagens > 0) {
            // Copied because getPesagens returns a read-only view that cannot be sorted in place.
            final List<AnimalPesagem> lista = new ArrayList<>(getPesagens());
            lista.sort((final AnimalPesagem o1, final AnimalPesagem o2) -> {
                // Newest calendar day first, with times of day ignored; weighings on the same day
                // are ordered by newest dataInclusao, so the one included later wins.
                int c = new LocalDate(o2.getData()).compareTo(new LocalDate(o1.getData()));

                if (c == 0) {
                    c = o2.getDataInclusao().compareTo(o1.getDataInclusao());
                }

                return c;
            });
            return lista.get(0);
        }
        return null;
    }

    public AnimalPesagem obterAnimalPesagem(final LocalDate data) {
        // Reduced to a calendar day; the first weighing in list order falling on that day is
        // returned, or null if none does.
        final LocalDate dia = data.toDateTimeAtStartOfDay().toLocalDate();
        for (final AnimalPesagem pesagem : getPesagens()) {
            if (new LocalDate(pesagem.getData().getTime()).toDateTimeAtStartOfDay()
                    .toLocalDate().compareTo(dia) == 0) {
                return pesagem;
            }
        }

        return null;
    }

    public AnimalPesagem obterPrimeiraPesagem() {
        // Sorted ascending by the full Date including time, unlike the day-only order of
        // obterUltimaPesagem. At least one weighing is required, or get(0) throws.
        final List<AnimalPesagem> lista = new ArrayList<>(getPesagens());
        Collections.sort(lista, new Comparator<AnimalPesagem>() {
            @Override
            public int compare(AnimalPesagem o1, AnimalPesagem o2) {
                return o1.getData().compareTo(o2.getData());
            }
        });

        return lista.get(0);
    }

    public String obterManejo() {
        // Null or empty numbering gives null.
        if (numeracaoPadrao == null || numeracaoPadrao.isEmpty()) {
            return null;
        }

        // A 14-character value returns its last six characters, e.g. "12345678ABCDEF" gives
        // "ABCDEF"; any other length is returned whole.
        if (numeracaoPadrao.length() == 14) {
            return numeracaoPadrao.substring(8, 14);
        }

        return numeracaoPadrao;
    }
}
