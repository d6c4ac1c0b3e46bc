/*
 * Adds nothing to SerialService; Bastao binds to and starts this class.
 */
package br.com.dordedex.bastaospp;

import br.com.dordedex.bluetoothspp.SerialService;

public class BastaoService extends SerialService {
}
