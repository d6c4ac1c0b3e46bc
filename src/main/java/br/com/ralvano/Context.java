/*
 * Lazily created process-wide singleton holding a Spring ApplicationContext. getInstance is
 * synchronized, so concurrent first calls share one instance, and the bean factory stays null
 * until setBeanFactory is called.
 */
package br.com.ralvano;

import org.springframework.context.ApplicationContext;

public class Context {

	private static Context instance;
	private ApplicationContext beanFactory;

	private Context() {
	}

	public static synchronized Context getInstance() {
		if (Context.instance == null) {
			Context.instance = new Context();
		}
		return Context.instance;
	}

	public ApplicationContext getBeanFactory() {
		return beanFactory;
	}

	public void setBeanFactory(ApplicationContext beanFactory) {
		this.beanFactory = beanFactory;
	}

}
