/*
 * Hosts one SurfaceView and starts a scanner camera source on it only when three things hold: a
 * start was requested, the surface exists, and a source is set. start, onLayout and the
 * surface-created callback each try the start, so whichever of them comes last actually starts the
 * camera. The startRequested flag is cleared after a successful start, so later layouts do not
 * start it again. The inner callback keeps surfaceAvailable in step with the surface. stop pauses
 * the source, while release frees it and drops the reference.
 */
package au.com.evtevik.streetsearch;

import address.scanner.CameraSource;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

public class CameraPreview extends ViewGroup {
    private boolean startRequested;
    private boolean surfaceAvailable;
    private SurfaceView surfaceView;
    private CameraSource cameraSource;
    private Context context;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startRequested = false;
        surfaceAvailable = false;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        this.addView(surfaceView);
    }

    /**
     * After release, a new source must be passed to start before the preview can run again.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    /**
     * Passing null stops the current source and then clears the field, so later ready checks do
     * nothing until a non-null source arrives.
     */
    public void start(CameraSource cameraSource) throws IOException {
        if (cameraSource == null) {
            stop();
        }

        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            startRequested = true;
            startCameraIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        float widthRatio = (float) width / (float) width;
        float heightRatio = (float) height / (float) height;
        int dx = 0;
        int dy = 0;
        if (widthRatio > heightRatio) {
            int scaledHeight = (int) (height * widthRatio);
            dy = (scaledHeight - height) / 2;
            height = scaledHeight;
        } else {
            int scaledWidth = (int) (width * heightRatio);
            dx = (scaledWidth - width) / 2;
            width = scaledWidth;
        }

        // Each child, here the one SurfaceView, is laid out at the computed size and shifted back
        // by half the overflow on the scaled axis to keep it centred.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(-1 * dx, -1 * dy, width - dx, height - dy);
        }


        try {
            // The surface may have become ready by layout time, so a pending start is retried
            // here; a failure is only logged.
            startCameraIfReady();
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }

    }

    /**
     * Static accessors that the inner callback class uses to set the flag and retry the start on
     * the outer view.
     */
    static void setSurfaceAvailable(CameraPreview preview, boolean b) {
        preview.surfaceAvailable = b;
    }

    static void tryStartCamera(CameraPreview preview) throws IOException {
        preview.startCameraIfReady();
    }


    private void startCameraIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            cameraSource.start(surfaceView.getHolder());
            startRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            setSurfaceAvailable(CameraPreview.this, true);
            try {
                tryStartCamera(CameraPreview.this);
            } catch (SecurityException se) {
                Log.e("CameraSourcePreview", "Do not have permission to start the camera", se);
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only clears the flag; this callback does not stop the source, so the owner must call
            // stop or release.
            setSurfaceAvailable(CameraPreview.this, false);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
    }


}
