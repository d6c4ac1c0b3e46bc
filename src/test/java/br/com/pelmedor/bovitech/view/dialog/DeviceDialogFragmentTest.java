/*
 * Hosts DeviceDialogFragment on a bare FragmentActivity whose shadow Bluetooth adapter is given a
 * fixed set of bonded devices. The dialog is opened through newInstance and abrir, with a title
 * and an address to exclude. Each test idles the main looper so the dialog's view exists, then
 * lays out its RecyclerView so rows are bound before they are inspected. One test reads the picked
 * device back through a target fragment's onActivityResult. The other two check the address
 * fallback for an unnamed device and the empty list when the connect permission is denied.
 */
package br.com.pelmedor.bovitech.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.WrapperDevice;

/** The pairing dialog lists the bonded devices, less the one excluded, and returns the one picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceDialogFragmentTest {

    /** Stands for the collection tab that opens the dialog and reads its result. */
    public static class Coleta extends Fragment {
        /**
         * Null until the dialog delivers its result. Any request code or result code is accepted.
         */
        Intent resultado;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            resultado = data;
        }
    }

    /** A bonded device, with the app allowed to connect to it (as the login asked). */
    private static BluetoothDevice pareado(String address, String nome) {
        // Reading a device's name and bond state needs BLUETOOTH_CONNECT on Android 12 and later,
        // so it is granted before the shadow is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(nome);
        // Marks the device as bonded, consistent with the set handed to setBondedDevices.
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        return device;
    }

    @Test
    public void listaPareadosSemOExcluidoEDevolveOEscolhido() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter())
                .setBondedDevices(new HashSet<>(Arrays.asList(
                        pareado("00:11:22:33:44:55", "Balanca TruTest"),
                        pareado("66:77:88:99:AA:BB", "Bastao AWR"))));
        Coleta coleta = new Coleta();
        // commitNow attaches the fragment at once, so it can be used as the dialog's target right
        // away.
        activity.getSupportFragmentManager().beginTransaction().add(coleta, "coleta").commitNow();

        DeviceDialogFragment dialog = DeviceDialogFragment.newInstance("PAREAR BASTÃO", "00:11:22:33:44:55");
        // The request code 7 is arbitrary: Coleta stores the returned data whatever the code.
        dialog.setTargetFragment(coleta, 7);
        dialog.abrir(activity.getSupportFragmentManager());
        // Idling runs the dialog's show transaction, so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView lista = dialog.requireView().findViewById(R.id.recycler_view);
        // Without measure and layout the list has no children, and getChildAt(0) would return
        // null.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        // Two devices are bonded, and 00:11:22:33:44:55 is the excluded address, so only the
        // Bastao AWR row remains.
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Bastao AWR", ((TextView) lista.getChildAt(0).findViewById(R.id.descricao)).getText().toString());

        // The row's button picks the device; OK then sends it to the target fragment.
        lista.getChildAt(0).findViewById(R.id.botao).performClick();
        dialog.requireView().findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The result Intent carries the picked device as a WrapperDevice under EXTRA_DEVICE.
        WrapperDevice escolhido = coleta.resultado.getParcelableExtra(DeviceDialogFragment.EXTRA_DEVICE);
        assertEquals("66:77:88:99:AA:BB", escolhido.getAddress());
    }

    /** A bonded device whose name is not known yet is listed by its address. */
    @Test
    public void pareadoSemNomeApareceComOEndereco() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter())
                .setBondedDevices(new HashSet<>(Arrays.asList(pareado("66:77:88:99:AA:BB", null))));

        // An empty address is passed as the one to exclude, and the single device is still
        // expected in row 0.
        DeviceDialogFragment dialog = DeviceDialogFragment.newInstance("PAREAR BASTÃO", "");
        dialog.abrir(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView lista = dialog.requireView().findViewById(R.id.recycler_view);
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        // With no name available, the row's description shows the device's address instead.
        assertEquals("66:77:88:99:AA:BB", ((TextView) lista.getChildAt(0).findViewById(R.id.descricao)).getText().toString());
    }

    /** Without the Bluetooth connect permission (Android 12 and later) the dialog opens with an empty list. */
    @Test
    public void semPermissaoAbreComAListaVazia() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BluetoothDevice device = pareado("66:77:88:99:AA:BB", "Bastao AWR");
        // Makes the shadow device throw SecurityException on guarded calls, as Android 12 and
        // later does without the permission.
        shadowOf(device).setShouldThrowSecurityExceptions(true);
        shadowOf(((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter())
                .setBondedDevices(new HashSet<>(Arrays.asList(device)));
        // pareado granted the permission above, so it is denied again here, after the device was
        // built.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);

        DeviceDialogFragment dialog = DeviceDialogFragment.newInstance("PAREAR BASTÃO", "");
        dialog.abrir(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView lista = dialog.requireView().findViewById(R.id.recycler_view);
        // The adapter has no items, and opening the dialog did not let the SecurityException
        // escape.
        assertEquals(0, lista.getAdapter().getItemCount());
    }
}
