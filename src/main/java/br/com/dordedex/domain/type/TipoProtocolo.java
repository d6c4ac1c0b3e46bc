/*
 * Lists the two Bluetooth link protocols a Dispositivo constant can declare, with no extra data.
 */
package br.com.dordedex.domain.type;

public enum TipoProtocolo {
	
	BLUETOOTH_PADRAO,
	BLUETOOTH_BLE;

}
