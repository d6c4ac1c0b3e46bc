/*
 * Entity holding one required message in the MENSAGEM column; the one-argument constructor routes
 * it through a private setter that rejects null or blank text with IllegalArgumentException, while
 * the no-arg constructor leaves it null.
 */
package br.com.valriza.domain;

import com.orm.annotation.Column;

public class HistoricoErroValidacao extends Entidade<HistoricoErroValidacao>  {

	private static final long serialVersionUID = 1L;

	@Column(name = "MENSAGEM")
	private String mensagem;

	public HistoricoErroValidacao(){

	}

	public HistoricoErroValidacao(String mensagem){
		this();
		this.setMensagem(mensagem);
	}

	public String getMensagem() {
		return mensagem;
	}

	private void setMensagem(String mensagem) {
		if((mensagem == null) || (mensagem.trim().isEmpty())){
			throw new IllegalArgumentException("Mensagem do erro é obrigatório");
		}else{
			this.mensagem = mensagem;
		}
	}
}
