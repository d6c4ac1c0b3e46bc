/*
 * Holds one persisted record whose scalar fields map to columns through Sugar's @Column, and which
 * owns four child collections of ItemManejoCurral, ApartacaoManejoCurral, MedicamentoManejoCurral
 * and ZoosanitarioManejoCurral records. The collections are @Ignore fields that start null and are
 * filled on first use by a private accessor. A persistent record queries each child table by
 * MANEJO_CURRAL_ID, an unsaved one gets an empty list, and the result is cached in the field.
 * Public getters wrap that cache in unmodifiable views, while the add and remove methods set each
 * child's back-reference and, for items, keep the reidentificados counter in step.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoManejoCurral;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ManejoCurral extends Entidade<ManejoCurral> {

    private static final long serialVersionUID = 1L;

    @Column(name = "NUMERO")
    private Integer numero;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA__ID")
    private Fazenda fazenda;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "ESTADO")
    private EstadoManejoCurral estado;

    /**
     * Flags default to FALSE, not null, so a new instance reads as all options off until a setter
     * changes them; a setter can still store null.
     */
    @Column(name = "APARTACAO")
    private Boolean apartacao = Boolean.FALSE;

    @Column(name = "PESAGEM")
    private Boolean pesagem = Boolean.FALSE;

    @Column(name = "ZOOSANITARIO")
    private Boolean zoosanitario = Boolean.FALSE;

    @Column(name = "CONTAGEM")
    private Boolean contagem = Boolean.FALSE;

    @Column(name = "ALTERACAO_ANIMAL")
    private Boolean alteracaoAnimal = Boolean.FALSE;

    @Column(name = "ADICIONAR_IDENTIFICACOES")
    private Boolean adicionarIdentificacoes = Boolean.FALSE;

    @Column(name = "ADICIONAR_IDENTIFICACAO_PADRAO")
    private Boolean adicionarIdentificacaoPadrao = Boolean.FALSE;

    @Column(name = "ADICIONAR_IDENTIFICACAO_ELETRONICA")
    private Boolean adicionarIdentificacaoEletronica = Boolean.FALSE;

    @Column(name = "ADICIONAR_IDENTIFICACAO_FAZENDA")
    private Boolean adicionarIdentificacaoFazenda = Boolean.FALSE;

    /**
     * Counter that addItens and removeItens raise or lower by one per flagged item. It must stay
     * non-null, since both unbox it, and setReidentificados replaces it outright without looking
     * at the items.
     */
    @Column(name = "REIDENTIFICADOS")
    private Integer reidentificados = 0;

    @Column(name = "BASTAO_ELETRONICO")
    private Boolean bastaoEletronico = Boolean.FALSE;

    @Column(name = "PESAGEM_AUTOMATICA")
    private Boolean pesagemAutomatica = Boolean.FALSE;

    @Column(name = "AUTO_COLETAR_PESO")
    private Boolean autoColetarPeso = Boolean.FALSE;

    @Column(name = "AUTO_COLETAR_IDENTIFICACAO")
    private Boolean autoColetarIdentificacao = Boolean.FALSE;

    @Column(name = "EQUIPAMENTO_BASTAO_ID")
    private Equipamento equipamentoBastao;

    @Column(name = "EQUIPAMENTO_BALANCA_ID")
    private Equipamento equipamentoBalanca;

    /**
     * Not a column. Null means not yet loaded, and itens() fills it once; the same holds for the
     * three lists below.
     */
    @Ignore
    List<ItemManejoCurral> itens;

    @Ignore
    List<ApartacaoManejoCurral> apartacoes;

    @Ignore
    List<MedicamentoManejoCurral> medicamentos;

    @Ignore
    List<ZoosanitarioManejoCurral> zoosanitarios;

    /*
     * BEGIN
     * GETTERS and SETTERS.
     */

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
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

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public EstadoManejoCurral getEstado() { return estado; }

    public void setEstado(EstadoManejoCurral estado) { this.estado = estado; }

    public Boolean getApartacao() {
        return apartacao;
    }

    public void setApartacao(Boolean apartacao) {
        this.apartacao = apartacao;
    }

    public Boolean getPesagem() {
        return pesagem;
    }

    public void setPesagem(Boolean pesagem) {
        this.pesagem = pesagem;
    }

    public Boolean getZoosanitario() {
        return zoosanitario;
    }

    public void setZoosanitario(Boolean zoosanitario) {
        this.zoosanitario = zoosanitario;
    }

    public Boolean getContagem() {
        return contagem;
    }

    public void setContagem(Boolean contagem) {
        this.contagem = contagem;
    }

    public Boolean getAlteracaoAnimal() {
        return alteracaoAnimal;
    }

    public void setAlteracaoAnimal(Boolean alteracaoAnimal) {
        this.alteracaoAnimal = alteracaoAnimal;
    }

    public Boolean getAdicionarIdentificacoes() {
        return adicionarIdentificacoes;
    }

    public void setAdicionarIdentificacoes(Boolean adicionarIdentificacoes) {
        this.adicionarIdentificacoes = adicionarIdentificacoes;
    }

    public Boolean getAdicionarIdentificacaoPadrao() {
        return adicionarIdentificacaoPadrao;
    }

    public void setAdicionarIdentificacaoPadrao(Boolean adicionarIdentificacaoPadrao) {
        this.adicionarIdentificacaoPadrao = adicionarIdentificacaoPadrao;
    }

    public Boolean getAdicionarIdentificacaoEletronica() {
        return adicionarIdentificacaoEletronica;
    }

    public void setAdicionarIdentificacaoEletronica(Boolean adicionarIdentificacaoEletronica) {
        this.adicionarIdentificacaoEletronica = adicionarIdentificacaoEletronica;
    }

    public Boolean getAdicionarIdentificacaoFazenda() {
        return adicionarIdentificacaoFazenda;
    }

    public void setAdicionarIdentificacaoFazenda(Boolean adicionarIdentificacaoFazenda) {
        this.adicionarIdentificacaoFazenda = adicionarIdentificacaoFazenda;
    }

    public Integer getReidentificados() {
        return reidentificados;
    }

    public void setReidentificados(Integer reidentificados) {
        this.reidentificados = reidentificados;
    }

    public Boolean getBastaoEletronico() {
        return bastaoEletronico;
    }

    public void setBastaoEletronico(Boolean bastaoEletronico) {
        this.bastaoEletronico = bastaoEletronico;
    }

    public Boolean getPesagemAutomatica() {
        return pesagemAutomatica;
    }

    public void setPesagemAutomatica(Boolean pesagemAutomatica) {
        this.pesagemAutomatica = pesagemAutomatica;
    }

    public Boolean getAutoColetarPeso() {
        return autoColetarPeso;
    }

    public void setAutoColetarPeso(Boolean autoColetarPeso) {
        this.autoColetarPeso = autoColetarPeso;
    }

    public Boolean getAutoColetarIdentificacao() {
        return autoColetarIdentificacao;
    }

    public void setAutoColetarIdentificacao(Boolean autoColetarIdentificacao) {
        this.autoColetarIdentificacao = autoColetarIdentificacao;
    }

    public Equipamento getEquipamentoBastao() {
        return equipamentoBastao;
    }

    public void setEquipamentoBastao(Equipamento equipamentoBastao) {
        this.equipamentoBastao = equipamentoBastao;
    }

    public Equipamento getEquipamentoBalanca() {
        return equipamentoBalanca;
    }

    public void setEquipamentoBalanca(Equipamento equipamentoBalanca) {
        this.equipamentoBalanca = equipamentoBalanca;
    }

    public List<MedicamentoManejoCurral> getMedicamentos() {
        // Read-only view over the cached list itself, so later add or remove calls show through
        // it; writes through the view throw UnsupportedOperationException.
        return Collections.unmodifiableList(medicamentos());
    }

    /**
     * Loads this record's children by matching MANEJO_CURRAL_ID to the id text, e.g. id 7 queries
     * with "7". An unsaved record skips the query and gets a new empty list, so getId() is read
     * only when getPersistente() is true.
     */
    List<MedicamentoManejoCurral> getMedicamentosPersistente() {
        if (this.getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(MedicamentoManejoCurral.class), "MANEJO_CURRAL_ID = ?", this.getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Loads on the first call and stores the list, even an empty one, in the field. Later calls
     * return that same list with no query, so rows added to the database afterwards are not seen
     * by this instance.
     */
    private List<MedicamentoManejoCurral> medicamentos() {
        List<MedicamentoManejoCurral> temp = medicamentos;
        if (temp == null) {
            temp = getMedicamentosPersistente();
        }
        medicamentos = temp;
        return temp;
    }

    public boolean addMedicamentos(MedicamentoManejoCurral object) {
        // Sets the back-reference first so the child points at this record before it joins the
        // list; returns the list's add result.
        object.setManejoCurral(this);
        return medicamentos().add(object);
    }

    public boolean removeMedicamentos(MedicamentoManejoCurral object) {
        // Leaves the removed object's back-reference in place, unlike removeAllMedicamentos.
        return medicamentos().remove(object);
    }

    public void removeAllMedicamentos() {
        // Clears every back-reference before emptying the list. The clear below can use the field
        // directly because the medicamentos() call here has already loaded it.
        for (MedicamentoManejoCurral medicamento : medicamentos()) {
            medicamento.setManejoCurral(null);
        }

        medicamentos.clear();
    }

    public List<ApartacaoManejoCurral> getApartacoes() {
        return Collections.unmodifiableList(apartacoes());
    }

    List<ApartacaoManejoCurral> getApartacoesPersistente() {
        if (this.getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ApartacaoManejoCurral.class), "MANEJO_CURRAL_ID = ?", this.getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same lazy load-and-cache rule as medicamentos(), over the ApartacaoManejoCurral query.
     */
    private List<ApartacaoManejoCurral> apartacoes() {
        List<ApartacaoManejoCurral> temp = apartacoes;
        if (temp == null) {
            temp = getApartacoesPersistente();
        }
        apartacoes = temp;
        return temp;
    }

    public boolean addApartacoes(ApartacaoManejoCurral object) {
        object.setManejoCurral(this);
        return apartacoes().add(object);
    }

    public boolean removeApartacoes(ApartacaoManejoCurral object) {
        return apartacoes().remove(object);
    }

    public List<ZoosanitarioManejoCurral> getZoosanitarios() {
        return Collections.unmodifiableList(zoosanitarios());
    }

    List<ZoosanitarioManejoCurral> getZoosanitariosPersistente() {
        if (this.getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ZoosanitarioManejoCurral.class), "MANEJO_CURRAL_ID = ?", this.getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same lazy load-and-cache rule as medicamentos(), over the ZoosanitarioManejoCurral query.
     */
    private List<ZoosanitarioManejoCurral> zoosanitarios() {
        List<ZoosanitarioManejoCurral> temp = zoosanitarios;
        if (temp == null) {
            temp = getZoosanitariosPersistente();
        }
        zoosanitarios = temp;
        return temp;
    }

    public boolean addZoosanitarios(ZoosanitarioManejoCurral object) {
        object.setManejoCurral(this);
        return zoosanitarios().add(object);
    }

    public boolean removeZoosanitarios(ZoosanitarioManejoCurral object) {
        return zoosanitarios().remove(object);
    }


    /**
     * Returns a fresh copy, so the caller may change it without touching the cached list or any
     * back-reference.
     */
    public List<ZoosanitarioManejoCurral> listarZoosanitarios() {
        return new ArrayList<>(zoosanitarios());
    }

    public List<ItemManejoCurral> getItens() {
        return Collections.unmodifiableList(itens());
    }

    /**
     * Sorts the cached list in place and returns it without an unmodifiable wrapper. The new order
     * stays visible to getItens, and changes the caller makes reach this record's list without
     * updating reidentificados.
     */
    public List<ItemManejoCurral> listarItensOrdenadoPorSisbov() {
        List<ItemManejoCurral> temp = itens();
        Collections.sort(temp, new Comparator<ItemManejoCurral>() {
            @Override
            public int compare(final ItemManejoCurral object1, final ItemManejoCurral object2) {
                // Orders by the natural order of each item's animal getNumeracaoPadrao value; an
                // item with no animal or a null value makes the sort throw NullPointerException.
                return object1.getAnimal().getNumeracaoPadrao().compareTo(object2.getAnimal().getNumeracaoPadrao());
            }
        });
        return temp;
    }

    /**
     * Counts each item once if any of its three flags is TRUE. For example, an item with both
     * getAlterouRaca and getAlterouSexo TRUE adds 1, and Boolean.TRUE.equals treats null flags as
     * false.
     */
    public int countAlterados() {
        int qtd = 0;
        List<ItemManejoCurral> temp = itens();
        for (ItemManejoCurral item : temp) {
            if (Boolean.TRUE.equals(item.getAlterouRaca()) || Boolean.TRUE.equals(item.getAlterouSexo()) || Boolean.TRUE.equals(item.getAlterouIdade())) {
                qtd++;
            }
        }
        return qtd;
    }

    List<ItemManejoCurral> getItensPersistente() {
        if (this.getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemManejoCurral.class), "MANEJO_CURRAL_ID = ?", this.getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    private List<ItemManejoCurral> itens() {
        List<ItemManejoCurral> temp = itens;
        if (temp == null) {
            temp = getItensPersistente();
        }
        itens = temp;
        return temp;
    }

    /**
     * Increments reidentificados only when the add succeeded and the item reports
     * getAnimalReidentificado; e.g. adding three items, two of them flagged, raises it by 2.
     */
    public boolean addItens(ItemManejoCurral object) {
        object.setManejoCurral(this);
        boolean retorno = itens().add(object);
        if (retorno && object.getAnimalReidentificado()) {
            this.reidentificados++;
        }

        return retorno;
    }

    public boolean removeItens(ItemManejoCurral object) {
        // Decrements only when an item was actually removed, mirroring addItens, so a flagged item
        // that is added and then removed leaves the counter where it started; matching uses the
        // item's equals.
        boolean retorno = itens().remove(object);
        if (retorno && object.getAnimalReidentificado()) {
            this.reidentificados--;
        }
        return retorno;
    }

    /**
     * Walks the read-only view, which holds the same items as itens(). Every item needs a non-null
     * animal and sexo, or equals is called on null and throws.
     */
    public int obterQuantidadeMachos() {
        int qtd = 0;
        List<ItemManejoCurral> temp = getItens();
        for (ItemManejoCurral item : temp) {
            if (item.getAnimal().getSexo().equals(Sexo.MACHO)) {
                qtd++;
            }
        }
        return qtd;
    }

}
