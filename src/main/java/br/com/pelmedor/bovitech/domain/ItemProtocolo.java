/*
 * Describes one step of a protocol for a producer and farm: which management day it falls on,
 * which medications are given, what happens to the implant, and whether insemination or embryo
 * transfer is done. Medications are persisted only as the text in idMedicamentosAsString. The
 * medicamentos list is marked @Ignore, so it is not stored and stays null unless a caller sets it,
 * for example from ItemProtocoloDao.obterMedicamentos. Field defaults give a new instance day
 * D_00, implant action NENHUM and both procedure flags FALSE. equals and hashCode cover the same
 * fields, so equal items hash alike.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.DiaManejoProtocolo;
import br.com.pelmedor.bovitech.domain.type.TipoAcaoImplante;
import br.com.valriza.domain.Associacao;

import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.List;
import java.util.Objects;

public class ItemProtocolo extends Associacao<ItemProtocolo> {

    private static final long serialVersionUID = 1L;

    @Column(name = "PROTOCOLO_ID")
    private Protocolo protocolo;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    /**
     * Starts at D_00 so a fresh item has a day; ItemProtocoloDaoSugar.consistir rejects a null
     * day.
     */
    @Column(name = "DIA_MANEJO")
    private DiaManejoProtocolo diaManejo = DiaManejoProtocolo.D_00;

    /**
     * Persisted form of the medication list; ItemProtocoloDaoSugar requires it non-empty outside
     * synchronization and decodes it through MedicamentoDao.stringAsMedicamentos.
     */
    @Column(name = "ID_MEDICAMENTOS_AS_STRING")
    private String idMedicamentosAsString;

    @Column(name = "ACAO_IMPLANTE")
    private TipoAcaoImplante acaoImplante = TipoAcaoImplante.NENHUM;

    /**
     * ItemProtocoloDaoSugar rejects an item where this and realizarTransferenciaEmbriao are both
     * TRUE.
     */
    @Column(name = "REALIZAR_INSEMINACAO")
    private Boolean realizarInseminacao = Boolean.FALSE;

    @Column(name = "REALIZAR_TRANSFERENCIA_EMBRIAO")
    private Boolean realizarTransferenciaEmbriao = Boolean.FALSE;

    /**
     * Not a database column; two items matching in every stored field still compare unequal when
     * one has this list filled and the other does not.
     */
    @Ignore
    private List<Medicamento> medicamentos;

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

    public Protocolo getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(Protocolo protocolo) {
        this.protocolo = protocolo;
    }

    public DiaManejoProtocolo getDiaManejo() {
        return diaManejo;
    }

    public void setDiaManejo(DiaManejoProtocolo diaManejo) {
        this.diaManejo = diaManejo;
    }

    public String getIdMedicamentosAsString() {
        return idMedicamentosAsString;
    }

    public void setIdMedicamentosAsString(String idMedicamentosAsString) {
        this.idMedicamentosAsString = idMedicamentosAsString;
    }

    public TipoAcaoImplante getAcaoImplante() {
        return acaoImplante;
    }

    public void setAcaoImplante(TipoAcaoImplante acaoImplante) {
        this.acaoImplante = acaoImplante;
    }

    public Boolean getRealizarInseminacao() {
        return realizarInseminacao;
    }

    public void setRealizarInseminacao(Boolean realizarInseminacao) {
        this.realizarInseminacao = realizarInseminacao;
    }

    public Boolean getRealizarTransferenciaEmbriao() {
        return realizarTransferenciaEmbriao;
    }

    public void setRealizarTransferenciaEmbriao(Boolean realizarTransferenciaEmbriao) {
        this.realizarTransferenciaEmbriao = realizarTransferenciaEmbriao;
    }

    public List<Medicamento> getMedicamentos() {
        return medicamentos;
    }

    public void setMedicamentos(List<Medicamento> medicamentos) {
        this.medicamentos = medicamentos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a plain
        // ItemProtocolo, and checks the inherited equality before the fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ItemProtocolo that = (ItemProtocolo) o;

        if (!Objects.equals(produtor, that.produtor)) return false;
        if (!Objects.equals(fazenda, that.fazenda)) return false;
        if (!Objects.equals(protocolo, that.protocolo)) return false;
        if (diaManejo != that.diaManejo) return false;
        if (!Objects.equals(idMedicamentosAsString, that.idMedicamentosAsString)) return false;
        if (acaoImplante != that.acaoImplante) return false;
        if (!Objects.equals(realizarInseminacao, that.realizarInseminacao)) return false;
        if (!Objects.equals(realizarTransferenciaEmbriao, that.realizarTransferenciaEmbriao)) return false;
        return Objects.equals(medicamentos, that.medicamentos);
    }

    @Override
    public int hashCode() {
        // Folds each field into the inherited hash with multiplier 31, a null field adding 0; e.g.
        // an inherited hash of 1 and a null produtor give 31 after the first step. Overflow wraps
        // in int arithmetic.
        int result = super.hashCode();
        result = 31 * result + (produtor != null ? produtor.hashCode() : 0);
        result = 31 * result + (fazenda != null ? fazenda.hashCode() : 0);
        result = 31 * result + (protocolo != null ? protocolo.hashCode() : 0);
        result = 31 * result + (diaManejo != null ? diaManejo.hashCode() : 0);
        result = 31 * result + (idMedicamentosAsString != null ? idMedicamentosAsString.hashCode() : 0);
        result = 31 * result + (acaoImplante != null ? acaoImplante.hashCode() : 0);
        result = 31 * result + (realizarInseminacao != null ? realizarInseminacao.hashCode() : 0);
        result = 31 * result + (realizarTransferenciaEmbriao != null ? realizarTransferenciaEmbriao.hashCode() : 0);
        result = 31 * result + (medicamentos != null ? medicamentos.hashCode() : 0);
        return result;
    }
}
