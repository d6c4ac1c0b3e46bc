/*
 * Runs Bastao against a device paired through DispositivoPareado. Each test pairs a device served
 * by BastaoService, builds Bastao on the returned address, collects reads into a list and waits
 * for the link, then writes bytes into the socket's input as if the device had sent them. The
 * first test checks that one line becomes an electronic number; the second checks that a line read
 * while stopped is held until start.
 */
package br.com.dordedex.bastaospp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import br.com.dordedex.bluetoothspp.DispositivoPareado;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BastaoTest {

    /** The stick sends the tag's code as an FDX-B record line. */
    @Test
    public void stickTagLineBecomesElectronicNumber() throws Exception {
        DispositivoPareado bastaoPareado = new DispositivoPareado();
        String address = bastaoPareado.parear("Stick Reader V3", BastaoService.class);
        Bastao bastao = new Bastao(bastaoPareado.app, address);
        List<String> lidos = new ArrayList<>();
        bastao.setOnLeituraBastaoListener(lidos::add);
        // dispositivoEnvia is only set once the link is up, so this wait must come before any
        // write.
        bastaoPareado.aguardarConexao(bastao);

        bastaoPareado.dispositivoEnvia.write(":FDXB=15CD5B0780F50080\r\n".getBytes(StandardCharsets.US_ASCII));

        bastaoPareado.dispositivoEnvia.flush();
        // Polls while idling the main looper, and fails with a timeout AssertionError after 5 s if
        // no read arrives.
        DispositivoPareado.aguardar(() -> !lidos.isEmpty());

        assertEquals("982000123456789", lidos.get(0));
        bastao.disconnect();
    }

    /** A line read while no screen is attached waits in the service and arrives on re-attach. */
    @Test
    public void tagReadWhileDetachedArrivesWhenScreenReattaches() throws Exception {
        DispositivoPareado bastaoPareado = new DispositivoPareado();
        Bastao bastao = new Bastao(bastaoPareado.app, bastaoPareado.parear("AT05", BastaoService.class));
        List<String> lidos = new ArrayList<>();
        bastao.setOnLeituraBastaoListener(lidos::add);
        bastaoPareado.aguardarConexao(bastao);

        // Detaches first, so the line written below arrives while no screen is attached.
        bastao.stop();
        bastaoPareado.dispositivoEnvia.write("UFDXB982000123456789*7A\r".getBytes(StandardCharsets.US_ASCII));
        bastaoPareado.dispositivoEnvia.flush();
        // The pause gives the reading side time to take the line; idling the looper then shows
        // that nothing was delivered while stopped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lidos.size());
        bastao.start();

        // No looper idle follows start(), so the held line is expected to reach the listener
        // during start itself; this second line format yields the same number as the first test.
        assertEquals(List.of("982000123456789"), lidos);
        bastao.disconnect();
    }
}
