/*
 * Base for SugarRecord entities that adds audit columns, a logical-delete flag, temporary ids and
 * id-based identity. An unsaved entity receives a negative id from a shared counter on its first
 * getId. It counts as persistent only once its id is positive. registrarInclusao and
 * registrarAlteracao stamp audit data and mark the entity dirty, but do nothing while
 * sincronizando is set. equals, hashCode and compareTo all call getId, so any of them assigns a
 * temporary id to an unsaved entity.
 */
package br.com.valriza.domain;

import br.com.valriza.domain.util.BeanUtils;
import br.com.ralvano.BaseSync;
import br.com.ralvano.SyncId;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;
import com.orm.util.ReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

public abstract class Entidade<E extends Entidade<E>> extends SugarRecord implements Comparable<E>, Serializable, SyncId {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at minus the epoch milliseconds at class load and counts down. If loaded at 1000000
	 * ms, the first ids handed out are -1000000, then -1000001.
	 */
	private static long lastId = -(new Date().getTime());

	@Column(name="VERSAO")
	private Integer versao = 0;

	@Column(name="DATA_INCLUSAO")
	private Date dataInclusao;

	@Column(name="USUARIO_INCLUSAO")
	private String usuarioInclusao;

	@Column(name="DATA_ALTERACAO")
	private Date dataAlteracao;

	@Column(name="USUARIO_ALTERACAO")
	private String usuarioAlteracao;

	@Column(name="EXCLUIDO")
	private Boolean excluido = Boolean.FALSE;

	@Ignore
	private boolean sincronizando = false;

	@Ignore
	private boolean dirty = true;

	/**
	 * True while flagged, while sincronizando is set, or while the id is not positive.
	 */
	public boolean isDirty() {	return dirty || sincronizando || !getPersistente(); }

	@Override
	public Flow getFlow() {
		return Flow.ToCentralDatabase;
	}

	// Entidades ainda não persistidas recebem um id provisório negativo
	@Override
	public Long getId() {
		// Reads super.getId so the check doesn't recurse. The decrement and setId happen inside
		// the lock, so concurrent callers get distinct ids, and later calls return the same id.
		Long oId = super.getId();
		if (oId == null) {
			synchronized (Entidade.class) {
				oId = lastId--;
				setId(oId);
				return oId;
			}
		}
		return oId;
	}

	public Integer getVersao() {
		return versao;
	}

	void setVersao(Integer versao) { this.versao = versao; }

	public Date getDataInclusao() {
		return dataInclusao;
	}

	void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public String getUsuarioInclusao() {
		return usuarioInclusao;
	}

	void setUsuarioInclusao(String usuarioInclusao) {
		this.usuarioInclusao = usuarioInclusao;
	}

	public Date getDataAlteracao() {
		return dataAlteracao;
	}

	void setDataAlteracao(Date dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	public String getUsuarioAlteracao() {
		return usuarioAlteracao;
	}

	void setUsuarioAlteracao(String usuarioAlteracao) { this.usuarioAlteracao = usuarioAlteracao; }

	public Boolean getExcluido() {
		return excluido;
	}

	void setExcluido(Boolean excluido) {
		this.excluido = excluido;
	}

	public boolean isSincronizando() {
		return sincronizando;
	}

	public void setSincronizando(boolean sincronizando) {
		this.sincronizando = sincronizando;
	}

	/**
	 * Logical delete: sets the flag and dirty but leaves the audit stamps alone.
	 */
	E excluindo() {
		this.dirty = true;
		this.excluido = true;
		return (E) this;
	}

	E recuperando() {
		this.dirty = true;
		this.excluido = false;
		return (E) this;
	}

	/**
	 * Unsaved entities get an id from Sequencia, replacing any temporary one. An existing
	 * inclusion date and user are kept, then the alteration stamps are set.
	 */
	public void registrarInclusao() {
		if (!sincronizando) {
			this.dirty = true;
			if (!getPersistente()) {
				setId(Sequencia.generate(Entidade.class.getName() + ".id", null, null));
			}
			dataInclusao = dataInclusao == null ? new Date() : dataInclusao;
			if (Usuario.usuarioCorrente != null) {
				usuarioInclusao = usuarioInclusao == null ? Usuario.usuarioCorrente.getNome() : usuarioInclusao;
			}
			registrarAlteracao();
		}
	}

	/**
	 * The date is always overwritten, but the user only when a current user exists.
	 */
	public void registrarAlteracao() {
		if (!sincronizando) {
			this.dirty = true;
			dataAlteracao = new Date();
			if (Usuario.usuarioCorrente != null) {
				usuarioAlteracao = Usuario.usuarioCorrente.getNome();
			}
		}
	}

	@Override
	public int hashCode() {
		// Depends only on the id: id 5 gives 31 + 5 = 36. The hash changes when registrarInclusao
		// replaces a temporary id.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((getId() == null) ? 0 : getId().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Entidade))
			return false;
		Entidade other = (Entidade) obj;
		if (this.getId() == null) {
			if (other.getId() != null)
				return false;
		} else if (!this.getId().equals(other.getId()))
			return false;
		return true;
	}

	public Boolean getPersistente() {
		// Checks super.getId first so the check doesn't assign a temporary id. For example, null
		// gives false, -42 gives false and 7 gives true.
		return super.getId() != null && this.getId().compareTo(0L) > 0;
	}

	// Cria uma cópia desta entidade sem definir o ID
	public E copy() {
		// Clearing the id means the copy's next getId assigns a fresh temporary id.
		E copy = this.clone();
		copy.setId(null);
		return copy;
	}

	// Atribui valores deste objeto a partir de outra instância da mesma entidade
	public void copy(E outro) {
		this.setId(outro.getId());
		this.setVersao(outro.getVersao());
		this.setDataInclusao(outro.getDataInclusao());
		this.setUsuarioInclusao(outro.getUsuarioInclusao());
		this.setDataAlteracao(outro.getDataAlteracao());
		this.setUsuarioAlteracao(outro.getUsuarioAlteracao());
		this.setExcluido(outro.getExcluido());
	}

	@Override
	public E clone() {
		return (E) BeanUtils.deserialize(BeanUtils.serialize(this));
	}

	public E proxyClone() {
		// Reads the table fields from the unproxied class, instantiates its proxy class and copies
		// each field by reflection. Object values are shared, not duplicated.
		Class clazz = EntidadeInterceptor.getOriginalClass(this.getClass());
		List<Field> fields = ReflectionUtil.getTableFields(clazz);
		clazz = EntidadeInterceptor.proxyClass(clazz);
		try {
			Entidade clone = (Entidade) clazz.newInstance();
			for (Field field : fields) {
				field.setAccessible(true);
				Object value = field.get(this);
				field.set(clone, value);
			}
			return (E) clone;
		} catch(Exception e) {
			throw new RuntimeException(e.getMessage(), e.getCause());
		}
	}

	@Override
	public String toString() {
		if (getPersistente())
			return getId().toString();
		return super.toString();
	}

	@Override
	public int compareTo(E outro) {
		// Stored ids are positive and temporary ones negative, so unsaved entities sort before
		// stored ones.
		return this.getId().compareTo(outro.getId());
	}

	public E consistindo() {
		return (E) this;
	}

}
