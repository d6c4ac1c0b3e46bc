/*
 * Base for components parsed from JSON and tied to a property of a holder object. toBean parses
 * the JSON and records the holder and property. It then replaces each referenced persisted entity
 * with the instance loaded by its id. Subclass setters call synchronize, which writes the whole
 * component back into that property. toString produces JSON through the same mapper that toBean
 * reads with.
 */
package br.com.valriza.domain;

import br.com.valriza.domain.util.BeanUtils;
import br.com.ralvano.BaseSync;
import br.com.ralvano.util.JsonUtil;

import java.io.Serializable;
import java.lang.reflect.Method;

public abstract class Componente<E extends Componente<E>> implements Serializable, BaseSync {

    private static final long serialVersionUID = 1L;

	/************************************************************/
    // Variáveis que controlam a sincronização deste componente //
    /************************************************************/

    protected transient Object targetObject;		// Objeto que contem este componente
	protected transient String targetProperty;		// Propriedade do objeto que contem este componente

	@Override
	public Flow getFlow() {
		return Flow.ToCentralDatabase;
	}

	@Override
	public String toString() {
        return JsonUtil.getObjectMapper().toJson(this);
    }

    public static <E extends Componente<E>> E toBean(String json, Class<E> classe, Object targetObject, String targetProperty) {
        E componente = JsonUtil.getObjectMapper().fromJson(json, classe);
	    try {
		    // Inicia controle de sincronização
		    componente.targetObject = targetObject;
		    componente.targetProperty = targetProperty;
		    // Example: a public no-argument getX returning a stored entity with id 7 becomes
		    // setX(findById(type, 7)). The setter must accept the loaded object's exact class.
		    for (Method metodo : classe.getMethods()) {
			    if (metodo.getName().startsWith("get") && metodo.getParameterTypes().length == 0 &&
				        Entidade.class.isAssignableFrom(metodo.getReturnType())) {
				    Entidade entidade = (Entidade) metodo.invoke(componente);
				    if (entidade != null && entidade.getPersistente()) {
					    Entidade entidadeOriginal = Entidade.findById(entidade.getClass(), entidade.getId());
					    String metodoSetter = "set" + metodo.getName().substring(3);
					    Method setter = classe.getMethod(metodoSetter, entidadeOriginal.getClass());
					    setter.invoke(componente, entidadeOriginal);
				    }
			    }
		    }
	    } catch (Exception e) {
		    // Any reflection or lookup failure surfaces unchecked, wrapping the original
		    // exception.
		    throw new RuntimeException(e);
	    }
        return componente;
    }

	/**
	 * On instances not built by toBean, targetObject and targetProperty are both null.
	 */
	protected void synchronize() {
		BeanUtils.setValue(targetObject, targetProperty, this);
	}

	/**
	 * The default check passes and returns this. Subclasses override it to throw on invalid state.
	 */
	public E consistindo() {
		return (E) this;
	}

}
