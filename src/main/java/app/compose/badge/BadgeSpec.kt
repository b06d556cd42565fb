package app.compose.badge

import androidx.compose.ui.text.AnnotatedString
import app.util.BorderStyle

/**
 * A small label drawn after a row's title, inside its own border.
 */
data class BadgeSpec(val text: AnnotatedString, val border: BorderStyle)
