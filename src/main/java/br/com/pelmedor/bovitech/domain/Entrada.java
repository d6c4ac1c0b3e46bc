/*
 * Holds one Entrada record for Sugar ORM: origin and destination producers and farms, number,
 * date, sex, age and breed data with their confirmation flags, process and equipment flags, and
 * declared male and female counts. It also owns five child collections (GTAs, apartações,
 * zoosanitários, zoosanitary items and entry items). None of these is a column; each is loaded on
 * first use by querying its table for ENTRADA_ID equal to this record's id and is then kept in its
 * field. Add methods set the child's back reference and append to that cached list, and the limpar
 * methods replace it with an empty one. The totals and locality list are computed from the cached
 * children.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Estado;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits getId and getPersistente from Entidade; the child loaders below use both to decide
 * whether there are stored children to query.
 */
public class Entrada extends Entidade<Entrada> {

    private static final long serialVersionUID = 1L;

    /**
     * Origin and destination are each split into a producer column and a farm column, and each of
     * the four is set on its own.
     */
    @Column(name = "ORIGEM_ID")
    private Produtor origem;

    @Column(name = "FAZENDA_ORIGEM_ID")
    private Fazenda fazendaOrigem;

    @Column(name = "DESTINO_ID")
    private Produtor destino;

    @Column(name = "FAZENDA_DESTINO_ID")
    private Fazenda fazendaDestino;

