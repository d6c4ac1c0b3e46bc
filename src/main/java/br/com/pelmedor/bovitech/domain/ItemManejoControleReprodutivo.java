/*
 * Holds one animal's entry in a reproductive-control handling session as a persisted record. Every
 * field carries an ORM column name and is reached only through plain getters and setters, with no
 * logic of its own. The fields come in groups. Each group is opened by a Boolean realizar* flag
 * that starts as FALSE: diagnosis, body-score evaluation, gynecological evaluation, protocol,
 * insemination, weaning, weighing and separation. The fields after each flag hold the data for
 * that step. Nothing here checks that a flag and its data agree, or that any value is present.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.CausaDescarte;
import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo;
import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.pelmedor.bovitech.domain.type.EstagioGestacao;
import br.com.pelmedor.bovitech.domain.type.StatusGestacao;
import br.com.pelmedor.bovitech.domain.type.TipoAnimalManejado;
import br.com.pelmedor.bovitech.domain.type.TipoAvaliacaoGinecologica;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

/**
 * Extends Associacao typed to itself and overrides neither equals nor hashCode, so any identity or
 * equality behavior comes from that base class.
 */
public class ItemManejoControleReprodutivo extends Associacao<ItemManejoControleReprodutivo> {
	private static final long serialVersionUID = 1L;

	/**
	 * Session record this line points to; no constructor or setter requires it to be non-null, so
	 * callers must set it themselves.
	 */
	@Column(name = "MANEJO_CONTROLE_REPRODUTIVO_ID")
	private ManejoControleReprodutivo manejoControleReprodutivo;

	// DADOS PARA INSERIR ANIMAL NO MANEJO
	@Column(name = "ANIMAL_ID")
	private Animal animal;

	/**
	 * Kind of animal handled, stored apart from animal; the two can be set in any order and are
	 * never cross-checked here.
	 */
	@Column(name = "TIPO_ANIMAL_MANEJADO")
	private TipoAnimalManejado tipoAnimalManejado;

	/**
	 * The mother's identification is kept as free text rather than an Animal reference, so this
	 * class does not check it against any stored animal.
	 */
	@Column(name = "IDENTIFICACAO_DA_MAE")
	private String identificacaoDaMae;

	// DADOS PARA CONFIGURAR AS ETAPAS DO MANEJO
	@Column(name = "CAUSA_DESCARTE")
	private CausaDescarte causaDescarte;

	// DIAGNOSTICO
	@Column(name = "REALIZAR_DIAGNOSTICO")
	private Boolean realizarDiagnostico = Boolean.FALSE;

	// DADOS PARA EXIBIR NA TELA DO MANEJO QUANDO A REALIZACAO DO DIAGNOSTICO ESTÁ SENDO PLANEJADA
	@Column(name = "ULTIMA_GESTACAO_ID")
	private Gestacao ultimaGestacao;

	/**
	 * The ultimaGestacao* fields are a separate copy of the last pregnancy's stage, status and
	 * dates. Their setters never read ultimaGestacao, so whoever sets the reference must fill
	 * these too, or they stay null or out of date.
	 */
	@Column(name = "ULTIMA_GESTACAO_ESTAGIO")
	private EstagioGestacao ultimaGestacaoEstagio;

	@Column(name = "ULTIMA_GESTACAO_STATUS")
	private StatusGestacao ultimaGestacaoStatus;

	@Column(name = "ULTIMA_GESTACAO_DATA_INICIO")
	private Date ultimaGestacaoDataInicio;

	@Column(name = "ULTIMA_GESTACAO_DATA_FIM")
	private Date ultimaGestacaoDataFim;

	// DADOS DO DIAGNOSTICO REALIZADO
	@Column(name = "DATA_DIAGNOSTICO")
	private Date dataDiagnostico;

