/*
 * Caches a region's street list as a JSON file and loads it back grouped by division through a
 * shared StreetRepository. Loading and saving build the same name, the region identifier followed
 * by _streets_file.json, so a later load reads what a save for that region wrote.
 */
package analytics

import address.scanner.StreetRepository
import app.database.PreloadedDao
import au.com.evtevik.AppContext
import au.com.evtevik.model.Region
import au.com.evtevik.model.Street
import com.google.gson.JsonArray
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class StreetCache {

    companion object {
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        private val streetStore = StreetRepository()

        fun getStreetStore() = streetStore

        fun loadStreets(region: Region?): HashMap<String, ArrayList<Street>>? {
            val context = AppContext.getContext()
            // A null region falls back to the preloaded region with identifier 391, in both load
            // and save.
            val useRegion: Region = region ?: PreloadedDao.getInstance(context)
                .findRegionByIdentifier("391")
            val filename: String? = useRegion.identifier + "_streets_file.json"

            val streetsCache: JsonArray? = JsonFileCache.read(filename)
            // Returns null when no cached array is read; otherwise the repository groups the
            // streets.
            return streetsCache?.let { streetJArray ->
                getStreetStore().groupStreetsByDivision(streetJArray)
            }
        }

        fun saveStreets(jsonArray: JsonArray, region: Region?) {
            val context = AppContext.getContext()
            val useRegion: Region = region ?: PreloadedDao.getInstance(context)
                .findRegionByIdentifier("391")
            val filename: String? = useRegion.identifier + "_streets_file.json"

            JsonFileCache.write(jsonArray, filename)
        }
    }
}
