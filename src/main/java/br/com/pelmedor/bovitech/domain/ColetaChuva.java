/*
 * Stores one rain-gauge reading as a Sugar ORM row. It holds the farm and Pluviometro it belongs
 * to, the reading day both as a Date and split into ano, mes and dia, and the amount as whole
 * millimetres. ColetaChuvaDaoSugar filters and groups by ano, mes and dia rather than by data, so
 * those three must be set to match data when a reading is saved.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;
import java.util.Date;

/**
 * One rainfall reading (COLETA_CHUVA): millimetres read on a rain gauge of the farm on a day,
 * with the day also kept as ano, mes (1-12) and dia.
 */
public class ColetaChuva extends Entidade<ColetaChuva> {

    private static final long serialVersionUID = 1L;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "PLUVIOMETRO_ID")
    private Pluviometro pluviometro;

    @Column(name = "DATA")
    private Date data;

    @Column(name = "ANO")
    private Integer ano;

    @Column(name = "MES")
    private Integer mes;

    @Column(name = "DIA")
    private Integer dia;

    /**
     * Whole millimetres; ColetaChuvaDaoSugar counts a null here as 0 when summing, and its integer
     * division drops any remainder.
     */
    @Column(name = "QUANTIDADE")
    private Integer quantidade;

    public Fazenda getFazenda() {
        return fazenda;
    }

    public void setFazenda(Fazenda fazenda) {
        this.fazenda = fazenda;
    }

    public Pluviometro getPluviometro() {
        return pluviometro;
    }

    public void setPluviometro(Pluviometro pluviometro) {
        this.pluviometro = pluviometro;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Integer getAno() {
        return ano;
    }

    public void setAno(Integer ano) {
        this.ano = ano;
    }

    public Integer getMes() {
        return mes;
    }

    public void setMes(Integer mes) {
        this.mes = mes;
    }

    public Integer getDia() {
        return dia;
    }

    public void setDia(Integer dia) {
        this.dia = dia;
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }
}
