// Stand-in for Sugar ORM (the API this code uses is not served by any registry here): the record
// base class and the static finders over android.database.sqlite. A class is stored in the table
// NamingHelper names for it, one column per ReflectionUtil.getTableFields field; save inserts or
// replaces the row with the object's id (a new id when it has none). Any class with an "id" field
// and @Table works with the static methods too.
package com.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.orm.helper.ManifestHelper;
import com.orm.helper.NamingHelper;
import com.orm.util.ReflectionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SugarRecord {

    /** How many levels of referenced records a query loads; below that a reference carries only its id. */
    public static int objGraphDepth = 1;

    private Long id = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long save() {
        return save(this);
    }

    public long update() {
        return save(this);
    }

    public boolean delete() {
        return delete(this);
    }

    private static SugarDb sugarDb() {
        return SugarContext.getSugarContext().getSugarDb();
    }

    private static SQLiteDatabase db(Class<?> type) {
        SugarDb sugarDb = sugarDb();
        sugarDb.ensureTable(type);
        return sugarDb.getDB();
    }

    public static long save(Object object) {
        Class<?> type = object.getClass();
        SQLiteDatabase db = db(type);
        ContentValues values = new ContentValues();
        for (Field field : ReflectionUtil.getTableFields(type)) {
            if (!NamingHelper.toColumnName(field).equalsIgnoreCase("ID")) {
                ReflectionUtil.addFieldValueToColumn(values, field, object);
            }
        }
        Long id = ReflectionUtil.getId(object);
        if (id != null) {
            values.put("ID", id);
        }
        long rowId = db.insertWithOnConflict(NamingHelper.toTableName(type), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            throw new IllegalStateException("Could not save " + type.getName() + " " + values);
        }
        if (ManifestHelper.isDebugEnabled()) {
            Log.i("Sugar", type.getSimpleName() + " saved : " + rowId);
        }
        ReflectionUtil.setId(object, rowId);
        return rowId;
    }

    public static boolean delete(Object object) {
        Long id = ReflectionUtil.getId(object);
        if (id == null) {
            return false;
        }
        Class<?> type = object.getClass();
        return db(type).delete(NamingHelper.toTableName(type), "ID = ?", new String[]{id.toString()}) == 1;
    }

    public static <T> int deleteAll(Class<T> type) {
        return deleteAll(type, null);
    }

    public static <T> int deleteAll(Class<T> type, String whereClause, String... whereArgs) {
        return db(type).delete(NamingHelper.toTableName(type), whereClause, whereArgs);
    }

    public static <T> T findById(Class<T> type, Long id) {
        if (id == null) {
            return null;
        }
        List<T> list = find(type, "ID = ?", id.toString());
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findById(Class<T> type, Integer id) {
        return id == null ? null : findById(type, Long.valueOf(id));
    }

    public static <T> List<T> listAll(Class<T> type) {
        return find(type, null);
    }

    public static <T> List<T> listAll(Class<T> type, String orderBy) {
        return find(type, null, null, null, orderBy, null);
    }

    public static <T> List<T> find(Class<T> type, String whereClause, String... whereArgs) {
        return find(type, whereClause, whereArgs, null, null, null);
    }

    public static <T> List<T> find(Class<T> type, String whereClause, String[] whereArgs, String groupBy, String orderBy, String limit) {
        Cursor cursor = db(type).query(NamingHelper.toTableName(type), null, whereClause,
                whereArgs == null || whereArgs.length == 0 ? null : whereArgs, groupBy, null, orderBy, limit);
        return getEntitiesFromCursor(cursor, type);
    }

    public static <T> List<T> findWithQuery(Class<T> type, String query, String... arguments) {
        Cursor cursor = db(type).rawQuery(query, arguments == null || arguments.length == 0 ? null : arguments);
        return getEntitiesFromCursor(cursor, type);
    }

    public static void executeQuery(String query, String... arguments) {
        sugarDb().getDB().execSQL(query, arguments == null ? new String[0] : arguments);
    }

    public static <T> long count(Class<T> type) {
        return count(type, null);
    }

    public static <T> long count(Class<T> type, String whereClause, String... whereArgs) {
        Cursor cursor = db(type).rawQuery("SELECT COUNT(*) FROM " + NamingHelper.toTableName(type)
                + (whereClause == null ? "" : " WHERE " + whereClause), whereArgs == null || whereArgs.length == 0 ? null : whereArgs);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static <T> List<T> getEntitiesFromCursor(Cursor cursor, Class<T> type) {
        List<T> result = new ArrayList<>();
        int depth = objGraphDepth;
        try {
            while (cursor.moveToNext()) {
                result.add(inflate(cursor, type, depth));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static <T> T inflate(Cursor cursor, Class<T> type, int depth) {
        T entity = newInstance(type);
        for (Field field : ReflectionUtil.getTableFields(type)) {
            if (NamingHelper.toColumnName(field).equalsIgnoreCase("ID")) {
                int index = cursor.getColumnIndex("ID");
                if (index >= 0 && !cursor.isNull(index)) {
                    ReflectionUtil.setId(entity, cursor.getLong(index));
                }
            } else {
                ReflectionUtil.setFieldValueFromCursor(cursor, field, entity, depth);
            }
        }
        return entity;
    }

    /** A referenced record: loaded at depth - 1 while depth > 0, else an instance carrying only the id. */
    public static Object loadReference(Class<?> type, long id, int depth) {
        if (depth > 0) {
            int saved = objGraphDepth;
            objGraphDepth = depth - 1;
            try {
                Object loaded = findById(type, id);
                if (loaded != null) {
                    return loaded;
                }
            } finally {
                objGraphDepth = saved;
            }
        }
        Object reference = newInstance(type);
        ReflectionUtil.setId(reference, id);
        return reference;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("No instance of " + type.getName(), e);
        }
    }
}
