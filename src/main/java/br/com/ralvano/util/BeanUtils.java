/*
 * Reflection helpers for JavaBean-style properties. getterMethod and setterMethod match get, is
 * and set methods to a property name; setValue and getValue call them, retrying on each superclass
 * until one succeeds. getAllGets pairs each non-static, non-transient field in the hierarchy with
 * its public getter, and JsonUtil's serializer walks that map.
 */
package br.com.ralvano.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BeanUtils {

	private static final String GET_PREFIX = "get";

	private static final String IS_PREFIX = "is";

	private static final String SET_PREFIX = "set";

	/**
	 * Leaves null, empty and names starting with two capitals unchanged, so URL stays URL while
	 * Name becomes name.
	 */
	private static String decapitalize(String value) {
		if (value == null || value.length() == 0 || (value.length() > 1 && Character.isUpperCase(value.charAt(1))
				&& Character.isUpperCase(value.charAt(0)))) {
			return value;
		}
		char[] arr = value.toCharArray();
		arr[0] = Character.toLowerCase(arr[0]);
		return new String(arr);
	}

	/**
	 * With declared true only this class's own methods of any visibility are searched, otherwise
	 * public ones including inherited; the first match in array order wins.
	 */
	public static Method getterMethod(final Class<?> clazz, final String prop, final boolean declared) {
		Method[] methods;
		if (declared) {
			methods = clazz.getDeclaredMethods();
		} else {
			methods = clazz.getMethods();
		}
		for (final Method m : methods) {
			if (m.isBridge()) {
				continue;
			}
			if (m.getParameterTypes().length != 0) {
				continue;
			}
			final String methodName = m.getName();
			String prefix = null;
			if (methodName.startsWith(GET_PREFIX)) {
				prefix = GET_PREFIX;
			} else if (methodName.startsWith(IS_PREFIX)) {
				prefix = IS_PREFIX;
			}
			if (prefix != null) {
				final String propName = decapitalize(methodName.substring(prefix.length()));
				final String propName2 = methodName.substring(prefix.length());
				// Both spellings match: getName answers to name or Name, getURL only to URL.
				if (propName.equals(prop) || propName2.equals(prop)) {
					return m;
				}
			}
		}
		throw new RuntimeException("Metodo [get] para propriedade <" + prop + "> não encontrado!");
	}

	public static Method setterMethod(final Class<?> clazz, final String prop, final boolean declared) {
		// A getter must exist first, or this throws; the setter's single parameter must equal its
		// return type exactly, so an int getter never pairs with a setter taking Integer.
		final Class<?> returnType = getterMethod(clazz, prop, declared).getReturnType();
		Method[] methods;
		if (declared) {
			methods = clazz.getDeclaredMethods();
		} else {
			methods = clazz.getMethods();
		}
		for (final Method m : methods) {
			final String methodName = m.getName();
			if (!methodName.startsWith(SET_PREFIX)) {
				continue;
			}
			if (!m.getReturnType().equals(Void.TYPE)) {
				continue;
			}
			if (m.getParameterTypes().length != 1) {
				continue;
			}
			if (!m.getParameterTypes()[0].equals(returnType)) {
				continue;
			}
			final String propName = decapitalize(methodName.substring(SET_PREFIX.length()));
			final String propName2 = methodName.substring(SET_PREFIX.length());
			if (propName.equals(prop) || propName2.equals(prop)) {
				return m;
			}
		}
		throw new RuntimeException("Metodo [set] para propriedade <" + prop + "> não encontrado!");
	}

	public static void setValue(final Object bean, final String propName, final Object value) {
		setValue(bean, propName, value, bean.getClass());
	}

	private static void setValue(final Object bean, final String propName, final Object value, final Class<?> clazz) {
		try {
			// Collection-typed properties return here without being set, even when a setter
			// exists.
			if (Collection.class.isAssignableFrom(getterMethod(clazz, propName, true).getReturnType())) {
				return;
			}
			final Method m = setterMethod(clazz, propName, true);
			// setAccessible lets private setters be called; the old flag is restored even if
			// invoke throws.
			final boolean access = m.isAccessible();
			m.setAccessible(true);
			try {
				m.invoke(bean, value);
			} finally {
				m.setAccessible(access);
			}
		} catch (final Exception e) {
			// Any failure, whether a missing method or an exception from the setter itself,
			// retries on the superclass; once Object has been tried, the last exception is
			// rethrown wrapped.
			final Class<?> newClazz = clazz.getSuperclass();
			if (newClazz == null) {
				throw new RuntimeException(e);
			}
			setValue(bean, propName, value, newClazz);
		}
	}

	public static Object getValue(final Object bean, final String prop) {
		return getValue(bean, prop, bean.getClass());
	}

	private static Object getValue(final Object bean, final String prop, final Class<?> clazz) {
		try {
			final Method m = getterMethod(clazz, prop, true);
			final boolean access = m.isAccessible();
			m.setAccessible(true);
			try {
				return m.invoke(bean);
			} finally {
				m.setAccessible(access);
			}
		} catch (final Exception e) {
			final Class<?> newClazz = clazz.getSuperclass();
			if (newClazz == null) {
				throw new RuntimeException(e);
			}
			return getValue(bean, prop, newClazz);
		}
	}

	public static Map<String, Method> getAllGets(final Class<?> clazz) {
		final Map<String, Method> result = new HashMap<>();
		final List<Field> fields = BeanUtils.getAllFields(new ArrayList<Field>(), clazz);
		for (final Field field : fields) {
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
				continue;
			}
			try {
				// Getters are looked up as public methods of clazz; a field without one is dropped
				// silently, and a field name repeated in a superclass maps to the same getter.
				result.put(field.getName(), BeanUtils.getterMethod(clazz, field.getName(), false));
			} catch (final Exception e) {
			}
		}
		return result;
	}

	public static List<Field> getAllFields(final List<Field> list, final Class<?> clazz) {
		// Appends this class's fields, then each superclass's up to Object, filling and returning
		// the given list.
		Collections.addAll(list, clazz.getDeclaredFields());
		return (clazz.getSuperclass() != null) ? getAllFields(list, clazz.getSuperclass()) : list;
	}

}