	/**
	 * Outcome of the diagnosis; estagioGestacao and mesesGestacao beside it are separate fields,
	 * and no rule ties them to this state.
	 */
	@Column(name = "ESTADO_DIAGNOSTICO")
	private EstadoDiagnosticoReprodutivo estadoDiagnostico;

	@Column(name = "ESTAGIO_GESTACAO")
	private EstagioGestacao estagioGestacao;

	/**
	 * Month count as a nullable Integer with no range check, so zero, negative or missing values
	 * pass through unchanged.
	 */
	@Column(name = "MESES_GESTACAO")
	private Integer mesesGestacao;

	// AVALIACAO ESCORE CORPORAL
	@Column(name = "REALIZAR_AVALIACAO_ESCORE_CORPORAL")
	private Boolean realizarAvaliacaoEscoreCorporal = Boolean.FALSE;

	/**
	 * Unlike the realizar* flags, this starts as null, so a reader must treat null as distinct
	 * from FALSE and check for it before unboxing.
	 */
	@Column(name = "MANTER_AVALIACAO_ESCORE_CORPORAL")
	private Boolean manterAvaliacaoEscoreCorporal;

	@Column(name = "ESCORE_CORPORAL")
	private EscoreCorporal escoreCorporal;

	// AVALIACAO GINECOLOGICA
	@Column(name = "REALIZAR_AVALIACAO_GINECOLOGICA")
	private Boolean realizarAvaliacaoGinecologica = Boolean.FALSE;

	/**
	 * Type of gynecological evaluation. It is kept even when realizarAvaliacaoGinecologica is
	 * FALSE, because no setter clears another field.
	 */
	@Column(name = "TIPO_AVALIACAO_GINECOLOGICA")
	private TipoAvaliacaoGinecologica tipoAvaliacaoGinecologica;

	// APLICACAO PROTOCOLO
	@Column(name = "REALIZAR_PROTOCOLO")
	private Boolean realizarProtocolo = Boolean.FALSE;

	/**
	 * Also starts as null rather than FALSE, so getInterromperAplicacaoProtocolo returns null
	 * until its setter runs.
	 */
	@Column(name = "INTERROMPER_APLICACAO_PROTOCOLO")
	private Boolean interromperAplicacaoProtocolo;

	/**
	 * Protocol item applied to this animal; diaManejoMeta and diaManejoReal below are stored next
	 * to it but are not derived from it.
	 */
	@Column(name = "ITEM_PROTOCOLO_ID")
	private ItemProtocolo itemProtocolo;

	// DADOS PARA EXIBIR NA TELA DO MANEJO QUANDO A APLICACAO DO PROTOCOLO ESTA SENDO PLANEJADA
	@Column(name = "DIA_MANEJO_META")
	private DiaManejoProtocolo diaManejoMeta;

	/**
	 * The actual day is held apart from the planned day in diaManejoMeta, so the two can differ;
	 * nothing compares them here.
	 */
	@Column(name = "DIA_MANEJO_REAL")
	private DiaManejoProtocolo diaManejoReal;

	@Column(name = "DATA_PROTOCOLO")
	private Date dataProtocolo;

	// DADOS PARA REALIZAR INSEMINACAO
	@Column(name = "REALIZAR_INSEMINACAO")
	private Boolean realizarInseminacao = Boolean.FALSE;

	/**
	 * Bull used together with dataInseminacao; both can be filled whatever value
	 * realizarInseminacao holds.
	 */
	@Column(name = "TOURO_ID")
	private Touro touro;

	@Column(name = "DATA_INSEMINACAO")
	private Date dataInseminacao;

	// DADOS PARA REALIZAR DESMAMA
	@Column(name = "REALIZAR_DESMAMA")
	private Boolean realizarDesmama = Boolean.FALSE;

	@Column(name = "DATA_DESMAMA")
	private Date dataDesmama;

	// DADOS PARA REALIZAR PESAGEM
	@Column(name = "REALIZAR_PESAGEM")
	private Boolean realizarPesagem = Boolean.FALSE;

