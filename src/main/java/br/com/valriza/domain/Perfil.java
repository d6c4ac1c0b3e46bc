/*
 * Profile entity with a Boolean DESCRICAO column and a set of PerfilRecurso links kept out of the
 * table. The set is loaded by PERFIL_ID on first access and then cached; add and remove keep each
 * link's perfil back-reference in step.
 */
package br.com.valriza.domain;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Perfil extends Tabela<Perfil> {
	private static final long serialVersionUID = 1L;

	@Column(name = "DESCRICAO")
	private Boolean descricao;

	@Ignore
	Set<PerfilRecurso> recursos;

	public Perfil(){

	}

	public Boolean getDescricao() {
		return descricao;
	}

	public void setDescricao(Boolean descricao) {
		this.descricao = descricao;
	}

	/**
	 * Read-only view; changes must go through addRecursos and removeRecursos.
	 */
	public Set<PerfilRecurso> getRecursos(){
		return Collections.unmodifiableSet(recursos());
	}
	/**
	 * Queries on every call and returns a new HashSet; an unsaved profile gets an empty set
	 * without querying.
	 */
	Set<PerfilRecurso> getRecursosPersistente(){
		if(this.getPersistente()){
			return new HashSet<>(SugarRecord.find(EntidadeInterceptor.proxyClass(PerfilRecurso.class), "PERFIL_ID = ?", this.getId().toString()));
		}else{
			return new HashSet<>();
		}
	}

	/**
	 * Loads once, then reuses the cached set.
	 */
	private Set<PerfilRecurso> recursos(){
		Set<PerfilRecurso> recursos = this.recursos;

		if(recursos == null){
			recursos = this.getRecursosPersistente();
		}

		this.recursos = recursos;

		return recursos;
	}

	public boolean addRecursos(PerfilRecurso recurso){
		recurso.setPerfil(this);
		return recursos().add(recurso);
	}

	/**
	 * Clears the back-reference only when the link was actually present.
	 */
	public boolean removeRecursos(PerfilRecurso recurso){
		if(recursos().remove(recurso)){
			recurso.setPerfil(null);
			return true;
		}

		return false;
	}
}
