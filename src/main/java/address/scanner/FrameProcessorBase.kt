package address.scanner

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

/**
 * Runs one ML Kit detector on the camera's NV21 preview frames, one frame at a time, and hands
 * each result to [onSuccess].
 */
abstract class FrameProcessorBase<T>(protected val listener: BarcodeScanListener) {

    /** Whether this processor's scan mode is on; the camera helper sets and resets it. */
    var active = false

    /** Set once a result is being acted on; subclasses drop later results while it holds. */
    var discardData = false

    private var processing = false

    abstract fun processImage(image: InputImage): Task<T>

    abstract fun onSuccess(results: T, frameMetadata: FrameMetadata)

    abstract fun handleError(e: Exception)

    open fun stop() {}

    /** Frames that arrive while the previous one is still in the detector are skipped. */
    fun process(data: ByteArray, frameMetadata: FrameMetadata) {
        if (processing) return
        processing = true
        val image = InputImage.fromByteArray(data, frameMetadata.width, frameMetadata.height,
            frameMetadata.rotation, InputImage.IMAGE_FORMAT_NV21)
        processImage(image)
            .addOnSuccessListener { onSuccess(it, frameMetadata) }
            .addOnFailureListener { handleError(it) }
            .addOnCompleteListener { processing = false }
    }
}
