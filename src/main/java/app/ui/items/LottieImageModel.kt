/*
 * Describes a list row showing a Lottie animation from the given asset name, with optional height
 * and an accessibility description, and creates a LottieImageViewHolder from the loading_overlay
 * layout.
 */
package app.ui.items

import android.view.View
import app.binding.LoadingOverlayBinding
import au.com.evtevik.R

class LottieImageModel(
    val lottieFileName: String,
    val imageHeight: Int? = null,
    private val topPadding: Int = 8,
    private val bottomPadding: Int = 8,
    val imageDescription: String = "Lottie Image"
) : ListItemModel(R.layout.loading_overlay), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = LoadingOverlayBinding.bind(view)
        return LottieImageViewHolder(binding)
    }
}
