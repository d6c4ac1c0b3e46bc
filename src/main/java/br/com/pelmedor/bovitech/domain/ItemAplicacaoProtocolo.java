/*
 * Persisted record of one ItemProtocolo applied to a matriz Animal. It is linked to its Protocolo,
 * to the AplicacaoProtocolo that groups it, and to a Produtor, a Fazenda and a
 * ControleReprodutivo. It keeps a target DiaManejoProtocolo, an actual DiaManejoProtocolo, an
 * application date and a status. Outside synchronization, ItemAplicacaoProtocoloDaoSugar requires
 * six of these references before saving and fills in a missing date. It also finds the latest item
 * of an AplicacaoProtocolo by ordering on DATA_APLICACAO.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo;
import br.com.pelmedor.bovitech.domain.type.StatusItemAplicacaoProtocolo;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

public class ItemAplicacaoProtocolo extends Associacao<ItemAplicacaoProtocolo>{

	private static final long serialVersionUID = 1L;
	
	@Column(name = "PRODUTOR_ID")
	private Produtor produtor;
	
	@Column(name = "FAZENDA_ID")
	private Fazenda fazenda;
	
	@Column(name = "CONTROLE_REPRODUTIVO_ID")
	private ControleReprodutivo controleReprodutivo;
	
	@Column(name = "MATRIZ_ID")
	private Animal matriz;
	
	@Column(name = "PROTOCOLO_ID")
	private Protocolo protocolo;
	
	@Column(name = "ITEM_PROTOCOLO_ID")
	private ItemProtocolo itemProtocolo;
	
	/**
	 * The meta and real days are separate fields, so the planned day and the day actually used can
	 * differ. Neither is validated against the other here.
	 */
	@Column(name = "DIA_MANEJO_META")
	private DiaManejoProtocolo diaManejoMeta;
	
	@Column(name = "DIA_MANEJO_REAL")
	private DiaManejoProtocolo diaManejoReal;
	
	/**
	 * Sort key for obterUltimoItemAplicacaoProtocolo. If it is null at a non-sync save, the DAO
	 * sets it to the current time.
	 */
	@Column(name = "DATA_APLICACAO")
	private Date dataAplicacao;
	
	@Column(name = "STATUS")
	private StatusItemAplicacaoProtocolo status;
	
	/**
	 * Parent that the DAO query filters on through APLICACAO_PROTOCOLO_ID. It is not among the
	 * references the DAO's checks require.
	 */
	@Column(name = "APLICACAO_PROTOCOLO_ID")
	private AplicacaoProtocolo aplicacaoProtocolo;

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

	public Animal getMatriz() {
		return matriz;
	}

	public void setMatriz(Animal matriz) {
		this.matriz = matriz;
	}

	public ControleReprodutivo getControleReprodutivo() {
		return controleReprodutivo;
	}

	public void setControleReprodutivo(ControleReprodutivo controleReprodutivo) {
		this.controleReprodutivo = controleReprodutivo;
	}

	public AplicacaoProtocolo getAplicacaoProtocolo() {
		return aplicacaoProtocolo;
	}

	public void setAplicacaoProtocolo(AplicacaoProtocolo aplicacaoProtocolo) {
		this.aplicacaoProtocolo = aplicacaoProtocolo;
	}

	public Protocolo getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(Protocolo protocolo) {
		this.protocolo = protocolo;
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

	public Date getDataAplicacao() {
		return dataAplicacao;
	}

	public void setDataAplicacao(Date dataAplicacao) {
		this.dataAplicacao = dataAplicacao;
	}

	public StatusItemAplicacaoProtocolo getStatus() {
		return status;
	}

	public void setStatus(StatusItemAplicacaoProtocolo status) {
		this.status = status;
	}
		
}
