package br.com.pelmedor.bovitech.barcode.camera

import android.hardware.Camera
import android.util.Size

/**
 * A camera preview size with the picture size of the same aspect ratio, when the camera has one.
 */
class CameraSizePair(previewSize: Camera.Size, pictureSize: Camera.Size?) {
    val preview = Size(previewSize.width, previewSize.height)
    val picture: Size? = pictureSize?.let { Size(it.width, it.height) }
}
