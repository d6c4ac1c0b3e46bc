/*
 * Component with five string columns. Each setter stores its value and then calls synchronize, so
 * the holder property receives the updated object.
 */
package br.com.valriza.domain;

import com.orm.annotation.Column;

public class Contato extends Componente<Contato> {

    private static final long serialVersionUID = 1L;

    @Column(name = "CNTT_NOME")
    private String nome;
    @Column(name = "CNTT_CARGO")
    private String cargo;
    @Column(name = "CNTT_FONE")
    private String fone;
    @Column(name = "CNTT_CELULAR")
    private String celular;
    @Column(name = "CNTT_EMAIL")
    private String email;



	public String getNome() {
		return nome;
	}

	/**
	 * synchronize runs on every set, even when the value is unchanged.
	 */
	public void setNome(String nome) {
		this.nome = nome;
		synchronize();
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
		synchronize();
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
		synchronize();
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
		synchronize();
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
		synchronize();
	}

}
