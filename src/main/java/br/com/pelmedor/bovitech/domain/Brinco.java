/*
 * Holds one identification tag of a producer and farm: its number, type, status, manufacturer and
 * lot, each in its own column. obterManejo derives a shorter code from the number.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.domain.type.StatusBrinco;
import br.com.pelmedor.bovitech.domain.type.TipoIdentificacao;
import br.com.valriza.domain.Entidade;

import com.orm.annotation.Column;

public class Brinco extends Entidade<Brinco> {

    private static final long serialVersionUID = 1L;

    @Column(name = "TIPO")
    private TipoIdentificacao tipo;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    @Column(name = "NUMERO")
    private String numero;

    /**
     * CancelamentoBrincoDaoSugar.finalizar sets this to CANCELADO for each tag in a closed batch.
     */
    @Column(name = "STATUS")
    private StatusBrinco status;

    @Column(name = "FABRICANTE_ID")
    private Fabricante fabricante;

    @Column(name = "LOTE")
    private Long lote;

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

    public Fabricante getFabricante() {
        return fabricante;
    }

    public void setFabricante(Fabricante fabricante) {
        this.fabricante = fabricante;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public StatusBrinco getStatus() {
        return status;
    }

    public void setStatus(StatusBrinco status) {
        this.status = status;
    }

    public TipoIdentificacao getTipo() {
        return tipo;
    }

    public void setTipo(TipoIdentificacao tipo) {
        this.tipo = tipo;
    }

    public Long getLote() {
        return lote;
    }

    public void setLote(Long lote) {
        this.lote = lote;
    }
    /**
     * A number of exactly 14 characters yields the six at indices 8 to 13. For example,
     * "ABCDEFGH123456" gives "123456". Any other length, empty included, is returned unchanged,
     * and null returns null.
     */
    public String obterManejo() {
        if (getNumero() != null && getNumero().length() == 14) {
            return getNumero().substring(8, 14);
        }
        return getNumero();
    }
}
