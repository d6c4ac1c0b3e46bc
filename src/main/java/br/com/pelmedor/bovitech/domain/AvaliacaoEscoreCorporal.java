/*
 * Maps a body condition score assessment of a breeding female: producer, farm, the female, its
 * reproductive control, the assessment date and the score. It holds plain getters and setters, and
 * no field is checked or defaulted here.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EscoreCorporal;
import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

import java.util.Date;

public class AvaliacaoEscoreCorporal extends Entidade<AvaliacaoEscoreCorporal> {

    private static final long serialVersionUID = 1L;

    /**
     * Related entities are stored through their id columns, PRODUTOR_ID, FAZENDA_ID, MATRIZ_ID and
     * CONTROLE_REPRODUTIVO_ID.
     */
    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "MATRIZ_ID")
    private Animal matriz;

    @Column(name = "CONTROLE_REPRODUTIVO_ID")
    private ControleReprodutivo controleReprodutivo;

    @Column(name = "DATA_AVALIACAO")
    private Date dataAvaliacao;

    /**
     * The score is an EscoreCorporal value kept in the ESCORE_CORPORAL column, and it may be left
     * null since the setter accepts anything.
     */
    @Column(name = "ESCORE_CORPORAL")
    private EscoreCorporal escoreCorporal;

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

    public Animal getMatriz() {
        return matriz;
    }

    public void setMatriz(Animal matriz) {
        this.matriz = matriz;
    }

    public ControleReprodutivo getControleReprodutivo() {
        return controleReprodutivo;
    }

    public void setControleReprodutivo(ControleReprodutivo controleReprodutivo) {
        this.controleReprodutivo = controleReprodutivo;
    }

    public Date getDataAvaliacao() {
        return dataAvaliacao;
    }

    public void setDataAvaliacao(Date dataAvaliacao) {
        this.dataAvaliacao = dataAvaliacao;
    }

    public EscoreCorporal getEscoreCorporal() {
        return escoreCorporal;
    }

    public void setEscoreCorporal(EscoreCorporal escoreCorporal) {
        this.escoreCorporal = escoreCorporal;
    }
}
