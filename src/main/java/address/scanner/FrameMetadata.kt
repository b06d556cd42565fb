package address.scanner

/**
 * Size and rotation (degrees) of one camera preview frame, handed with the frame's results.
 */
data class FrameMetadata(val width: Int, val height: Int, val rotation: Int)
