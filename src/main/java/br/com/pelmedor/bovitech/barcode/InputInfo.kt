/*
 * Declares a contract for an input that may offer a bitmap, or null when it has none.
 */
package br.com.pelmedor.bovitech.barcode

import android.graphics.Bitmap

interface InputInfo {

    val bitmap: Bitmap?

}
