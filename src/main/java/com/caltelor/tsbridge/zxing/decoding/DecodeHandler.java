/*
 * Runs on the decode thread's looper. Each DECODE message carries one preview frame, which
 * CameraManager turns upright and crops to the framing rect. The frame is then binarized and read
 * once. A DECODE_SUCCEEDED carrying the Result, or a DECODE_FAILED, then goes back to the capture
 * handler on the main thread, which decides whether to ask for another frame.
 */
package com.caltelor.tsbridge.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.caltelor.tsbridge.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports each outcome to CaptureActivityHandler.
 */
final class DecodeHandler extends Handler {

    private final CaptureActivityHandler captureHandler;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(Looper looper, CaptureActivityHandler captureHandler, Collection<BarcodeFormat> decodeFormats,
                  String characterSet) {
        super(looper);
        this.captureHandler = captureHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list falls back to QR only; for example, passing null limits the
        // reader to QR_CODE.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            // arg1 and arg2 are the frame width and height that CameraManager's preview callback
            // put in the message; obj is the frame itself.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    /**
     * One NV21 preview frame of width x height pixels (only its luminance plane is read).
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                CameraManager.get().buildLuminanceSource(data, width, height)));
        try {
            // decodeWithState reuses the hints set once in the constructor instead of setting them
            // again for every frame.
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // Clears the readers' per-frame state before the next frame, whether or not this one
            // decoded.
            multiFormatReader.reset();
        }
        if (rawResult != null) {
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            // The capture handler answers a failure by requesting the next preview frame, which
            // keeps the scan loop running.
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
