package app.theme

import androidx.compose.ui.graphics.Color

// Colours of the Compose screens' bars, badges and dividers, each one of the ColorTokens.

val TopBarBackgroundColor: Color get() = ColorTokens.neutralHeavyDefault
val TopBarTitleColor: Color get() = ColorTokens.neutralSurfaceDefault
val topBarContentColor: Color get() = ColorTokens.neutralSurfaceDefault
val ProgressBarColor: Color get() = ColorTokens.interactiveBaseDefault
val badgeBackground: Color get() = ColorTokens.neutralHeavyDefault
val dividerGrey: Color get() = ColorTokens.neutralTrimDefault
