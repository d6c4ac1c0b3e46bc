// Stand-in for Sugar ORM (the API this code uses is not served by any registry here): reads the
// Sugar settings from the application's <meta-data>: DATABASE (file name), VERSION (schema
// version), QUERY_LOG (log queries / debug) and DOMAIN_PACKAGE_NAME (comma-separated packages
// whose classes get their tables created when the database is first opened).
package com.orm.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.orm.SugarContext;

public class ManifestHelper {

    public static final String METADATA_DATABASE = "DATABASE";
    public static final String METADATA_VERSION = "VERSION";
    public static final String METADATA_DOMAIN_PACKAGE_NAME = "DOMAIN_PACKAGE_NAME";
    public static final String METADATA_QUERY_LOG = "QUERY_LOG";
    public static final String DATABASE_DEFAULT_NAME = "Sugar.db";

    private static Bundle metaData() {
        try {
            Context context = SugarContext.getSugarContext().getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (Exception e) {
            return new Bundle();
        }
    }

    public static String getDatabaseName() {
        String name = metaData().getString(METADATA_DATABASE);
        return name != null ? name : DATABASE_DEFAULT_NAME;
    }

    public static int getDatabaseVersion() {
        int version = metaData().getInt(METADATA_VERSION, 1);
        return version > 0 ? version : 1;
    }

    public static String getDomainPackageName() {
        String name = metaData().getString(METADATA_DOMAIN_PACKAGE_NAME);
        return name != null ? name : "";
    }

    public static boolean isDebugEnabled() {
        return metaData().getBoolean(METADATA_QUERY_LOG, false);
    }
}
