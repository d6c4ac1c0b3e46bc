/*
 * Holds only a private constant, -1, visible inside this file alone.
 */
package br.com.pelmedor.bovitech.view.adapter

private const val NO_POSITION = -1
