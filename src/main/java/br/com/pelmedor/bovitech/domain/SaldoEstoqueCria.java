/*
 * Maps one dated balance row of calves to its columns: produtor, fazenda and sex pick the group,
 * and data with saldo give its count at that moment. The accessors store and return values
 * unchanged and compute no balance.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;
import java.util.Date;

/**
 * Balance of calves of one sex of a produtor on a farm at a date (SALDO_ESTOQUE_CRIA).
 */
public class SaldoEstoqueCria extends Entidade<SaldoEstoqueCria> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "SEXO")
    private Sexo sexo;

    /**
     * A java.util.Date also carries a time of day, so two balances of the same day differ unless
     * callers set the same time.
     */
    @Column(name = "DATA")
    private Date data;

    /**
     * A boxed Integer, so it can be null when no count has been stored; callers that unbox it must
     * handle that case.
     */
    @Column(name = "SALDO")
    private Integer saldo;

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

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Integer getSaldo() {
        return saldo;
    }

    public void setSaldo(Integer saldo) {
        this.saldo = saldo;
    }
}
