/*
 * Maps each collection property of a class to the getter used to read it. The scan covers public,
 * non-static, no-argument get methods returning a Collection, inherited ones included. Each is
 * paired with the field named after it anywhere in the hierarchy, preferring a same-named getter
 * ending in Persistente. A map already stored for the class is returned without scanning.
 */
package br.com.valriza.domain.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionFieldsCache {
	
	private static Map<Class<?>,Map<Field,Method>> cache = new ConcurrentHashMap<>();
	
	/**
	 * Synchronized, so only one thread scans at a time.
	 */
	public static synchronized Map<Field,Method> getFields(Class<?> entityClass) {
		Map<Field,Method> fields = cache.get(entityClass);
		if (fields!=null)
			return fields;
		
		fields = new HashMap<>();		
		try {
			for (Method method : entityClass.getMethods()) {
				if (Modifier.isPublic(method.getModifiers())
					&& !Modifier.isStatic(method.getModifiers()) 
					&& method.getParameterTypes().length == 0
					&& method.getName().startsWith(BeanUtils.GET_PREFIX) 
					&& Collection.class.isAssignableFrom(method.getReturnType())) {
					// Field name from the getter: "getItens" gives "itens". A getter whose field
					// cannot be found is skipped and the scan goes on.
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
						// If the plain getter is not found as a declared no-argument method
						// either, the outer catch ends the scan and returns the fields gathered so
						// far.
						method = BeanUtils.getDeepMethod(method.getName(), entityClass);
					}
					
					fields.put(field, method);
				}
			}   		
		}    	
		catch(Exception e) {
			
		}
		
		return fields;
	}
	
}
