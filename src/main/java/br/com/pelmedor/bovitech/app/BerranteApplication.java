/*
 * Sets up app-wide state when the process starts and installs a crash handler that logs the
 * failure and reopens the app. A crash on the main thread records a pending-error flag in shared
 * preferences, starts the login screen in a fresh task and kills the process. A crash on any other
 * thread instead posts a restart of the drawer screen, with an error extra, onto the main thread.
 * consumirErroFatalPendente lets a screen read that flag once after the restart.
 */
package br.com.pelmedor.bovitech.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.multidex.MultiDex;

import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.view.activity.DrawerActivity;
import br.com.pelmedor.bovitech.view.activity.LoginActivity;
import br.com.valriza.domain.DomainContext;

import com.orm.SugarContext;

public class BerranteApplication extends Application {

    public static final String PATH = BuildConfig.SERVER_PATH;
    public static final String SERVER_IP = BuildConfig.SERVER_IP;
    public static final int PORTA = BuildConfig.SERVER_PORT;

    private static final String PREFS_CRASH = "crash_recovery";
    private static final String PREF_ERRO_FATAL_PENDENTE = "erro_fatal_pendente";
    public static final String EXTRA_ERRO_FATAL = "erro_fatal";

    @Override
    public void onCreate() {
        super.onCreate();
        DomainContext.getInstance().setAppContext(getApplicationContext());
        DomainContext.getInstance().setAppVersionCode(getAppVersionCode());
        MultiDex.install(this);
        SugarContext.init(this);

        Thread.getDefaultUncaughtExceptionHandler();
        // Each step below sits in its own try block, so a failure while logging or restarting
        // cannot throw out of the handler itself.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                BioxCrashUtils.logFatal("UncaughtException: " + thread.getName(), throwable);
            } catch (Exception ignored) { }

            boolean isMainThread = thread == Looper.getMainLooper().getThread();

            if (isMainThread) {
                try {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(PREFS_CRASH, MODE_PRIVATE);
                    // commit writes synchronously, so the flag reaches storage before killProcess
                    // below ends the process; an asynchronous apply could be lost.
                    prefs.edit().putBoolean(PREF_ERRO_FATAL_PENDENTE, true).commit();

                    Intent restartIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getApplicationContext().startActivity(restartIntent);
                } catch (Exception ignored) { }

                // Ends the process even if starting the restart intent failed, because the main
                // thread that threw cannot go on running the UI.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                // The process is not killed on this path; the restart runs when the main looper
                // picks up this posted task.
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        Intent intent = new Intent(getApplicationContext(), DrawerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(EXTRA_ERRO_FATAL, true);
                        getApplicationContext().startActivity(intent);
                    } catch (Exception ignored) { }
                });
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }

    /**
     * Returns true at most once per recorded crash: a set flag is cleared before returning, so a
     * second call returns false.
     */
    public static boolean consumirErroFatalPendente(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_CRASH, MODE_PRIVATE);
        boolean pendente = prefs.getBoolean(PREF_ERRO_FATAL_PENDENTE, false);
        if (pendente) {
            prefs.edit().putBoolean(PREF_ERRO_FATAL_PENDENTE, false).apply();
        }
        return pendente;
    }

    private long getAppVersionCode() {
        // Stays -1 when the package lookup fails.
        long appVersionCode = -1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
        } catch (Exception ignored) { }

        return appVersionCode;
    }
}
