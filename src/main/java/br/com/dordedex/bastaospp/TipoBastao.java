/*
 * Enumerates two reader types, identified only by their constant names.
 */
package br.com.dordedex.bastaospp;

public enum TipoBastao {
    TruTest,
    AllFlex;
}
