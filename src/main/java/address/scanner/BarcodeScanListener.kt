/*
 * Callbacks handed to both camera processors in StreetCameraHelper: they report listings with
 * their street, captured bitmaps, address text and barcode URIs, and give a frame's top and bottom
 * for a given frame height.
 */
package address.scanner

import android.graphics.Bitmap
import android.net.Uri
import au.com.evtevik.model.Listing
import au.com.evtevik.model.Street

interface BarcodeScanListener {
    fun onListingsFound(listings: ArrayList<Listing>, street: Street)
    fun onBitmapCaptured(bitmap: Bitmap)
    fun onAddressDetected(address: String)
    fun onBarcodeDetected(barcode: Uri)
    fun computeFrameTop(heightOfFrame: Int) : Int
    fun computeFrameBottom(heightOfFrame: Int) : Int
}
