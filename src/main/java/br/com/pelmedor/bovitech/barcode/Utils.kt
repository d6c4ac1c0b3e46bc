package br.com.pelmedor.bovitech.barcode

import android.hardware.Camera
import br.com.pelmedor.bovitech.barcode.camera.CameraSizePair
import kotlin.math.abs

object Utils {

    private const val ASPECT_RATIO_TOLERANCE = 0.01f

    /**
     * Pairs each preview size with a picture size of the same aspect ratio, so the picture is not
     * distorted. When no preview size has such a pair, every preview size is offered alone.
     */
    @JvmStatic
    fun generateValidPreviewSizeList(camera: Camera): List<CameraSizePair> {
        val parameters = camera.parameters
        val supportedPreviewSizes = parameters.supportedPreviewSizes
        val supportedPictureSizes = parameters.supportedPictureSizes ?: emptyList()
        val validPreviewSizes = ArrayList<CameraSizePair>()
        for (previewSize in supportedPreviewSizes) {
            val previewAspectRatio = previewSize.width.toFloat() / previewSize.height.toFloat()
            val pictureSize = supportedPictureSizes.firstOrNull {
                abs(previewAspectRatio - it.width.toFloat() / it.height.toFloat()) < ASPECT_RATIO_TOLERANCE
            }
            if (pictureSize != null) {
                validPreviewSizes.add(CameraSizePair(previewSize, pictureSize))
            }
        }
        if (validPreviewSizes.isEmpty()) {
            for (previewSize in supportedPreviewSizes) {
                validPreviewSizes.add(CameraSizePair(previewSize, null))
            }
        }
        return validPreviewSizes
    }
}
