package address.scanner

import android.app.Activity
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import java.io.IOException

/**
 * Shows the back camera in a preview surface and passes every preview frame to the processor
 * that is set, if any. Frames are rotated by the camera's mounting angle less the screen's
 * rotation, so that they read upright on the screen the activity shows.
 */
@Suppress("DEPRECATION")
class CameraSource(private val activity: Activity) {

    private var camera: Camera? = null
    private var processor: FrameProcessorBase<*>? = null

    fun setProcessor(processor: FrameProcessorBase<*>?) {
        this.processor = processor
    }

    @Throws(IOException::class)
    fun start(holder: SurfaceHolder) {
        if (camera != null) return
        val info = Camera.CameraInfo()
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
        } ?: throw IOException("No back camera")
        val opened = Camera.open(id) ?: throw IOException("No back camera")
        try {
        val size = opened.parameters.previewSize
        val rotation = (info.orientation - screenDegrees() + 360) % 360
        val frameMetadata = FrameMetadata(size.width, size.height, rotation)
        opened.setDisplayOrientation(rotation)
        opened.setPreviewDisplay(holder)
        opened.setPreviewCallback { data, _ -> processor?.process(data, frameMetadata) }
        opened.startPreview()
        } catch (e: Exception) {
            opened.setPreviewCallback(null)
            opened.release()
            throw e
        }
        camera = opened
    }

    private fun screenDegrees() = when (activity.windowManager.defaultDisplay.rotation) {
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0
    }

    fun stop() {
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    fun release() {
        stop()
        processor?.stop()
        processor = null
    }
}
