package com.caltelor.tsbridge.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.caltelor.tsbridge.module.home.student.ScanZxingActivity;
import com.caltelor.tsbridge.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scan loop on the main thread: preview frames go to the decode thread one at a time; a
 * failed frame asks for the next one, a decoded one goes to ScanZxingActivity.handleDecode and
 * stops the loop until restartPreviewAndDecode.
 */
public final class CaptureActivityHandler extends Handler {

    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    private static final int AUTO_FOCUS = 4;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ScanZxingActivity activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    /**
     * The camera driver must be open. Null formats scan QR codes.
     */
    public CaptureActivityHandler(ScanZxingActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, decodeFormats, characterSet);
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; results still queued are dropped.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }

    /**
     * Asks for the next frame after a decoded one; does nothing while a scan is running.
     */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
