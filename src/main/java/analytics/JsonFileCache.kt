package analytics

import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.Date

class JsonFileCache {
    companion object {
        /**
         * Read a JsonArray stored in the specified file in the app cache
         */
        fun readJson(fileName: String): JsonArray? {
            // Returns null when external storage is not available.
            if (!NotificationPrompts.isExternalStorageAvailable()) {
                return null
            }

            val dir = AppContext.getInstance().externalCacheDir
            val file = File(dir, fileName)

            // Only FileNotFoundException is caught; a missing file is logged and gives null. Other
            // failures propagate to the caller. Parsed JSON that is not an array also gives null.
            try {
                val fis = FileInputStream(file)
                val reader = InputStreamReader(fis)
                val jsonElement = JsonParser().parse(reader)
                return if (jsonElement != null && jsonElement.isJsonArray) {
                    jsonElement.asJsonArray
                } else null
            } catch (e: FileNotFoundException) {
                ErrorLogger.logException(e)
            }

            return null
        }

        /**
         * Write the specified Json Array to a file in the app cache
         */
        fun writeJson(data: JsonArray, fileName: String) {
            if (!NotificationPrompts.isExternalStorageAvailable()) {
                return
            }

            try {
                val dir = AppContext.getInstance().externalCacheDir
                // With no external cache directory the write is skipped silently. An IOException
                // is logged with a generic message instead of the original exception.
                if (dir != null) {
                    val file = File(dir, fileName)
                    file.createNewFile()

                    val content = data.toString()
                    file.writeText(content)
                }
            } catch (e: IOException) {
                ErrorLogger.logException(Throwable("Could not write Json To File"))
            }

        }

        /**
         * get the date/time when last modified, defaults to current time
         */
        fun getLastModified(fileName: String): Date {
            if (!NotificationPrompts.isExternalStorageAvailable()) {
                return Date()
            } else {
                try {
                    val file = AppContext.getInstance().externalCacheDir?.let {
                        File(it, fileName)
                    }
                    if (file != null) {
                        // A missing file is created empty here, so the first call returns roughly
                        // the time of that call.
                        file.createNewFile()
                        return Date(file.lastModified())
                    }
                } catch (e: IOException) {
                    ErrorLogger.logException(Throwable("Could not create file"))
                }

                return Date()
            }
        }
    }
}
