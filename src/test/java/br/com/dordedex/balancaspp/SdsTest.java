/*
 * Checks that Sds.getPesoBluetoothPadrao turns a stable net frame into its numeric weight and an
 * unstable frame into an empty string.
 */
package br.com.dordedex.balancaspp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SdsTest {

    @Test
    public void stableNetFrameGivesWeight() {
        assertEquals(412.5, Double.parseDouble(Sds.getPesoBluetoothPadrao("ST,NT,+0412.5kg\r\n")), 0.0);
    }

    @Test
    public void unstableFrameGivesNoWeight() {
        assertEquals("", Sds.getPesoBluetoothPadrao("US,NT,+0412.5kg\r\n"));
    }
}
