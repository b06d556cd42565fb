package app.obrivan

/**
 * Loads the native `androidx.graphics.path` library when the class is initialized.
 */
public abstract class PathLibrary {
    private companion object {
        init {
            // Runs once per process, when this class is first initialized.
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
