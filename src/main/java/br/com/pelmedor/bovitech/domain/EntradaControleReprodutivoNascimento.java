/*
 * Links one Entrada to one ControleReprodutivoNascimento through two id columns. The DAO below
 * looks up either side through this record and refuses to save it without both sides, except while
 * it is synchronizing.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

public class EntradaControleReprodutivoNascimento extends Entidade<EntradaControleReprodutivoNascimento> {

    private static final long serialVersionUID = 1L;

    /**
     * Together with the next field, this is one side of the pair; both are required by the DAO's
     * salvar.
     */
    @Column(name = "ENTRADA_ID")
    private Entrada entrada;

    @Column(name = "CONTROLE_REPRODUTIVO_NASCIMENTO_ID")
    private ControleReprodutivoNascimento controleReprodutivoNascimento;

    public Entrada getEntrada() {
        return entrada;
    }

    public void setEntrada(Entrada entrada) {
        this.entrada = entrada;
    }

    public ControleReprodutivoNascimento getControleReprodutivoNascimento() {
        return controleReprodutivoNascimento;
    }

    public void setControleReprodutivoNascimento(ControleReprodutivoNascimento controleReprodutivoNascimento) {
        this.controleReprodutivoNascimento = controleReprodutivoNascimento;
    }
}
