/*
 * Address component whose setters each write their field and then synchronize with the holder. The
 * city is stored as a Cidade reference under CIDADE_ID. consistindo makes the city mandatory,
 * throwing the nested exception before deferring to the base check.
 */
package br.com.valriza.domain;

import br.com.valriza.domain.exception.EntityException;

import com.orm.annotation.Column;

public class Endereco extends Componente<Endereco> {

    private static final long serialVersionUID = 1L;

    @Column(name = "ENDE_LOGRADOURO")
    private String logradouro;
    @Column(name = "ENDE_NUMERO")
    private String numero;
    @Column(name = "ENDE_COMPLEMENTO")
    private String complemento;
    @Column(name = "ENDE_BAIRRO")
    private String bairro;
    @Column(name = "CIDADE_ID")
    private Cidade cidade;
    @Column(name = "ENDE_CEP")
    private String cep;

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
		synchronize();
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
		synchronize();
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
		synchronize();
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
		synchronize();
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
		synchronize();
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
		synchronize();
	}

	/**
	 * Example: an address with every text field filled but no city throws. With a city set, it
	 * returns itself through the base check, which adds nothing.
	 */
	@Override
	public Endereco consistindo() {
		// A cidade do Endereço é obrigatória
		if (cidade == null) {
			throw new CidadeObrigatoriaException();
		}
		return super.consistindo();
	}

	/**
	 * An EntityException subtype with a fixed message.
	 */
	public static class CidadeObrigatoriaException extends EntityException {

		private static final long serialVersionUID = -9219083421269387839L;

		/**
		 * Package-private constructor, so only code in the domain package can throw it.
		 */
		CidadeObrigatoriaException() {
			super("A cidade do endereço é obrigatória!");
		}
	}

}
