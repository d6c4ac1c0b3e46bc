/*
 * A single decoder thread waits on lock for the newest preview frame, decodes it, and gives its
 * buffer back to the camera when nothing is found. Two callback buffers circulate, and a frame
 * still waiting when a newer one arrives is returned unread. start and stop synchronize on the
 * instance. Each worker checks that it is still trabalhador, so a worker from an earlier start
 * exits instead of feeding the new camera. After a read the worker clears ativo, and no further
 * frames are decoded.
 */
package br.com.pelmedor.bovitech.barcode.camera

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.SurfaceHolder
import androidx.preference.PreferenceManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.barcode.Utils
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import kotlin.math.abs

/**
 * Runs the rear camera and hands its preview frames, newest first, to ZXing on a worker thread.
 * The first decoded text goes to [aoLer] on the main thread.
 */
class CameraSource(private val context: Context, private val aoLer: (String) -> Unit) {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Used under its own monitor. TRY_HARDER spends more time per frame to find more codes.
     */
    private val leitor = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.TRY_HARDER to true))
    }
    /**
     * Guards ativo, quadroPendente and trabalhador, and is the object the worker waits on.
     */
    private val lock = Object()
    private var camera: Camera? = null
    private var previewSize: Size? = null
    private var quadroPendente: ByteArray? = null
    private var ativo = false
    private var trabalhador: Thread? = null

    @Synchronized
    fun start(surfaceHolder: SurfaceHolder) {
        // A second start, for example from both surfaceCreated and start, does nothing.
        if (camera != null) return
        val cam = Camera.open(idCameraTraseira())
        val sizePair = selecionarTamanho(cam)
        val parameters = cam.parameters
        parameters.setPreviewSize(sizePair.preview.width, sizePair.preview.height)
        sizePair.picture?.let { parameters.setPictureSize(it.width, it.height) }
        parameters.previewFormat = ImageFormat.NV21
        if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        cam.parameters = parameters
        previewSize = sizePair.preview
        cam.setPreviewDisplay(surfaceHolder)
        cam.setPreviewCallbackWithBuffer { data, _ -> receberQuadro(data) }
        // NV21 uses 12 bits per pixel, so 1280x960 needs 1280*960*12/8 = 1,843,200 bytes per
        // buffer.
        val tamanhoBuffer = sizePair.preview.width * sizePair.preview.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
        // The camera fills one buffer while the worker decodes the other. When neither is free,
        // the camera skips frames.
        cam.addCallbackBuffer(ByteArray(tamanhoBuffer))
        cam.addCallbackBuffer(ByteArray(tamanhoBuffer))
        cam.startPreview()
        camera = cam
        val novoTrabalhador = Thread(::processar, "BarcodeDecoder")
        synchronized(lock) {
            ativo = true
            trabalhador = novoTrabalhador
        }
        novoTrabalhador.start()
    }

    @Synchronized
    fun stop() {
        synchronized(lock) {
            // Wakes the worker, which sees ativo false and returns without decoding.
            ativo = false
            quadroPendente = null
            lock.notifyAll()
        }
        camera?.let {
            it.stopPreview()
            it.setPreviewCallbackWithBuffer(null)
            it.release()
        }
        camera = null
    }

    fun release() = stop()

    /**
     * Returns the first back-facing camera, or camera 0 if there is none.
     */
    private fun idCameraTraseira(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return id
        }
        return 0
    }

    /**
     * The preview size chosen in the settings screen, else the one nearest 1280x960.
     */
    private fun selecionarTamanho(cam: Camera): CameraSizePair {
        val pares = Utils.generateValidPreviewSizeList(cam)
        val escolhido = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.pref_key_rear_camera_preview_size), null)
        // The saved value is compared with Size.toString(), such as 1280x960. Otherwise the
        // nearest size by summed width and height difference wins: 1280x720 scores 240 and
        // 1440x1080 scores 280, so 1280x720 is chosen.
        return pares.firstOrNull { it.preview.toString() == escolhido }
            ?: pares.minByOrNull { abs(it.preview.width - LARGURA_IDEAL) + abs(it.preview.height - ALTURA_IDEAL) }
            ?: throw IllegalStateException("Câmera sem tamanho de pré-visualização")
    }

    /**
     * Runs for each filled buffer, and only the newest frame is kept for the worker.
     */
    private fun receberQuadro(data: ByteArray) {
        synchronized(lock) {
            // An older frame still waiting is dropped and its buffer given back to the camera.
            quadroPendente?.let { camera?.addCallbackBuffer(it) }
            quadroPendente = data
            lock.notifyAll()
        }
    }

    private fun processar() {
        val eu = Thread.currentThread()
        while (true) {
            val dados: ByteArray
            val tamanho: Size
            synchronized(lock) {
                while (ativo && trabalhador === eu && quadroPendente == null) lock.wait()
                // Stopped, or replaced by a newer worker after a restart.
                if (!ativo || trabalhador !== eu) return
                dados = quadroPendente!!
                quadroPendente = null
                tamanho = previewSize!!
            }
            val texto = synchronized(leitor) {
                // Tried as captured first, then turned a quarter turn with width and height
                // swapped.
                decodificar(dados, tamanho.width, tamanho.height)
                    ?: decodificar(girar(dados, tamanho.width, tamanho.height), tamanho.height, tamanho.width)
            }
            if (texto != null) {
                synchronized(lock) {
                    // A stop and restart during decoding may have replaced this worker. In that
                    // case its result is dropped.
                    if (trabalhador !== eu) return
                    ativo = false
                }
                mainHandler.post { aoLer(texto) }
                return
            }
            // Synchronized on the instance like stop, so the buffer is never handed to a camera
            // being released.
            synchronized(this) { if (trabalhador === eu) camera?.addCallbackBuffer(dados) }
        }
    }

    private fun decodificar(luminancia: ByteArray, largura: Int, altura: Int): String? = try {
        // Only the first width*height bytes are read, and in NV21 those bytes are the luminance
        // plane.
        leitor.decodeWithState(BinaryBitmap(HybridBinarizer(
            PlanarYUVLuminanceSource(luminancia, largura, altura, 0, 0, largura, altura, false)))).text
    } catch (e: ReaderException) {
        null
    } finally {
        // Clears the reader's state whether or not the frame decoded, so nothing carries into the
        // next frame.
        leitor.reset()
    }

    /**
     * The luminance plane turned 90° clockwise, so a code held across a portrait screen reads.
     */
    private fun girar(dados: ByteArray, largura: Int, altura: Int): ByteArray {
        val girado = ByteArray(largura * altura)
        for (y in 0 until altura) {
            for (x in 0 until largura) {
                // Row y, column x moves to row x, column altura-1-y of an image altura wide. In a
                // 4x2 frame, pixel (0,0) lands at index 1, so the top-left corner goes to the
                // top-right.
                girado[x * altura + (altura - 1 - y)] = dados[y * largura + x]
            }
        }
        return girado
    }

    companion object {
        private const val LARGURA_IDEAL = 1280
        private const val ALTURA_IDEAL = 960
    }
}
