/*
 * Drives MainActivity through Robolectric's camera shadow. It calls surfaceCreated by hand and
 * feeds synthetic NV21 frames through the preview callback. A blank frame must change nothing. A
 * frame holding a QR code must start MessageshowActivity and finish the scanner, and a third frame
 * must start nothing because the callback was detached.
 */
package com.gartevan.ysecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int WIDTH = 640, HEIGHT = 480;

    /** An NV21 frame: white luminance with the code drawn at the top left, grey chroma. */
    private static byte[] frame(String code) throws Exception {
        // An NV21 frame holds width*height luminance bytes plus half as many chroma bytes:
        // 640*480*3/2 = 460800.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 255);
        Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
        if (code != null) {
            // The 300x300 matrix fits inside the 640x480 luminance plane. Index y*WIDTH+x puts
            // matrix row y on frame row y, and only dark modules become 0, so the white margin
            // stays white.
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (matrix.get(x, y)) nv21[y * WIDTH + x] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void decodedFrameOpensUnlockScreenAndBlankFrameIsSkipped() throws Exception {
        MainActivity scanner = Robolectric.setupActivity(MainActivity.class);
        // Called by hand to open the camera and start the preview, so that the shadow below has a
        // camera to wrap.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview)).getHolder());
        ShadowCamera camera = shadowOf(scanner.camera);
        assertTrue(camera.isPreviewing());

        camera.invokePreviewCallback(frame(null));
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertFalse(scanner.isFinishing());

        camera.invokePreviewCallback(frame("unlock-key"));
        assertEquals(MessageshowActivity.class.getName(),
                shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scanner.isFinishing());
        // The same code again starts nothing, which shows the preview callback was removed after
        // the first hit.
        camera.invokePreviewCallback(frame("unlock-key"));
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }
}
