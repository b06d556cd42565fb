/*
 * Stores JSON cache entries as files in a per-category folder under the app's external cache
 * directory, and reads them back until they expire. The folder constructor resolves that folder's
 * lifetime from a remote config JSON array and creates the folder, so reads, writes, deletes and
 * size logging depend on it. The no-argument constructor leaves those fields unset. Writes
 * serialize a CacheItem into a file named by its fileName, while reads parse the file back as a
 * CacheObject and drop it once its stored expiry has passed. The companion object owns the shared
 * root folder and the storage-state checks that reads, writes and deletes consult.
 */
package app.cache

import analytics.AnalyticsTracking
import android.app.Application
import android.net.Uri
import android.os.Environment
import android.util.Log
import app.data.FeatureFlags
import app.logging.ErrorLogger
import app.rating.RemoteConfigManager
import app.rating.RemoteConfigManager.RemoteConfigOption
import au.com.evtevik.AppContext
import com.google.gson.Gson
import com.google.gson.JsonParser
import androidx.core.net.toFile
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CacheManager {

    //region Variables
    lateinit var cachedFolder : CacheFolder
    /**
     * Amount and Calendar field that expiryDate adds to the current time. It falls back to 30
     * minutes when the config has no entry for the folder.
     */
    lateinit var cacheTimeout : CacheTimeout
    /**
     * File URI of this category's folder. It must be set by the folder constructor before reading,
     * writing, deleting or logging sizes, or accessing it throws.
     */
    lateinit var destinationUri : Uri
    //endregion

    //region Constructor
    constructor() {
    }

    /**
     * Every construction reads remote config and touches the file system.
     */
    constructor(cachedFolder: CacheFolder) {
        this.cachedFolder = cachedFolder
        cacheTimeout = loadTimeout(cachedFolder.title)
        destinationUri = createFolderUri(cachedFolder)
    }
    //endregion

    //region Properties
    private fun createFolderUri(cachedFolder: CacheFolder): Uri {
        // The root may not exist yet, and getEvtevikCacheDir creates it. The mkdir here creates
        // only this one level.
        val destinationFolder = File(getEvtevikCacheDir(), "/" + cachedFolder.title)
        if (!destinationFolder.exists()) {
            destinationFolder.mkdir()
        }

        return Uri.fromFile(destinationFolder)
    }
    //endregion

    //region Init Timeout
    private fun loadTimeout(folderName: String) : CacheTimeout {
        // Expected as a JSON array of objects with name, expiry and an optional component. For
        // example, [{"name":"agency","expiry":2,"component":"day"}] gives the Agency folder a
        // CacheTimeout of 2 days.
        val cacheConfig = RemoteConfigManager().getString(RemoteConfigOption.CACHE_CONFIG_FOLDERS)
        val jsonParser = JsonParser()
        val cacheFolders = jsonParser.parse(cacheConfig)
        if (cacheFolders != null && cacheFolders.isJsonArray) {
            val cacheItems = cacheFolders.asJsonArray
            if (cacheItems != null) {
                val itemForFolder = cacheItems.firstOrNull {
                    val name = it.asJsonObject.get("name").asString
                    name.lowercase(Locale.ROOT) == folderName.lowercase(Locale.ROOT)
                }

                itemForFolder?.asJsonObject?.let {
                    val expiry = it.get("expiry").asInt

                    // A missing component means minutes, and any other unrecognised value, such as
                    // week, also stays as minutes.
                    val component = it.get("component")?.asString ?: "minute"
                    var calendarField = Calendar.MINUTE

                    if (component == "hour") calendarField = Calendar.HOUR

                    if (component == "day") calendarField = Calendar.DAY_OF_MONTH

                    if (component == "month") calendarField = Calendar.MONTH

                    return CacheTimeout(expiry, calendarField)
                }
            }
        }

        // Return default timeout value if not available in config
        return CacheTimeout(30, Calendar.MINUTE)
    }
    //endregion

    //region Get Expiry
    val expiryDate: Date get() {
        val calendar = Calendar.getInstance()

        // With the no-argument constructor cacheTimeout is never set, so the expiry is simply now.
        if (::cacheTimeout.isInitialized) {
            // Example: a timeout of (30, MINUTE) at 10:00 gives 10:30. A calendarField outside
            // these four adds nothing, so the result is the current time.
            when (cacheTimeout.calendarField) {
                Calendar.MINUTE -> calendar.add(Calendar.MINUTE, cacheTimeout.amount)
                Calendar.HOUR -> calendar.add(Calendar.HOUR, cacheTimeout.amount)
                Calendar.DAY_OF_MONTH -> calendar.add(Calendar.DAY_OF_MONTH, cacheTimeout.amount)
                Calendar.MONTH -> calendar.add(Calendar.MONTH, cacheTimeout.amount)
            }
            return calendar.time
        }
        return Date()
    }
    //endregion

    //region IsStorage Available
    fun isStorageAvailable(): Boolean {
        return FeatureFlags.isCacheEnabled()
    }
    //endregion

    //region Read Cache
    fun readCacheObject(filename: String): CacheItem? {
        // Returns null rather than failing in each of these cases: caching is switched off,
        // storage is unreadable, the file is missing, the content is not a JSON object, or
        // anything throws.
        if (!isStorageAvailable()) return null

        if (!isExternalStorageReadable()) return null

        try {
            val filePath = destinationUri.toFile()
            val files = filePath.listFiles()
            val cacheFile = files?.firstOrNull {
                it.name == filename
            }

            if (cacheFile != null) {
                val jsonParser = JsonParser()
                // use closes the reader, and with it the stream, even when parsing fails.
                val fileObject = InputStreamReader(FileInputStream(cacheFile)).use { jsonParser.parse(it) }

                if (fileObject != null && fileObject.isJsonObject) {
                    val cacheObject = Gson().fromJson(fileObject, CacheObject::class.java)

                    val currentDate = Date()
                    // An expired entry is deleted as a side effect, so later reads miss without
                    // parsing it again.
                    if (currentDate > cacheObject.expiry) {
                        deleteFile(filename)
                        return null
                    }

                    return cacheObject
                }
            }
        }
        catch(error: Exception) {
            ErrorLogger.logError(error.message)
        }
        return null
    }
    //endregion

    //region Write Item
    fun writeItem(item: CacheItem, onCompletion: (uri: Uri?, message: String?) -> Unit) {
        // onCompletion is called once on each returning path. Both the URI and the message are
        // null when caching is off or storage is not writable.
        if (!isStorageAvailable()) {
            onCompletion(null, null)
            return
        }

        if (isExternalStorageWritable()) {
            try {
                val path = destinationUri.toFile()
                val file2Save = File(path, item.fileName)
                // This throws IOException if clearEvtevikCache has removed the folder since
                // construction. The failure is then reported through the callback.
                file2Save.createNewFile()
                // writeText replaces any earlier content, so writing an item with an existing
                // fileName overwrites that entry.
                file2Save.writeText(item.toJson())
                onCompletion(Uri.fromFile(file2Save), "Cacher: Saved To ${file2Save.absolutePath}")
            }
            catch (error: IOException) {
                ErrorLogger.log(Log.ERROR, TAG, "Could not write Json To File")
                onCompletion(null, "Could not write Json To File")
            }
        } else {
            onCompletion(null, null)
        }
    }
    //endregion

    //region Delete File
    fun deleteFile(fileName: String) {
        if (isExternalStorageWritable()) {
            val filePath = destinationUri.toFile()
            // Uses an exact, case-sensitive name match, and deleteRecursively also removes a
            // directory of that name.
            val files = filePath.listFiles { it -> it.name == fileName }
            if (files != null && files.isNotEmpty()) {
                files.forEach {
                    val success = it.deleteRecursively()
                    // Stops after the first successful delete. If every delete fails, it still
                    // returns without logging.
                    if (success) return
                }
                return
            }

            // Logged only when no entry matches or the folder cannot be listed.
            Log.e(TAG, "File not found")
        }
    }
    //endregion

    //region Analytics
    fun logCacheCleared(event: String) {
        AnalyticsTracking.trackEvent("Cached Cleared:", event)
    }

    fun logFileSize(filename: String) {
        val filePath = destinationUri.toFile()
        val files = filePath.listFiles()
        val cacheFile = files?.firstOrNull {
            it.name == filename
        }

        // Size in whole kilobytes, truncated, so 2047 bytes gives 1. It is null when the file is
        // absent, and that null is passed on as is.
        val fileSize = cacheFile?.length()?.div(1024)

        AnalyticsTracking.trackCachedResponse(cachedFolder.title, filename, fileSize)
    }
    //endregion

    //region Storage Management
    companion object {
        private val TAG = CacheManager::class.java.simpleName

        fun getApplication(): Application {
            return AppContext.getInstance()
        }

        /**
         * Can be null when external storage is unavailable, and the helpers below treat a null
         * listing as no cache.
         */
        fun getStorageCacheDir() = getApplication().externalCacheDir

        fun getEvtevikCacheDir(): File? {
            if (hasEvtevikCache()) {
                // A directory holds at most one entry with a given name, so this returns that
                // folder.
                val evtevikCacheFolders = getStorageCacheDir()?.listFiles() { it -> it.name == "allhomescache" }
                return evtevikCacheFolders?.firstOrNull()
            }
            // On first use this creates the root and returns it.
            val destinationFolder = File(getStorageCacheDir(), "/allhomescache")
            if (!destinationFolder.exists()) {
                destinationFolder.mkdir()
                return destinationFolder
            }

            // Reached when the folder exists now although hasEvtevikCache did not see it.
            return null
        }

        fun getEvtevikCachePath() : String? {
            // Unlike getEvtevikCacheDir, this never creates the folder.
            val evtevikCacheFolders = getStorageCacheDir()?.listFiles() { it -> it.name == "allhomescache" }
            // A directory holds at most one entry of this name, so lastOrNull matches firstOrNull
            // here.
            val destinationFolder = evtevikCacheFolders?.lastOrNull()
            return destinationFolder?.absolutePath
        }

        fun clearEvtevikCache() {
            if (hasEvtevikCache()) {
                // Deletes each category folder with its files but keeps the root. Existing
                // CacheManager instances still point at the removed folders, so their reads return
                // null until a new instance recreates the folder.
                val cacheFolder = getEvtevikCacheDir()?.listFiles()
                cacheFolder?.forEach {
                    it.deleteRecursively()
                }
            }
        }

        fun isExternalStorageReadable(): Boolean {
            val state = Environment.getExternalStorageState()
            // Reading is allowed on read-only media, while writing requires MEDIA_MOUNTED.
            return setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY).contains(state)
        }

        fun isExternalStorageWritable(): Boolean {
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }

        private fun hasEvtevikCache() : Boolean {
            val cacheFolder = getStorageCacheDir()
            // False when the external cache directory is null or cannot be listed.
            return cacheFolder?.listFiles()?.any { it -> it.name == "allhomescache" } ?: false
        }
    }
    //endregion
}