	/**
	 * Weight as a nullable Double, with no unit or bounds enforced here.
	 */
	@Column(name = "PESO")
	private Double peso;

	// DADOS PARA APARTACAO
	@Column(name = "REALIZAR_APARTACAO")
	private Boolean realizarApartacao = Boolean.FALSE;

	/**
	 * Location used when separation is done; the setter accepts null.
	 */
	@Column(name = "LOCALIDADE_APARTACAO_ID")
	private Localidade localidadeApartacao;

	// outros
	@Column(name = "FINALIZA_GESTACAO_INICIADA")
	private Boolean finalizaGestacaoIniciada = false;

	/**
	 * The new identification type and its three value strings are independent fields. Setting one
	 * leaves the others as they were, so a partial change keeps old or null values in the rest.
	 */
	@Column(name = "TIPO_NOVA_IDENTIFICACAO_PADRAO")
	private TipoIdentificacao tipoNovaIdentificacaoPadrao;

	@Column(name = "NOVA_IDENTIFICACAO_PADRAO")
	private String novaIdentificacaoPadrao;

	@Column(name = "NOVA_IDENTIFICACAO_ELETRONICA")
	private String novaIdentificacaoEletronica;

	@Column(name = "NOVA_IDENTIFICACAO_FAZENDA")
	private String novaIdentificacaoFazenda;

	public ManejoControleReprodutivo getManejoControleReprodutivo() {
		return manejoControleReprodutivo;
	}

	public void setManejoControleReprodutivo(ManejoControleReprodutivo manejoControleReprodutivo) {
		this.manejoControleReprodutivo = manejoControleReprodutivo;
	}

	public Animal getAnimal() {
		return animal;
	}

	public void setAnimal(Animal animal) {
		this.animal = animal;
	}

	public TipoAnimalManejado getTipoAnimalManejado() {
		return tipoAnimalManejado;
	}

	public void setTipoAnimalManejado(TipoAnimalManejado tipoAnimalManejado) {
		this.tipoAnimalManejado = tipoAnimalManejado;
	}

	public String getIdentificacaoDaMae() {
		return identificacaoDaMae;
	}

	public void setIdentificacaoDaMae(String identificacaoDaMae) {
		this.identificacaoDaMae = identificacaoDaMae;
	}

	public CausaDescarte getCausaDescarte() {
		return causaDescarte;
	}

	public void setCausaDescarte(CausaDescarte causaDescarte) {
		this.causaDescarte = causaDescarte;
	}

	/**
	 * Returns the boxed flag, which starts as FALSE but becomes null if
	 * setRealizarDiagnostico(null) is called. Unboxing null in a condition throws
	 * NullPointerException, and the same holds for every other Boolean getter here.
	 */
	public Boolean getRealizarDiagnostico() {
		return realizarDiagnostico;
	}

	public void setRealizarDiagnostico(Boolean realizarDiagnostico) {
		this.realizarDiagnostico = realizarDiagnostico;
	}

	public Date getDataDiagnostico() {
		return dataDiagnostico;
	}

	public void setDataDiagnostico(Date dataDiagnostico) {
		this.dataDiagnostico = dataDiagnostico;
	}

	public EstadoDiagnosticoReprodutivo getEstadoDiagnostico() {
		return estadoDiagnostico;
	}

	public void setEstadoDiagnostico(EstadoDiagnosticoReprodutivo estadoDiagnostico) {
		this.estadoDiagnostico = estadoDiagnostico;
	}

	public Gestacao getUltimaGestacao() {
		return ultimaGestacao;
	}

	public void setUltimaGestacao(Gestacao ultimaGestacao) {
		this.ultimaGestacao = ultimaGestacao;
	}

	public EstagioGestacao getUltimaGestacaoEstagio() {
		return ultimaGestacaoEstagio;
	}

	public void setUltimaGestacaoEstagio(EstagioGestacao ultimaGestacaoEstagio) {
		this.ultimaGestacaoEstagio = ultimaGestacaoEstagio;
	}

