package address.scanner

import android.app.Activity
import android.hardware.Camera
import android.view.SurfaceHolder
import java.io.IOException

/**
 * Shows the back camera in a preview surface and passes every preview frame to the processor
 * that is set, if any. The screen is portrait, so frames are rotated by 90 degrees.
 */
@Suppress("DEPRECATION")
class CameraSource(activity: Activity) {

    private var camera: Camera? = null
    private var processor: FrameProcessorBase<*>? = null

    fun setProcessor(processor: FrameProcessorBase<*>?) {
        this.processor = processor
    }

    @Throws(IOException::class)
    fun start(holder: SurfaceHolder) {
        if (camera != null) return
        val opened = Camera.open() ?: throw IOException("No back camera")
        val size = opened.parameters.previewSize
        val frameMetadata = FrameMetadata(size.width, size.height, 90)
        opened.setDisplayOrientation(90)
        opened.setPreviewDisplay(holder)
        opened.setPreviewCallback { data, _ -> processor?.process(data, frameMetadata) }
        opened.startPreview()
        camera = opened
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
