/*
 * Persistent Sugar ORM entity for one birth-recording control run of a producer and farm. It
 * stores the run's date, state and a set of Boolean options, default race, sex and age for calves,
 * and counts of unidentified males and females. Four child collections are not columns:
 * medications, applied medications, items and gestations. Each is loaded on first access by
 * querying its own table on CONTROLE_REPRODUTIVO_NASCIMENTO_ID and is then cached in its field.
 * Loading queries the database only when getPersistente() is true; otherwise the list starts
 * empty. The add methods set each child's back-reference to this record before caching it.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoControleReprodutivoNascimento;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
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

public class ControleReprodutivoNascimento extends Entidade<ControleReprodutivoNascimento> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "DATA")
    private Date data;

    /**
     * The state is stored under column ESTADO_COLETA, a name that differs from the field.
     */
    @Column(name = "ESTADO_COLETA")
    private EstadoControleReprodutivoNascimento estado;
    /**
     * Not a column; null means not yet loaded, and medicamentos() fills it from the child table on
     * first use.
     */
    @Ignore
    private List<MedicamentoControleReprodutivoNascimento> medicamentos;
    /**
     * Lazy cache in the same way, filled by medicamentosAplicados().
     */
    @Ignore
    private List<MedicamentoAplicadoControleReprodutivoNascimento> medicamentosAplicados;
    /**
     * Lazy cache in the same way, filled by itens().
     */
    @Ignore
    private List<ItemControleReprodutivoNascimento> itens;

    /**
     * Option defaults for a new record: this flag and identificarCria start true, and every other
     * Boolean option in the class starts false.
     */
    @Column(name = "REALIZAR_PARICAO")
    private Boolean realizarParicao = true;

    @Column(name = "IDENTIFICAR_CRIA")
    private Boolean identificarCria = true;

    @Column(name = "CONFIRMAR_RACA")
    private Boolean confirmarRaca = false;

    @Column(name = "CONFIRMAR_SEXO")
    private Boolean confirmarSexo = false;

    @Column(name = "CONFIRMAR_IDADE")
    private Boolean confirmarIdade = false;

    @Column(name = "CONFIRMAR_PAI")
    private Boolean confirmarPai = false;

    @Column(name = "REALIZAR_ZOOSANITARIO")
    private Boolean realizarZoosanitario = false;

    @Column(name = "REALIZAR_PESAGEM")
    private Boolean realizarPesagem = false;

    /**
     * No initializer, so the default race, sex and age stay null until set.
     */
    @Column(name = "DEFAULT_RACA")
    private Raca defaultRaca;

    @Column(name = "DEFAULT_SEXO")
    private Sexo defaultSexo;

    @Column(name = "DEFAULT_IDADE")
    private Integer defaultIdade;

    /**
     * Both counts start at zero rather than null, although the setters accept null.
     */
    @Column(name = "QUANTIDADE_MACHOS_AVULSOS")
    private Integer quantidadeMachosAvulsos = NumberUtils.INTEGER_ZERO;

    @Column(name = "QUANTIDADE_FEMEAS_AVULSOS")
    private Integer quantidadeFemeasAvulsos = NumberUtils.INTEGER_ZERO;

    @Column(name = "IDENTIFICACAO_ELETRONICA")
    private Boolean identificacaoEletronica = false;

    @Column(name = "AUTO_COLETAR_IDENTIFICACAO")
    private Boolean autoColetarIdentificacao = false;

    @Column(name = "IDENTIFICACAO_FAZENDA")
    private Boolean identificacaoFazenda = false;

    @Column(name = "PESAGEM_AUTOMATICA")
    private Boolean pesagemAutomatica = false;

    @Column(name = "AUTO_COLETAR_PESO")
    private Boolean autoColetarPeso = false;

    /**
     * Lazy cache in the same way as the other child lists, filled by gestacoes().
     */
    @Ignore
    private List<ItemGestacaoControleNascimento> gestacoes;

    /**
     * Kept as a plain Long column rather than an entity reference, so Sugar stores only the number
     * and resolves no object.
     */
    @Column(name = "ID_CONTROLE_REPRODUTIVO_NASCIMENTO_ESTORNADO")
    private Long idControleReprodutivoNascimentoEstornado;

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

    public EstadoControleReprodutivoNascimento getEstado() {
        return estado;
    }

    public void setEstado(EstadoControleReprodutivoNascimento estado) {
        this.estado = estado;
    }

    public Boolean getRealizarParicao() {
        return realizarParicao;
    }

    public void setRealizarParicao(Boolean realizarParicao) {
        this.realizarParicao = realizarParicao;
    }

    public Boolean getIdentificarCria() {
        return identificarCria;
    }

    public void setIdentificarCria(Boolean identificarCria) {
        this.identificarCria = identificarCria;
    }

    public Boolean getConfirmarRaca() {
        return confirmarRaca;
    }

    public void setConfirmarRaca(Boolean confirmarRaca) {
        this.confirmarRaca = confirmarRaca;
    }

    public Boolean getConfirmarSexo() {
        return confirmarSexo;
    }

    public void setConfirmarSexo(Boolean confirmarSexo) {
        this.confirmarSexo = confirmarSexo;
    }

    public Boolean getConfirmarIdade() {
        return confirmarIdade;
    }

    public void setConfirmarIdade(Boolean confirmarIdade) {
        this.confirmarIdade = confirmarIdade;
    }

    public Boolean getConfirmarPai() {
        return confirmarPai;
    }

    public void setConfirmarPai(Boolean confirmarPai) {
        this.confirmarPai = confirmarPai;
    }

    public Boolean getRealizarZoosanitario() {
        return realizarZoosanitario;
    }

    public void setRealizarZoosanitario(Boolean realizarZoosanitario) {
        this.realizarZoosanitario = realizarZoosanitario;
    }

    public Boolean getRealizarPesagem() {
        return realizarPesagem;
    }

    public void setRealizarPesagem(Boolean realizarPesagem) {
        this.realizarPesagem = realizarPesagem;
    }

    public Raca getDefaultRaca() {
        return defaultRaca;
    }

    public void setDefaultRaca(Raca defaultRaca) {
        this.defaultRaca = defaultRaca;
    }

    public Sexo getDefaultSexo() {
        return defaultSexo;
    }

    public void setDefaultSexo(Sexo defaultSexo) {
        this.defaultSexo = defaultSexo;
    }

    public Integer getDefaultIdade() {
        return defaultIdade;
    }

    public void setDefaultIdade(Integer defaultIdade) {
        this.defaultIdade = defaultIdade;
    }

    public Integer getQuantidadeMachosAvulsos() {
        return quantidadeMachosAvulsos;
    }

    public void setQuantidadeMachosAvulsos(Integer quantidadeMachosAvulsos) {
        this.quantidadeMachosAvulsos = quantidadeMachosAvulsos;
    }

    public Integer getQuantidadeFemeasAvulsos() {
        return quantidadeFemeasAvulsos;
    }

    public void setQuantidadeFemeasAvulsos(Integer quantidadeFemeasAvulsos) {
        this.quantidadeFemeasAvulsos = quantidadeFemeasAvulsos;
    }

    public Boolean getIdentificacaoEletronica() {
        return identificacaoEletronica;
    }

    public void setIdentificacaoEletronica(Boolean identificacaoEletronica) {
        this.identificacaoEletronica = identificacaoEletronica;
    }

    public Boolean getAutoColetarIdentificacao() {
        return autoColetarIdentificacao;
    }

    public void setAutoColetarIdentificacao(Boolean autoColetarIdentificacao) {
        this.autoColetarIdentificacao = autoColetarIdentificacao;
    }

    public Boolean getIdentificacaoFazenda() {
        return identificacaoFazenda;
    }

    public void setIdentificacaoFazenda(Boolean identificacaoFazenda) {
        this.identificacaoFazenda = identificacaoFazenda;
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

    public Long getIdControleReprodutivoNascimentoEstornado() {
        return idControleReprodutivoNascimentoEstornado;
    }

    public void setIdControleReprodutivoNascimentoEstornado(Long idControleReprodutivoNascimentoEstornado) {
        this.idControleReprodutivoNascimentoEstornado = idControleReprodutivoNascimentoEstornado;
    }

    /**
     * Returns a read-only view over the cached list, loading it first if needed. Later add and
     * remove calls on this record show through the view, but calling add or remove on the view
     * itself throws UnsupportedOperationException.
     */
    public List<MedicamentoControleReprodutivoNascimento> getMedicamentos() {
        return Collections.unmodifiableList(medicamentos());
    }

    /**
     * Runs a fresh query on every call and does not touch the cache. For example, a persisted
     * record with id 42 runs find(..., "CONTROLE_REPRODUTIVO_NASCIMENTO_ID = ?", "42"). An unsaved
     * record gets a new empty ArrayList without any database access.
     */
    List<MedicamentoControleReprodutivoNascimento> getMedicamentosPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(MedicamentoControleReprodutivoNascimento.class),
                "CONTROLE_REPRODUTIVO_NASCIMENTO_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Loads once and then reuses the cached list, so rows written to the child table after the
     * first access are not seen. A limpar call does not bring them back, because it sets an empty
     * list instead of null.
     */
    private List<MedicamentoControleReprodutivoNascimento> medicamentos() {
        List<MedicamentoControleReprodutivoNascimento> result = medicamentos;
        if (result == null) {
            result = getMedicamentosPersistente();
        }
        // Storing the loaded list back into the field makes later adds go to the same list that
        // getMedicamentos() views.
        medicamentos = result;
        return medicamentos;
    }

    /**
     * Sets the child's back-reference before appending it. On an unsaved record the child lives
     * only in this in-memory list.
     */
    public boolean addMedicamentos(MedicamentoControleReprodutivoNascimento medicamentoControleReprodutivoNascimento) {
        medicamentoControleReprodutivoNascimento.setControleReprodutivoNascimento(this);
        return medicamentos().add(medicamentoControleReprodutivoNascimento);
    }

    /**
     * Matches by the element's equals and only drops it from the cached list; the child's
     * back-reference is left as it is.
     */
    public boolean removeMedicamentos(MedicamentoControleReprodutivoNascimento medicamentoControleReprodutivoNascimento) {
        return medicamentos().remove(medicamentoControleReprodutivoNascimento);
    }

    /**
     * Forces a load first, so on a persisted record every stored child is fetched and has its
     * back-reference set to null before the list is emptied.
     */
    public void removeAllMedicamentos() {
        for (MedicamentoControleReprodutivoNascimento medicamentoControleReprodutivoNascimento : medicamentos()) {
            medicamentoControleReprodutivoNascimento.setControleReprodutivoNascimento(null);
        }
        medicamentos().clear();
    }

    /**
     * Same read-only view and lazy load as getMedicamentos(), for applied medications.
     */
    public List<MedicamentoAplicadoControleReprodutivoNascimento> getMedicamentosAplicados() {
        return Collections.unmodifiableList(medicamentosAplicados());
    }

    /**
     * Queries the applied medication table on the same foreign key column; returns an empty list
     * when not persisted.
     */
    List<MedicamentoAplicadoControleReprodutivoNascimento> getMedicamentosAplicadosPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(MedicamentoAplicadoControleReprodutivoNascimento.class),
                "CONTROLE_REPRODUTIVO_NASCIMENTO_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Loads once and caches, like medicamentos().
     */
    private List<MedicamentoAplicadoControleReprodutivoNascimento> medicamentosAplicados() {
        List<MedicamentoAplicadoControleReprodutivoNascimento> result = medicamentosAplicados;
        if (result == null) {
            result = getMedicamentosAplicadosPersistente();
        }
        medicamentosAplicados = result;
        return medicamentosAplicados;
    }

    /**
     * Sets the back-reference, then appends to the cached list.
     */
    public boolean addMedicamentosAplicados(MedicamentoAplicadoControleReprodutivoNascimento medicamentoAplicadoControleReprodutivoNascimento) {
        medicamentoAplicadoControleReprodutivoNascimento.setControleReprodutivoNascimento(this);
        return medicamentosAplicados().add(medicamentoAplicadoControleReprodutivoNascimento);
    }

    public boolean removeMedicamentosAplicados(MedicamentoAplicadoControleReprodutivoNascimento medicamentoAplicadoControleReprodutivoNascimento) {
        return medicamentosAplicados().remove(medicamentoAplicadoControleReprodutivoNascimento);
    }

    /**
     * Loads, nulls each back-reference, then empties the list.
     */
    public void removeAllMedicamentosAplicados() {
        for (MedicamentoAplicadoControleReprodutivoNascimento medicamentoAplicadoControleReprodutivoNascimento : medicamentosAplicados()) {
            medicamentoAplicadoControleReprodutivoNascimento.setControleReprodutivoNascimento(null);
        }
        medicamentosAplicados().clear();
    }

    /**
     * Read-only view over the lazily loaded items.
     */
    public List<ItemControleReprodutivoNascimento> getItens() {
        return Collections.unmodifiableList(itens());
    }

    /**
     * Queries the item table by this record's id, or returns an empty list when not persisted.
     */
    List<ItemControleReprodutivoNascimento> getItensPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemControleReprodutivoNascimento.class),
                "CONTROLE_REPRODUTIVO_NASCIMENTO_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same load-once cache as the other child lists.
     */
    private List<ItemControleReprodutivoNascimento> itens() {
        List<ItemControleReprodutivoNascimento> result = itens;
        if (result == null) {
            result = getItensPersistente();
        }
        itens = result;
        return itens;
    }

    /**
     * Sets the back-reference, then appends the item to the cached list.
     */
    public boolean addItens(ItemControleReprodutivoNascimento itemControleReprodutivoNascimento) {
        itemControleReprodutivoNascimento.setControleReprodutivoNascimento(this);
        return itens().add(itemControleReprodutivoNascimento);
    }

    /**
     * Removes by equals without touching the item's back-reference; items have no remove-all
     * method here.
     */
    public boolean removeItens(ItemControleReprodutivoNascimento itemControleReprodutivoNascimento) {
        return itens().remove(itemControleReprodutivoNascimento);
    }

    public List<ItemGestacaoControleNascimento> getGestacoes() {
        return Collections.unmodifiableList(gestacoes());
    }

    /**
     * Load-once cache for gestations, filled from getGestacoesPersistente().
     */
    private List<ItemGestacaoControleNascimento> gestacoes() {
        List<ItemGestacaoControleNascimento> result = gestacoes;
        if (result == null) {
            result = getGestacoesPersistente();
        }
        gestacoes = result;
        return gestacoes;
    }

    /**
     * Queries the gestation table on the same foreign key column, or returns an empty list when
     * not persisted.
     */
    List<ItemGestacaoControleNascimento> getGestacoesPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemGestacaoControleNascimento.class),
                "CONTROLE_REPRODUTIVO_NASCIMENTO_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Calling getGestacoes() runs the lazy load, so the gestacoes field is filled before it is
     * used directly to append.
     */
    public boolean addGestacoes(ItemGestacaoControleNascimento gestacao) {
        if (getGestacoes() == null) {
            gestacoes = new ArrayList<>();
        }
        gestacao.setControleReprodutivoNascimento(this);
        return gestacoes.add(gestacao);
    }

    public boolean removeGestacoes(ItemGestacaoControleNascimento gestacao) {
        return gestacoes().remove(gestacao);
    }

    /**
     * Loads, detaches each gestation from this record, then empties the list.
     */
    public void removeTodasGestacoes() {
        for (ItemGestacaoControleNascimento gestacao : gestacoes()) {
            gestacao.setControleReprodutivoNascimento(null);
        }
        gestacoes().clear();
    }

    /**
     * Each limpar method swaps in a new empty list instead of null, so the next access skips the
     * database. Children in the old list keep their back-references.
     */
    public void limparMedicamentos() {
        medicamentos = new ArrayList<>();
    }

    public void limparMedicamentosAplicados() {
        medicamentosAplicados = new ArrayList<>();
    }

    public void limparItens() {
        itens = new ArrayList<>();
    }

    public void limparGestacoes() {
        gestacoes = new ArrayList<>();
    }

}
