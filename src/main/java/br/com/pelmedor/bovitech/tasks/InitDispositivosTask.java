/*
 * Lists, off the main thread, the paired Bluetooth devices whose names match a known Dispositivo
 * and dispatches them as action_init_dispositos. Each device is wrapped with the auto-collection
 * flag that fits its type. The device loop is the same one used in
 * InitColetaDispositivoEletronicoTask, minus the identification lookups, so a change to device
 * matching belongs in both.
 */
package br.com.pelmedor.bovitech.tasks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.WrapperDispositivo;
import br.com.pelmedor.bovitech.model.WrapperInitDispositivo;
import br.com.dordedex.domain.type.Dispositivo;
import br.com.dordedex.domain.type.TipoDispositivo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InitDispositivosTask extends AsyncTask<WrapperInitDispositivo, Void, List<WrapperDispositivo>> {
    private WeakReference<Dispatcher> dispatcherWeakReference;

    public InitDispositivosTask(Dispatcher dispatcher){
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected List<WrapperDispositivo> doInBackground(WrapperInitDispositivo... wrapperInitDispositivos) {
        // Only the first argument is read, so execute must receive at least one
        // WrapperInitDispositivo or this line throws.
        WrapperInitDispositivo inits = wrapperInitDispositivos[0];

        List<WrapperDispositivo> wrapperDispositivos = new ArrayList<>();

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        for(BluetoothDevice b : bluetoothAdapter.getBondedDevices()){
            Dispositivo dispositivo = Dispositivo.obterPorDescricao(b.getName());

            if(dispositivo != null){
                // Scales take the weight auto-collect flag and all other device types take the
                // identification flag.
                boolean isAutoColeta = dispositivo.getTipo().equals(TipoDispositivo.BALANCA) ?
                        inits.getAutoColetarPeso() : inits.getAutoColetarIdentificacao();

                // Unnamed or unrecognised bonded devices never reach this point, and each wrapper
                // starts with FALSE as its fourth argument.
                wrapperDispositivos.add(new WrapperDispositivo(b.hashCode(), b.getName(), b.getAddress(), Boolean.FALSE, isAutoColeta, dispositivo));
            }
        }

        return wrapperDispositivos;
    }

    @Override
    protected void onPostExecute(List<WrapperDispositivo> wrapperDispositivos) {
        super.onPostExecute(wrapperDispositivos);

        Dispatcher dispatcher = dispatcherWeakReference.get();

        if(dispatcher == null)
            return;

        // The bare list is sent under extra_dispositivos, not wrapped in a map as the other tasks
        // do.
        dispatcher.dispatch("action_init_dispositos", "extra_dispositivos", wrapperDispositivos);
    }
}
