/*
 * Holds one reproductive-management session for a producer and farm. Its persisted columns record
 * the collection dates and state, a default protocol, bull and body score, the chosen equipment,
 * and a set of Boolean switches. Six child collections are kept outside the table and read on
 * demand. For each one, a private accessor loads the list once with a SugarRecord.find on
 * MANEJO_CONTROLE_REPRODUTIVO_ID and caches it in an @Ignore field. Public getters expose a
 * read-only view of that cache, and add/remove methods edit it after setting the child's
 * back-reference. The listar methods instead run a fresh query under a temporarily changed
 * SugarRecord.objGraphDepth, and this class itself issues no save or delete for any child.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.EstadoManejoControleReprodutivo;
import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ManejoControleReprodutivo extends Entidade<ManejoControleReprodutivo> {

	private static final long serialVersionUID = 1L;

	@Ignore
	private List<ItemAlteracaoGinecologicaManejoControleReprodutivo> alteracoes;

	@Ignore
	private List<ItemApartacaoManejoControleReprodutivo> apartacoes;

	@Ignore
	private List<MedicamentoAplicadoManejoControleReprodutivo> aplicacoesMedicamento;

	@Column(name = "DATA_FINALIZACAO_COLETA")
	private Date dataFinalizacaoColeta;

	@Column(name = "DATA_INICIO_COLETA")
	private Date dataInicioColeta;

	@Column(name = "DEFAULT_ITEM_PROTOCOLO_ID")
	private ItemProtocolo defaultItemProtocolo;

	@Column(name = "DEFAULT_PROTOCOLO_ID")
	private Protocolo defaultProtocolo;

	@Column(name = "DEFAULT_TOURO")
	private Touro defaultTouro;

	@Column(name = "EQUIPAMENTO_BALANCA_ID")
	private Equipamento equipamentoBalanca;

	@Column(name = "EQUIPAMENTO_BASTAO_ID")
	private Equipamento equipamentoBastao;

	@Column(name = "ESTADO_COLETA")
	private EstadoManejoControleReprodutivo estadoColeta;

	@Column(name = "FAZENDA_ID")
	private Fazenda fazenda;

	@Ignore
	private List<ItemInseminacaoManejoControleReprodutivo> inseminacoes;

	@Ignore
	private List<ItemManejoControleReprodutivo> itens;

	@Ignore
	private List<MedicamentoManejoControleReprodutivo> medicamentos;

	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;

	/**
	 * Every task switch starts as FALSE on a new instance, so each is off until its setter is
	 * called; being a Boolean object, a setter can also store null, and unboxing that getter
	 * result would then throw NullPointerException.
	 */
	@Column(name = "REALIZAR_DIAGNOSTICO_GESTACAO")
	private Boolean realizarDiagnosticoGestacao = Boolean.FALSE;

	@Column(name = "REALIZAR_PROTOCOLO")
	private Boolean realizarProtocolo = Boolean.FALSE;

	@Column(name = "REALIZAR_AVALIACAO_ESCORE_CORPORAL")
	private Boolean realizarAvaliacaoEscoreCorporal = Boolean.FALSE;

	/**
	 * Unlike the other switches, the default body score starts at MODERADA and the confirmation
	 * flag at TRUE.
	 */
	@Column(name = "DEFAULT_ESCORE_CORPORAL")
	private EscoreCorporal defaultEscoreCorporal = EscoreCorporal.MODERADA;

	@Column(name = "CONFIRMAR_REALIZAR_AVALIACAO_ESCORE_CORPORAL")
	private Boolean confirmarRealizarAvaliacaoEscoreCorporal = Boolean.TRUE;

	@Column(name = "REALIZAR_AVALIACAO_GINECOLOGICA")
	private Boolean realizarAvaliacaoGinecologica = Boolean.FALSE;

	@Column(name = "REALIZAR_INSEMINACAO")
	private Boolean realizarInseminacao = Boolean.FALSE;

	@Column(name = "REALIZAR_DESMAMA")
	private Boolean realizarDesmama = Boolean.FALSE;

	@Column(name = "REALIZAR_CONTAGEM")
	private Boolean realizarContagem = Boolean.FALSE;

	@Column(name = "REALIZAR_PESAGEM")
	private Boolean realizarPesagem = Boolean.FALSE;

	@Column(name = "REALIZAR_APARTACAO")
	private Boolean realizarApartacao = Boolean.FALSE;

	@Column(name = "REALIZAR_ZOOSANITARIO")
	private Boolean realizarZoosanitario = Boolean.FALSE;

	@Column(name = "BASTAO_ELETRONICO")
	private Boolean bastaoEletronico = Boolean.FALSE;

	@Column(name = "PESAGEM_AUTOMATICA")
	private Boolean pesagemAutomatica = Boolean.FALSE;

	@Column(name = "AUTO_COLETAR_PESO")
	private Boolean autoColetarPeso = Boolean.FALSE;

	@Column(name = "ADICIONAR_IDENTIFICACOES")
	private Boolean adicionarIdentificacoes = Boolean.FALSE;

	@Column(name = "ADICIONAR_IDENTIFICACAO_PADRAO")
	private Boolean adicionarIdentificacaoPadrao = Boolean.FALSE;

	@Column(name = "ADICIONAR_IDENTIFICACAO_ELETRONICA")
	private Boolean adicionarIdentificacaoEletronica = Boolean.FALSE;

	@Column(name = "ADICIONAR_IDENTIFICACAO_FAZENDA")
	private Boolean adicionarIdentificacaoFazenda = Boolean.FALSE;

	@Column(name = "AUTO_COLETAR_IDENTIFICACAO")
	private Boolean autoColetarIdentificacao = Boolean.FALSE;

	// dados do manejo
	public Produtor getProdutor() {
		return produtor;
	}

	public void setProdutor(Produtor produtor) {
		// Changing produtor or fazenda later does not reach alteration items already added,
		// because addAlteracoes copies the references at the moment each item is added.
		this.produtor = produtor;
	}

	public Fazenda getFazenda() {
		return fazenda;
	}

	public void setFazenda(Fazenda fazenda) {
		this.fazenda = fazenda;
	}

	public Date getDataInicioColeta() {
		return dataInicioColeta;
	}

	public void setDataInicioColeta(Date dataInicioColeta) {
		this.dataInicioColeta = dataInicioColeta;
	}

	public Date getDataFinalizacaoColeta() {
		return dataFinalizacaoColeta;
	}

	public void setDataFinalizacaoColeta(Date dataFinalizacaoColeta) {
		this.dataFinalizacaoColeta = dataFinalizacaoColeta;
	}

	public Boolean getRealizarDiagnosticoGestacao() {
		return realizarDiagnosticoGestacao;
	}

	public void setRealizarDiagnosticoGestacao(Boolean realizarDiagnosticoGestacao) {
		this.realizarDiagnosticoGestacao = realizarDiagnosticoGestacao;
	}

	public Boolean getRealizarAvaliacaoEscoreCorporal() {
		return realizarAvaliacaoEscoreCorporal;
	}

	public void setRealizarAvaliacaoEscoreCorporal(Boolean realizarAvaliacaoEscoreCorporal) {
		this.realizarAvaliacaoEscoreCorporal = realizarAvaliacaoEscoreCorporal;
	}

	public EscoreCorporal getDefaultEscoreCorporal() {
		return defaultEscoreCorporal;
	}

	public void setDefaultEscoreCorporal(EscoreCorporal defaultEscoreCorporal) {
		this.defaultEscoreCorporal = defaultEscoreCorporal;
	}

	public Boolean getConfirmarRealizarAvaliacaoEscoreCorporal() {
		return confirmarRealizarAvaliacaoEscoreCorporal;
	}

	public void setConfirmarRealizarAvaliacaoEscoreCorporal(Boolean confirmarRealizarAvaliacaoEscoreCorporal) {
		this.confirmarRealizarAvaliacaoEscoreCorporal = confirmarRealizarAvaliacaoEscoreCorporal;
	}

	public Boolean getRealizarAvaliacaoGinecologica() {
		return realizarAvaliacaoGinecologica;
	}

	public void setRealizarAvaliacaoGinecologica(Boolean realizarAvaliacaoGinecologica) {
		this.realizarAvaliacaoGinecologica = realizarAvaliacaoGinecologica;
	}

	public Boolean getRealizarProtocolo() {
		return realizarProtocolo;
	}

	public void setRealizarProtocolo(Boolean realizarProtocolo) {
		this.realizarProtocolo = realizarProtocolo;
	}

	public Protocolo getDefaultProtocolo() {
		return defaultProtocolo;
	}

	public void setDefaultProtocolo(Protocolo defaultProtocolo) {
		this.defaultProtocolo = defaultProtocolo;
	}

	public ItemProtocolo getDefaultItemProtocolo() {
		return defaultItemProtocolo;
	}

	public void setDefaultItemProtocolo(ItemProtocolo defaultItemProtocolo) {
		this.defaultItemProtocolo = defaultItemProtocolo;
	}

	public Boolean getRealizarInseminacao() {
		return realizarInseminacao;
	}

	public void setRealizarInseminacao(Boolean realizarInseminacao) {
		this.realizarInseminacao = realizarInseminacao;
	}

	public Touro getDefaultTouro() {
		return defaultTouro;
	}

	public void setDefaultTouro(Touro defaultTouro) {
		this.defaultTouro = defaultTouro;
	}

	public Boolean getRealizarDesmama() {
		return realizarDesmama;
	}

	public void setRealizarDesmama(Boolean realizarDesmama) {
		this.realizarDesmama = realizarDesmama;
	}

	public Boolean getRealizarContagem() {
		return realizarContagem;
	}

	public void setRealizarContagem(Boolean realizarContagem) {
		this.realizarContagem = realizarContagem;
	}

	public Boolean getRealizarPesagem() {
		return realizarPesagem;
	}

	public void setRealizarPesagem(Boolean realizarPesagem) {
		this.realizarPesagem = realizarPesagem;
	}

	public Boolean getRealizarApartacao() {
		return realizarApartacao;
	}

	public void setRealizarApartacao(Boolean realizarApartacao) {
		this.realizarApartacao = realizarApartacao;
	}

	public Boolean getRealizarZoosanitario() {
		return realizarZoosanitario;
	}

	public void setRealizarZoosanitario(Boolean realizarZoosanitario) {
		this.realizarZoosanitario = realizarZoosanitario;
	}

	public EstadoManejoControleReprodutivo getEstadoColeta() {
		return estadoColeta;
	}

	public void setEstadoColeta(EstadoManejoControleReprodutivo estadoColeta) {
		this.estadoColeta = estadoColeta;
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

	// consulta com profundidade de grafo temporaria, restaurada ao final
	public List<ItemManejoControleReprodutivo> listarItens(int objGraphDepth) {
		// SugarRecord.objGraphDepth is static, so the new value applies to every query run until
		// it is restored; the old value is kept first so the finally block can put it back even
		// when find throws.
		int objGraphDepth1 = SugarRecord.objGraphDepth;

		SugarRecord.objGraphDepth = objGraphDepth;

		try {
			// Queries the database directly and skips the cached list: items added with addItens
			// but not yet saved are absent from the result, and the cache is neither read nor
			// filled by this call.
			return getItensPersistente();
		} finally {
			SugarRecord.objGraphDepth = objGraphDepth1;
		}
	}

	public List<ItemManejoControleReprodutivo> getItens() {
		// The view reflects later addItens/removeItens calls because it wraps the cached list
		// itself, but calling add or remove on the view throws UnsupportedOperationException.
		return Collections.unmodifiableList(itens());
	}

	List<ItemManejoControleReprodutivo> getItensPersistente() {
		// Only when getPersistente() is true are rows looked up, with this record's id converted
		// to text for the single ? placeholder.
		if (getPersistente()) {
			return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemManejoControleReprodutivo.class),
					"MANEJO_CONTROLE_REPRODUTIVO_ID = ?", getId().toString());

		}
		// A new, empty, mutable ArrayList lets addItens append to it once itens() has cached it.
		return new ArrayList<ItemManejoControleReprodutivo>();
	}

	private List<ItemManejoControleReprodutivo> itens() {
		// The first call stores whatever getItensPersistente returns and later calls return that
		// same instance. If this ran while getPersistente() was false, the empty list stays cached
		// after the manejo is persisted, and saved rows are then seen only through listarItens.
		List<ItemManejoControleReprodutivo> itens = this.itens;

		if (itens == null) {
			itens = getItensPersistente();
		}

		this.itens = itens;
		return itens;
	}

	public boolean addItens(ItemManejoControleReprodutivo itemManejoControleReprodutivo) {
		// The parent link is set before adding so the item carries this manejo; there is no
		// duplicate check, so adding the same item twice holds it twice, and the result is
		// whatever the cached list's add returns.
		itemManejoControleReprodutivo.setManejoControleReprodutivo(this);
		return itens().add(itemManejoControleReprodutivo);
	}

	public boolean removeItens(ItemManejoControleReprodutivo itemManejoControleReprodutivo) {
		// Removes the first element equal to the argument, by the item's equals, from the cache
		// only; the removed item keeps its link to this manejo.
		return itens().remove(itemManejoControleReprodutivo);
	}

	/*
	 * alteracoes ginecologicas
	 */
	public List<ItemAlteracaoGinecologicaManejoControleReprodutivo> getAlteracoes() {
		return Collections.unmodifiableList(alteracoes());
	}

	private List<ItemAlteracaoGinecologicaManejoControleReprodutivo> getAlteracoesPersistente() {
		if (getPersistente()) {
			return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemAlteracaoGinecologicaManejoControleReprodutivo.class),
					"MANEJO_CONTROLE_REPRODUTIVO_ID = ?", getId().toString());

		}

		return new ArrayList<ItemAlteracaoGinecologicaManejoControleReprodutivo>();
	}

	private List<ItemAlteracaoGinecologicaManejoControleReprodutivo> alteracoes() {
		List<ItemAlteracaoGinecologicaManejoControleReprodutivo> alteracoes = this.alteracoes;
		if (alteracoes == null) {
			alteracoes = getAlteracoesPersistente();
		}

		this.alteracoes = alteracoes;

		return alteracoes;
	}

	public boolean addAlteracoes(
			ItemAlteracaoGinecologicaManejoControleReprodutivo itemAlteracaoGinecologicaManejoControleReprodutivo) {
		// Besides the parent, the alteration item takes this manejo's current produtor and
		// fazenda, so those should be set on the manejo before items are added.
		itemAlteracaoGinecologicaManejoControleReprodutivo.setManejoControleReprodutivo(this);
		itemAlteracaoGinecologicaManejoControleReprodutivo.setProdutor(produtor);
		itemAlteracaoGinecologicaManejoControleReprodutivo.setFazenda(fazenda);
		return alteracoes().add(itemAlteracaoGinecologicaManejoControleReprodutivo);
	}

	public boolean removeAlteracoes(
			ItemAlteracaoGinecologicaManejoControleReprodutivo itemAlteracaoGinecologicaManejoControleReprodutivo) {
		// Returns true only when an equal item was found and removed; as with removeItens, the
		// item's parent link is left unchanged.
		if (alteracoes().remove(itemAlteracaoGinecologicaManejoControleReprodutivo)) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Inseminacoes
	 */
	public List<ItemInseminacaoManejoControleReprodutivo> listarInseminacoes(int objGraphDepth) {
		// Same save, set and restore of the shared static depth as listarItens, here for the
		// inseminations query.
		int objGraphDepth1 = SugarRecord.objGraphDepth;

		SugarRecord.objGraphDepth = objGraphDepth;

		try {
			// Fresh query: bypasses and does not fill the cached inseminacoes list, so unsaved
			// additions are not returned.
			return getInseminacoesPersistente();
		} finally {
			SugarRecord.objGraphDepth = objGraphDepth1;
		}
	}

	public List<ItemInseminacaoManejoControleReprodutivo> getInseminacoes() {
		return Collections.unmodifiableList(inseminacoes());
	}

	private List<ItemInseminacaoManejoControleReprodutivo> getInseminacoesPersistente() {
		if (getPersistente()) {
			return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemInseminacaoManejoControleReprodutivo.class),
					"MANEJO_CONTROLE_REPRODUTIVO_ID = ?", getId().toString());

		}

		return new ArrayList<ItemInseminacaoManejoControleReprodutivo>();
	}

	private List<ItemInseminacaoManejoControleReprodutivo> inseminacoes() {
		List<ItemInseminacaoManejoControleReprodutivo> inseminacoes = this.inseminacoes;
		if (inseminacoes == null) {
			inseminacoes = getInseminacoesPersistente();
		}

		this.inseminacoes = inseminacoes;

		return inseminacoes;
	}

	public boolean addInseminacoes(
			ItemInseminacaoManejoControleReprodutivo itemInseminacaoManejoControleReprodutivo) {
		itemInseminacaoManejoControleReprodutivo.setManejoControleReprodutivo(this);
		return inseminacoes().add(itemInseminacaoManejoControleReprodutivo);
	}

	public boolean removeInseminacoes(
			ItemInseminacaoManejoControleReprodutivo itemInseminacaoManejoControleReprodutivo) {
		if (inseminacoes().remove(itemInseminacaoManejoControleReprodutivo)) {
			return true;
		} else {
			return false;
		}
	}

	public void removeAllInseminacoes() {
		// Each child's parent link is cleared before the list is emptied; the order matters, since
		// after clear() there is nothing left to iterate.
		for (ItemInseminacaoManejoControleReprodutivo itemInseminacaoManejoControleReprodutivo : inseminacoes()) {
			itemInseminacaoManejoControleReprodutivo.setManejoControleReprodutivo(null);
		}
		// inseminacoes() returns the same cached instance again, so this empties the list behind
		// getInseminacoes; only memory changes, and no row is deleted here.
		inseminacoes().clear();
	}

	/*
	 * apartacoes
	 */

	public List<ItemApartacaoManejoControleReprodutivo> getApartacoes() {
		return Collections.unmodifiableList(apartacoes());
	}

	public List<ItemApartacaoManejoControleReprodutivo> listarApartacoes(int objGraphDepth) {
		// Same temporary change of the static depth as the other listar methods, restored in
		// finally.
		int objGraphDepth1 = SugarRecord.objGraphDepth;

		SugarRecord.objGraphDepth = objGraphDepth;

		try {
			// Reads apartacoes straight from the database, ignoring items held only in the cache.
			return getApartacoesPersistente();
		} finally {
			SugarRecord.objGraphDepth = objGraphDepth1;
		}
	}

	private List<ItemApartacaoManejoControleReprodutivo> getApartacoesPersistente() {
		if (getPersistente()) {
			return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemApartacaoManejoControleReprodutivo.class),
					"MANEJO_CONTROLE_REPRODUTIVO_ID = ?", getId().toString());

		}

		return new ArrayList<ItemApartacaoManejoControleReprodutivo>();
	}

	private List<ItemApartacaoManejoControleReprodutivo> apartacoes() {
		List<ItemApartacaoManejoControleReprodutivo> apartacoes = this.apartacoes;
		if (apartacoes == null) {
			apartacoes = getApartacoesPersistente();
		}

		this.apartacoes = apartacoes;

		return apartacoes;
	}

	public boolean addApartacao(
			ItemApartacaoManejoControleReprodutivo itemApartacaoManejoControleReprodutivo) {
		// Only the parent link is set; unlike addAlteracoes, produtor and fazenda are not copied
		// onto the item.
		itemApartacaoManejoControleReprodutivo.setManejoControleReprodutivo(this);
		return apartacoes().add(itemApartacaoManejoControleReprodutivo);
	}

	public boolean removeApartacao(
			ItemApartacaoManejoControleReprodutivo itemApartacaoManejoControleReprodutivo) {
		// True only when an equal item was present; the item keeps its parent link.
		if (apartacoes().remove(itemApartacaoManejoControleReprodutivo)) {
			return true;
		} else {
			return false;
		}
	}

	public void removeAllApartacoes() {
		// Detaches every cached apartação before clearing, in the same order and with the same
		// memory-only effect as removeAllInseminacoes.
		for (ItemApartacaoManejoControleReprodutivo itemApartacaoManejoControleReprodutivo : apartacoes()) {
			itemApartacaoManejoControleReprodutivo.setManejoControleReprodutivo(null);
		}
		apartacoes().clear();
	}

	/*
	 * medicamentos
	 */
	public List<MedicamentoManejoControleReprodutivo> getMedicamentos() {
		return Collections.unmodifiableList(medicamentos());
	}

	private List<MedicamentoManejoControleReprodutivo> getMedicamentosPersistente() {
		if (getPersistente()) {
			return SugarRecord.find(EntidadeInterceptor.proxyClass(MedicamentoManejoControleReprodutivo.class),
					"MANEJO_CONTROLE_REPRODUTIVO_ID = ?", getId().toString());

		}
		return new ArrayList<MedicamentoManejoControleReprodutivo>();
	}

	private List<MedicamentoManejoControleReprodutivo> medicamentos() {
		List<MedicamentoManejoControleReprodutivo> medicamentos = this.medicamentos;
		if (medicamentos == null) {
			medicamentos = getMedicamentosPersistente();
		}

		this.medicamentos = medicamentos;

		return medicamentos;
	}

	public boolean addMedicamento(MedicamentoManejoControleReprodutivo itemMedicamentoManejoControleReprodutivo) {
		// Links the medicine to this manejo and appends it to the cached list without checking for
		// duplicates.
		itemMedicamentoManejoControleReprodutivo.setManejoControleReprodutivo(this);
		return medicamentos().add(itemMedicamentoManejoControleReprodutivo);
	}

	public boolean removeMedicamento(
			MedicamentoManejoControleReprodutivo itemMedicamentoManejoControleReprodutivo) {
		// Removes the first equal medicine from the cache and leaves its parent link in place.
		return medicamentos().remove(itemMedicamentoManejoControleReprodutivo);
	}

	public void removeAllMedicamentos() {
		// Unlinks each cached medicine, then empties the same cached list the getter views.
		for (MedicamentoManejoControleReprodutivo itemMedicamentoManejoControleReprodutivo : medicamentos()) {
			itemMedicamentoManejoControleReprodutivo.setManejoControleReprodutivo(null);
		}
		medicamentos().clear();
	}

	/*
	 * Aplicacoes de medicamento
	 */
	public List<MedicamentoAplicadoManejoControleReprodutivo> getAplicacoesMedicamento() {
		return Collections.unmodifiableList(aplicacoesMedicamento());
	}

	private List<MedicamentoAplicadoManejoControleReprodutivo> getAplicacoesMedicamentoPersistente() {
		if (getPersistente()) {
			return SugarRecord.find(EntidadeInterceptor.proxyClass(MedicamentoAplicadoManejoControleReprodutivo.class),
					"MANEJO_CONTROLE_REPRODUTIVO_ID = ?", getId().toString());

		}
		return new ArrayList<MedicamentoAplicadoManejoControleReprodutivo>();
	}

	private List<MedicamentoAplicadoManejoControleReprodutivo> aplicacoesMedicamento() {
		// Lazy load like itens(): loaded once and cached, so rows saved later are not picked up
		// through this list.
		List<MedicamentoAplicadoManejoControleReprodutivo> aplicacoesMedicamento = this.aplicacoesMedicamento;

		if (aplicacoesMedicamento == null) {
			aplicacoesMedicamento = getAplicacoesMedicamentoPersistente();
		}

		this.aplicacoesMedicamento = aplicacoesMedicamento;

		return aplicacoesMedicamento;
	}

	public boolean addAplicacaoMedicamento(
			MedicamentoAplicadoManejoControleReprodutivo itemMedicamentoAplicadoManejoControleReprodutivo) {
		// Sets the parent link, then appends to the cached list; the DAO's
		// salvarAplicacaoMedicamento is a separate step.
		itemMedicamentoAplicadoManejoControleReprodutivo.setManejoControleReprodutivo(this);
		return aplicacoesMedicamento().add(itemMedicamentoAplicadoManejoControleReprodutivo);
	}

	public boolean removeAplicacaoMedicamento(
			MedicamentoAplicadoManejoControleReprodutivo itemMedicamentoAplicadoManejoControleReprodutivo) {
		// Removes the first equal application from the cache only; its parent link stays set.
		return aplicacoesMedicamento().remove(itemMedicamentoAplicadoManejoControleReprodutivo);
	}

}
