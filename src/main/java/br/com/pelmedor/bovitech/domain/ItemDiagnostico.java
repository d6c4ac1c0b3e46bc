/*
 * Holds one diagnosis entry as a persistable bean, linked to a ControleReprodutivo and a Produtor,
 * with each field stored under the column named in its @Column annotation. It has only getters and
 * setters, so any identity or persistence behaviour beyond field access is inherited from
 * Associacao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.EstadoDiagnosticoReprodutivo;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;

import java.util.Date;

public class ItemDiagnostico extends Associacao<ItemDiagnostico> {

    private static final long serialVersionUID = 1L;

    /**
     * The field holds the linked object itself, not its numeric id.
     */
    @Column(name = "CONTROLE_REPRODUTIVO_ID")
    private ControleReprodutivo controleReprodutivo;

    @Column(name = "DATA_DIAGNOSTICO")
    private Date dataDiagnostico;

    @Column(name = "ESTADO_DIAGNOSTICO")
    private EstadoDiagnosticoReprodutivo estadoDiagnostico;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    /**
     * Starts at -1 rather than null, so a freshly built item reports -1 until setTempoGestacao is
     * called; passing null to the setter replaces that default with null.
     */
    @Column(name = "TEMPO_GESTACAO")
    private Integer tempoGestacao = -1;

    public ItemDiagnostico() {
    }

    public Produtor getProdutor() {
        return produtor;
    }

    public void setProdutor(final Produtor produtor) {
        this.produtor = produtor;
    }

    public ControleReprodutivo getControleReprodutivo() {
        return controleReprodutivo;
    }

    public void setControleReprodutivo(final ControleReprodutivo controleReprodutivo) {
        this.controleReprodutivo = controleReprodutivo;
    }

    public Date getDataDiagnostico() {
        return dataDiagnostico;
    }

    public void setDataDiagnostico(final Date dataDiagnostico) {
        this.dataDiagnostico = dataDiagnostico;
    }

    public Integer getTempoGestacao() {
        return tempoGestacao;
    }

    public void setTempoGestacao(final Integer tempoGestacao) {
        this.tempoGestacao = tempoGestacao;
    }

    public EstadoDiagnosticoReprodutivo getEstadoDiagnostico() {
        return estadoDiagnostico;
    }

    public void setEstadoDiagnostico(final EstadoDiagnosticoReprodutivo estadoDiagnostico) {
        this.estadoDiagnostico = estadoDiagnostico;
    }
}
