/*
 * Runs the same scan as for collections, but keeps get methods whose return type is an Entidade.
 * Each matching field is mapped to its reading getter, preferring a Persistente variant. A failure
 * outside the per-getter field lookup stops the scan and returns what was collected.
 */
package br.com.valriza.domain.util;

import br.com.valriza.domain.Entidade;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionFieldsCacheTypeEntity {
	
	private static Map<Class<?>,Map<Field,Method>> cache = new ConcurrentHashMap<>();
	
	/**
	 * Synchronized, so concurrent callers for any class wait for one another.
	 */
	public static synchronized Map<Field,Method> getFields(Class<?> entityClass) {
		Map<Field,Method> fields = cache.get(entityClass);
		if (fields!=null)
			return fields;
		
		fields = new HashMap<>();		
		try {
			for (Method method : entityClass.getMethods())
				if (Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == 0
						&& method.getName().startsWith(BeanUtils.GET_PREFIX) && Entidade.class.isAssignableFrom(method.getReturnType())) {
					// A getter without a matching field, for example "getItens" with no "itens"
					// field, is skipped and the scan goes on with the remaining getters.
					Field field;
					try {
						field = BeanUtils.getDeepField(method.getName().substring(3, 4).toLowerCase() + method.getName().substring(4), entityClass);
					}
					catch (Exception e1) {
						continue;
					}
					
					// Prefere o getter "Persistente", quando existir
					try {
						method = BeanUtils.getDeepMethod(method.getName() + "Persistente", entityClass);
					}
					catch (Exception e2) {
						// If this lookup also fails, the outer catch ends the loop and keeps only
						// the earlier entries.
						method = BeanUtils.getDeepMethod(method.getName(), entityClass);
					}
					
					fields.put(field, method);
				}
		}    	
		catch(Exception e) {
			
		}
		
		return fields;
	}
	
}
