/*
 * Maps entity classes to the classes instantiated and back, both returning the class unchanged;
 * newInstance uses the no-arg constructor and wraps failures in RuntimeException.
 */
package br.com.valriza.domain;

public class EntidadeInterceptor {
    public static synchronized <E extends Entidade<E>> Class<E> proxyClass(Class<E> entidadeClass) {
	return entidadeClass;
    }

    public static synchronized <E extends Entidade<E>> Class<E> getOriginalClass(Class<E> proxyClass) {
	return proxyClass;
    }

    public static <E extends Entidade<E>> E newInstance(Class<E> entidadeClass) {
	try {
	    return proxyClass(entidadeClass).newInstance();
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }
}
