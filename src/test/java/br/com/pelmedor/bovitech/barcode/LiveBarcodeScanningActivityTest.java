/*
 * Checks the live barcode scanner end to end under Robolectric with a fake rear camera. The test
 * grants camera permission, registers a back-facing camera and fires the preview surface callbacks
 * by hand. It then pushes one synthesized NV21 frame through the camera's preview callback.
 * Finally it waits for the activity to finish and checks that the decoded number comes back as
 * extra_barcode with RESULT_OK.
 */
package br.com.pelmedor.bovitech.barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import br.com.pelmedor.bovitech.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveBarcodeScanningActivityTest {

    /** The rear camera's preview frame shows an ear tag's Code 128; the caller gets its number. */
    @Test
    public void cameraFrameWithBarcodeIsReturnedAsExtraBarcode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo traseira = new Camera.CameraInfo();
        traseira.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, traseira);
        LiveBarcodeScanningActivity activity = Robolectric.buildActivity(LiveBarcodeScanningActivity.class).setup().get();
        SurfaceView surface = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.leitura_barcode_preview)).getChildAt(0);
        // Robolectric's fake holder never creates a surface by itself, so surfaceCreated is called
        // for each registered callback to let the camera source start its preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(surface.getHolder());

        // The camera is private to the activity's cameraSource, so it is reached by reflection;
        // the frame must match the camera's preview size.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraSource"), "camera");
        Camera.Size tamanho = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(quadroNv21("982000123456789", tamanho.width, tamanho.height));
        long fim = System.currentTimeMillis() + 5000;
        // The result arrives through posted work, so every 10 ms the loop idles the main looper,
        // until the activity is finishing or 5 seconds have passed.
        while (!activity.isFinishing() && System.currentTimeMillis() < fim) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("982000123456789", shadowOf(activity).getResultIntent().getStringExtra("extra_barcode"));
    }

    /** A grey NV21 frame with the code drawn in black and white across its middle band. */
    private static byte[] quadroNv21(String texto, int largura, int altura) {
        // NV21 is a full-size luma plane followed by a half-size interleaved chroma plane: for
        // 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] quadro = new byte[largura * altura * 3 / 2];
        // A value of 128 in the chroma bytes means no colour; every luma byte is overwritten by
        // the loop below.
        Arrays.fill(quadro, (byte) 128);
        // The code is rendered at the frame's width and a third of its height.
        BitMatrix codigo = new Code128Writer().encode(texto, BarcodeFormat.CODE_128, largura, altura / 3);
        for (int y = 0; y < altura; y++)
            for (int x = 0; x < largura; x++) {
                int yc = y - altura / 3;
                // Rows are shifted by a third of the height so the bars fill the middle band. At
                // height 480 the code starts at row 160, and rows outside the band are written
                // white (255), not left grey.
                boolean preto = yc >= 0 && yc < codigo.getHeight() && codigo.get(x, yc);
                quadro[y * largura + x] = (byte) (preto ? 0 : 255);
            }
        return quadro;
    }
}
