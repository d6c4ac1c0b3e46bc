/*
 * Records one requested change to an animal's data: the SISBOV number, which characteristic
 * changes and its new value as text, linked to the parent request. Items sort by number and then
 * by characteristic, and the nested enum lists characteristic names with display text.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

public class ItemSolicitacaoAlteracaoAnimal extends Associacao<ItemSolicitacaoAlteracaoAnimal> {

    private static final long serialVersionUID = 1L;

    @Column(name = "NUMERO_SISBOV")
    private String numeroSisbov;

    /**
     * Held as free text, not as the Caracteristica enum below.
     */
    @Column(name = "CARACTERISTICA")
    private String caracteristica;

    @Column(name = "NOVO_VALOR")
    private String novoValor;

    @Column(name = "SOLICITACAO_ALTERACAO_ANIMAL_ID")
    private SolicitacaoAlteracaoAnimal solicitacaoAlteracaoAnimal;

    public SolicitacaoAlteracaoAnimal getSolicitacaoAlteracaoAnimal() {
        return solicitacaoAlteracaoAnimal;
    }

    public void setSolicitacaoAlteracaoAnimal(SolicitacaoAlteracaoAnimal solicitacaoAlteracaoAnimal) {
        this.solicitacaoAlteracaoAnimal = solicitacaoAlteracaoAnimal;
    }

    public String getNumeroSisbov() {
        return numeroSisbov;
    }

    public void setNumeroSisbov(String numeroSisbov) {
        this.numeroSisbov = numeroSisbov;
    }

    public String getCaracteristica() {
        return caracteristica;
    }

    public void setCaracteristica(String caracteristica) {
        this.caracteristica = caracteristica;
    }

    public String getNovoValor() {
        return novoValor;
    }

    public void setNovoValor(String novoValor) {
        this.novoValor = novoValor;
    }

    @Override
    public int compareTo(ItemSolicitacaoAlteracaoAnimal o) {
        int result = this.getNumeroSisbov().compareTo(o.getNumeroSisbov());
        if (result != 0) return result;
        return this.getCaracteristica().compareTo(o.getCaracteristica());
    }

    public enum Caracteristica {

        SEXO("SEXO"),
        DATA_DE_NASCIMENTO("DATA DE NASCIMENTO"),
        RACA("RAÇA"),;

        private String descricao;

        public String getDescricao() {
            return descricao;
        }

        Caracteristica(String descricao) {
            this.descricao = descricao;
        }
    }
}
