/*
 * Models an employee partner linked to a Usuario and holds its FuncionarioFazenda links in a list
 * that is loaded lazily. The list is queried from the database the first time it is needed and
 * then cached on the instance. Callers should use addFazendas and removeFazendas so that each
 * link's back-reference stays in step with the list.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.EntidadeInterceptor;
import br.com.valriza.domain.Parceiro;
import br.com.valriza.domain.Usuario;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Classe que representa um Funcionario, associado a um {@link Usuario}.
 */
public class Funcionario extends Parceiro<Funcionario> {

    @Column(name = "USUARIO_ID")
    private Usuario usuario;

    /**
     * This is a cache that is not persisted. It stays null until fazendas() first fills it.
     */
    @Ignore
    List<FuncionarioFazenda> fazendas;

    private static final long serialVersionUID = 1L;

    /**
     * A single static slot, not persisted, shared by every caller in the process.
     */
    @Ignore
    public static Funcionario funcionarioCorrente;

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public List<FuncionarioFazenda> getFazendas() {
        // This is a read-only view, so changes must go through addFazendas or removeFazendas.
        return Collections.unmodifiableList(fazendas());
    }

    /**
     * Returns the modifiable cached list itself. Items added to it directly do not get
     * setFuncionario called on them.
     */
    public List<FuncionarioFazenda> listarFazendas() {
        return fazendas();
    }

    List<FuncionarioFazenda> getFazendasPersistente() {
        // An unsaved employee has no id to query by, so it gets an empty modifiable list instead.
        return getPersistente() ? SugarRecord.find(EntidadeInterceptor.proxyClass(FuncionarioFazenda.class), "FUNCIONARIO_ID = ?", getId().toString()) : new ArrayList<>();
    }

    /**
     * The cache is loaded only once, so database changes made after the first call are not seen by
     * this instance.
     */
    private List<FuncionarioFazenda> fazendas() {
        List<FuncionarioFazenda> fazendas = this.fazendas;
        if (fazendas == null) {
            fazendas = getFazendasPersistente();
        }
        this.fazendas = fazendas;
        return fazendas;
    }

    public boolean addFazendas(FuncionarioFazenda func) {
        // The back-reference is set before the add, so the link points to this employee even if
        // the add returns false.
        func.setFuncionario(this);
        return fazendas().add(func);
    }

    public boolean removeFazendas(FuncionarioFazenda func) {
        if (fazendas().remove(func)) {
            // The back-reference is cleared only when the item was actually in the list.
            func.setFuncionario(null);
            return true;
        }
        return false;
    }
}
