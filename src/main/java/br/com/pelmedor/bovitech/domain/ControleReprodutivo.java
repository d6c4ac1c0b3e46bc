/*
 * Holds one reproductive-control record for a matriz on a producer's farm, with counters and a
 * CausaDescarte stored as SugarRecord columns, plus two child lists (ItemCria and ItemDiagnostico)
 * that are not columns. Each list loads lazily on first access: a persisted record queries its
 * children by CONTROLE_REPRODUTIVO_ID, while an unsaved one starts empty, and the cached list is
 * reused afterwards. The add methods stamp each child with this record's produtor and a
 * back-reference before appending it. The last birth, the last diagnosis, birth intervals in
 * months and the CategoriaMatriz are derived from those lists or counters, and text getters fall
 * back to ND, NC or 0.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.CategoriaMatriz;
import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class ControleReprodutivo extends Entidade<ControleReprodutivo> {

    private static final long serialVersionUID = 1L;

    public static final int IDADE_REPRODUTIVA_MINIMA = 10;

    public static final int DIAS_MINIMO_ANTES_PROX_INSEMINACAO = 20;

    public static final int DIAS_MINIMO_ANTES_PROX_DIAGNOSTICO = 20;

    /**
     * idade em meses, no primeiro parto
     */
    @Column(name = "IDADE_PRIMEIRO_PARTO")
    private Integer idadePrimeiroParto;

    @Column(name = "MATRIZ_ID")
    private Animal matriz;

    @Column(name = "QUANTIDADE_ABORTOS")
    private Integer quantidadeAbortos;

    @Column(name = "QUANTIDADE_PARTOS")
    private Integer quantidadePartos;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "CAUSA_DESCARTE")
    private CausaDescarte causaDescarte;


    /**
     * Not a column: stays null until the first call to diagnosticos(), which fills it from the
     * database or with an empty list; crias below works the same way.
     */
    @Ignore
    private List<ItemDiagnostico> diagnosticos;

    @Ignore
    private List<ItemCria> crias;

    public Fazenda getFazenda() {
        return fazenda;
    }

    public void setFazenda(Fazenda fazenda) {
        this.fazenda = fazenda;
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public void setProdutor(Produtor produtor) {
        this.produtor = produtor;
    }


    public Animal getMatriz() {
        return matriz;
    }

    public void setMatriz(Animal matriz) {
        this.matriz = matriz;
    }

    public CausaDescarte getCausaDescarte() {
        return causaDescarte;
    }

    public void setCausaDescarte(CausaDescarte causaDescarte) {
        this.causaDescarte = causaDescarte;
    }

    public Integer getIdadePrimeiroParto() {
        return idadePrimeiroParto;
    }

    /**
     * Package-private, so only classes in this package can change the age at first calving; there
     * is no public setter for it.
     */
    void setIdadePrimeiroParto(Integer idadePrimeiroParto) {
        this.idadePrimeiroParto = idadePrimeiroParto;
    }

    public Integer getQuantidadePartos() {
        return quantidadePartos;
    }

    public void setQuantidadePartos(Integer quantidadePartos) {
        this.quantidadePartos = quantidadePartos;
    }

    public Integer getQuantidadeAbortos() {
        return quantidadeAbortos;
    }

    public void setQuantidadeAbortos(Integer quantidadeAbortos) {
        this.quantidadeAbortos = quantidadeAbortos;
    }

    /**
     * Read-only view over the cached list; callers change it through addCria and removeCria, and
     * the view reflects those changes.
     */
    public List<ItemCria> getCrias() {
        return Collections.unmodifiableList(crias());
    }

    /**
     * The cria takes whatever produtor this record holds at call time, so produtor must be set
     * first or the child is stamped with null.
     */
    boolean addCria(ItemCria cria) {
        cria.setProdutor(this.produtor);
        cria.setControleReprodutivo(this);
        return crias().add(cria);
    }

    boolean removeCria(ItemCria cria) {
        return crias().remove(cria);
    }

    /**
     * The first call loads the list and stores it in the field; later calls return that same
     * instance, so in-memory adds and removes carry over between calls.
     */
    private List<ItemCria> crias() {
        List<ItemCria> temp = crias;
        if (temp == null) {
            temp = getCriasPersistente();
        }
        crias = temp;
        return crias;
    }

    /**
     * A record that is not yet persisted has no id to query by, so it gets a fresh empty list, and
     * children added then exist only in that list.
     */
    private List<ItemCria> getCriasPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemCria.class),
                    "CONTROLE_REPRODUTIVO_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    public List<ItemDiagnostico> getDiagnosticos() {
        return Collections.unmodifiableList(diagnosticos());
    }

    /**
     * Sorts a copy newest first by dataDiagnostico, so the caller may change the returned list
     * freely; a null date throws during the sort.
     */
    public List<ItemDiagnostico> getDiagnosticosSorted() {
        List<ItemDiagnostico> helper = new ArrayList<>(getDiagnosticos());
        Collections.sort(helper, (o1, o2) -> o2.getDataDiagnostico().compareTo(o1.getDataDiagnostico()));
        return helper;
    }

    public boolean addDiagnostico(ItemDiagnostico diagnostico) {
        diagnostico.setProdutor(this.produtor);
        diagnostico.setControleReprodutivo(this);
        return diagnosticos().add(diagnostico);
    }

    public boolean removeDiagnostico(ItemDiagnostico diagnostico) {
        return diagnosticos().remove(diagnostico);
    }

    private List<ItemDiagnostico> diagnosticos() {
        List<ItemDiagnostico> temp = diagnosticos;
        if (temp == null) {
            temp = getDiagnosticosPersistente();
        }
        diagnosticos = temp;
        return diagnosticos;
    }

    private List<ItemDiagnostico> getDiagnosticosPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemDiagnostico.class),
                    "CONTROLE_REPRODUTIVO_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }


    private Integer obterQuantidadeCrias() {
        return this.getCrias().size();
    }

    /**
     * Linear scan for the latest date. after() is strict, so on ties the earlier entry in list
     * order wins: dates 5 Jan, 2 Mar, 2 Mar return the first 2 Mar entry. Returns null when there
     * are no diagnoses.
     */
    public ItemDiagnostico obterUltimoDiagnostico() {
        List<ItemDiagnostico> diagnosticos = new ArrayList<>(this.diagnosticos());
        if (diagnosticos.isEmpty()) {
            return null;
        }
        ItemDiagnostico ultimoDiagnostico = diagnosticos.get(0);
        for (int i = 1; i < diagnosticos.size(); i++) {
            ItemDiagnostico diagnostico = diagnosticos.get(i);
            if (diagnostico.getDataDiagnostico().after(ultimoDiagnostico.getDataDiagnostico())) {
                ultimoDiagnostico = diagnostico;
            }
        }
        return ultimoDiagnostico;
    }

    /**
     * Same scan as obterUltimoDiagnostico, keyed on the dataNascimento of each cria.
     */
    public ItemCria obterUltimoParto() {
        List<ItemCria> diagnosticos = new ArrayList<>(this.crias());
        if (diagnosticos.isEmpty()) {
            return null;
        }
        ItemCria ultimoParto = diagnosticos.get(0);
        for (int i = 1; i < diagnosticos.size(); i++) {
            ItemCria cria = diagnosticos.get(i);
            if (cria.getDataNascimento().after(ultimoParto.getDataNascimento())) {
                ultimoParto = cria;
            }
        }
        return ultimoParto;
    }

    /**
     * Averages the gaps between consecutive births. The list is newest first, so each pair passes
     * the older date before the newer one. With gaps of 13 and 12 months, the total of 25 is
     * divided by 2 and truncated to 12. Fewer than two crias gives null, and any exception, such
     * as a null birth date, is logged and also yields null.
     */
    @SuppressWarnings("ConstantConditions")
    private Integer obterIntervaloEntrePartosMedio() {
        try {
            List<ItemCria> crias = getCriasListSorted();
            if (crias.size() < 2) {
                return null;
            }
            Integer monthsTotal = 0;
            for (int i = 0; i < crias.size() - 1; i++) {
                ItemCria proximo = crias.get(i + 1);
                ItemCria atual = crias.get(i);
                DateTime dateTimeAtual = BioxDateUtils.utilDateToDateTime(atual.getDataNascimento());
                DateTime dateTimeProximo = BioxDateUtils.utilDateToDateTime(proximo.getDataNascimento());
                monthsTotal += BioxDateUtils.getMonthsBetweenDates(dateTimeProximo, dateTimeAtual);
            }
            return monthsTotal / (crias.size() - 1);
        }
        catch (Exception crash) {
            BioxCrashUtils.logException("ControleReprodutivo", crash);
        }
        return null;
    }

    /**
     * Uses indexes 0 and 1 of the newest-first list, which is the gap between the two most recent
     * births, with the older date passed first.
     */
    @SuppressWarnings("ConstantConditions")
    private Integer obterIntervaloEntrePartosUltimo() {
        try {
            List<ItemCria> crias = getCriasListSorted();
            if (crias.size() < 2) {
                return null;
            }
            ItemCria proximo = crias.get(0);
            ItemCria ultima = crias.get(1);
            DateTime dateTimeAtual = BioxDateUtils.utilDateToDateTime(proximo.getDataNascimento());
            DateTime dateTimeProximo = BioxDateUtils.utilDateToDateTime(ultima.getDataNascimento());
            return BioxDateUtils.getMonthsBetweenDates(dateTimeProximo, dateTimeAtual);
        } catch (Exception crash) {
            BioxCrashUtils.logException("ControleReprodutivo", crash);
        }
        return null;
    }

    /**
     * Copies and sorts newest first by dataNascimento; both interval methods depend on this order.
     */
    private List<ItemCria> getCriasListSorted() {
        List<ItemCria> helper = new ArrayList<>(this.getCrias());
        Collections.sort(helper, new Comparator<ItemCria>() {
            @Override
            public int compare(ItemCria o1, ItemCria o2) {
                return o2.getDataNascimento().compareTo(o1.getDataNascimento());
            }
        });
        return helper;
    }

    /**
     * ND when the age at first calving is unset; otherwise a value of 30, for example, becomes 30
     * meses.
     */
    public String obterIdadePrimeiroPartoAsText() {
        if (idadePrimeiroParto == null) {
            return "ND";
        }
        return String.format(Locale.getDefault(), "%s meses", idadePrimeiroParto);
    }

    /**
     * NC covers both cases: fewer than two crias, or a computation that failed.
     */
    public String obterIntervalorEntrePartosMedioAsText() {
        Integer valor = obterIntervaloEntrePartosMedio();
        if (valor == null) {
            return "NC";
        } else {
            return String.format(Locale.getDefault(), "%s meses", valor);
        }
    }

    public String obterIntervalorEntrePartosUltimoAsText() {
        Integer valor = obterIntervaloEntrePartosUltimo();
        if (valor == null) {
            return "NC";
        } else {
            return String.format(Locale.getDefault(), "%s meses", valor);
        }
    }

    /**
     * An unset count is shown as 0 rather than null.
     */
    public String obterQuantidadePartosAsText() {
        if (getQuantidadePartos() == null) return "0";
        else return getQuantidadePartos().toString();
    }

    public String obterQuantidadeAbortosAsText() {
        if (getQuantidadeAbortos() == null) return "0";
        else return getQuantidadeAbortos().toString();
    }

    public String obterUltimoPartoDateAsText() {
        ItemCria cria = this.obterUltimoParto();
        if (cria == null) {
            return "ND";
        }
        return BioxDateUtils.dateToDayMonthYearDateString(cria.getDataNascimento());
    }

    public String obterUltimoDiagnosticoDateAsText() {
        ItemDiagnostico ultimoDiagnostico = obterUltimoDiagnostico();
        if (ultimoDiagnostico == null) {
            return "ND";
        }
        return BioxDateUtils.dateToDayMonthYearDateString(ultimoDiagnostico.getDataDiagnostico());
    }

    /**
     * Shows the enum constant name, upper-cased with the default locale.
     */
    public String obterUltimoDiagnosticoSituationAsText() {
        ItemDiagnostico ultimoDiagnostico = obterUltimoDiagnostico();
        if (ultimoDiagnostico == null) {
            return "ND";
        }
        return ultimoDiagnostico.getEstadoDiagnostico().name().toUpperCase(Locale.getDefault());
    }

    /**
     * Null is checked first because the switch unboxes the Integer and would throw on null. 0
     * gives NULIPARA, 1 gives PRIMIPARA, and every other value, negatives included, gives
     * MULTIPARA.
     */
    public CategoriaMatriz obterCategoriaMatriz() {
        if (getQuantidadePartos() == null) return CategoriaMatriz.NULIPARA;
        switch (getQuantidadePartos()) {
            case 0:
                return CategoriaMatriz.NULIPARA;
            case 1:
                return CategoriaMatriz.PRIMIPARA;
            default:
                return CategoriaMatriz.MULTIPARA;
        }
    }
}
