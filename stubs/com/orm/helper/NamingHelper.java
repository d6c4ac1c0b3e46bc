// Stand-in for Sugar ORM (the API this code uses is not served by any registry here): table and
// column names derived from classes and fields, camelCase -> UPPER_SNAKE, unless @Table/@Column name them.
package com.orm.helper;

import com.orm.annotation.Column;
import com.orm.annotation.Table;

import java.lang.reflect.Field;

public class NamingHelper {

    /** "dataInclusao" -> "DATA_INCLUSAO", "ItemManejoCurral" -> "ITEM_MANEJO_CURRAL", "UFCidade" -> "UF_CIDADE". */
    public static String toSQLNameDefault(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i > 0 && Character.isUpperCase(c)) {
                char prev = name.charAt(i - 1);
                boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
                if (Character.isLowerCase(prev) || Character.isDigit(prev) || (Character.isUpperCase(prev) && nextLower)) {
                    sb.append('_');
                }
            }
            sb.append(Character.toUpperCase(c));
        }
        return sb.toString();
    }

    public static String toColumnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column != null && !column.name().isEmpty()) {
            return column.name();
        }
        return toSQLNameDefault(field.getName());
    }

    public static String toTableName(Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        if (annotation != null && !annotation.name().isEmpty()) {
            return annotation.name();
        }
        return toSQLNameDefault(table.getSimpleName());
    }
}
