/*
 * Holds one content-capture event, with value equality over its id, timestamp, type and optional
 * structure, so events built from the same values compare and hash alike.
 */
package app.capture

import O0.e_2

internal class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: ContentCaptureEventType,
    val structureCompat: e_2?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentCaptureEvent) return false

        if (id != other.id) return false
        if (timestamp != other.timestamp) return false
        if (type != other.type) return false
        if (structureCompat != other.structureCompat) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields by the multiply-by-31 scheme, in the order equals checks them; a
        // null structure adds 0.
        var result = id.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (structureCompat?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContentCaptureEvent(id=$id, timestamp=$timestamp, type=$type, structureCompat=$structureCompat)"
    }
}
