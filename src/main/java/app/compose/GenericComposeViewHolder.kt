/*
 * Hosts arbitrary Compose content as a list row. GenericComposeModel carries the content and
 * surface styling and creates the holder from a ComposeView. bind2 then renders that content
 * inside drawSurface.
 */
package app.compose

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import app.theme.ColorTokens
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory

/**
 * A generic ViewHolder that can display any Jetpack Compose UI within a list.
 *
 * Usage example:
 * ```
 * GenericComposeViewHolder.GenericComposeModel(
 *     content = {
 *         // Your Compose UI here
 *         MyExistingScreen(viewModel = myViewModel)
 *     },
 *     identifier = "MyScreenComposeModel"
 * )
 * ```
 */
internal class GenericComposeViewHolder(
    private val compose: ComposeView,
) : BaseViewHolder(compose.rootView) {
    /**
     * The defaults match those of drawSurface. viewType is the ordinal of GENERIC_COMPOSE_VIEW,
     * which is how the list pairs this model with its holder.
     */
    data class GenericComposeModel(
        val modifier: Modifier = Modifier,
        val content: @Composable () -> Unit,
        val color: Color = ColorTokens.DefaultSurfaceTriColour,
        val contentColor: Color = ColorTokens.DefaultTypeHeavyPrimaryColour,
        val applySafeDrawingPadding: Boolean = false,
        override val identifier: String = "GenericComposeView",
    ) : ListItemModel(viewType = ComponentType.GENERIC_COMPOSE_VIEW.ordinal),
        ViewHolderFactory {
        fun itemIdentifier(): String = identifier

        /**
         * The cast throws ClassCastException if the view passed in is not a ComposeView.
         */
        override fun createViewHolder(view: View): BaseViewHolder =
            GenericComposeViewHolder(
                view as ComposeView,
            )
    }

    /**
     * Models of any other type are ignored. Each bind calls setContent again, which replaces
     * whatever the ComposeView showed before.
     */
    override fun bind2(model: ListItemModel) {
        if (model is GenericComposeModel) {
            compose.setContent {
                drawSurface(
                    modifier = model.modifier,
                    content = model.content,
                    color = model.color,
                    contentColor = model.contentColor,
                    applySafeDrawingPadding = model.applySafeDrawingPadding,
                )
            }
        }
    }
}
