/*
 * A file-private constant, visible only inside this file.
 */
package br.com.pelmedor.bovitech.view.custom

private const val NO_POSITION = -1
