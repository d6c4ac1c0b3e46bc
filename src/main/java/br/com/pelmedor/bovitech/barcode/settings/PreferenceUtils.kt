package br.com.pelmedor.bovitech.barcode.settings

import android.content.Context
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager

object PreferenceUtils {

    @JvmStatic
    fun saveStringPreference(context: Context, @StringRes prefKeyId: Int, value: String?) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(context.getString(prefKeyId), value)
            .apply()
    }
}
