/*
 * Builds the settings screen from an XML preference resource, then fills the rear camera preview
 * size list from the sizes reported for camera 0. Each preview size string is paired with its
 * picture size string in a map that the change listener captures, so choosing a preview size also
 * stores the matching picture size under a separate preference key. If opening the camera or
 * building the list throws, the preview size preference is removed instead, and the camera is
 * released either way.
 */
package br.com.pelmedor.bovitech.barcode.settings

import android.hardware.Camera
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.barcode.Utils
import br.com.pelmedor.bovitech.barcode.camera.CameraSizePair

class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        setUpRearCameraPreviewSizePreference()
    }

    private fun setUpRearCameraPreviewSizePreference() {
        // The lookup and cast run outside the try, so a missing preference, or one that isn't a
        // ListPreference, throws instead of being removed.
        val rearCameraPreviewSizePreference = findPreference<Preference?>(getString(R.string.pref_key_rear_camera_preview_size)) as ListPreference

        var camera: Camera? = null
        try {
            // Camera id 0 is the rear camera
            camera = Camera.open(0)
            val previewSizeList = Utils.generateValidPreviewSizeList(camera)
            val previewSizeStringValues = arrayOfNulls<CharSequence>(previewSizeList.size)
            val previewToPictureSizeStringMap = HashMap<String?, String?>()
            for (i in previewSizeList.indices) {
                val sizePair = previewSizeList[i]
                previewSizeStringValues[i] = sizePair.preview.toString()
                if (sizePair.picture != null) {
                    previewToPictureSizeStringMap[sizePair.preview.toString()] = sizePair.picture.toString()
                }
            }

            rearCameraPreviewSizePreference.entries = previewSizeStringValues
            rearCameraPreviewSizePreference.entryValues = previewSizeStringValues
            // Shows the label of the currently stored value; ListPreference returns null here when
            // that value is not among the new entries.
            rearCameraPreviewSizePreference.summary = rearCameraPreviewSizePreference.entry
            rearCameraPreviewSizePreference.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _: Preference?, newValue: Any? ->
                    val newPreviewSizeStringValue = newValue as String
                    val activity: FragmentActivity? = this@SettingsFragment.activity
                    if (activity == null) {
                        // Returning false rejects the change, so the new size is neither persisted
                        // nor shown while the fragment has no activity.
                        return@OnPreferenceChangeListener false
                    }
                    rearCameraPreviewSizePreference.summary = newPreviewSizeStringValue
                    // A preview size without a paired picture size has no map entry, so null is
                    // passed as the picture size.
                    PreferenceUtils.saveStringPreference(
                        activity, R.string.pref_key_rear_camera_picture_size, previewToPictureSizeStringMap[newPreviewSizeStringValue]
                    )
                    true
                }
        } catch (e: Exception) {
            // If there's no camera for the given camera id, hide the corresponding preference.
            val parent = rearCameraPreviewSizePreference.parent
            parent?.removePreference(rearCameraPreviewSizePreference)
        } finally {
            camera?.release()
        }
    }
}
