package br.com.pelmedor.bovitech.util;

import br.com.pelmedor.bovitech.BuildConfig;

/**
 * Gives the device library (br.com.dordedex.bluetoothspp.Constants, which reads it by reflection)
 * the application id.
 */
public final class BuildConfigHelper {

    public static final String APPLICATION_ID = BuildConfig.APPLICATION_ID;

    private BuildConfigHelper() {
    }
}
