// Stand-in for Sugar ORM (the API this code uses is not served by any registry here): the
// SQLiteOpenHelper of the database file named by the DATABASE meta-data. On creation and upgrade
// it creates the tables of the classes in the DOMAIN_PACKAGE_NAME packages; any other class gets
// its table on first use (ensureTable). Missing columns are added to existing tables.
package com.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.orm.annotation.Column;
import com.orm.helper.ManifestHelper;
import com.orm.helper.NamingHelper;
import com.orm.util.ReflectionUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SugarDb extends SQLiteOpenHelper {

    private static final String LOG_TAG = "Sugar";

    private final Set<Class<?>> ready = Collections.synchronizedSet(new HashSet<Class<?>>());

    public SugarDb(Context context) {
        super(context, ManifestHelper.getDatabaseName(), null, ManifestHelper.getDatabaseVersion());
    }

    public static SugarDb getInstance() {
        return SugarContext.getSugarContext().getSugarDb();
    }

    public SQLiteDatabase getDB() {
        return getWritableDatabase();
    }

    /** Callers close after a read; inside an open transaction the connection stays open for it. */
    @Override
    public synchronized void close() {
        SQLiteDatabase db = getWritableDatabase();
        if (!db.inTransaction()) {
            super.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDomainTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade here only creates the domain tables and adds missing columns; Sugar ORM also
        // runs the assets/sugar_upgrades scripts for the versions between oldVersion and
        // newVersion, which this stub never reads.
        createDomainTables(db);
    }

    private void createDomainTables(SQLiteDatabase db) {
        for (String pkg : ManifestHelper.getDomainPackageName().split(",")) {
            if (!pkg.trim().isEmpty()) {
                for (Class<?> type : domainClasses(pkg.trim())) {
                    createTable(db, type);
                }
            }
        }
    }

    void ensureTable(Class<?> type) {
        if (!ready.contains(type)) {
            createTable(getDB(), type);
        }
    }

    private void createTable(SQLiteDatabase db, Class<?> type) {
        String table = NamingHelper.toTableName(type);
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toUpperCase());
            }
        } finally {
            cursor.close();
        }
        List<String> columns = new ArrayList<>();
        for (Field field : ReflectionUtil.getTableFields(type)) {
            String name = NamingHelper.toColumnName(field);
            if (name.equalsIgnoreCase("ID")) {
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            String definition = name + " " + ReflectionUtil.sqlType(field.getType())
                    + (column != null && column.unique() ? " UNIQUE" : "");
            if (existing.isEmpty()) {
                columns.add(definition);
            } else if (!existing.contains(name.toUpperCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + definition.replace(" UNIQUE", ""));
            }
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (ID INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : columns) {
                sql.append(", ").append(column);
            }
            sql.append(")");
            if (ManifestHelper.isDebugEnabled()) {
                Log.i(LOG_TAG, sql.toString());
            }
            db.execSQL(sql.toString());
        }
        ready.add(type);
    }

    /** Concrete entity classes (SugarRecord subclasses or @Table classes) of one package and its subpackages. */
    private static List<Class<?>> domainClasses(String pkg) {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = SugarDb.class.getClassLoader();
        String path = pkg.replace('.', '/');
        try {
            for (Enumeration<URL> urls = loader.getResources(path); urls.hasMoreElements(); ) {
                URL url = urls.nextElement();
                List<String> names = new ArrayList<>();
                if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            names.add(name);
                        }
                    }
                } else {
                    listClassFiles(new File(URLDecoder.decode(url.getFile(), "UTF-8")), path, names);
                }
                for (String name : names) {
                    if (name.contains("$")) {
                        continue;
                    }
                    try {
                        Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                        if (ReflectionUtil.isEntity(type) && !Modifier.isAbstract(type.getModifiers()) && !type.isInterface()) {
                            classes.add(type);
                        }
                    } catch (Throwable ignored) {
                        // a class that does not load is no table
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Domain classes of " + pkg + " not read", e);
        }
        return classes;
    }

    private static void listClassFiles(File dir, String path, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listClassFiles(file, path + "/" + file.getName(), names);
            } else if (file.getName().endsWith(".class")) {
                names.add(path + "/" + file.getName());
            }
        }
    }
}
