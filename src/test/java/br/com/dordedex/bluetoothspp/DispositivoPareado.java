package br.com.dordedex.bluetoothspp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Test stand-in for a paired device: a bonded BluetoothDevice in Robolectric's adapter, the service
 * bound by BluetoothSPP, and the shadow socket's streams (what the device sends, what the app
 * writes).
 */
public class DispositivoPareado {

    public final Application app = RuntimeEnvironment.getApplication();
    public OutputStream dispositivoEnvia;
    public InputStream appEscreve;

    /** Pairs a device and returns its address as the pairing list gives it. */
    public String parear(String nome, Class<? extends SerialService> servico) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName(nome);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        SerialService service = Robolectric.setupService(servico);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, servico), service.onBind(null));
        return BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next().getAddress();
    }

    /** Runs the main looper until the SPP link is up, then takes the socket's streams. */
    public void aguardarConexao(BluetoothSPP spp) throws IOException {
        aguardar(spp::isConnected);
        BluetoothSocket socket = ReflectionHelpers.getField(spp.socket, "socket");
        dispositivoEnvia = shadowOf(socket).getInputStreamFeeder();
        appEscreve = shadowOf(socket).getOutputStreamSink();
    }

    public static void aguardar(BooleanSupplier condicao) {
        long fim = System.currentTimeMillis() + 5000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > fim)
                throw new AssertionError("timeout");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
