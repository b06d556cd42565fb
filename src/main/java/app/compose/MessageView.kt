/*
 * Draws one message as a Material 3 card whose look comes entirely from a MessageViewConfig.
 * Colors, stroke, corner radius and elevation come from its BorderConfig, and the stripe width,
 * icons, title, trailing button and subtitle come from its getters. The card is sized to the
 * minimum intrinsic height of its content so that the full-height leading stripe matches the text
 * block. Taps can reach the whole card through clickAction and the trailing button through its own
 * action.
 */
package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * renderMessageView
 *
 * A Card component that displays Text - and optionally image icons
 * on the left and right. Card height is the minimal intrinsic height of the content.
 *
 * Layout:
 * - Leading stripe in the fill color,
 * - Optional leading image resource & Optional title,
 * - Optional trailing button with icons and text,
 * - Optional subtitle below.
 */
@Composable
fun renderMessageView(
    modifier: Modifier = Modifier,
    config: MessageViewConfig,
    clickAction: (() -> Unit)? = null
) {
    val textStyle = config.getTextStyle()
    // IntrinsicSize.Min gives the card a bounded height equal to its content's minimum intrinsic
    // height; without it the stripe's fillMaxHeight would have no measured height to fill.
    // clickable is added only when clickAction is given, so a card without an action gets no
    // ripple or click semantics.
    val modifierToUse = modifier.height(IntrinsicSize.Min).then(
        if (clickAction != null) {
            Modifier.clickable { clickAction() }
        } else {
            // do nothing, ignore any click
            Modifier
        }
    )
    // A zero-width border would still be drawn as a hairline, so hide it
    val borderStroke = if (textStyle.strokeWidth == 0.dp) {
        BorderStroke(textStyle.strokeWidth, Color.Transparent)
    } else {
        BorderStroke(textStyle.strokeWidth, textStyle.fillColor)

    }
    // The card background comes from the style's strokeColor and the default content color from
    // fillColor, which is the same color as the leading stripe and any non-zero border.
    Card(
        modifier = modifierToUse,
        shape = RoundedCornerShape(textStyle.cornerRadius.dp),
        colors = CardDefaults.cardColors().copy(
            containerColor = textStyle.strokeColor,
            contentColor = textStyle.fillColor,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = config.getElevation().dp),
        border = borderStroke,
    ) {
        // Main content row
        Row(
            modifier = Modifier
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading stripe
            Box(
                modifier = Modifier
                    .width(config.getLeadingBorderWidth().dp)
                    .fillMaxHeight()
                    .background(
                        textStyle.fillColor,
                        RoundedCornerShape(
                            topStart = textStyle.cornerRadius.dp,
                            bottomStart = textStyle.cornerRadius.dp
                        )
                    )
            )
            // The stripe's width comes from getLeadingBorderWidth, but this gap stays 16 dp
            // whatever that width is.
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .padding(end = 16.dp)
            ) {
                // In the header row, the weighted leading section takes all the width the trailing
                // button leaves, which pushes the button to the end.
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Leading text section
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon and its 12 dp gap appear together, so a title with no icon
                        // starts right after the 16 dp spacer.
                        config.getLeadingIcon() ?. let {
                            drawStyledIcon(styledIcon = it, contentDescription = "MessageView leadingIcon")
                            Spacer(modifier = Modifier.width(12.dp))
                        }
                        config.getTitle() ?. let {
                            Text(it)
                        }
                    }

                    // Trailing button section
                    config.getTrailingButtonConfig() ?. let { button ->
                        val tapAction = button.action
                        // The button row gets its own clickable only when the button has an
                        // action; because it sits inside the card, it takes taps separately from
                        // the card's clickAction.
                        Row(
                            modifier = Modifier.then(
                                if (tapAction != null) Modifier.clickable { tapAction() } else Modifier
                            ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            button.leadingIcon ?. let {
                                drawStyledIcon(styledIcon = it)
                            }
                            // The 12 dp spacers on both sides are added only when there is a
                            // title, so an icon-only button has no gaps between its icons.
                            button.title ?. let {
                                Spacer(modifier = Modifier.width(12.dp))
                                Text(it)
                                Spacer(modifier = Modifier.width(12.dp))
                            }
                            button.trailingIcon ?. let {
                                drawStyledIcon(styledIcon = it)
                            }
                        }
                    }
                }
                // The subtitle spans the full column width, 8 dp under the header row; the String
                // constructor of MessageViewConfig leaves it null unless both a title and a
                // subtitle were given.
                config.getSubTitle() ?. let {
                    Text(
                        it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                    )
                }
            }

            // End row
        }
    }
}
