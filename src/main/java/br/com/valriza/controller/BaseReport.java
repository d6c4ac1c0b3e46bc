/*
 * Contract that takes a list of objects and an output stream and returns a stream.
 */
package br.com.valriza.controller;

import java.io.OutputStream;
import java.util.List;

public interface BaseReport {

	OutputStream gerarRelatorio(List<?> listaObjetos, OutputStream os);

}
