/*
 * Declares an abstract base type with no members or behaviour.
 */
package br.com.pelmedor.bovitech.action;

public abstract class BaseActionsCreator {
}
