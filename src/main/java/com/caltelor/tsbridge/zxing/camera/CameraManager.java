package com.caltelor.tsbridge.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理: opens the back camera, shows its preview on the SurfaceHolder and hands single preview
 * frames (NV21, preview size) to a Handler. Only the part of a frame under the framing rect that
 * ViewfinderView draws is decoded.
 */
public final class CameraManager {

    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private static CameraManager cameraManager;

    private final Point screenResolution;
    private Point cameraResolution;
    private Camera camera;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    /**
     * One-shot: the frame goes to the handler that asked for it, as message.obj with the frame
     * width in arg1 and its height in arg2.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            if (handler != null) {
                previewHandler = null;
                handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Handler handler = autoFocusHandler;
            if (handler != null) {
                autoFocusHandler = null;
                handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
            }
        }
    };

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(dm.widthPixels, dm.heightPixels);
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                closeDriver();
                throw e;
            }
            configure();
        }
    }

    /**
     * Takes the largest supported preview size up to 1920x1080 and turns the preview upright on a
     * portrait screen.
     */
    private void configure() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int pixels = size.width * size.height;
                if (pixels <= MAX_PREVIEW_PIXELS && (best == null || pixels > best.width * best.height)) {
                    best = size;
                }
            }
        }
        if (best == null) {
            best = parameters.getPreviewSize();
        }
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
        cameraResolution = new Point(best.width, best.height);
        framingRectInPreview = null;
        if (isPortrait()) {
            camera.setDisplayOrientation(90);
        }
    }

    private boolean isPortrait() {
        return screenResolution.y > screenResolution.x;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Focuses once; the handler gets the message 1.5 s after the focus ends, to ask again.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // a camera without autofocus keeps its fixed focus
                autoFocusHandler = null;
            }
        }
    }

    /**
     * The scan square in screen pixels: 5/8 of the shorter screen side, centered.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rect in the pixels of an upright preview frame.
     */
    private Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            int previewWidth = isPortrait() ? cameraResolution.y : cameraResolution.x;
            int previewHeight = isPortrait() ? cameraResolution.x : cameraResolution.y;
            Rect rect = new Rect(getFramingRect());
            rect.left = rect.left * previewWidth / screenResolution.x;
            rect.right = rect.right * previewWidth / screenResolution.x;
            rect.top = rect.top * previewHeight / screenResolution.y;
            rect.bottom = rect.bottom * previewHeight / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * The luminance of a preview frame, turned upright on a portrait screen (the sensor is
     * landscape) and cropped to the framing rect.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (isPortrait()) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        Rect rect = getFramingRectInPreview();
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
