/*
 * Maps one application row: the corral handling it happened in, the animal and the medicine. Each
 * instance holds exactly one medicine, so several medicines given to one animal in a handling take
 * several rows.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import com.orm.annotation.Column;

/**
 * A medicine applied to an animal in a corral handling (ZOOSANITARIO_MANEJO_CURRAL).
 */
public class ZoosanitarioManejoCurral extends Entidade<ZoosanitarioManejoCurral> {

    private static final long serialVersionUID = 1L;

    /**
     * Referenced by object; this row is meaningful only together with a stored ManejoCurral.
     */
    @Column(name = "MANEJO_CURRAL_ID")
    private ManejoCurral manejoCurral;

    @Column(name = "ANIMAL_ID")
    private Animal animal;

    @Column(name = "MEDICAMENTO_ID")
    private Medicamento medicamento;

    public ManejoCurral getManejoCurral() {
        return manejoCurral;
    }

    public void setManejoCurral(ManejoCurral manejoCurral) {
        this.manejoCurral = manejoCurral;
    }

    public Animal getAnimal() {
        return animal;
    }

    public void setAnimal(Animal animal) {
        this.animal = animal;
    }

    public Medicamento getMedicamento() {
        return medicamento;
    }

    public void setMedicamento(Medicamento medicamento) {
        this.medicamento = medicamento;
    }
}
