/*
 * A CameraSource is connected to the layout's CameraSourcePreview, and the first text it decodes
 * becomes the activity's result. The camera runs only between onResume and onPause. Each resume
 * checks the permission and starts the preview, each pause stops it, and destroy releases the
 * source.
 */
package br.com.pelmedor.bovitech.barcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.barcode.camera.CameraSource
import br.com.pelmedor.bovitech.barcode.camera.CameraSourcePreview

/**
 * Reads an ear tag's barcode or QR code with the rear camera and returns its text as
 * [EXTRA_BARCODE] with RESULT_OK. Back or a refused camera permission returns RESULT_CANCELED.
 */
class LiveBarcodeScanningActivity : Activity() {

    private lateinit var preview: CameraSourcePreview
    private var cameraSource: CameraSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.leitura_barcode_camera)
        preview = findViewById<CameraSourcePreview>(R.id.leitura_barcode_preview)!!
        // Called on the main thread with the first decoded text. Finishing here ends the scan
        // after one read.
        cameraSource = CameraSource(this) { valor ->
            setResult(RESULT_OK, Intent().putExtra(EXTRA_BARCODE, valor))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, because the permission can be withdrawn while the screen is
        // away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            iniciarCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CAMERA) return
        // An empty result means the request was interrupted, and it is handled as a refusal.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            iniciarCamera()
        } else {
            Toast.makeText(this, "Permita o uso da câmera para ler o código.", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops and releases the camera while away. onResume starts it again through the same
        // CameraSource.
        preview.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
    }

    private fun iniciarCamera() {
        try {
            // The preview may wait for its surface before opening the camera. An exception thrown
            // here closes the screen.
            cameraSource?.let { preview.start(it) }
        } catch (e: Exception) {
            Toast.makeText(this, "Não foi possível abrir a câmera.", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    companion object {
        const val EXTRA_BARCODE = "extra_barcode"
        private const val REQUEST_CAMERA = 1
    }
}
