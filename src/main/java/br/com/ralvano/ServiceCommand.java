/*
 * Contract for a command run either over JSON streams or on an already decoded value.
 */
package br.com.ralvano;

import java.io.Reader;
import java.io.Writer;

public interface ServiceCommand<S, R> {

	Writer executar(Reader input, Writer output);
	
	R executar(S dados);

}
