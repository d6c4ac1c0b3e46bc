/*
 * Builds app-specific names when the class loads. The application id is read by reflection from
 * the helper class named in BUILD_CONFIG, and the disconnect action, notification channel and
 * main-activity names are built from it.
 */
package br.com.dordedex.bluetoothspp;

import java.lang.reflect.Field;

class Constants {

    private Constants() {
    }

    private static final String BUILD_CONFIG = "br.com.pelmedor.bovitech.util.BuildConfigHelper";

    /**
     * On any failure it prints the trace and returns null, so the derived names become
     * "null.Disconnect" and so on.
     */
    private static Object getBuildConfigValue() {
        try {
            Class<?> clazz = Class.forName(BUILD_CONFIG);
            Field field = clazz.getDeclaredField("APPLICATION_ID");

            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static final int NOTIFY_MANAGER_START_FOREGROUND_SERVICE = 1001;

    /**
     * Must stay declared before the derived names, because static fields initialize in textual
     * order.
     */
    public static final String APPLICATION_ID = (String) getBuildConfigValue();
    static final String INTENT_ACTION_DISCONNECT = APPLICATION_ID + ".Disconnect";
    static final String NOTIFICATION_CHANNEL = APPLICATION_ID + ".Channel";
    static final String INTENT_CLASS_MAIN_ACTIVITY = APPLICATION_ID + ".MainActivity";
}
