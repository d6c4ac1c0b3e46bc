/*
 * Annotation kept at run time, carrying one required string value.
 */
package br.com.valriza.domain.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UndoTransactionProcess {
	String value();
}
