/*
 * Serial service subclass with no members of its own, supplied as the service class by Balanca's
 * constructor.
 */
package br.com.dordedex.balancaspp;

import br.com.dordedex.bluetoothspp.SerialService;

public class BalancaService extends SerialService {

}
