// Stand-in for Sugar ORM (the API this code uses is not served by any registry here): holds the
// application context and the one SugarDb. Callers read the private field "sugarDb" by reflection,
// so it keeps that name.
package com.orm;

import android.content.Context;

public class SugarContext {

    private static SugarContext instance = null;

    private final Context context;

    private SugarDb sugarDb;

    private SugarContext(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new SugarContext(context);
        instance.sugarDb = new SugarDb(context);
    }

    public static void terminate() {
        if (instance != null) {
            instance.sugarDb.close();
            instance = null;
        }
    }

    public static SugarContext getSugarContext() {
        if (instance == null) {
            throw new NullPointerException("SugarContext has not been initialized properly. Call SugarContext.init(Context) in your Application.onCreate() method.");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public SugarDb getSugarDb() {
        return sugarDb;
    }
}
