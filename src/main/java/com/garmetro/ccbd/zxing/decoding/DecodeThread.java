/*
 * Background thread that owns one ZXing MultiFormatReader, configured once from the format and
 * character set hints, and lazily hands out a handler on its own looper. Each DECODE message
 * carries a frame's bytes, with the width in arg1 and the height in arg2. The frame is decoded as
 * it is and, failing that, turned by 90 degrees, and each frame sends back exactly one
 * DECODE_SUCCEEDED or DECODE_FAILED message.
 */
package com.garmetro.ccbd.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Decodes preview frames with ZXing off the main thread and reports each outcome to the capture
 * handler. Frames are decoded as they come and, if nothing is found, once more turned by 90
 * degrees (the preview is landscape while the screen is portrait).
 */
final class DecodeThread extends HandlerThread {

    private final Handler captureHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private Handler handler;

    DecodeThread(Handler captureHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super("DecodeThread");
        this.captureHandler = captureHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list falls back to a fixed set of common 2D and 1D formats.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.ITF));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
    }

    /**
     * Synchronized so the handler is created only once; getLooper waits until the started thread
     * has its looper.
     */
    synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == CaptureActivityHandler.DECODE) {
                        decode((byte[]) message.obj, message.arg1, message.arg2);
                    }
                }
            };
        }
        return handler;
    }

    private void decode(byte[] data, int width, int height) {
        Result result = decodeFrame(data, width, height);
        if (result == null) {
            // Only the first width × height bytes, the luminance plane, are copied. Pixel (x, y)
            // moves to row x, column height − 1 − y, a clockwise quarter turn: in a 4 × 2 frame,
            // pixel (0, 0) lands at index 1 of the 2 × 4 result.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            result = decodeFrame(rotated, height, width);
        }
        if (result != null) {
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }

    private Result decodeFrame(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // One reader serves every frame, so resetting it in finally clears its per-decode
            // state whatever the outcome.
            reader.reset();
        }
    }
}
