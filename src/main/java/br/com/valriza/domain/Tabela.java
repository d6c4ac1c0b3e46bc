package br.com.valriza.domain;

import com.orm.annotation.Column;

/**
 * Base for register tables: an entity with a sequential code and a name. TabelaDaoSugar gives a
 * new record the next code.
 */
public abstract class Tabela<E extends Tabela<E>> extends Entidade<E> {

    private static final long serialVersionUID = 1L;

    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "NOME")
    private String nome;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
