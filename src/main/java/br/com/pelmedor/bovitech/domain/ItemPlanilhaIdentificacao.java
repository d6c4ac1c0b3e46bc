/*
 * Holds one row of an identification sheet: the tag, breed, age, sex, reason and dates for one
 * animal, persisted by Sugar ORM through the @Column name on each field. Referenced entities such
 * as the sheet and the tag are stored under their *_ID columns. Birth month and year are not
 * stored; they are derived on each call from dataNascimento. The nested Motivo enum pairs each
 * reason with a one-letter code and a display text.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.util.BioxDateUtils;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

public class ItemPlanilhaIdentificacao extends Associacao<ItemPlanilhaIdentificacao> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PLANILHA_IDENTIFICACAO_ID")
    private PlanilhaIdentificacao planilhaIdentificacao;

    @Column(name = "BRINCO_ID")
    private Brinco brinco;

    @Column(name = "RACA")
    private Raca raca;

    @Column(name = "IDADE")
    private Integer idade;

    @Column(name = "SEXO")
    private Sexo sexo;

    @Column(name = "MOTIVO")
    private Motivo motivo;

    @Column(name = "DATA_IDENTIFICACAO")
    private Date dataIdentificacao;

    @Column(name = "DATA_NASCIMENTO")
    private Date dataNascimento;

    public PlanilhaIdentificacao getPlanilhaIdentificacao() {
        return planilhaIdentificacao;
    }

    public void setPlanilhaIdentificacao(PlanilhaIdentificacao categoriaBovina) {
        this.planilhaIdentificacao = categoriaBovina;
    }

    public Brinco getBrinco() {
        return brinco;
    }

    public void setBrinco(Brinco brinco) {
        this.brinco = brinco;
    }

    public Raca getRaca() {
        return raca;
    }

    public void setRaca(Raca raca) {
        this.raca = raca;
    }

    public Integer getIdade() {
        return idade;
    }

    public void setIdade(Integer idade) {
        this.idade = idade;
    }

    /**
     * Computed on every call from dataNascimento through BioxDateUtils, so it follows the current
     * birth date and has no setter or column of its own.
     */
    public Integer getMesNascimento() {
        return BioxDateUtils.obterMes(this.getDataNascimento());
    }

    public Integer getAnoNascimento() {
        return BioxDateUtils.obterAno(this.getDataNascimento());
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public Motivo getMotivo() {
        return motivo;
    }

    public void setMotivo(Motivo motivo) {
        this.motivo = motivo;
    }

    public Date getDataIdentificacao() {
        return dataIdentificacao;
    }

    public void setDataIdentificacao(Date dataIdentificacao) {
        this.dataIdentificacao = dataIdentificacao;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    /**
     * Reason an animal appears on the sheet; ItemPlanilhaIdentificacaoDaoSugar derives NASCIMENTO,
     * ENTRADA or CARGA_INICIAL from the entry type, and that mapping does not produce
     * REIDENTIFICACAO.
     */
    public enum Motivo {
        NASCIMENTO("N", "Nascimento"),
        ENTRADA("E", "Entrada"),
        REIDENTIFICACAO("R", "Reidentificação"),
        CARGA_INICIAL("I", "Carga Inicial");

        /**
         * Short code of one letter per constant, e.g. CARGA_INICIAL carries "I".
         */
        private String codigo;
        private String descricao;

        private Motivo(String codigo, String descricao) {
            this.codigo = codigo;
            this.descricao = descricao;
        }

        public String getCodigo() {
            return codigo;
        }

        public String getDescricao() {
            return descricao;
        }
    }
}