    @Column(name = "NUMERO")
    private Integer numero;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "RACA")
    private Raca raca;

    /**
     * The CONFIRMA_* and SUGERE_SISBOV flags have no initializer, so they stay null until set,
     * unlike the REALIZA_* flags below, which start FALSE.
     */
    @Column(name = "CONFIRMA_RACA")
    private Boolean confirmaRaca;

    @Column(name = "SEXO")
    private Sexo sexo;

    @Column(name = "CONFIRMA_SEXO")
    private Boolean confirmaSexo;

    @Column(name = "IDADE")
    private Integer idade;

    @Column(name = "CONFIRMA_IDADE")
    private Boolean confirmaIdade;

    @Column(name = "SUGERE_SISBOV")
    private Boolean sugereSisbov;

    @Column(name = "REALIZA_APARTACAO")
    private Boolean realizaApartacao = Boolean.FALSE;

    @Column(name = "REALIZA_PESAGEM")
    private Boolean realizaPesagem = Boolean.FALSE;

    @Column(name = "REALIZA_ZOOSANITARIO")
    private Boolean realizaZoosanitario = Boolean.FALSE;

    @Column(name = "ESTADO")
    private Estado estado;

    /**
     * Starts as NORMAL, so a new record is never of type NASCIMENTO unless that type is set
     * explicitly; tipoNascimento reads this field.
     */
    @Column(name = "TIPO_ENTRADA")
    private TipoEntrada tipoEntrada = TipoEntrada.NORMAL;

    @Column(name = "ESTORNO")
    private Boolean estorno = Boolean.FALSE;

    @Ignore
    private List<EntradaGta> entradaGtas;

    @Ignore
    private List<EntradaApartacao> apartacoes;

    @Ignore
    private List<EntradaZoosanitario> zoosanitarios;

    @Ignore
    private List<ItemZoosanitario> itemZoosanitarios;

    @Ignore
    private List<ItemEntrada> itens;

    /**
     * Stored as plain Long ids rather than entity references, so reading them gives only the
     * number and loads no other record.
     */
    @Column(name = "ID_ENTRADA_ESTORNADA")
    private Long idEntradaEstornada;

    @Column(name = "ID_SAIDA_GERADA")
    private Long idSaidaGerada;

    /**
     * The identification, weighing and bastão flags all start FALSE; the two equipment references
     * below have no default and may stay null.
     */
    @Column(name = "ADICIONAR_IDENTIFICACAO")
    private Boolean adicionarIdentificacao = Boolean.FALSE;

    @Column(name = "IDENTIFICACAO_ELETRONICA")
    private Boolean identificacaoEletronica = Boolean.FALSE;

    @Column(name = "IDENTIFICACAO_FAZENDA")
    private Boolean identificacaoFazenda = Boolean.FALSE;

    @Column(name = "PESAGEM_AUTOMATICA")
    private Boolean pesagemAutomatica = Boolean.FALSE;

    @Column(name = "AUTO_COLETAR_PESO")
    private Boolean autoColetarPeso = Boolean.FALSE;

    @Column(name = "AUTO_COLETAR_IDENTIFICACAO")
    private Boolean autoColetarIdentificacao = Boolean.FALSE;

    @Column(name = "BASTAO_ELETRONICO")
    private Boolean bastaoEletronico = Boolean.FALSE;

    @Column(name = "EQUIPAMENTO_BASTAO_ID")
    private Equipamento equipamentoBastao;

    @Column(name = "EQUIPAMENTO_BALANCA_ID")
    private Equipamento equipamentoBalanca;

    /**
     * Declared counts that start at 0 and are set by callers; they are not derived from the items,
     * and getQuantidadeTotal adds them.
     */
    @Column(name = "QUANTIDADE_MACHOS")
    private Integer quantidadeMachos = 0;

    @Column(name = "QUANTIDADE_FEMEAS")
    private Integer quantidadeFemeas = 0;

    public Produtor getOrigem() {
        return origem;
    }

    public void setOrigem(Produtor origem) {
        this.origem = origem;
    }

    public Fazenda getFazendaOrigem() {
        return fazendaOrigem;
    }

    public void setFazendaOrigem(Fazenda fazendaOrigem) {
        this.fazendaOrigem = fazendaOrigem;
    }

    public Produtor getDestino() {
        return destino;
    }

    public void setDestino(Produtor destino) {
        this.destino = destino;
    }

    public Fazenda getFazendaDestino() {
        return fazendaDestino;
    }

    public void setFazendaDestino(Fazenda fazendaDestino) {
        this.fazendaDestino = fazendaDestino;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Raca getRaca() {
        return raca;
    }

    public void setRaca(Raca raca) {
        this.raca = raca;
    }

    public Boolean getConfirmaRaca() {
        return confirmaRaca;
    }

    public void setConfirmaRaca(Boolean confirmaRaca) {
        this.confirmaRaca = confirmaRaca;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public Boolean getConfirmaSexo() {
        return confirmaSexo;
    }

    public void setConfirmaSexo(Boolean confirmaSexo) {
        this.confirmaSexo = confirmaSexo;
    }

    public Integer getIdade() {
        return idade;
    }

    public void setIdade(Integer idade) {
        this.idade = idade;
    }

    public Boolean getConfirmaIdade() {
        return confirmaIdade;
    }

    public void setConfirmaIdade(Boolean confirmaIdade) {
        this.confirmaIdade = confirmaIdade;
    }

    public Boolean getSugereSisbov() {
        return sugereSisbov;
    }

    public void setSugereSisbov(Boolean sugereSisbov) {
        this.sugereSisbov = sugereSisbov;
    }

    public Boolean getRealizaApartacao() {
        return realizaApartacao;
    }

    public void setRealizaApartacao(Boolean realizaApartacao) {
        this.realizaApartacao = realizaApartacao;
    }

    public Boolean getRealizaPesagem() {
        return realizaPesagem;
    }

    public void setRealizaPesagem(Boolean realizaPesagem) {
        this.realizaPesagem = realizaPesagem;
    }

    public Boolean getRealizaZoosanitario() {
        return realizaZoosanitario;
    }

    public void setRealizaZoosanitario(Boolean realizaZoosanitario) {
        this.realizaZoosanitario = realizaZoosanitario;
    }

    public Estado getEstado() {
        return estado;
    }

    public void setEstado(Estado estado) {
        this.estado = estado;
    }

    public TipoEntrada getTipoEntrada() {
        return tipoEntrada;
    }

    public void setTipoEntrada(TipoEntrada tipoEntrada) {
        this.tipoEntrada = tipoEntrada;
    }

    public Boolean getEstorno() {
        return estorno;
    }

    public void setEstorno(Boolean estorno) {
        this.estorno = estorno;
    }

    public Long getIdEntradaEstornada() {
        return idEntradaEstornada;
    }

    public void setIdEntradaEstornada(Long idEntradaEstornada) {
        this.idEntradaEstornada = idEntradaEstornada;
    }

    public Long getIdSaidaGerada() {
        return idSaidaGerada;
    }

    public void setIdSaidaGerada(Long idSaidaGerada) {
        this.idSaidaGerada = idSaidaGerada;
    }

    public Boolean getAdicionarIdentificacao() {
        return adicionarIdentificacao;
    }

    public void setAdicionarIdentificacao(Boolean adicionarIdentificacao) {
        this.adicionarIdentificacao = adicionarIdentificacao;
    }

    public Boolean getIdentificacaoEletronica() {
        return identificacaoEletronica;
    }

    public void setIdentificacaoEletronica(Boolean identificacaoEletronica) {
        this.identificacaoEletronica = identificacaoEletronica;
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

    public Boolean getAutoColetarIdentificacao() {
        return autoColetarIdentificacao;
    }

    public void setAutoColetarIdentificacao(Boolean autoColetarIdentificacao) {
        this.autoColetarIdentificacao = autoColetarIdentificacao;
    }

    public Boolean getBastaoEletronico() {
        return bastaoEletronico;
    }

    public void setBastaoEletronico(Boolean bastaoEletronico) {
        this.bastaoEletronico = bastaoEletronico;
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

    /**
     * Compares the stored type with NASCIMENTO and returns the result boxed as a Boolean.
     */
    public Boolean tipoNascimento() {
        return tipoEntrada.equals(TipoEntrada.NASCIMENTO);
    }

    /**
     * Returns a read-only view of the cached list. Because the view wraps the field's list,
     * children added later through addEntradaGtas also show up in a view that was obtained
     * earlier.
     */
    public List<EntradaGta> getEntradaGtas() {
        return Collections.unmodifiableList(entradaGtas());
    }

    /**
     * On the first call the field is null, so the children are fetched once. The result is written
     * back, so later calls reuse the same list without another query.
     */
    private List<EntradaGta> entradaGtas() {
        List<EntradaGta> result = this.entradaGtas;
        if (result == null) {
            result = this.getEntradaGtasPersistente();
        }
        this.entradaGtas = result;
        return result;
    }

    /**
     * An unsaved record has no id to match, so it gets a fresh empty list instead of a query.
     * Example: for a saved record with id 42, the query looks for rows whose ENTRADA_ID is "42".
     */
    List<EntradaGta> getEntradaGtasPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(EntradaGta.class), "ENTRADA_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Calling the getter first loads any stored GTAs, so the new one is appended to them rather
     * than starting a list that would hide them.
     */
    public boolean addEntradaGtas(EntradaGta gta) {
        if (this.getEntradaGtas() == null) {
            this.entradaGtas = new ArrayList<>();
        }
        // Sets the back reference before the append, so the child already points to this record
        // when it is saved.
        gta.setEntrada(this);
        return entradaGtas.add(gta);
    }

    /**
     * Removes the GTA from the cached list only, using the list's equality, and returns false if
     * it was not present. Stored rows are not touched here.
     */
    public boolean removeEntradaGtas(EntradaGta gta) {
        return entradaGtas.remove(gta);
    }

    /**
     * Follows the same pattern as the GTAs: a read-only view over a list that is loaded once and
     * cached.
     */
    public List<EntradaApartacao> getApartacoes() {
        return Collections.unmodifiableList(apartacoes());
    }

    private List<EntradaApartacao> apartacoes() {
        List<EntradaApartacao> result = this.apartacoes;
        if (result == null) {
            result = this.getApartacoesPersistente();
        }
        this.apartacoes = result;
        return result;
    }

    /**
     * Queries EntradaApartacao by ENTRADA_ID for a saved record and returns an empty list for an
     * unsaved one.
     */
    List<EntradaApartacao> getApartacoesPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(EntradaApartacao.class), "ENTRADA_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Loads stored apartações first, links the new one to this record, then appends it to the
     * cached list.
     */
    public boolean addApartacoes(EntradaApartacao apartacao) {
        if (this.getApartacoes() == null) {
            this.apartacoes = new ArrayList<>();
        }
        apartacao.setEntrada(this);
        return apartacoes.add(apartacao);
    }

    public boolean removeApartacoes(EntradaApartacao apartacao) {
        return apartacoes.remove(apartacao);
    }

    /**
     * Follows the same pattern as the GTAs: a read-only view over a list that is loaded once and
     * cached.
     */
    public List<EntradaZoosanitario> getZoosanitarios() {
        return Collections.unmodifiableList(zoosanitarios());
    }

    private List<EntradaZoosanitario> zoosanitarios() {
        List<EntradaZoosanitario> result = this.zoosanitarios;
        if (result == null) {
            result = this.getZoosanitariosPersistente();
        }
        this.zoosanitarios = result;
        return result;
    }

    List<EntradaZoosanitario> getZoosanitariosPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(EntradaZoosanitario.class), "ENTRADA_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Loads stored zoosanitários first, sets the back reference, then appends to the cached list.
     */
    public boolean addZoosanitarios(EntradaZoosanitario zoosanitario) {
        if (this.getZoosanitarios() == null) {
            this.zoosanitarios = new ArrayList<>();
        }
        zoosanitario.setEntrada(this);
        return zoosanitarios.add(zoosanitario);
    }

    public boolean removeZoosanitarios(EntradaZoosanitario zoosanitario) {
        return zoosanitarios.remove(zoosanitario);
    }

    /**
     * The zoosanitary items also link directly to this record by ENTRADA_ID, not only through the
     * zoosanitários.
     */
    public List<ItemZoosanitario> getItemZoosanitarios() {
        return Collections.unmodifiableList(itemZoosanitarios());
    }

    private List<ItemZoosanitario> itemZoosanitarios() {
        List<ItemZoosanitario> result = this.itemZoosanitarios;
        if (result == null) {
            result = this.getItemZoosanitariosPersistente();
        }
        this.itemZoosanitarios = result;
        return result;
    }

    List<ItemZoosanitario> getItemZoosanitariosPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemZoosanitario.class), "ENTRADA_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Loads stored items first, sets the back reference, then appends to the cached list.
     */
    public boolean addItemZoosanitarios(ItemZoosanitario zoosanitario) {
        if (this.getItemZoosanitarios() == null) {
            this.itemZoosanitarios = new ArrayList<>();
        }
        zoosanitario.setEntrada(this);
        return itemZoosanitarios.add(zoosanitario);
    }

    public boolean removeItemZoosanitarios(ItemZoosanitario zoosanitario) {
        return itemZoosanitarios.remove(zoosanitario);
    }

    /**
     * Read-only view of the entry items. The same loaded list feeds listarItens, the sex totals
     * and listarLocalidadesItens.
     */
    public List<ItemEntrada> getItens() {
        return Collections.unmodifiableList(itens());
    }

    private List<ItemEntrada> itens() {
        List<ItemEntrada> result = this.itens;
        if (result == null) {
            result = this.getItensPersistente();
        }
        this.itens = result;
        return result;
    }

    List<ItemEntrada> getItensPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemEntrada.class), "ENTRADA_ID = ?", getId().toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns a separate mutable copy, so callers can sort or change it without affecting the
     * cached items.
     */
    public List<ItemEntrada> listarItens() {
        return new ArrayList<>(itens());
    }

    /**
     * Copies the items and sorts the copy by id, largest first, leaving the cached order
     * unchanged.
     */
    public List<ItemEntrada> listarItensDesc() {
        final List<ItemEntrada> entradas = new ArrayList<>(itens());
        // The comparator compares e2 with e1, which reverses the natural order. Example: ids 3, 7
        // and 5 come back as 7, 5, 3.
        Collections.sort(entradas, (e1, e2) -> e2.getId().compareTo(e1.getId()));
        return entradas;
    }

    /**
     * Loads stored items first, so the new item joins them, then sets its back reference and
     * appends it.
     */
    public boolean addItens(ItemEntrada entrada) {
        if (this.getItens() == null) {
            this.itens = new ArrayList<>();
        }
        entrada.setEntrada(this);
        return itens.add(entrada);
    }

    /**
     * Removes the item from the in-memory list only and returns whether it was there.
     */
    public boolean removeItens(ItemEntrada entrada) {
        return itens.remove(entrada);
    }

    public Integer getQuantidadeMachos() {
        return quantidadeMachos;
    }

    public Integer getQuantidadeFemeas() {
        return quantidadeFemeas;
    }

    public void setQuantidadeMachos(Integer quantidadeMachos) {
        this.quantidadeMachos = quantidadeMachos;
    }

    public void setQuantidadeFemeas(Integer quantidadeFemeas) {
        this.quantidadeFemeas = quantidadeFemeas;
    }

    /**
     * Adds the per-GTA male totals across all GTAs, loading them if needed. The result is 0 when
     * there are no GTAs.
     */
    public Integer obterTotalMachoGTA() {
        Integer result = 0;
        for (EntradaGta item : this.getEntradaGtas()) {
            result += item.obterTotalMacho();
        }
        return result;
    }

    public Integer obterTotalFemeaGTA() {
        Integer result = 0;
        for (EntradaGta item : this.getEntradaGtas()) {
            result += item.obterTotalFemea();
        }
        return result;
    }

    /**
     * Counts items whose sex is MACHO. Example: items with sexes MACHO, FEMEA and MACHO give 2.
     * This total can differ from the declared quantidadeMachos.
     */
    public Integer obterTotalMacho() {
        Integer result = 0;
        for (ItemEntrada item : this.getItens()) {
            if (item.getSexo().equals(Sexo.MACHO)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Counts items whose sex is FEMEA. Items of any other sex are left out of both this total and
     * obterTotalMacho.
     */
    public Integer obterTotalFemea() {
        Integer result = 0;
        for (ItemEntrada item : this.getItens()) {
            if (item.getSexo().equals(Sexo.FEMEA)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns each distinct item locality once, keyed by its id, and skips items that have no
     * locality.
     */
    public List<Localidade> listarLocalidadesItens() {
        final Map<Long, Localidade> retorno = new HashMap<>();
        for (ItemEntrada item : this.getItens()) {
            // The first locality seen for an id is kept. Example: items in localities 1, 2 and 1
            // give two entries.
            if (item.getLocalidade() != null && !retorno.containsKey(item.getLocalidade().getId())) {
                retorno.put(item.getLocalidade().getId(), item.getLocalidade());
            }
        }
        // The order follows the HashMap, not the order of the items.
        return new ArrayList<>(retorno.values());
    }

    /**
     * Each limpar method replaces its cache with an empty list. Because the field is no longer
     * null, later reads return that empty list instead of querying the database again, and stored
     * rows are not deleted by this class.
     */
    public void limparGtas() {
        this.entradaGtas = new ArrayList<>();
    }

    public void limparApartacoes() {
        this.apartacoes = new ArrayList<>();
    }

    public void limparZoosanitarios() {
        this.zoosanitarios = new ArrayList<>();
    }

    public void limparItemZoosanitarios() {
        this.itemZoosanitarios = new ArrayList<>();
    }

    public void limparItens() {
        this.itens = new ArrayList<>();
    }

    /**
     * Adds the declared counters, not counts of items. Example: 10 females and 12 males give 22.
     */
    public Integer getQuantidadeTotal() {
        return this.quantidadeFemeas + this.quantidadeMachos;
    }

}
