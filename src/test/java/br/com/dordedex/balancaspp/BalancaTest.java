/*
 * Robolectric tests that drive a Balanca against a DispositivoPareado fake. Each test pairs a
 * named device with BalancaService and builds the scale through BalancaUtil.newInstance. It then
 * writes frames to dispositivoEnvia, reads what the app sends from appEscreve, and waits with
 * aguardar until the weight listener fires. Every test expects exactly 412.5 and disconnects at
 * the end.
 */
package br.com.dordedex.balancaspp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import br.com.dordedex.bluetoothspp.DispositivoPareado;

/**
 * Uses a plain Application instead of the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BalancaTest {

    /** A paired TruTest scale answers each "{RW}" poll with "[412.5]" until the reading is stable. */
    @Test
    public void pairedScaleFramesBecomeWeight() throws Exception {
        DispositivoPareado balancaPareada = new DispositivoPareado();
        String address = balancaPareada.parear("TruTest S3", BalancaService.class);
        Balanca balanca = BalancaUtil.newInstance(balancaPareada.app, address, "TRUTEST", "BLUETOOTH_PADRAO", false, 5, 500);
        // The listener may be called off the test thread, so the weight goes into an
        // AtomicReference that the waits poll; null means no weight yet.
        AtomicReference<Double> peso = new AtomicReference<>();
        balanca.setOnLeituraBalancaListener(peso::set);
        balancaPareada.aguardarConexao(balanca);

        balanca.lerBalanca();
        // Six bytes is exactly "{RW}\r\n", so each read takes one whole poll.
        byte[] poll = new byte[6];
        long fim = System.currentTimeMillis() + 10000;
        // Each round waits for the weight or a full poll, checks the poll and answers it with one
        // frame. The scale may poll several times before it reports, and the ten-second deadline
        // ends the loop if it never does.
        while (peso.get() == null && System.currentTimeMillis() < fim) {
            DispositivoPareado.aguardar(() -> {
                try {
                    return peso.get() != null || balancaPareada.appEscreve.available() >= poll.length;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            // The weight can arrive during the wait, and then no further poll is read.
            if (peso.get() != null)
                break;
            balancaPareada.appEscreve.read(poll);
            assertEquals("{RW}\r\n", new String(poll, StandardCharsets.US_ASCII));
            balancaPareada.dispositivoEnvia.write("[412.5]".getBytes(StandardCharsets.US_ASCII));
            balancaPareada.dispositivoEnvia.flush();
        }
        // A zero delta demands the exact parsed value.
        assertEquals(412.5, peso.get(), 0.0);
        balanca.disconnect();
    }

    /** A continuous scale (Sds) read before the link is up: its frame still becomes the weight. */
    @Test
    public void readStartedBeforeConnectionStillGetsContinuousWeight() throws Exception {
        DispositivoPareado balancaPareada = new DispositivoPareado();
        String address = balancaPareada.parear("SDS", BalancaService.class);
        Balanca balanca = BalancaUtil.newInstance(balancaPareada.app, address, "SDS", "BLUETOOTH_PADRAO", false, 5, 500);
        AtomicReference<Double> peso = new AtomicReference<>();
        balanca.setOnLeituraBalancaListener(peso::set);
        // Reading starts before the connection is awaited, which is what this test exercises.
        balanca.lerBalanca();
        balancaPareada.aguardarConexao(balanca);

        balancaPareada.dispositivoEnvia.write("ST,NT,+0412.5kg\r\n".getBytes(StandardCharsets.US_ASCII));

        balancaPareada.dispositivoEnvia.flush();
        DispositivoPareado.aguardar(() -> peso.get() != null);

        assertEquals(412.5, peso.get(), 0.0);
        balanca.disconnect();
    }

    /** A continuous scale (Sds) whose frame comes in two chunks: the weight is that of the frame. */
    @Test
    public void frameInTwoChunksGivesItsWeight() throws Exception {
        DispositivoPareado balancaPareada = new DispositivoPareado();
        String address = balancaPareada.parear("SDS", BalancaService.class);
        Balanca balanca = BalancaUtil.newInstance(balancaPareada.app, address, "SDS", "BLUETOOTH_PADRAO", false, 5, 500);
        AtomicReference<Double> peso = new AtomicReference<>();
        balanca.setOnLeituraBalancaListener(peso::set);
        AtomicReference<byte[]> lido = new AtomicReference<>();
        // Recording raw bytes lets the test send the second chunk only after the first has been
        // read, so the frame reaches the scale in two reads.
        balanca.setOnSerialReadListener(lido::set);
        balancaPareada.aguardarConexao(balanca);
        balanca.lerBalanca();

        balancaPareada.dispositivoEnvia.write("ST,NT,+04".getBytes(StandardCharsets.US_ASCII));
        balancaPareada.dispositivoEnvia.flush();
        DispositivoPareado.aguardar(() -> lido.get() != null);
        balancaPareada.dispositivoEnvia.write("12.5kg\r\n".getBytes(StandardCharsets.US_ASCII));
        balancaPareada.dispositivoEnvia.flush();
        DispositivoPareado.aguardar(() -> peso.get() != null);

        assertEquals(412.5, peso.get(), 0.0);
        balanca.disconnect();
    }

    /** A Coimma scale's 32-character frame arrives with the start of the next one: its weight still comes. */
    @Test
    public void coimmaFrameFollowedByNextOneGivesWeight() throws Exception {
        DispositivoPareado balancaPareada = new DispositivoPareado();
        String address = balancaPareada.parear("COIMMA", BalancaService.class);
        Balanca balanca = BalancaUtil.newInstance(balancaPareada.app, address, "COIMMA", "BLUETOOTH_PADRAO", false, 5, 500);
        AtomicReference<Double> peso = new AtomicReference<>();
        balanca.setOnLeituraBalancaListener(peso::set);
        balancaPareada.aguardarConexao(balanca);
        balanca.lerBalanca();

        // 16 + 6 + 4 + 1 + 5 characters make the 32-character frame, with the weight text "0412.5"
        // at characters 16 to 21.
        String quadro = "0000000000000000" + "0412.5" + "0000" + "1" + "00000";
        // Eight characters of a second frame follow, so 40 characters arrive and the last 8 form
        // an unfinished frame.
        balancaPareada.dispositivoEnvia.write((quadro + quadro.substring(0, 8)).getBytes(StandardCharsets.US_ASCII));
        balancaPareada.dispositivoEnvia.flush();
        DispositivoPareado.aguardar(() -> peso.get() != null);

        assertEquals(412.5, peso.get(), 0.0);
        balanca.disconnect();
    }
}
