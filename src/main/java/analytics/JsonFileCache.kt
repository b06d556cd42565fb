package analytics

import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import com.google.gson.JsonArray
import com.google.gson.JsonObject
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
         * Read a JsonObject stored in the specified file in the app cache
         */
        fun readJson(fileName: String): JsonObject? {
            // Returns null when external storage is not available.
            if (!NotificationPrompts.isExternalStorageAvailable()) {
                return null
            }

            val dir = AppContext.getInstance().externalCacheDir
            val file = File(dir, fileName)

            // Only FileNotFoundException is caught; a missing file is logged and gives null. Other
            // failures propagate to the caller. Parsed JSON that is not an object also gives null.
            try {
                val fis = FileInputStream(file)
                val reader = InputStreamReader(fis)
                val jsonElement = reader.use { JsonParser().parse(it) }
                return if (jsonElement != null && jsonElement.isJsonObject) {
                    jsonElement.asJsonObject
                } else null
            } catch (e: FileNotFoundException) {
                ErrorLogger.logException(e)
            }

            return null
        }

        /**
         * Write the specified Json Object to a file in the app cache
         */
        fun writeJson(data: JsonObject, fileName: String) {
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
         * Read a JsonArray stored in the specified file in the app cache; null when there is no
         * such file, no external storage, or the file holds no array.
         */
        fun read(fileName: String?): JsonArray? {
            if (fileName == null || !NotificationPrompts.isExternalStorageAvailable()) {
                return null
            }
            val file = File(AppContext.getInstance().externalCacheDir, fileName)
            if (!file.exists()) {
                return null
            }
            val jsonElement = JsonParser.parseString(file.readText())
            return if (jsonElement.isJsonArray) jsonElement.asJsonArray else null
        }

        /**
         * Write the specified Json Array to a file in the app cache
         */
        fun write(data: JsonArray, fileName: String?) {
            val dir = AppContext.getInstance().externalCacheDir
            if (fileName == null || dir == null || !NotificationPrompts.isExternalStorageAvailable()) {
                return
            }
            File(dir, fileName).writeText(data.toString())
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