	public StatusGestacao getUltimaGestacaoStatus() {
		return ultimaGestacaoStatus;
	}

	public void setUltimaGestacaoStatus(StatusGestacao ultimaGestacaoStatus) {
		this.ultimaGestacaoStatus = ultimaGestacaoStatus;
	}

	public Date getUltimaGestacaoDataInicio() {
		return ultimaGestacaoDataInicio;
	}

	public void setUltimaGestacaoDataInicio(Date ultimaGestacaoDataInicio) {
		this.ultimaGestacaoDataInicio = ultimaGestacaoDataInicio;
	}

	public Date getUltimaGestacaoDataFim() {
		return ultimaGestacaoDataFim;
	}

	public void setUltimaGestacaoDataFim(Date ultimaGestacaoDataFim) {
		this.ultimaGestacaoDataFim = ultimaGestacaoDataFim;
	}

	public EstagioGestacao getEstagioGestacao() {
		return estagioGestacao;
	}

	public void setEstagioGestacao(EstagioGestacao estagioGestacao) {
		this.estagioGestacao = estagioGestacao;
	}

	public Integer getMesesGestacao() {
		return mesesGestacao;
	}

	public void setMesesGestacao(Integer mesesGestacao) {
		this.mesesGestacao = mesesGestacao;
	}

	public Boolean getRealizarAvaliacaoEscoreCorporal() {
		return realizarAvaliacaoEscoreCorporal;
	}

	public void setRealizarAvaliacaoEscoreCorporal(Boolean realizarAvaliacaoEscoreCorporal) {
		this.realizarAvaliacaoEscoreCorporal = realizarAvaliacaoEscoreCorporal;
	}

	public Boolean getManterAvaliacaoEscoreCorporal() {
		return manterAvaliacaoEscoreCorporal;
	}

	public void setManterAvaliacaoEscoreCorporal(Boolean manterAvaliacaoEscoreCorporal) {
		this.manterAvaliacaoEscoreCorporal = manterAvaliacaoEscoreCorporal;
	}

	public EscoreCorporal getEscoreCorporal() {
		return escoreCorporal;
	}

	public void setEscoreCorporal(EscoreCorporal escoreCorporal) {
		this.escoreCorporal = escoreCorporal;
	}

	public Boolean getRealizarAvaliacaoGinecologica() {
		return realizarAvaliacaoGinecologica;
	}

	public void setRealizarAvaliacaoGinecologica(Boolean realizarAvaliacaoGinecologica) {
		this.realizarAvaliacaoGinecologica = realizarAvaliacaoGinecologica;
	}

	public TipoAvaliacaoGinecologica getTipoAvaliacaoGinecologica() {
		return tipoAvaliacaoGinecologica;
	}

	public void setTipoAvaliacaoGinecologica(TipoAvaliacaoGinecologica tipoAvaliacaoGinecologica) {
		this.tipoAvaliacaoGinecologica = tipoAvaliacaoGinecologica;
	}

	public Boolean getRealizarProtocolo() {
		return realizarProtocolo;
	}

	public void setRealizarProtocolo(Boolean realizarProtocolo) {
		this.realizarProtocolo = realizarProtocolo;
	}

	public ItemProtocolo getItemProtocolo() {
		return itemProtocolo;
	}

	public void setItemProtocolo(ItemProtocolo itemProtocolo) {
		this.itemProtocolo = itemProtocolo;
	}

	public DiaManejoProtocolo getDiaManejoMeta() {
		return diaManejoMeta;
	}

	public void setDiaManejoMeta(DiaManejoProtocolo diaManejoMeta) {
		this.diaManejoMeta = diaManejoMeta;
	}

	public DiaManejoProtocolo getDiaManejoReal() {
		return diaManejoReal;
	}

