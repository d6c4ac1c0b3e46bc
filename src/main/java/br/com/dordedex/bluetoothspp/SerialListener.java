/*
 * Callbacks a serial socket uses to report connection, data and errors.
 */
package br.com.dordedex.bluetoothspp;

interface SerialListener {
    void onSerialConnect();

    void onSerialConnectError(Exception e);

    void onSerialRead(byte[] datas);

    void onSerialIoError(Exception e);
}
