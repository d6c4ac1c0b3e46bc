/*
 * Marker annotation kept at run time, so reflection can detect it.
 */
package br.com.valriza.domain.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DoTransactionProcess {
}
