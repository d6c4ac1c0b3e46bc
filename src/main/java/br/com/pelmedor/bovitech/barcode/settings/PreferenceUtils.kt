/*
 * Writes one string setting, with its key looked up from a string resource.
 */
package br.com.pelmedor.bovitech.barcode.settings

import android.content.Context
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager

/** The scanner's settings, kept in the default shared preferences. */
object PreferenceUtils {

    @JvmStatic
    fun saveStringPreference(context: Context?, @StringRes prefKeyId: Int, value: String?) {
        // Without a context no preferences can be reached, so the call does nothing.
        if (context == null) return
        // apply() saves in the background and reports no failure.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(context.getString(prefKeyId), value)
            .apply()
    }
}
