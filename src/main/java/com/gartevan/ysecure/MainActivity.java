/*
 * Runs a QR scanner around one shared camera field. The SurfaceView holder callback opens the
 * camera when the surface exists and releases it when the surface is destroyed or the activity
 * pauses. Meanwhile every preview frame goes to a ZXing QRCodeReader. The first frame that decodes
 * detaches the callback, starts MessageshowActivity and finishes this activity. The decoded text
 * is not passed on.
 */
package com.gartevan.ysecure;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * QR scanner: shows the camera preview and decodes each preview frame. The first frame that holds
 * a QR code opens MessageshowActivity; a frame without one is skipped.
 */
public class MainActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Package-private and read by MainActivityTest; null between releaseCamera and the next
     * surfaceCreated.
     */
    Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SurfaceView preview = findViewById(R.id.preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open() with no argument opens the first back-facing camera.
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("scan", "preview display", e);
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * Both onPause and surfaceDestroyed call this, and the null check makes the second call do
     * nothing. The callback is cleared before stopPreview, so no frame reaches onPreviewFrame
     * during the release.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Preview frames are NV21: the first width x height bytes are the luminance plane that ZXing reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Here camera is the callback's argument, which hides the field.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop rectangle 0,0,width,height covers the whole luminance plane, with no horizontal
        // mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No QR code in this frame, so wait for the next one; the finally block still resets
            // the reader first.
            return;
        } finally {
            reader.reset();
        }
        // Detaching here keeps frames that are already queued from starting MessageshowActivity a
        // second time before finish takes effect.
        camera.setPreviewCallback(null);
        startActivity(new Intent(this, MessageshowActivity.class));
        finish();
    }
}
