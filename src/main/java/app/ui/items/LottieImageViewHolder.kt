/*
 * Plays a Lottie animation once each time a LottieImageModel is bound and replays it on every tap,
 * after setting its assets folder, accessibility description and optional height.
 */
package app.ui.items

import android.view.View
import app.binding.LoadingOverlayBinding
import analytics.UiUtils

class LottieImageViewHolder(private val binding: LoadingOverlayBinding) : BaseViewHolder(binding.root) {
    private fun playOnTap(viewHolder: LottieImageViewHolder, view: View) {
        viewHolder.binding.animationView.playAnimation()
    }
    override fun bind(model: ListItemModel) {
        if (model !is LottieImageModel) return

        val context = binding.root.context
        // Handle animation asset file
        binding.animationView.setImageAssetsFolder(model.lottieFileName)

        binding.animationView.contentDescription = model.imageDescription
        binding.animationView.setMinFrame(0)
        // A repeat count of 0 plays the animation a single time, starting from frame 0.
        binding.animationView.repeatCount = 0
        binding.animationView.playAnimation()

        // imageHeight is in dp and converted to pixels; when it is null, the layout's own height
        // is kept.
        model.imageHeight?.let{
            binding.animationView.layoutParams.height = UiUtils.dpToPx(context, it)
        }


        binding.animationView.setOnClickListener { view -> playOnTap(this, view) }

    }

}
