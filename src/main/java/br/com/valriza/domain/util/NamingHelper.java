/*
 * Translates Java field names into the column and table names Sugar ORM uses, searching a class
 * and its superclasses for each field.
 */
package br.com.valriza.domain.util;

import java.lang.reflect.Field;

public abstract class NamingHelper {

	public static String toWhereClause(Class<?> clazz,String where) {
		StringBuilder buffer = new StringBuilder();
		// Splits on single spaces and converts each token that names a field. Operators,
		// placeholders and keywords fail the lookup and are copied as they are, so "nome = ?"
		// becomes the column for nome followed by " = ? ", with a trailing space.
		for (String operand : where.split(" ")) {
			try { operand = toSQLName(operand.trim(),clazz); }
			catch (Exception e) {}
			buffer.append(operand).append(" ");
		}
		return buffer.toString();
	}
	
	/**
	 * Walks up the superclasses until the field is found. After Object, a RuntimeException is
	 * thrown, which toWhereClause swallows.
	 */
	public static String toSQLName(String value,Class<?> clazz) {
		try { 
			Field field = clazz.getDeclaredField(value); 
			return com.orm.helper.NamingHelper.toColumnName(field);
		}
		catch (NoSuchFieldException e) {
			Class<?> superClazz = clazz.getSuperclass();
			if (superClazz==null)
				throw new RuntimeException(e);
			return toSQLName(value,superClazz);
		}
	}
	
	public static String toSQLName(Class<?> clazz) {
		return com.orm.helper.NamingHelper.toTableName(clazz);
	}
	
}
