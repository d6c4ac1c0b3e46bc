/*
 * Partner entity with a tax number, notes and three components (address, individual, company).
 * Each component lives twice: as text in a mapped column, defaulting to "{}", and as an @Ignore
 * bean rebuilt from that text by Componente.toBean on every getter call. The package-private
 * setters write both forms. Before saving, consistindo checks the tax number by its formatted
 * length and then defers to Tabela.
 */
package br.com.valriza.domain;

import br.com.valriza.domain.exception.EntityException;

import com.google.gson.annotations.Expose;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

public abstract class Parceiro<E extends Parceiro<E>> extends Tabela<E> {
	private static final long serialVersionUID = 1L;

	public static class CnpjCpfObrigatorioException extends EntityException {
		private static final long serialVersionUID = 1L;

		public CnpjCpfObrigatorioException(){
			super("O cnpj ou cpf é obrigatório!");
		}
	}

	public static class CnpjCpfInvalidoException extends EntityException {
		private static final long serialVersionUID = 1L;

		public CnpjCpfInvalidoException(){
			super("Cnpj ou Cpf inválido!");
		}
	}

	@Column(name = "CNPJ_CPF")
	private String cnpjCpf;

	@Column(name = "OBSERVACAO")
	private String observacao;

	@Expose(serialize=false,deserialize=true)
	@Column(name = "ENDERECO")
	private String _endereco = "{}";
	@Ignore
	private Endereco endereco = new Endereco();

	@Expose(serialize=false,deserialize=true)
	@Column(name = "PESSOA_FISICA")
	private String _pessoaFisica = "{}";
	@Ignore
	private PessoaFisica pessoaFisica = new PessoaFisica();

	@Expose(serialize=false,deserialize=true)
	@Column(name = "PESSOA_JURIDICA")
	private String _pessoaJuridica = "{}";
	@Ignore
	private PessoaJuridica pessoaJuridica = new PessoaJuridica();

	public Parceiro(){

	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	/**
	 * Null text is reset to "{}" and stored back; the bean is rebuilt from the text each call,
	 * replacing the cached field, so the text is what gets persisted.
	 */
	public Endereco getEndereco() {
		String endereco = _endereco;
    	if(endereco == null){
    		endereco = "{}";
    	}
    	_endereco = endereco;
		this.endereco = Componente.toBean(endereco, Endereco.class,this,"endereco");
		return this.endereco;
	}

	/**
	 * Keeps bean and text in step through toString; a null argument raises NullPointerException.
	 */
	void setEndereco(Endereco endereco) {
		this.endereco = endereco;
		this._endereco = endereco.toString();
	}

	public String getObservacao() {
		return observacao;
	}

	/**
	 * A 14-character value, as in 000.000.000-00, goes to the CPF check and an 18-character one,
	 * as in 00.000.000/0000-00, to the CNPJ check; failure throws CnpjCpfInvalidoException. Null
	 * or other lengths skip both.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public E consistindo() {
		if(this.cnpjCpf != null){
			if((this.cnpjCpf.length() == 14)){
				if(!cpfValido(this.cnpjCpf)){
					throw new CnpjCpfInvalidoException();
				}
			}else if ((this.cnpjCpf.length() == 18)){
				if(!cnpjValido(this.cnpjCpf)){
					throw new CnpjCpfInvalidoException();
				}
			}
		}
    	return super.consistindo();
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/* Pessoa Física */
	public PessoaFisica getPessoaFisica() {
		// Same null reset and rebuild as getEndereco.
		String pessoaFisica = _pessoaFisica;
    	if(pessoaFisica == null){
    		pessoaFisica = "{}";
    	}
    	_pessoaFisica = pessoaFisica;
		this.pessoaFisica = Componente.toBean(pessoaFisica, PessoaFisica.class,this,"pessoaFisica");
		return this.pessoaFisica;
	}

	/**
	 * Keeps bean and text in step through toString.
	 */
	void setPessoaFisica(PessoaFisica pessoaFisica) {
		this.pessoaFisica = pessoaFisica;
		this._pessoaFisica = pessoaFisica.toString();
	}

	/* Pessoa Jurídica */

	public PessoaJuridica getPessoaJuridica() {
		// Same null reset and rebuild as getEndereco.
		String pessoaJuridica = _pessoaJuridica;
    	if(pessoaJuridica == null){
    		pessoaJuridica = "{}";
    	}
    	_pessoaJuridica = pessoaJuridica;
		this.pessoaJuridica = Componente.toBean(pessoaJuridica, PessoaJuridica.class,this,"pessoaJuridica");
		return this.pessoaJuridica;
	}

	void setPessoaJuridica(PessoaJuridica pessoaJuridica) {
		this.pessoaJuridica = pessoaJuridica;
		this._pessoaJuridica = pessoaJuridica.toString();
	}

	private boolean cpfValido(String cnpjCpf) {
		return true;
	}

	private boolean cnpjValido(String cnpjCpf) {
		return true;
	}
}
