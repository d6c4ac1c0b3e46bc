/*
 * Enumeration of two constants, TruTestS2 and TruTestS3, with no fields or methods.
 */
package br.com.dordedex.balancaspp;

public enum TipoBalanca {
    TruTestS2, TruTestS3;
}
