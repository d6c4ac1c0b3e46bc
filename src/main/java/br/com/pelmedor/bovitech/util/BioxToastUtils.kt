/*
 * Wraps FancyToast in static methods callable from Java or Kotlin. Each method builds a toast only
 * for a non-null context, shows it and returns it; with a null context nothing is shown and null
 * is returned. Plain and success toasts are short, while info, warning and error toasts are long.
 * The remove-item helpers pass fixed messages to the success and error variants.
 */
package br.com.pelmedor.bovitech.util

import android.content.Context
import android.widget.Toast
import com.shashank.sony.fancytoastlib.FancyToast

class BioxToastUtils {

    companion object {

        /**
         * Fixed texts used only by showRemoveItemSuccess and showRemoveItemError.
         */
        private const val MESSAGE_ITEM_REMOVE_SUCCESS = "Item removido!"
        private const val MESSAGE_ITEM_REMOVE_ERROR = "Falha ao remover item!"

        @JvmStatic
        fun showToast(context: Context?, message: String): Toast? {
            var toast = context?.let {
                FancyToast.makeText(it,
                        message,
                        Toast.LENGTH_SHORT,
                        FancyToast.DEFAULT, false)
            }
            toast?.show()
            return toast
        }

        @JvmStatic
        fun showSuccessToast(context: Context?, message: String): Toast? {
            var toast = context?.let {
                FancyToast.makeText(it,
                        message,
                        Toast.LENGTH_SHORT,
                        FancyToast.SUCCESS, false)
            }
            toast?.show()
            return toast
        }

        /**
         * Uses the same WARNING style and long duration as showWarningToast, so the two toasts
         * look the same.
         */
        @JvmStatic
        fun showInfoToast(context: Context?, message: String): Toast? {
            var toast = context?.let {
                FancyToast.makeText(it,
                        message,
                        Toast.LENGTH_LONG,
                        FancyToast.WARNING, false)
            }
            toast?.show()
            return toast
        }

        @JvmStatic
        fun showWarningToast(context: Context?, message: String): Toast? {
            var toast = context?.let {
                FancyToast.makeText(it,
                        message,
                        Toast.LENGTH_LONG,
                        FancyToast.WARNING, false)
            }
            toast?.show()
            return toast
        }

        @JvmStatic
        fun showErrorToast(context: Context?, message: String): Toast? {
            var toast = context?.let {
                FancyToast.makeText(it,
                        message,
                        Toast.LENGTH_LONG,
                        FancyToast.ERROR, false)
            }
            toast?.show()
            return toast
        }

        @JvmStatic
        fun showRemoveItemSuccess(context: Context?): Toast? {
            // showSuccessToast checks for a null context as well, so both paths return null when
            // context is null.
            return context?.let {
                showSuccessToast(it, MESSAGE_ITEM_REMOVE_SUCCESS)
            }
        }

        @JvmStatic
        fun showRemoveItemError(context: Context?): Toast? {
            return context?.let {
                showErrorToast(it, MESSAGE_ITEM_REMOVE_ERROR)
            }
        }
    }
}
