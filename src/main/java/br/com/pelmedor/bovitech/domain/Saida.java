/*
 * Models one outgoing batch of cattle as a Sugar ORM record. It holds references to the origin and
 * destination producers and farms, a slaughterhouse, scale and stick equipment, weight limits,
 * option flags and running counters. Three child lists (GTA records, items and refuse items) are
 * not stored as columns. Each is queried by SAIDA_ID the first time it is needed and then kept in
 * its field. The add methods link the child back to this record and append it to that cached list.
 * The totals and refuse counts read through the cache, while listarItensDeSaida runs fresh queries
 * and sorts the result newest first.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoSaida;
import br.com.pelmedor.bovitech.domain.type.TipoSaida;
import br.com.valriza.domain.Entidade;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Saida extends Entidade<Saida> {
    private static final long serialVersionUID = 1L;

    @Column(name = "DATA") private Date data;
    /**
     * Fields typed as other entities map to columns named *_ID, so the table holds a reference to
     * that record rather than its data.
     */
    @Column(name = "EQUIPAMENTO_BALANCA_ID") private Equipamento equipamentoBalanca;
    @Column(name = "EQUIPAMENTO_BASTAO_ID") private Equipamento equipamentoBastao;
    @Column(name = "ESTADO") private EstadoSaida estado;
    @Column(name = "FAZENDA_DESTINO_ID") private Fazenda fazendaDestino;
    @Column(name = "FAZENDA_ORIGEM_ID") private Fazenda fazendaOrigem;
    @Column(name = "FRIGORIFICO_ID") private Frigorifico frigorifico;
    /**
     * Not a column; null means the GTA list has not been loaded yet, and gtas() fills it on first
     * use. The itens and itensRefugo fields below follow the same pattern.
     */
    @Ignore List<SaidaGta> gtas;
    /**
     * A plain Long id rather than an entity reference, so loading this record does not resolve it
     * into an object.
     */
    @Column(name = "ID_SAIDA_ESTORNADA") private Long idSaidaEstornada;
    @Ignore List<ItemSaida> itens;
    @Ignore List<ItemRefugo> itensRefugo;
    @Column(name = "NUMERO") private Integer numero;
    @Column(name = "ORIGEM_ID") private Produtor origem;
    @Column(name = "PESO_MAXIMO") private Integer pesoMaximo;
    @Column(name = "PESO_MINIMO") private Integer pesoMinimo;
    @Column(name = "PRODUTOR_DESTINO_ID") private Produtor produtorDestino;
    /**
     * refugo and refugoSemAcabamento are the two locations the refuse counting methods compare
     * each ItemRefugo against.
     */
    @Column(name = "REFUGO_ID") private Localidade refugo;
    @Column(name = "REFUGO_SEM_ACABAMENTO_ID") private Localidade refugoSemAcabamento;
    @Column(name = "TIPO_SAIDA") private TipoSaida tipoSaida;

    /**
     * Flags start as FALSE so a new record holds no null in them unless a setter passes one.
     */
    @Column(name = "REALIZA_PESAGEM") private Boolean realizaPesagem = Boolean.FALSE;
    @Column(name = "REALIZA_APARTACAO") private Boolean realizaApartacao = Boolean.FALSE;
    @Column(name = "CONFIRMA_EMBARQUE") private Boolean confirmaEmbarque = Boolean.FALSE;
    @Column(name = "CONFIRMA_REFUGO") private Boolean confirmaRefugo = Boolean.FALSE;

    /**
     * Counters start at 0 because the add methods and totals unbox them with += or +; a null set
     * through a setter would make those calls throw NullPointerException.
     */
    @Column(name = "QTDE_CARENCIAS") private Integer qtdeCarencias = 0;
    @Column(name = "QTDE_NOVENTENA_QUARENTENA") private Integer qtdeNoventenaQuarentena = 0;
    @Column(name = "QTDE_SEXO_TROCADO") private Integer qtdeSexoTrocado = 0;
    @Column(name = "QTDE_COTA_HILTON_EMBARCADOS") private Integer qtdeCotaHiltonEmbarcados = 0;
    @Column(name = "QTDE_COTA_HILTON_REFUGADOS") private Integer qtdeCotaHiltonRefugados = 0;

    @Column(name = "FAIXA_ETARIA_MACHO_0_A_24") private Integer faixaEtariaMacho0A24 = 0;
    @Column(name = "FAIXA_ETARIA_MACHO_0_A_36") private Integer faixaEtariaMacho0A36 = 0;
    @Column(name = "FAIXA_ETARIA_MACHO_13_A_48") private Integer faixaEtariaMacho13A48 = 0;
    @Column(name = "FAIXA_ETARIA_MACHO_25_A_120") private Integer faixaEtariaMacho25A120 = 0;
    @Column(name = "FAIXA_ETARIA_FEMEA_0_A_24") private Integer faixaEtariaFemea0A24 = 0;
    @Column(name = "FAIXA_ETARIA_FEMEA_0_A_36") private Integer faixaEtariaFemea0A36 = 0;
    @Column(name = "FAIXA_ETARIA_FEMEA_13_A_48") private Integer faixaEtariaFemea13A48 = 0;
    @Column(name = "FAIXA_ETARIA_FEMEA_25_A_120") private Integer faixaEtariaFemea25A120 = 0;
    @Column(name = "TOTAL_A_EMBARCAR") private Integer totalAEmbarcar = 0;

    @Column(name = "ESTORNO") private Boolean estorno = Boolean.FALSE;
    @Column(name = "BASTAO_ELETRONICO") private Boolean bastaoEletronico = Boolean.FALSE;
    @Column(name = "PESAGEM_AUTOMATICA") private Boolean pesagemAutomatica = Boolean.FALSE;
    @Column(name = "AUTO_COLETAR_PESO") private Boolean autoColetarPeso = Boolean.FALSE;
    @Column(name = "INSERIR_DADOS_GTA") private Boolean inserirDadosGta = Boolean.FALSE;
    /**
     * Base values that obterTotalMacho and obterTotalFemea start from before adding each GTA's own
     * totals.
     */
    @Column(name = "QUANTIDADE_MACHOS") private Integer quantidadeMachos = 0;
    @Column(name = "QUANTIDADE_FEMEAS") private Integer quantidadeFemeas = 0;

    public Saida() {
    }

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

    public Produtor getProdutorDestino() {
        return produtorDestino;
    }

    public void setProdutorDestino(Produtor produtorDestino) {
        this.produtorDestino = produtorDestino;
    }

    public Fazenda getFazendaDestino() {
        return fazendaDestino;
    }

    public void setFazendaDestino(Fazenda fazendaDestino) {
        this.fazendaDestino = fazendaDestino;
    }

    public Frigorifico getFrigorifico() {
        return frigorifico;
    }

    public void setFrigorifico(Frigorifico frigorifico) {
        this.frigorifico = frigorifico;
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

    public TipoSaida getTipoSaida() {
        return tipoSaida;
    }

    public void setTipoSaida(TipoSaida tipoSaida) {
        this.tipoSaida = tipoSaida;
    }

    public Boolean getRealizaPesagem() {
        return realizaPesagem;
    }

    public void setRealizaPesagem(Boolean realizaPesagem) {
        this.realizaPesagem = realizaPesagem;
    }

    public Boolean getRealizaApartacao() {
        return realizaApartacao;
    }

    public void setRealizaApartacao(Boolean realizaApartacao) {
        this.realizaApartacao = realizaApartacao;
    }

    public EstadoSaida getEstado() {
        return estado;
    }

    public void setEstado(EstadoSaida estado) {
        this.estado = estado;
    }

    public Integer getPesoMinimo() {
        return pesoMinimo;
    }

    public void setPesoMinimo(Integer pesoMinimo) {
        this.pesoMinimo = pesoMinimo;
    }

    public Integer getPesoMaximo() {
        return pesoMaximo;
    }

    public void setPesoMaximo(Integer pesoMaximo) {
        this.pesoMaximo = pesoMaximo;
    }

    public Boolean getConfirmaEmbarque() {
        return confirmaEmbarque;
    }

    public void setConfirmaEmbarque(Boolean confirmaEmbarque) {
        this.confirmaEmbarque = confirmaEmbarque;
    }

    public Localidade getRefugo() {
        return refugo;
    }

    public void setRefugo(Localidade refugo) {
        this.refugo = refugo;
    }

    public Boolean getConfirmaRefugo() {
        return confirmaRefugo;
    }

    public void setConfirmaRefugo(Boolean confirmaRefugo) {
        this.confirmaRefugo = confirmaRefugo;
    }

    public Localidade getRefugoSemAcabamento() {
        return refugoSemAcabamento;
    }

    public void setRefugoSemAcabamento(Localidade refugoSemAcabamento) {
        this.refugoSemAcabamento = refugoSemAcabamento;
    }

    public Integer getQtdeCarencias() {
        return qtdeCarencias;
    }

    public void setQtdeCarencias(Integer qtdeCarencias) {
        this.qtdeCarencias = qtdeCarencias;
    }

    public Integer getQtdeNoventenaQuarentena() {
        return qtdeNoventenaQuarentena;
    }

    public void setQtdeNoventenaQuarentena(Integer qtdeNoventenaQuarentena) {
        this.qtdeNoventenaQuarentena = qtdeNoventenaQuarentena;
    }

    public Integer getQtdeSexoTrocado() {
        return qtdeSexoTrocado;
    }

    public void setQtdeSexoTrocado(Integer qtdeSexoTrocado) {
        this.qtdeSexoTrocado = qtdeSexoTrocado;
    }

    public Integer getQtdeCotaHiltonEmbarcados() {
        return qtdeCotaHiltonEmbarcados;
    }

    public void setQtdeCotaHiltonEmbarcados(Integer qtdeCotaHiltonEmbarcados) {
        this.qtdeCotaHiltonEmbarcados = qtdeCotaHiltonEmbarcados;
    }

    public Integer getQtdeCotaHiltonRefugados() {
        return qtdeCotaHiltonRefugados;
    }

    public void setQtdeCotaHiltonRefugados(Integer qtdeCotaHiltonRefugados) {
        this.qtdeCotaHiltonRefugados = qtdeCotaHiltonRefugados;
    }

    public Integer getFaixaEtariaMacho0A24() {
        return faixaEtariaMacho0A24;
    }

    public void setFaixaEtariaMacho0A24(Integer faixaEtariaMacho0A24) {
        this.faixaEtariaMacho0A24 = faixaEtariaMacho0A24;
    }

    public Integer getFaixaEtariaMacho0A36() {
        return faixaEtariaMacho0A36;
    }

    public void setFaixaEtariaMacho0A36(Integer faixaEtariaMacho0A36) {
        this.faixaEtariaMacho0A36 = faixaEtariaMacho0A36;
    }

    public Integer getFaixaEtariaMacho13A48() {
        return faixaEtariaMacho13A48;
    }

    public void setFaixaEtariaMacho13A48(Integer faixaEtariaMacho13A48) {
        this.faixaEtariaMacho13A48 = faixaEtariaMacho13A48;
    }

    public Integer getFaixaEtariaMacho25A120() {
        return faixaEtariaMacho25A120;
    }

    public void setFaixaEtariaMacho25A120(Integer faixaEtariaMacho25A120) {
        this.faixaEtariaMacho25A120 = faixaEtariaMacho25A120;
    }

    public Integer getFaixaEtariaFemea0A24() {
        return faixaEtariaFemea0A24;
    }

    public void setFaixaEtariaFemea0A24(Integer faixaEtariaFemea0A24) {
        this.faixaEtariaFemea0A24 = faixaEtariaFemea0A24;
    }

    public Integer getFaixaEtariaFemea0A36() {
        return faixaEtariaFemea0A36;
    }

    public void setFaixaEtariaFemea0A36(Integer faixaEtariaFemea0A36) {
        this.faixaEtariaFemea0A36 = faixaEtariaFemea0A36;
    }

    public Integer getFaixaEtariaFemea13A48() {
        return faixaEtariaFemea13A48;
    }

    public void setFaixaEtariaFemea13A48(Integer faixaEtariaFemea13A48) {
        this.faixaEtariaFemea13A48 = faixaEtariaFemea13A48;
    }

    public Integer getFaixaEtariaFemea25A120() {
        return faixaEtariaFemea25A120;
    }

    public void setFaixaEtariaFemea25A120(Integer faixaEtariaFemea25A120) {
        this.faixaEtariaFemea25A120 = faixaEtariaFemea25A120;
    }

    public Integer getTotalAEmbarcar() {
        return totalAEmbarcar;
    }

    public void setTotalAEmbarcar(Integer totalAEmbarcar) {
        this.totalAEmbarcar = totalAEmbarcar;
    }

    public Boolean getEstorno() {
        return estorno;
    }

    public void setEstorno(Boolean estorno) {
        this.estorno = estorno;
    }

    public Long getIdSaidaEstornada() {
        return idSaidaEstornada;
    }

    public void setIdSaidaEstornada(Long idSaidaEstornada) {
        this.idSaidaEstornada = idSaidaEstornada;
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

    public Boolean getInserirDadosGta() {
        return inserirDadosGta;
    }

    public void setInserirDadosGta(Boolean inserirDadosGta) {
        this.inserirDadosGta = inserirDadosGta;
    }

    public Integer getQuantidadeMachos() {
        return quantidadeMachos;
    }

    public void setQuantidadeMachos(Integer quantidadeMachos) {
        this.quantidadeMachos = quantidadeMachos;
    }

    public Integer getQuantidadeFemeas() {
        return quantidadeFemeas;
    }

    public void setQuantidadeFemeas(Integer quantidadeFemeas) {
        this.quantidadeFemeas = quantidadeFemeas;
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

    // Distribuição de Gta

    public List<SaidaGta> getGtas() {
        // Wraps the cached list in a read-only view, so changes made through addGtas, removeGtas
        // or limparGtas show up here, but callers cannot modify the list directly.
        return Collections.unmodifiableList(gtas());
    }

    List<SaidaGta> getGtasPersistente() {
        // Package-private and uncached: each call runs a new query. For a record not yet persisted
        // it returns a new empty mutable list, which gtas() keeps, so GTAs added before the first
        // save are held in memory.
        if (getPersistente()) {
            return SaidaGta.find(SaidaGta.class, "SAIDA_ID = ?", getId().toString());
        } else {
            return new ArrayList<SaidaGta>();
        }
    }

    /**
     * Lazy load: only the first call, while the field is null, queries the database. Later calls
     * return the same list even if rows change, until limparGtas replaces it.
     */
    private List<SaidaGta> gtas() {
        List<SaidaGta> lista = gtas;

        if (lista == null) {
            lista = getGtasPersistente();
        }

        gtas = lista;

        return lista;
    }

    public boolean addGtas(SaidaGta gta) {
        // The back-reference is set before appending, so the GTA refers to this record. The return
        // value is whatever List.add reports.
        gta.setSaida(this);

        return gtas().add(gta);
    }

    public boolean removeGtas(SaidaGta gta) {
        // Removes by equals from the cached list only; no database call is made here and the GTA's
        // own saida reference is left as it was.
        return gtas().remove(gta);
    }

    // Saída e ItemSaida

    public List<ItemSaida> getItens() {
        return Collections.unmodifiableList(itens());
    }

    public List<ItemSaida> listarItens(int objGraphDepth) {
        // SugarRecord.objGraphDepth is a static setting shared by every query. It is changed only
        // for this query and restored in finally, so later queries get the previous depth even
        // when this one throws. The result is not cached, so items that exist only in the cached
        // list are absent.
        int objGraphDepthAnterior = SugarRecord.objGraphDepth;

        SugarRecord.objGraphDepth = objGraphDepth;

        try {
            return getItensPersistente();
        } finally {
            SugarRecord.objGraphDepth = objGraphDepthAnterior;
        }
    }

    /**
     * Unlike getItens, this returns the cached list itself, so anything the caller adds or removes
     * changes what getItens and addItens see.
     */
    public List<ItemSaida> listarItens() {
        return itens();
    }

    List<ItemSaida> getItensPersistente() {
        // Same rule as getGtasPersistente: it queries by this record's id, or returns a new empty
        // list when the record is not persisted.
        if (getPersistente()) {
            return ItemSaida.find(ItemSaida.class, "SAIDA_ID = ?", getId().toString());
        } else {
            return new ArrayList<ItemSaida>();
        }
    }

    /**
     * Same lazy caching as gtas(): the query runs once and the list is reused afterwards.
     */
    private List<ItemSaida> itens() {
        List<ItemSaida> lista = itens;

        if (lista == null) {
            lista = getItensPersistente();
        }

        itens = lista;

        return lista;
    }

    public boolean addItens(ItemSaida saida) {
        // Links the item back to this record before adding it to the cached list (the parameter
        // named saida is an ItemSaida).
        saida.setSaida(this);

        return itens().add(saida);
    }

    public boolean removeItens(ItemSaida saida) {
        return itens().remove(saida);
    }

    // Saída e ItemRefugo

    public List<ItemRefugo> getItensRefugo() {
        // Read-only view over the cached refuse list; getItensRefugo has no mutable-list
        // counterpart like listarItens().
        return Collections.unmodifiableList(itensRefugo());
    }

    private List<ItemRefugo> listarItensRefugo(int objGraphDepth) {
        // Private twin of listarItens(int) for refuse items, with the same save-and-restore of the
        // global depth around an uncached query.
        int objGraphDepthAnterior = SugarRecord.objGraphDepth;

        SugarRecord.objGraphDepth = objGraphDepth;

        try {
            return getItensRefugoPersistente();
        } finally {
            SugarRecord.objGraphDepth = objGraphDepthAnterior;
        }
    }

    List<ItemRefugo> getItensRefugoPersistente() {
        if (getPersistente()) {
            return ItemRefugo.find(ItemRefugo.class, "SAIDA_ID = ?", getId().toString());
        } else {
            return new ArrayList<ItemRefugo>();
        }
    }

    private List<ItemRefugo> itensRefugo() {
        // Cached on first use like the other two child lists.
        List<ItemRefugo> lista = itensRefugo;

        if (lista == null) {
            lista = getItensRefugoPersistente();
        }

        itensRefugo = lista;

        return lista;
    }

    public boolean addItensRefugo(ItemRefugo refugo) {
        // Sets the back-reference first, as the other add methods do.
        refugo.setSaida(this);

        return itensRefugo().add(refugo);
    }

    public boolean removeItensRefugo(ItemRefugo refugo) {
        return itensRefugo().remove(refugo);
    }

    // Obter itens da saída, do mais recente para o mais antigo

    public ArrayList<Entidade<?>> listarItensDeSaida() {
        // Both lists come from fresh depth-2 queries, not the caches, so the result holds only
        // rows already stored under this record's id.
        ArrayList<Entidade<?>> itens = new ArrayList<Entidade<?>>();

        itens.addAll(listarItens(2));
        itens.addAll(listarItensRefugo(2));

        // The comparator compares o2 to o1, which gives descending order: entries included at
        // 09:00 and 10:30 come out with 10:30 first. Every entry must have a non-null
        // getDataInclusao, or compareTo throws.
        Collections.sort(itens, new Comparator<Entidade<?>>() {
            @Override public int compare(Entidade<?> o1, Entidade<?> o2) {
                return o2.getDataInclusao().compareTo(o1.getDataInclusao());
            }
        });

        return itens;
    }

    /* Refugo */

    public Integer obterQuantidadeItensRefugoSemAcabamento() {
        // Counts refuse items whose location equals refugoSemAcabamento. For example, four items
        // with two of them at that location give 2. Each item's getRefugo must be non-null because
        // equals is called on it.
        Integer quantidade = 0;

        for (ItemRefugo itemRefugo : getItensRefugo()) {
            if (itemRefugo.getRefugo().equals(refugoSemAcabamento)) {
                quantidade++;
            }
        }

        return quantidade;
    }

    public Integer obterQuantidadeItensRefugoPorPeso() {
        // Same count, but against the refugo location. Both counts read the cached refuse list, so
        // unsaved items added in memory are included.
        Integer quantidade = 0;

        for (ItemRefugo itemRefugo : getItensRefugo()) {
            if (itemRefugo.getRefugo().equals(refugo)) {
                quantidade++;
            }
        }

        return quantidade;
    }

    /* Totais por sexo */

    public Integer obterTotalMacho() {
        // Starts from quantidadeMachos and adds each cached GTA's male total: 5 plus GTAs with 10
        // and 3 gives 18.
        Integer quantidade = quantidadeMachos;

        for (SaidaGta saidaGta : getGtas()) {
            quantidade += saidaGta.obterTotalMacho();
        }

        return quantidade;
    }

    public Integer obterTotalFemea() {
        // Same sum for females, starting from quantidadeFemeas.
        Integer quantidade = quantidadeFemeas;

        for (SaidaGta saidaGta : getGtas()) {
            quantidade += saidaGta.obterTotalFemea();
        }

        return quantidade;
    }

    /* Faixa de Idade por Gênero */

    public void addFaixaEtariaMacho0A24(Integer quantidade) {
        // Adds to the stored age band. Here and in each add method below, quantidade must be
        // non-null because += unboxes it.
        faixaEtariaMacho0A24 += quantidade;
    }

    public void addFaixaEtariaMacho0A36(Integer quantidade) {
        faixaEtariaMacho0A36 += quantidade;
    }

    public void addFaixaEtariaMacho13A48(Integer quantidade) {
        faixaEtariaMacho13A48 += quantidade;
    }

    public void addFaixaEtariaMacho25A120(Integer quantidade) {
        faixaEtariaMacho25A120 += quantidade;
    }

    public void addFaixaEtariaFemea0A24(Integer quantidade) {
        faixaEtariaFemea0A24 += quantidade;
    }

    public void addFaixaEtariaFemea0A36(Integer quantidade) {
        faixaEtariaFemea0A36 += quantidade;
    }

    public void addFaixaEtariaFemea13A48(Integer quantidade) {
        faixaEtariaFemea13A48 += quantidade;
    }

    public void addFaixaEtariaFemea25A120(Integer quantidade) {
        faixaEtariaFemea25A120 += quantidade;
    }

    public void addTotalAEmbarcar(Integer quantidade) {
        // Unlike the band methods, this one goes through the setter: 12 already counted plus 8
        // sets 20.
        setTotalAEmbarcar(totalAEmbarcar + quantidade);
    }

    /* Outros */

    public void limparGtas() {
        // Assigns an empty list rather than null, so gtas() will not reload from the database.
        // getGtas and the totals then see no GTAs until new ones are added.
        gtas = new ArrayList<SaidaGta>();
    }

}
