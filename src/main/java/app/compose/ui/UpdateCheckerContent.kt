/*
 * Shows an "Update Checker" row that opens a dialog for choosing the date the next update check is
 * due. The date comes from app preferences, or is one day before now when none is saved, so an
 * unset date is already past. That date seeds a remembered MutableStateFlow that the dialog
 * collects. Picking a date writes it both to preferences and to the flow, so the dialog shows it
 * at once. Dialog visibility follows showDialog, which the row's action sets and dismissal clears.
 */
package app.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.compose.MessageView
import app.debug.updatechecker.updateCheckDialog
import app.theme.FontToken.StandardTokens
import app.theme.ColorTokens.neutralHeavyDefault
import analytics.AppPreferences
import analytics.PreferenceKey
import analytics.StyledIcon
import analytics.AnnotatedStringUtils.createAnnotatedString
import au.com.evtevik.R
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date

object UpdateCheckerContent {
    @Composable
    fun Content() {
        val context = LocalContext.current
        // showDialog survives recomposition through remember and starts closed.
        var showDialog by remember { mutableStateOf(false) }
        val defaultDate = Date.from(Instant.now().minus(1L, ChronoUnit.DAYS))
        val savedDate =
            AppPreferences.getInstance(context)
                .getDate(PreferenceKey.UPDATE_CHECKER_NEXT_DATE_CHECK_KEY)
        val nextCheckDate = savedDate ?: defaultDate
        // Preferences are read on every recomposition, but remember keeps the flow built in the
        // first composition, so later reads do not reset the date the dialog shows.
        val earlieNextCheckDate = remember { MutableStateFlow(nextCheckDate) }
        // The date is stored first and then pushed into the flow, so the saved preference and the
        // dialog's date match after each pick.
        val saveNextCheckDate: (Date) -> Unit = { date ->
            AppPreferences.getInstance(context)
                .saveDate(date, PreferenceKey.UPDATE_CHECKER_NEXT_DATE_CHECK_KEY)
            earlieNextCheckDate.value = date
        }

        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            MessageView(
                title =
                    "Update Checker"
                      .createAnnotatedString(style = StandardTokens.bodyMedium),
                leadingIcon =
                    StyledIcon(
                        icon = R.drawable.ic_update_checker,
                        tintColor = neutralHeavyDefault
                      ),
                action = { showDialog = true },
                modifier =
                    Modifier.fillMaxWidth()
                      .padding(
                        vertical = 8.dp
                      )
            )

            // collectAsState subscribes to the flow, so each saveNextCheckDate call recomposes the
            // dialog with the newly chosen date.
            updateCheckDialog(
                showDialog = showDialog,
                onDismiss = { showDialog = false },
                date = earlieNextCheckDate.collectAsState().value,
                onDateSelected = saveNextCheckDate
              )
        }
    }
}
