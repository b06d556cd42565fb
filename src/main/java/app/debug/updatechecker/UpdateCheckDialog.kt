package app.debug.updatechecker

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import java.util.Date

/**
 * Lets the debug screen pick the date of the next update check. OK passes the picked date on
 * and closes the dialog; Cancel only closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun updateCheckDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    date: Date,
    onDateSelected: (Date) -> Unit,
) {
    if (!showDialog) return
    val state = rememberDatePickerState(initialSelectedDateMillis = date.time)
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let { onDateSelected(Date(it)) }
                onDismiss()
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    ) {
        DatePicker(state = state)
    }
}
