/*
 * Records that an employee works on a given farm of a given produtor, as a Sugar ORM row of three
 * id references (FUNCIONARIO_ID, PRODUTOR_ID, FAZENDA_ID) with plain getters and setters. An
 * employee tied to several farms needs a separate row for each, since every row holds a single
 * farm.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;

/**
 * A farm (and its produtor) an employee works for (FUNCIONARIO_FAZENDA).
 */
public class FuncionarioFazenda extends Entidade<FuncionarioFazenda> {

    private static final long serialVersionUID = 1L;

    @Column(name = "FUNCIONARIO_ID")
    private Funcionario funcionario;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    public Funcionario getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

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
}
