package br.com.pelmedor.bovitech.util;

import java.util.HashMap;
import java.util.Map;

import br.com.dordedex.bluetoothspp.BluetoothSPP;

/**
 * Registry of the Bluetooth devices ("bastao", "balanca") a collection screen opened, so its dialogs
 * can reuse the same connection.
 */
public final class DispositivoManager {

    private static final Map<String, BluetoothSPP> dispositivos = new HashMap<>();

    private DispositivoManager() {
    }

    public static synchronized void addDispositivo(String nome, BluetoothSPP dispositivo) {
        dispositivos.put(nome, dispositivo);
    }

    public static synchronized BluetoothSPP getDispositivo(String nome) {
        return dispositivos.get(nome);
    }

    public static synchronized void limpar() {
        dispositivos.clear();
    }
}
