/*
 * Empty base type bounding the parameter type accepted by commands.
 */
package br.com.ralvano;

public abstract class AbstractServiceParameter {

}
