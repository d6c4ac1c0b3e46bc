// Stand-in for Sugar ORM (the API this code uses is not served by any registry here): which
// fields of a class are columns, how a field value goes into a row and how a row column comes
// back into a field. Entity references are stored as the referenced row's id.
package com.orm.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.orm.SugarRecord;
import com.orm.annotation.Ignore;
import com.orm.annotation.Table;
import com.orm.helper.NamingHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectionUtil {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** Non-static, non-transient fields without @Ignore of a storable type, subclass first, up the hierarchy. */
    public static List<Field> getTableFields(Class<?> table) {
        List<Field> cached = FIELDS.get(table);
        if (cached != null) {
            return cached;
        }
        List<Field> fields = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Class<?> c = table; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class) || sqlType(field.getType()) == null) {
                    continue;
                }
                String column = NamingHelper.toColumnName(field);
                if (!names.contains(column)) {
                    names.add(column);
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        FIELDS.put(table, fields);
        return fields;
    }

    public static boolean isEntity(Class<?> type) {
        return SugarRecord.class.isAssignableFrom(type) || type.isAnnotationPresent(Table.class);
    }

    /** The SQLite column type for a Java type, or null when the type is not stored. */
    public static String sqlType(Class<?> type) {
        if (type == Long.class || type == long.class || type == Integer.class || type == int.class
                || type == Short.class || type == short.class || type == Byte.class || type == byte.class
                || type == Boolean.class || type == boolean.class || Date.class.isAssignableFrom(type)
                || Calendar.class.isAssignableFrom(type) || isEntity(type)) {
            return "INTEGER";
        }
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        }
        if (type == BigDecimal.class) {
            return "NUMERIC";
        }
        if (type == String.class || type == Character.class || type == char.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    public static Field getIdField(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no id field");
    }

    public static Long getId(Object object) {
        if (object instanceof SugarRecord) {
            return ((SugarRecord) object).getId();
        }
        try {
            return (Long) getIdField(object.getClass()).get(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void setId(Object object, Long id) {
        try {
            getIdField(object.getClass()).set(object, id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void addFieldValueToColumn(ContentValues values, Field field, Object object) {
        String column = NamingHelper.toColumnName(field);
        Object value;
        try {
            value = field.get(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (value == null) {
            values.putNull(column);
        } else if (isEntity(field.getType())) {
            Long id = getId(value);
            if (id == null) {
                values.putNull(column);
            } else {
                values.put(column, id);
            }
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Byte) {
            values.put(column, (Byte) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Calendar) {
            values.put(column, ((Calendar) value).getTimeInMillis());
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else {
            values.put(column, value.toString());
        }
    }

    /**
     * Sets the field from the cursor's column of the same name, if the cursor has it. A reference
     * is loaded with SugarRecord.findById while depth > 0 (at depth - 1), else it is an instance
     * that carries only its id.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setFieldValueFromCursor(Cursor cursor, Field field, Object object, int depth) {
        int index = cursor.getColumnIndex(NamingHelper.toColumnName(field));
        if (index < 0) {
            return;
        }
        Class<?> type = field.getType();
        Object value;
        if (cursor.isNull(index)) {
            if (type.isPrimitive()) {
                return;
            }
            value = null;
        } else if (isEntity(type)) {
            value = SugarRecord.loadReference(type, cursor.getLong(index), depth);
        } else if (type == Long.class || type == long.class) {
            value = cursor.getLong(index);
        } else if (type == Integer.class || type == int.class) {
            value = cursor.getInt(index);
        } else if (type == Short.class || type == short.class) {
            value = cursor.getShort(index);
        } else if (type == Byte.class || type == byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == Boolean.class || type == boolean.class) {
            String s = cursor.getString(index);
            value = "1".equals(s) || "true".equalsIgnoreCase(s);
        } else if (Date.class.isAssignableFrom(type)) {
            value = new Date(cursor.getLong(index));
        } else if (Calendar.class.isAssignableFrom(type)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(cursor.getLong(index));
            value = calendar;
        } else if (type == Double.class || type == double.class) {
            value = cursor.getDouble(index);
        } else if (type == Float.class || type == float.class) {
            value = cursor.getFloat(index);
        } else if (type == BigDecimal.class) {
            value = new BigDecimal(cursor.getString(index));
        } else if (type == byte[].class) {
            value = cursor.getBlob(index);
        } else if (type.isEnum()) {
            try {
                value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
            } catch (IllegalArgumentException e) {
                value = null;
            }
        } else if (type == Character.class || type == char.class) {
            value = cursor.getString(index).charAt(0);
        } else {
            value = cursor.getString(index);
        }
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
