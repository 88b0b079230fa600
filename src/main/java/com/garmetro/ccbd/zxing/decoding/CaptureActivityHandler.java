/*
 * Drives a decode loop on the main looper. Each request passes the decode thread's handler to the
 * camera manager for one preview frame, a failed decode asks for the next frame, and the first
 * success goes to the activity. The running flag ends the loop, both on success and in quit.
 */
package com.garmetro.ccbd.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garmetro.ccbd.zxing.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

import shared.app.base.zxing.camera.CameraManager;

/**
 * Scan loop of MipcaActivityCapture: starts the preview, sends preview frames to the decode
 * thread one at a time and hands the first decoded code to the activity.
 */
public final class CaptureActivityHandler extends Handler {

    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;

    private final MipcaActivityCapture activity;
    private final DecodeThread decodeThread;
    private boolean running;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        // The decode thread is started before the first frame request so that its handler has a
        // looper to bind to.
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        running = true;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                running = false;
                activity.handleDecodeResult((Result) message.obj, null);
                break;
            case DECODE_FAILED:
                restartPreviewAndDecode();
                break;
        }
    }

    private void restartPreviewAndDecode() {
        if (running) {
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            activity.drawViewfinder();
        }
    }

    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Dropping queued results keeps a decode that finished during shutdown from reaching the
        // activity after quit.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
