/*
 * Factory that picks the Balanca subclass for a scale model and connection type. Models are
 * matched by exact string comparison in a fixed order, and the first match wins. Some models get
 * fixed frequency values that decide how LeituraBalancaTask accepts a weight. When no model
 * matches, the connection type alone chooses between the classic and BLE base classes.
 */
package br.com.dordedex.balancaspp;

import android.content.Context;

import br.com.dordedex.domain.type.Dispositivo;

public class BalancaUtil {

    /**
     * Only BLUETOOTH_PADRAO is ever compared; any other deviceType, including null, leads to a BLE
     * class where a choice exists.
     */
    private static final String BLUETOOTH_BLE = "BLUETOOTH_BLE";
    private static final String BLUETOOTH_PADRAO = "BLUETOOTH_PADRAO";

    /**
     * Matched with case-sensitive equals, so "acores" or a null model falls through to the default
     * branch.
     */
    private static final String BALANCA_SIGMACIA = "SIGMACIA";
    private static final String BALANCA_SDS = "SDS";
    private static final String BALANCA_AMOS = "AMOS";
    private static final String BALANCA_PESENTI = "PESENTI";
    private static final String BALANCA_GALLAGHER = "GALLAGHER";
    private static final String BALANCA_TRUTEST = "TRUTEST";
    private static final String BALANCA_VALFRAN = "VALFRAN";
    private static final String BALANCA_TOLEDO = "TOLEDO";
    private static final String BALANCA_ACORES = "ACORES";
    private static final String BALANCA_BECKHAUSER = "BECKHAUSER";
    private static final String BALANCA_COIMMA = "COIMMA";
    private static final String BALANCA_MEGABALANCAS = "MEGABALANCAS";

    /**
     * Ignores deviceType and always returns the base Balanca, which expects bracketed frames.
     */
    public static Balanca newInstance(Context context, String deviceAddress, Dispositivo deviceType,
                                      boolean autoConnect,
                                      int frequencia,
                                      int tempo) {
        return new Balanca(context,
                deviceAddress,
                autoConnect,
                frequencia,
                tempo);
    }


    public static Balanca newInstance(Context context, String deviceAddress, String deviceModel, String deviceType,
                                      boolean autoConnect,
                                      int frequencia,
                                      int tempo) {

        // Frequency 1 with a polled command means two equal consecutive readings are needed: the
        // first sets the candidate, the second raises the counter to 1.
        if (BALANCA_ACORES.equals(deviceModel))
            return new Acores(context,
                    deviceAddress,
                    autoConnect,
                    1,
                    tempo);

        // Amos clears its command, so the task reads continuously and does not consult frequencia.
        if (BALANCA_AMOS.equals(deviceModel))
            return new Amos(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);

        if (BALANCA_COIMMA.equals(deviceModel))
            return new Coimma(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);

        // Gallagher's constructor replaces frequencia and tempo with 0 and 1000, so the values
        // passed here have no effect.
        if (BALANCA_GALLAGHER.equals(deviceModel))
            return new Gallagher(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);

        if (BALANCA_TOLEDO.equals(deviceModel)) {
            // Toledo clears its command, so this frequency is not consulted; ToledoBle polls with
            // "ENQ", and frequency 2 requires three equal consecutive readings.
            if (BLUETOOTH_PADRAO.equals(deviceType))
                return new Toledo(context,
                        deviceAddress,
                        autoConnect,
                        1,
                        tempo);
            return new ToledoBle(context,
                    deviceAddress,
                    autoConnect,
                    2,
                    tempo);
        }

        // TruTest has no parser of its own; both branches use the base bracketed-frame format.
        if (BALANCA_TRUTEST.equals(deviceModel)) {
            if (BLUETOOTH_PADRAO.equals(deviceType))
                return new Balanca(context,
                        deviceAddress,
                        autoConnect,
                        frequencia,
                        tempo);
            return new BalancaBle(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);
        }

        if (BALANCA_VALFRAN.equals(deviceModel)) {
            if (BLUETOOTH_PADRAO.equals(deviceType))
                return new Valfran(context,
                        deviceAddress,
                        autoConnect,
                        frequencia,
                        tempo);
            return new ValfranPlus(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);
        }

        if (BALANCA_SIGMACIA.equals(deviceModel))
            return new Sigmacia(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);

        if (BALANCA_SDS.equals(deviceModel))
            return new Sds(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);

        // Pesenti extends BalancaBle, so it always connects over BLE whatever deviceType says.
        if (BALANCA_PESENTI.equals(deviceModel))
            return new Pesenti(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);

        if (BALANCA_BECKHAUSER.equals(deviceModel))
            return new BeckHauser(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);

        if (BALANCA_MEGABALANCAS.equals(deviceModel))
            return new MegaBalancas(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);

        // Fallback for unknown or null models.
        if (BLUETOOTH_PADRAO.equals(deviceType))
            return new Balanca(context,
                    deviceAddress,
                    autoConnect,
                    frequencia,
                    tempo);
        return new BalancaBle(context,
                deviceAddress,
                autoConnect,
                frequencia,
                tempo);

    }

}
