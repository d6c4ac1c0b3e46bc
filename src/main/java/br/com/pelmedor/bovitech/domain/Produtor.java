/*
 * Producer entity stored through Sugar ORM, with a parent id, a flag, a Sisbov password, a
 * business unit and farm links. The static produtorCorrente holds the current producer that DAOs
 * read. The farm list is loaded from the database on first access and then kept in memory, and add
 * or remove changes only that list. Validation rejects a producer without farms.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;
import br.com.valriza.domain.UnidadeEmpresarial;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Produtor extends Entidade<Produtor> {

    private static final long serialVersionUID = 1L;

    @Ignore
    public static Produtor produtorCorrente;

    @Column(name = "PRODUTOR_PAI_ID")
    private Long produtorPai;

    @Column(name = "PRODUTOR_BIOX")
    private Boolean produtorBiox = Boolean.FALSE;

    @Column(name = "SENHA_SISBOV")
    private String senhaSisbov;

    /**
     * Starts as a new empty unit, so a new producer's getUnidadeEmpresarial is not null.
     */
    @Column(name = "UNIDADE_EMPRESARIAL_ID")
    private UnidadeEmpresarial unidadeEmpresarial = new UnidadeEmpresarial();

    /**
     * Null means not loaded yet; fazendas() fills it once.
     */
    @Ignore
    List<ProdutorFazenda> fazendas;

    public Long getProdutorPai() {
        return produtorPai;
    }

    public void setProdutorPai(Long produtorPai) {
        this.produtorPai = produtorPai;
    }

    public Boolean getProdutorBiox() { return produtorBiox; }

    public void setProdutorBiox(Boolean produtorBiox) { this.produtorBiox = produtorBiox; }

    public UnidadeEmpresarial getUnidadeEmpresarial() {
        return unidadeEmpresarial;
    }

    /**
     * @param depth Profundidade de depth ObjGraph
     * @return Retorna o UnidadeEmpresarial, caso exista, populado com todos os relacionamentos até a profundiadade especificada
     */
    public UnidadeEmpresarial obterUnidadeEmpresarial(int depth) {
        // objGraphDepth is static and global, so it is saved and restored in finally even if
        // findById throws. The unit is reloaded by its id and replaces the field.
        int old = SugarRecord.objGraphDepth;
        try {
            SugarRecord.objGraphDepth = depth;
            unidadeEmpresarial = SugarRecord.findById(UnidadeEmpresarial.class, unidadeEmpresarial.getId());
        } finally {
            SugarRecord.objGraphDepth = old;
        }
        return unidadeEmpresarial;
    }

    public void setUnidadeEmpresarial(UnidadeEmpresarial unidadeEmpresarial) {
        this.unidadeEmpresarial = unidadeEmpresarial;
    }

    public String getSenhaSisbov() {
        return senhaSisbov;
    }

    public void setSenhaSisbov(String senhaSisbov) {
        this.senhaSisbov = senhaSisbov;
    }

    /**
     * A read-only view; changes go through addFazendas and removeFazendas.
     */
    public List<ProdutorFazenda> getFazendas() {
        return Collections.unmodifiableList(fazendas());
    }

    /**
     * A producer not yet persisted has no id to query by, so it gets an empty list.
     */
    List<ProdutorFazenda> getFazendasPersistente() {
        if (getPersistente()) {
            return SugarRecord.find(
                    EntidadeInterceptor.proxyClass(ProdutorFazenda.class),
                    "PRODUTOR_ID = ?",
                    getId().toString()
            );
        }
        return new ArrayList<>();
    }

    private List<ProdutorFazenda> fazendas() {
        List<ProdutorFazenda> fazendas = this.fazendas;
        if (fazendas == null) {
            fazendas = getFazendasPersistente();
        }
        this.fazendas = fazendas;
        return fazendas;
    }

    /**
     * Sets the back-reference before adding the link.
     */
    public boolean addFazendas(ProdutorFazenda fazenda) {
        fazenda.setProdutor(this);
        return fazendas().add(fazenda);
    }

    /**
     * Clears the back-reference only when the link was actually in the list.
     */
    public boolean removeFazendas(ProdutorFazenda fazenda) {
        if (fazendas().remove(fazenda)) {
            fazenda.setProdutor(null);
            return true;
        }
        return false;
    }

    @Override
    public Produtor consistindo() {
        // This check loads the farm list if it has not been loaded yet.
        if (getFazendas().isEmpty()) {
            throw new RuntimeException("O produtor precisa de no mínimo uma fazenda!");
        }
        return super.consistindo();
    }
}
