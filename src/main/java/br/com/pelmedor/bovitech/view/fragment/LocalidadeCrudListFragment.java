/*
 * Declares an empty class with no fields or methods, holding no behavior.
 */
package br.com.pelmedor.bovitech.view.fragment;

public class LocalidadeCrudListFragment {}
