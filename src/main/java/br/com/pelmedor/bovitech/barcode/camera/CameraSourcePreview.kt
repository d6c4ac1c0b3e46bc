/*
 * Starts a CameraSource once the surface exists and a source has been given, whichever of the two
 * comes second.
 */
package br.com.pelmedor.bovitech.barcode.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout

/**
 * Holds the surface the camera draws on, and starts the camera once that surface exists.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var cameraSource: CameraSource? = null
    /**
     * Set by the surface callbacks. surfaceDestroyed only clears it and leaves stopping the camera
     * to stop().
     */
    private var surfaceDisponivel = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceDisponivel = true
                iniciarSePronto()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceDisponivel = false
            }
        })
        // Index 0 puts the surface beneath children declared in the layout, such as an overlay.
        addView(surfaceView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun start(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        iniciarSePronto()
    }

    fun stop() {
        cameraSource?.stop()
        // Forgotten so a later surfaceCreated does not restart the camera until start is called
        // again.
        cameraSource = null
    }

    private fun iniciarSePronto() {
        if (surfaceDisponivel) cameraSource?.start(surfaceView.holder)
    }
}
