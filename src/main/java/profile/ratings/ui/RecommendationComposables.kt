/*
 * Holds one composable lambda that draws the recommendation icon with a fixed content description,
 * ready to pass wherever a composable slot is expected.
 */
package profile.ratings.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import au.com.evtevik.DrawableIds

object RecommendationComposables {

    val descriptionLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.recommendation_icon),
            contentDescription = "Localized description",
        )
    }

}
