/*
 * Keeps reusable composable lambdas: the content of the appraisal button, and a ready-made
 * AppraisalSection whose action does nothing.
 */
package app.disclaimer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import au.com.evtevik.R
import analytics.AnnotatedStringUtils
import app.theme.FontToken

object AppraisalSingletons {
    /**
     * Runs in the TextButton's RowScope, so the icon, the 10dp spacer and the label line up in a
     * row. Icon and label are drawn in the theme background colour on the button background set by
     * AppraisalSection.
     */
    val appraisalButton: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_free_appraisal),
            contentDescription = "Free Appraisal Icon",
            tint = MaterialTheme.colorScheme.background
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = AnnotatedStringUtils.createAnnotatedString(
                "Get a free appraisal",
                FontToken.StandardTokens.labelLarge,
                MaterialTheme.colorScheme.background
            )
        )
    }
    /**
     * The action is an empty lambda, so tapping the button here has no effect.
     */
    val emptyContent: @Composable () -> Unit = { AppraisalSection(onAppraisalAction = {}) }
}