	public void setDiaManejoReal(DiaManejoProtocolo diaManejoReal) {
		this.diaManejoReal = diaManejoReal;
	}

	public Date getDataProtocolo() {
		return dataProtocolo;
	}

	public void setDataProtocolo(Date dataProtocolo) {
		this.dataProtocolo = dataProtocolo;
	}

	public Boolean getRealizarInseminacao() {
		return realizarInseminacao;
	}

	public void setRealizarInseminacao(Boolean realizarInseminacao) {
		this.realizarInseminacao = realizarInseminacao;
	}

	public Touro getTouro() {
		return touro;
	}

	public void setTouro(Touro touro) {
		this.touro = touro;
	}

	public Date getDataInseminacao() {
		return dataInseminacao;
	}

	public void setDataInseminacao(Date dataInseminacao) {
		this.dataInseminacao = dataInseminacao;
	}

	public Boolean getRealizarDesmama() {
		return realizarDesmama;
	}

	public void setRealizarDesmama(Boolean realizarDesmama) {
		this.realizarDesmama = realizarDesmama;
	}

	public Date getDataDesmama() {
		return dataDesmama;
	}

	public void setDataDesmama(Date dataDesmama) {
		this.dataDesmama = dataDesmama;
	}

	public Boolean getRealizarPesagem() {
		return realizarPesagem;
	}

	public void setRealizarPesagem(Boolean realizarPesagem) {
		this.realizarPesagem = realizarPesagem;
	}

	public Double getPeso() {
		return peso;
	}

	public void setPeso(Double peso) {
		this.peso = peso;
	}

	public Boolean getRealizarApartacao() {
		return realizarApartacao;
	}

	public void setRealizarApartacao(Boolean realizarApartacao) {
		this.realizarApartacao = realizarApartacao;
	}

	public Localidade getLocalidadeApartacao() {
		return localidadeApartacao;
	}

	public void setLocalidadeApartacao(Localidade localidadeApartacao) {
		this.localidadeApartacao = localidadeApartacao;
	}

	public Boolean getInterromperAplicacaoProtocolo() {
		return interromperAplicacaoProtocolo;
	}

	public void setInterromperAplicacaoProtocolo(Boolean interromperAplicacaoProtocolo) {
		this.interromperAplicacaoProtocolo = interromperAplicacaoProtocolo;
	}

	/**
	 * FALSE by default through autoboxing of the field initializer, but it can still be set to
	 * null like the other flags.
	 */
	public Boolean getFinalizaGestacaoIniciada() {
		return finalizaGestacaoIniciada;
	}

	public void setFinalizaGestacaoIniciada(Boolean finalizaGestacaoIniciada) {
		this.finalizaGestacaoIniciada = finalizaGestacaoIniciada;
	}

	public TipoIdentificacao getTipoNovaIdentificacaoPadrao() {
		return tipoNovaIdentificacaoPadrao;
	}

	public void setTipoNovaIdentificacaoPadrao(TipoIdentificacao tipoNovaIdentificacaoPadrao) {
		this.tipoNovaIdentificacaoPadrao = tipoNovaIdentificacaoPadrao;
	}

	public String getNovaIdentificacaoPadrao() {
		return novaIdentificacaoPadrao;
	}

	public void setNovaIdentificacaoPadrao(String novaIdentificacaoPadrao) {
		this.novaIdentificacaoPadrao = novaIdentificacaoPadrao;
	}

	public String getNovaIdentificacaoEletronica() {
		return novaIdentificacaoEletronica;
	}

	public void setNovaIdentificacaoEletronica(String novaIdentificacaoEletronica) {
		this.novaIdentificacaoEletronica = novaIdentificacaoEletronica;
	}

	public String getNovaIdentificacaoFazenda() {
		return novaIdentificacaoFazenda;
	}

	public void setNovaIdentificacaoFazenda(String novaIdentificacaoFazenda) {
		this.novaIdentificacaoFazenda = novaIdentificacaoFazenda;
	}
}
