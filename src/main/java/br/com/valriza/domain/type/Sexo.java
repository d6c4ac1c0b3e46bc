/*
 * Enum with exactly two constants, Masculino and Feminino.
 */
package br.com.valriza.domain.type;

public enum Sexo {
	Masculino, Feminino
}
