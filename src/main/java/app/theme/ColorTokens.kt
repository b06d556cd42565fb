/*
 * Defines the app's Compose colour palette as one singleton of opaque ARGB `Color` constants,
 * named by family, weight and interaction state, plus a name-to-colour map and a layer of role
 * accessors. Some tokens get their value where they are declared, and the rest are declared bare
 * and assigned in the init block. That block then builds `tokenMap` from the finished properties,
 * so every assignment must come before the map. The role accessors at the bottom hold no state of
 * their own: each getter or function reads one token on every call, so retuning a token changes
 * every role that points at it. No property can be reassigned once the object has initialized,
 * which the JVM does once, on first access.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * A Kotlin object is a single instance whose property initializers and init block run once, top to
 * bottom, when the class is first touched; the JVM's class-initialization lock makes that one run
 * consistent across threads. Token names read family, then weight (Heavy, Medium, Base, Trim,
 * Subdued, Background, Surface), then state (Default, Hover, Pressed, Selected, Disabled). The
 * same hex often appears under several names, but each name is its own property, so editing one
 * literal moves only that token.
 */
object ColorTokens {
    /**
     * Neutral Heavy: Hover, Pressed and Selected all hold 0xFF0A0B0D, so this weight shows no
     * difference between those three states; only Default and Disabled stand apart. Disabled,
     * 0xFFCCD4E3, is the same value as neutralTrimDefault. That grey is also the Disabled value of
     * the Medium and Base rows below.
     */
    val neutralHeavyDefault = Color(0xFF0B2047)
    val neutralHeavyHover = Color(0xFF0A0B0D)
    val neutralHeavyPressed = Color(0xFF0A0B0D)
    val neutralHeavySelected = Color(0xFF0A0B0D)
    val neutralHeavyDisabled = Color(0xFFCCD4E3)
    /**
     * Neutral Medium steps one notch darker per state. Default is 0xFF5F7297 and Hover is
     * 0xFF314B7B. Pressed is 0xFF0B2047, which equals neutralHeavyDefault, and Selected is the
     * Heavy row's shared 0xFF0A0B0D.
     */
    val neutralMediumDefault = Color(0xFF5F7297)
    val neutralMediumHover = Color(0xFF314B7B)
    val neutralMediumPressed = Color(0xFF0B2047)
    val neutralMediumSelected = Color(0xFF0A0B0D)
    val neutralMediumDisabled = Color(0xFFCCD4E3)
    /**
     * Base repeats the Medium ladder one row up. Hover equals neutralMediumDefault (0xFF5F7297)
     * and Pressed equals neutralMediumHover (0xFF314B7B), so a hovered Base element matches a
     * resting Medium one. Each is a separate literal, so changing neutralMediumDefault alone
     * breaks that match.
     */
    val neutralBaseDefault = Color(0xFF7285A5)
    val neutralBaseHover = Color(0xFF5F7297)
    val neutralBasePressed = Color(0xFF314B7B)
    val neutralBaseSelected = Color(0xFF0A0B0D)
    val neutralBaseDisabled = Color(0xFFCCD4E3)
    /**
     * Trim's Pressed is neutralBaseDefault and its Selected is neutralBasePressed. Its Default,
     * 0xFFCCD4E3, is the grey that Heavy, Medium and Base use for Disabled. Trim's own Disabled is
     * 0xFFE3E9F2, which is neutralSubduedHover, whereas secondaryTrimDisabled and infoTrimDisabled
     * hold 0xFFCCD4E3.
     */
    val neutralTrimDefault = Color(0xFFCCD4E3)
    val neutralTrimHover = Color(0xFFA0AFCB)
    val neutralTrimPressed = Color(0xFF7285A5)
    val neutralTrimSelected = Color(0xFF314B7B)
    val neutralTrimDisabled = Color(0xFFE3E9F2)
    /**
     * Neutral Subdued runs Default 0xFFF1F5FA, Hover 0xFFE3E9F2, Pressed 0xFFCCD4E3
     * (neutralTrimDefault) and Selected 0xFFA0AFCB (neutralTrimHover). Its Default equals
     * neutralBackgroundHover. Unlike most families, this row does not repeat the Background row,
     * and secondarySubdued holds different values, so the two Subdued rows are not
     * interchangeable.
     */
    val neutralSubduedDefault = Color(0xFFF1F5FA)
    val neutralSubduedHover = Color(0xFFE3E9F2)
    val neutralSubduedPressed = Color(0xFFCCD4E3)
    val neutralSubduedSelected = Color(0xFFA0AFCB)
    val neutralSubduedDisabled = Color(0xFFFFFFFF)
    /**
     * Background's Hover is neutralSubduedDefault and its Pressed is neutralSubduedHover, so each
     * lighter weight's hover lands on the resting colour of the weight next to it. Selected
     * repeats Default (0xFFFAFCFD), so selection does not change this colour.
     */
    val neutralBackgroundDefault = Color(0xFFFAFCFD)
    val neutralBackgroundHover = Color(0xFFF1F5FA)
    val neutralBackgroundPressed = Color(0xFFE3E9F2)
    val neutralBackgroundSelected = Color(0xFFFAFCFD)
    val neutralBackgroundDisabled = Color(0xFFFFFFFF)
    /**
     * Surface is the lightest row: Default, Selected and Disabled all hold 0xFFFFFFFF, Hover is
     * neutralBackgroundDefault and Pressed is neutralBackgroundHover. These all return
     * neutralSurfaceDefault, so editing it recolours every one of them at once:
     * DefaultSurfaceTriColour, surface, headerBackground, barContent, miniOutlineFill,
     * innerOutlineFill, neutralInverseDefault, getWhite and getContainerColor.
     * getSectionBackground follows it too, through surface.
     */
    val neutralSurfaceDefault = Color(0xFFFFFFFF)
    val neutralSurfaceHover = Color(0xFFFAFCFD)
    val neutralSurfacePressed = Color(0xFFF1F5FA)
    val neutralSurfaceSelected = Color(0xFFFFFFFF)
    val neutralSurfaceDisabled = Color(0xFFFFFFFF)
    /**
     * Interactive Heavy has the same shape as neutral Heavy in its own hues: Default is
     * 0xFF65091E, and Hover, Pressed and Selected share 0xFF0E0404. Disabled uses the neutral grey
     * 0xFFCCD4E3, so disabled interactive and disabled neutral elements from Heavy to Trim get the
     * same colour.
     */
    val interactiveHeavyDefault = Color(0xFF65091E)
    val interactiveHeavyHover = Color(0xFF0E0404)
    val interactiveHeavyPressed = Color(0xFF0E0404)
    val interactiveHeavySelected = Color(0xFF0E0404)
    val interactiveHeavyDisabled = Color(0xFFCCD4E3)
    /**
     * Interactive Medium follows the neutral ladder: Pressed equals interactiveHeavyDefault and
     * Selected equals the Heavy row's shared 0xFF0E0404.
     */
    val interactiveMediumDefault = Color(0xFFCB143F)
    val interactiveMediumHover = Color(0xFFA20B2E)
    val interactiveMediumPressed = Color(0xFF65091E)
    val interactiveMediumSelected = Color(0xFF0E0404)
    val interactiveMediumDisabled = Color(0xFFCCD4E3)
    /**
     * interactiveBaseDefault (0xFFE81043) is what linkColor and getButtonBackground return. The
     * same literal appears in primaryBaseDefault, criticalBaseDefault and the interactive, primary
     * and critical Trim Pressed tokens. These are separate properties, so giving links a new
     * colour here leaves getAccentColor and confidenceLow on the old one.
     */
    val interactiveBaseDefault = Color(0xFFE81043)
    val interactiveBaseHover = Color(0xFFCB143F)
    val interactiveBasePressed = Color(0xFFA20B2E)
    val interactiveBaseSelected = Color(0xFF0E0404)
    val interactiveBaseDisabled = Color(0xFFCCD4E3)
    /**
     * Interactive Trim: Pressed lands on interactiveBaseDefault and Selected on
     * interactiveBasePressed. Disabled is again the neutral grey rather than a tint of this
     * family.
     */
    val interactiveTrimDefault = Color(0xFFFF7788)
    val interactiveTrimHover = Color(0xFFFF4963)
    val interactiveTrimPressed = Color(0xFFE81043)
    val interactiveTrimSelected = Color(0xFFA20B2E)
    val interactiveTrimDisabled = Color(0xFFCCD4E3)
    /**
     * Interactive Subdued and Background hold the same five values: 0xFFFFF9F9, 0xFFFFEBF1,
     * 0xFFFFCEDA, 0xFFFFF9F9 and 0xFFFFFFFF. Selected equals Default in both. criticalSubdued
     * differs from this row, starting one step further along at 0xFFFFEBF1.
     */
    val interactiveSubduedDefault = Color(0xFFFFF9F9)
    val interactiveSubduedHover = Color(0xFFFFEBF1)
    val interactiveSubduedPressed = Color(0xFFFFCEDA)
    val interactiveSubduedSelected = Color(0xFFFFF9F9)
    val interactiveSubduedDisabled = Color(0xFFFFFFFF)
    val interactiveBackgroundDefault = Color(0xFFFFF9F9)
    val interactiveBackgroundHover = Color(0xFFFFEBF1)
    val interactiveBackgroundPressed = Color(0xFFFFCEDA)
    val interactiveBackgroundSelected = Color(0xFFFFF9F9)
    val interactiveBackgroundDisabled = Color(0xFFFFFFFF)
    /**
     * Interactive Surface is white at rest, when selected and when disabled. It tints to the
     * Subdued Default on hover and to the Subdued Hover when pressed.
     */
    val interactiveSurfaceDefault = Color(0xFFFFFFFF)
    val interactiveSurfaceHover = Color(0xFFFFF9F9)
    val interactiveSurfacePressed = Color(0xFFFFEBF1)
    val interactiveSurfaceSelected = Color(0xFFFFFFFF)
    val interactiveSurfaceDisabled = Color(0xFFFFFFFF)
    /**
     * Primary repeats the interactive values row for row, except for Disabled on Heavy, Medium,
     * Base and Trim. There it holds 0xFFFF7788, the value of primaryTrimDefault, instead of the
     * neutral grey, so a disabled primary element keeps a tint of its hue. primaryTrimDisabled
     * equals primaryTrimDefault, so primary Trim looks the same at rest and when disabled.
     */
    val primaryHeavyDefault = Color(0xFF65091E)
    val primaryHeavyHover = Color(0xFF0E0404)
    val primaryHeavyPressed = Color(0xFF0E0404)
    val primaryHeavySelected = Color(0xFF0E0404)
    val primaryHeavyDisabled = Color(0xFFFF7788)
    val primaryMediumDefault = Color(0xFFCB143F)
    val primaryMediumHover = Color(0xFFA20B2E)
    val primaryMediumPressed = Color(0xFF65091E)
    val primaryMediumSelected = Color(0xFF0E0404)
    val primaryMediumDisabled = Color(0xFFFF7788)
    /**
     * primaryBaseDefault is the token getAccentColor returns. It shares 0xFFE81043 with
     * interactiveBaseDefault, but the two are independent literals and can drift apart.
     */
    val primaryBaseDefault = Color(0xFFE81043)
    val primaryBaseHover = Color(0xFFCB143F)
    val primaryBasePressed = Color(0xFFA20B2E)
    val primaryBaseSelected = Color(0xFF0E0404)
    val primaryBaseDisabled = Color(0xFFFF7788)
    val primaryTrimDefault = Color(0xFFFF7788)
    val primaryTrimHover = Color(0xFFFF4963)
    val primaryTrimPressed = Color(0xFFE81043)
    val primaryTrimSelected = Color(0xFFA20B2E)
    val primaryTrimDisabled = Color(0xFFFF7788)
    /**
     * Primary's Subdued, Background and Surface rows equal the interactive ones value for value,
     * including white for each of their Disabled states.
     */
    val primarySubduedDefault = Color(0xFFFFF9F9)
    val primarySubduedHover = Color(0xFFFFEBF1)
    val primarySubduedPressed = Color(0xFFFFCEDA)
    val primarySubduedSelected = Color(0xFFFFF9F9)
    val primarySubduedDisabled = Color(0xFFFFFFFF)
    val primaryBackgroundDefault = Color(0xFFFFF9F9)
    val primaryBackgroundHover = Color(0xFFFFEBF1)
    val primaryBackgroundPressed = Color(0xFFFFCEDA)
    val primaryBackgroundSelected = Color(0xFFFFF9F9)
    val primaryBackgroundDisabled = Color(0xFFFFFFFF)
    val primarySurfaceDefault = Color(0xFFFFFFFF)
    val primarySurfaceHover = Color(0xFFFFF9F9)
    val primarySurfacePressed = Color(0xFFFFEBF1)
    val primarySurfaceSelected = Color(0xFFFFFFFF)
    val primarySurfaceDisabled = Color(0xFFFFFFFF)
    /**
     * Secondary matches neutral value for value through Heavy, Medium and Base. From Trim on it
     * differs: secondaryTrimDisabled is 0xFFCCD4E3 where neutral uses 0xFFE3E9F2, and the
     * secondary Subdued row repeats the neutral Background values rather than the neutral Subdued
     * ones.
     */
    val secondaryHeavyDefault = Color(0xFF0B2047)
    val secondaryHeavyHover = Color(0xFF0A0B0D)
    val secondaryHeavyPressed = Color(0xFF0A0B0D)
    val secondaryHeavySelected = Color(0xFF0A0B0D)
    val secondaryHeavyDisabled = Color(0xFFCCD4E3)
    val secondaryMediumDefault = Color(0xFF5F7297)
    val secondaryMediumHover = Color(0xFF314B7B)
    val secondaryMediumPressed = Color(0xFF0B2047)
    val secondaryMediumSelected = Color(0xFF0A0B0D)
    val secondaryMediumDisabled = Color(0xFFCCD4E3)
    val secondaryBaseDefault = Color(0xFF7285A5)
    val secondaryBaseHover = Color(0xFF5F7297)
    val secondaryBasePressed = Color(0xFF314B7B)
    val secondaryBaseSelected = Color(0xFF0A0B0D)
    val secondaryBaseDisabled = Color(0xFFCCD4E3)
    /**
     * Secondary Trim equals neutral Trim from Default through Selected, so a trim element looks
     * the same in both families until it is disabled.
     */
    val secondaryTrimDefault = Color(0xFFCCD4E3)
    val secondaryTrimHover = Color(0xFFA0AFCB)
    val secondaryTrimPressed = Color(0xFF7285A5)
    val secondaryTrimSelected = Color(0xFF314B7B)
    val secondaryTrimDisabled = Color(0xFFCCD4E3)
    /**
     * secondarySubduedDefault is the last token given its value at its declaration; the vals from
     * here to the end of the list are declared bare and assigned in the init block. Kotlin
     * requires a bare member val to be assigned exactly once during initialization, so a missing
     * or repeated assignment below fails to compile rather than leaving a default colour.
     */
    val secondarySubduedDefault = Color(0xFFFAFCFD)
    val secondarySubduedHover: Color
    val secondarySubduedPressed: Color
    val secondarySubduedSelected: Color
    val secondarySubduedDisabled: Color
    val secondaryBackgroundDefault: Color
    val secondaryBackgroundHover: Color
    val secondaryBackgroundPressed: Color
    val secondaryBackgroundSelected: Color
    val secondaryBackgroundDisabled: Color
    val secondarySurfaceDefault: Color
    val secondarySurfaceHover: Color
    val secondarySurfacePressed: Color
    val secondarySurfaceSelected: Color
    val secondarySurfaceDisabled: Color
    /**
     * The info, success, warning and critical families below have no value here. The init block
     * assigns them in this same family order, and tokenMap lists them in that order as well.
     */
    val infoHeavyDefault: Color
    val infoHeavyHover: Color
    val infoHeavyPressed: Color
    val infoHeavySelected: Color
    val infoHeavyDisabled: Color
    val infoMediumDefault: Color
    val infoMediumHover: Color
    val infoMediumPressed: Color
    val infoMediumSelected: Color
    val infoMediumDisabled: Color
    val infoBaseDefault: Color
    val infoBaseHover: Color
    val infoBasePressed: Color
    val infoBaseSelected: Color
    val infoBaseDisabled: Color
    val infoTrimDefault: Color
    val infoTrimHover: Color
    val infoTrimPressed: Color
    val infoTrimSelected: Color
    val infoTrimDisabled: Color
    val infoSubduedDefault: Color
    val infoSubduedHover: Color
    val infoSubduedPressed: Color
    val infoSubduedSelected: Color
    val infoSubduedDisabled: Color
    val infoBackgroundDefault: Color
    val infoBackgroundHover: Color
    val infoBackgroundPressed: Color
    val infoBackgroundSelected: Color
    val infoBackgroundDisabled: Color
    val infoSurfaceDefault: Color
    val infoSurfaceHover: Color
    val infoSurfacePressed: Color
    val infoSurfaceSelected: Color
    val infoSurfaceDisabled: Color
    val successHeavyDefault: Color
    val successHeavyHover: Color
    val successHeavyPressed: Color
    val successHeavySelected: Color
    val successHeavyDisabled: Color
    val successMediumDefault: Color
    val successMediumHover: Color
    val successMediumPressed: Color
    val successMediumSelected: Color
    val successMediumDisabled: Color
    val successBaseDefault: Color
    val successBaseHover: Color
    val successBasePressed: Color
    val successBaseSelected: Color
    val successBaseDisabled: Color
    val successTrimDefault: Color
    val successTrimHover: Color
    val successTrimPressed: Color
    val successTrimSelected: Color
    val successTrimDisabled: Color
    val successSubduedDefault: Color
    val successSubduedHover: Color
    val successSubduedPressed: Color
    val successSubduedSelected: Color
    val successSubduedDisabled: Color
    val successBackgroundDefault: Color
    val successBackgroundHover: Color
    val successBackgroundPressed: Color
    val successBackgroundSelected: Color
    val successBackgroundDisabled: Color
    val successSurfaceDefault: Color
    val successSurfaceHover: Color
    val successSurfacePressed: Color
    val successSurfaceSelected: Color
    val successSurfaceDisabled: Color
    val warningHeavyDefault: Color
    val warningHeavyHover: Color
    val warningHeavyPressed: Color
    val warningHeavySelected: Color
    val warningHeavyDisabled: Color
    val warningMediumDefault: Color
    val warningMediumHover: Color
    val warningMediumPressed: Color
    val warningMediumSelected: Color
    val warningMediumDisabled: Color
    val warningBaseDefault: Color
    val warningBaseHover: Color
    val warningBasePressed: Color
    val warningBaseSelected: Color
    val warningBaseDisabled: Color
    val warningTrimDefault: Color
    val warningTrimHover: Color
    val warningTrimPressed: Color
    val warningTrimSelected: Color
    val warningTrimDisabled: Color
    val warningSubduedDefault: Color
    val warningSubduedHover: Color
    val warningSubduedPressed: Color
    val warningSubduedSelected: Color
    val warningSubduedDisabled: Color
    val warningBackgroundDefault: Color
    val warningBackgroundHover: Color
    val warningBackgroundPressed: Color
    val warningBackgroundSelected: Color
    val warningBackgroundDisabled: Color
    val warningSurfaceDefault: Color
    val warningSurfaceHover: Color
    val warningSurfacePressed: Color
    val warningSurfaceSelected: Color
    val warningSurfaceDisabled: Color
    val criticalHeavyDefault: Color
    val criticalHeavyHover: Color
    val criticalHeavyPressed: Color
    val criticalHeavySelected: Color
    val criticalHeavyDisabled: Color
    val criticalMediumDefault: Color
    val criticalMediumHover: Color
    val criticalMediumPressed: Color
    val criticalMediumSelected: Color
    val criticalMediumDisabled: Color
    val criticalBaseDefault: Color
    val criticalBaseHover: Color
    val criticalBasePressed: Color
    val criticalBaseSelected: Color
    val criticalBaseDisabled: Color
    val criticalTrimDefault: Color
    val criticalTrimHover: Color
    val criticalTrimPressed: Color
    val criticalTrimSelected: Color
    val criticalTrimDisabled: Color
    val criticalSubduedDefault: Color
    val criticalSubduedHover: Color
    val criticalSubduedPressed: Color
    val criticalSubduedSelected: Color
    val criticalSubduedDisabled: Color
    val criticalBackgroundDefault: Color
    val criticalBackgroundHover: Color
    val criticalBackgroundPressed: Color
    val criticalBackgroundSelected: Color
    val criticalBackgroundDisabled: Color
    val criticalSurfaceDefault: Color
    val criticalSurfaceHover: Color
    val criticalSurfacePressed: Color
    val criticalSurfaceSelected: Color
    val criticalSurfaceDisabled: Color
    /**
     * The five accent families follow the same seven-weight, five-state grid as the families
     * above, and their values are also set in the init block. Their Disabled grey differs from the
     * one the other families use.
     */
    val accentOneHeavyDefault: Color
    val accentOneHeavyHover: Color
    val accentOneHeavyPressed: Color
    val accentOneHeavySelected: Color
    val accentOneHeavyDisabled: Color
    val accentOneMediumDefault: Color
    val accentOneMediumHover: Color
    val accentOneMediumPressed: Color
    val accentOneMediumSelected: Color
    val accentOneMediumDisabled: Color
    val accentOneBaseDefault: Color
    val accentOneBaseHover: Color
    val accentOneBasePressed: Color
    val accentOneBaseSelected: Color
    val accentOneBaseDisabled: Color
    val accentOneTrimDefault: Color
    val accentOneTrimHover: Color
    val accentOneTrimPressed: Color
    val accentOneTrimSelected: Color
    val accentOneTrimDisabled: Color
    val accentOneSubduedDefault: Color
    val accentOneSubduedHover: Color
    val accentOneSubduedPressed: Color
    val accentOneSubduedSelected: Color
    val accentOneSubduedDisabled: Color
    val accentOneBackgroundDefault: Color
    val accentOneBackgroundHover: Color
    val accentOneBackgroundPressed: Color
    val accentOneBackgroundSelected: Color
    val accentOneBackgroundDisabled: Color
    val accentOneSurfaceDefault: Color
    val accentOneSurfaceHover: Color
    val accentOneSurfacePressed: Color
    val accentOneSurfaceSelected: Color
    val accentOneSurfaceDisabled: Color
    val accentTwoHeavyDefault: Color
    val accentTwoHeavyHover: Color
    val accentTwoHeavyPressed: Color
    val accentTwoHeavySelected: Color
    val accentTwoHeavyDisabled: Color
    val accentTwoMediumDefault: Color
    val accentTwoMediumHover: Color
    val accentTwoMediumPressed: Color
    val accentTwoMediumSelected: Color
    val accentTwoMediumDisabled: Color
    val accentTwoBaseDefault: Color
    val accentTwoBaseHover: Color
    val accentTwoBasePressed: Color
    val accentTwoBaseSelected: Color
    val accentTwoBaseDisabled: Color
    val accentTwoTrimDefault: Color
    val accentTwoTrimHover: Color
    val accentTwoTrimPressed: Color
    val accentTwoTrimSelected: Color
    val accentTwoTrimDisabled: Color
    val accentTwoSubduedDefault: Color
    val accentTwoSubduedHover: Color
    val accentTwoSubduedPressed: Color
    val accentTwoSubduedSelected: Color
    val accentTwoSubduedDisabled: Color
    val accentTwoBackgroundDefault: Color
    val accentTwoBackgroundHover: Color
    val accentTwoBackgroundPressed: Color
    val accentTwoBackgroundSelected: Color
    val accentTwoBackgroundDisabled: Color
    val accentTwoSurfaceDefault: Color
    val accentTwoSurfaceHover: Color
    val accentTwoSurfacePressed: Color
    val accentTwoSurfaceSelected: Color
    val accentTwoSurfaceDisabled: Color
    val accentThreeHeavyDefault: Color
    val accentThreeHeavyHover: Color
    val accentThreeHeavyPressed: Color
    val accentThreeHeavySelected: Color
    val accentThreeHeavyDisabled: Color
    val accentThreeMediumDefault: Color
    val accentThreeMediumHover: Color
    val accentThreeMediumPressed: Color
    val accentThreeMediumSelected: Color
    val accentThreeMediumDisabled: Color
    val accentThreeBaseDefault: Color
    val accentThreeBaseHover: Color
    val accentThreeBasePressed: Color
    val accentThreeBaseSelected: Color
    val accentThreeBaseDisabled: Color
    val accentThreeTrimDefault: Color
    val accentThreeTrimHover: Color
    val accentThreeTrimPressed: Color
    val accentThreeTrimSelected: Color
    val accentThreeTrimDisabled: Color
    val accentThreeSubduedDefault: Color
    val accentThreeSubduedHover: Color
    val accentThreeSubduedPressed: Color
    val accentThreeSubduedSelected: Color
    val accentThreeSubduedDisabled: Color
    val accentThreeBackgroundDefault: Color
    val accentThreeBackgroundHover: Color
    val accentThreeBackgroundPressed: Color
    val accentThreeBackgroundSelected: Color
    val accentThreeBackgroundDisabled: Color
    val accentThreeSurfaceDefault: Color
    val accentThreeSurfaceHover: Color
    val accentThreeSurfacePressed: Color
    val accentThreeSurfaceSelected: Color
    val accentThreeSurfaceDisabled: Color
    val accentFourHeavyDefault: Color
    val accentFourHeavyHover: Color
    val accentFourHeavyPressed: Color
    val accentFourHeavySelected: Color
    val accentFourHeavyDisabled: Color
    val accentFourMediumDefault: Color
    val accentFourMediumHover: Color
    val accentFourMediumPressed: Color
    val accentFourMediumSelected: Color
    val accentFourMediumDisabled: Color
    val accentFourBaseDefault: Color
    val accentFourBaseHover: Color
    val accentFourBasePressed: Color
    val accentFourBaseSelected: Color
    val accentFourBaseDisabled: Color
    val accentFourTrimDefault: Color
    val accentFourTrimHover: Color
    val accentFourTrimPressed: Color
    val accentFourTrimSelected: Color
    val accentFourTrimDisabled: Color
    val accentFourSubduedDefault: Color
    val accentFourSubduedHover: Color
    val accentFourSubduedPressed: Color
    val accentFourSubduedSelected: Color
    val accentFourSubduedDisabled: Color
    val accentFourBackgroundDefault: Color
    val accentFourBackgroundHover: Color
    val accentFourBackgroundPressed: Color
    val accentFourBackgroundSelected: Color
    val accentFourBackgroundDisabled: Color
    val accentFourSurfaceDefault: Color
    val accentFourSurfaceHover: Color
    val accentFourSurfacePressed: Color
    val accentFourSurfaceSelected: Color
    val accentFourSurfaceDisabled: Color
    val accentFiveHeavyDefault: Color
    val accentFiveHeavyHover: Color
    val accentFiveHeavyPressed: Color
    val accentFiveHeavySelected: Color
    val accentFiveHeavyDisabled: Color
    val accentFiveMediumDefault: Color
    val accentFiveMediumHover: Color
    val accentFiveMediumPressed: Color
    val accentFiveMediumSelected: Color
    val accentFiveMediumDisabled: Color
    val accentFiveBaseDefault: Color
    val accentFiveBaseHover: Color
    val accentFiveBasePressed: Color
    val accentFiveBaseSelected: Color
    val accentFiveBaseDisabled: Color
    val accentFiveTrimDefault: Color
    val accentFiveTrimHover: Color
    val accentFiveTrimPressed: Color
    val accentFiveTrimSelected: Color
    val accentFiveTrimDisabled: Color
    val accentFiveSubduedDefault: Color
    val accentFiveSubduedHover: Color
    val accentFiveSubduedPressed: Color
    val accentFiveSubduedSelected: Color
    val accentFiveSubduedDisabled: Color
    val accentFiveBackgroundDefault: Color
    val accentFiveBackgroundHover: Color
    val accentFiveBackgroundPressed: Color
    val accentFiveBackgroundSelected: Color
    val accentFiveBackgroundDisabled: Color
    val accentFiveSurfaceDefault: Color
    val accentFiveSurfaceHover: Color
    val accentFiveSurfacePressed: Color
    val accentFiveSurfaceSelected: Color
    val accentFiveSurfaceDisabled: Color

    // Every token, keyed by its name.
    val tokenMap: Map<String, Color>

    /**
     * Runs after every initialized declaration above, because Kotlin runs property initializers
     * and init blocks in the order they appear. It first assigns the bare tokens, then builds
     * tokenMap. The map stands last because it reads every token, and each bare val only has a
     * value once its assignment above has run.
     */
    init {
        // Secondary's Subdued and Background rows hold identical values here. Its Surface row
        // equals neutral Surface, white with 0xFFFAFCFD on hover and 0xFFF1F5FA when pressed.
        secondarySubduedHover = Color(0xFFF1F5FA)
        secondarySubduedPressed = Color(0xFFE3E9F2)
        secondarySubduedSelected = Color(0xFFFAFCFD)
        secondarySubduedDisabled = Color(0xFFFFFFFF)
        secondaryBackgroundDefault = Color(0xFFFAFCFD)
        secondaryBackgroundHover = Color(0xFFF1F5FA)
        secondaryBackgroundPressed = Color(0xFFE3E9F2)
        secondaryBackgroundSelected = Color(0xFFFAFCFD)
        secondaryBackgroundDisabled = Color(0xFFFFFFFF)
        secondarySurfaceDefault = Color(0xFFFFFFFF)
        secondarySurfaceHover = Color(0xFFFAFCFD)
        secondarySurfacePressed = Color(0xFFF1F5FA)
        secondarySurfaceSelected = Color(0xFFFFFFFF)
        secondarySurfaceDisabled = Color(0xFFFFFFFF)
        // Info reuses the neutral Heavy, Medium and Base values exactly, including the 0xFFCCD4E3
        // Disabled grey, so those info tokens and their neutral counterparts render identically
        // until one side is edited.
        infoHeavyDefault = Color(0xFF0B2047)
        infoHeavyHover = Color(0xFF0A0B0D)
        infoHeavyPressed = Color(0xFF0A0B0D)
        infoHeavySelected = Color(0xFF0A0B0D)
        infoHeavyDisabled = Color(0xFFCCD4E3)
        infoMediumDefault = Color(0xFF5F7297)
        infoMediumHover = Color(0xFF314B7B)
        infoMediumPressed = Color(0xFF0B2047)
        infoMediumSelected = Color(0xFF0A0B0D)
        infoMediumDisabled = Color(0xFFCCD4E3)
        infoBaseDefault = Color(0xFF7285A5)
        infoBaseHover = Color(0xFF5F7297)
        infoBasePressed = Color(0xFF314B7B)
        infoBaseSelected = Color(0xFF0A0B0D)
        infoBaseDisabled = Color(0xFFCCD4E3)
        // Info Trim sits one step lighter than neutral Trim at each of the first four states.
        // Default is 0xFFE3E9F2 against 0xFFCCD4E3, Hover is 0xFFCCD4E3 against 0xFFA0AFCB,
        // Pressed is 0xFFA0AFCB against 0xFF7285A5, and Selected is 0xFF5F7297 against 0xFF314B7B.
        infoTrimDefault = Color(0xFFE3E9F2)
        infoTrimHover = Color(0xFFCCD4E3)
        infoTrimPressed = Color(0xFFA0AFCB)
        infoTrimSelected = Color(0xFF5F7297)
        infoTrimDisabled = Color(0xFFCCD4E3)
        // Info's Subdued, Background and Surface rows equal secondary's value for value, so the
        // two families share one light palette in these weights.
        infoSubduedDefault = Color(0xFFFAFCFD)
        infoSubduedHover = Color(0xFFF1F5FA)
        infoSubduedPressed = Color(0xFFE3E9F2)
        infoSubduedSelected = Color(0xFFFAFCFD)
        infoSubduedDisabled = Color(0xFFFFFFFF)
        infoBackgroundDefault = Color(0xFFFAFCFD)
        infoBackgroundHover = Color(0xFFF1F5FA)
        infoBackgroundPressed = Color(0xFFE3E9F2)
        infoBackgroundSelected = Color(0xFFFAFCFD)
        infoBackgroundDisabled = Color(0xFFFFFFFF)
        infoSurfaceDefault = Color(0xFFFFFFFF)
        infoSurfaceHover = Color(0xFFFAFCFD)
        infoSurfacePressed = Color(0xFFF1F5FA)
        infoSurfaceSelected = Color(0xFFFFFFFF)
        infoSurfaceDisabled = Color(0xFFFFFFFF)
        // Success follows the common ladder in its own hues. Heavy shares 0xFF070C09 across Hover,
        // Pressed and Selected, Medium Pressed is successHeavyDefault, Base Hover is
        // successMediumDefault and Base Pressed is successMediumHover. Disabled from Heavy to Trim
        // is the neutral grey 0xFFCCD4E3.
        successHeavyDefault = Color(0xFF17251D)
        successHeavyHover = Color(0xFF070C09)
        successHeavyPressed = Color(0xFF070C09)
        successHeavySelected = Color(0xFF070C09)
        successHeavyDisabled = Color(0xFFCCD4E3)
        successMediumDefault = Color(0xFF395446)
        successMediumHover = Color(0xFF273D31)
        successMediumPressed = Color(0xFF17251D)
        successMediumSelected = Color(0xFF070C09)
        successMediumDisabled = Color(0xFFCCD4E3)
        // successBaseDefault (0xFF4C6A5A) backs both confidenceHigh and highValidityDuration, so
        // changing it recolours both.
        successBaseDefault = Color(0xFF4C6A5A)
        successBaseHover = Color(0xFF395446)
        successBasePressed = Color(0xFF273D31)
        successBaseSelected = Color(0xFF070C09)
        successBaseDisabled = Color(0xFFCCD4E3)
        // Success Trim: Pressed is successBaseDefault and Selected is successMediumHover, the same
        // two links the neutral Trim row makes to its own Base and Medium tokens.
        successTrimDefault = Color(0xFFA0B1A7)
        successTrimHover = Color(0xFF6A8376)
        successTrimPressed = Color(0xFF4C6A5A)
        successTrimSelected = Color(0xFF273D31)
        successTrimDisabled = Color(0xFFCCD4E3)
        // Success Subdued does not copy its Background row, as most families' Subdued rows do.
        // Default 0xFFCCD6D0 equals successBackgroundPressed, Hover 0xFFEEF1EF equals
        // successBackgroundHover, Pressed is successTrimDefault and Selected equals
        // successBackgroundDefault. successSubduedDefault is what yieldLabelPositive returns.
        successSubduedDefault = Color(0xFFCCD6D0)
        successSubduedHover = Color(0xFFEEF1EF)
        successSubduedPressed = Color(0xFFA0B1A7)
        successSubduedSelected = Color(0xFFF9FAFA)
        successSubduedDisabled = Color(0xFFFFFFFF)
        // Success Background: Hover and Pressed are the Subdued row's Hover and Default. Surface
        // Hover is successBackgroundDefault, and Surface Pressed is successBackgroundHover.
        successBackgroundDefault = Color(0xFFF9FAFA)
        successBackgroundHover = Color(0xFFEEF1EF)
        successBackgroundPressed = Color(0xFFCCD6D0)
        successBackgroundSelected = Color(0xFFF9FAFA)
        successBackgroundDisabled = Color(0xFFFFFFFF)
        successSurfaceDefault = Color(0xFFFFFFFF)
        successSurfaceHover = Color(0xFFF9FAFA)
        successSurfacePressed = Color(0xFFEEF1EF)
        successSurfaceSelected = Color(0xFFFFFFFF)
        successSurfaceDisabled = Color(0xFFFFFFFF)
        // Warning Heavy shares 0xFF392601 across Hover, Pressed and Selected, as the other Heavy
        // rows share one value, and uses the neutral grey for Disabled.
        warningHeavyDefault = Color(0xFF5B4B1B)
        warningHeavyHover = Color(0xFF392601)
        warningHeavyPressed = Color(0xFF392601)
        warningHeavySelected = Color(0xFF392601)
        warningHeavyDisabled = Color(0xFFCCD4E3)
        // Warning Medium breaks the common ladder. Hover is warningHeavyDefault (0xFF5B4B1B), and
        // Pressed already reaches the Heavy row's shared 0xFF392601, so Pressed and Selected are
        // the same on this row. In most other families Medium Pressed equals the Heavy Default
        // instead.
        warningMediumDefault = Color(0xFF8B7732)
        warningMediumHover = Color(0xFF5B4B1B)
        warningMediumPressed = Color(0xFF392601)
        warningMediumSelected = Color(0xFF392601)
        warningMediumDisabled = Color(0xFFCCD4E3)
        // Warning Base Hover is its own 0xFFBBA54B, not warningMediumDefault as in the other
        // families, while Base Pressed is warningMediumDefault. warningBaseDefault (0xFFE5CE63)
        // backs confidenceMedium and mediumValidityDuration.
        warningBaseDefault = Color(0xFFE5CE63)
        warningBaseHover = Color(0xFFBBA54B)
        warningBasePressed = Color(0xFF8B7732)
        warningBaseSelected = Color(0xFF392601)
        warningBaseDisabled = Color(0xFFCCD4E3)
        // Warning Trim: Pressed is warningBaseDefault and Selected is warningMediumDefault, so a
        // pressed trim element takes the resting Base colour.
        warningTrimDefault = Color(0xFFFFF2AD)
        warningTrimHover = Color(0xFFFFE97B)
        warningTrimPressed = Color(0xFFE5CE63)
        warningTrimSelected = Color(0xFF8B7732)
        warningTrimDisabled = Color(0xFFCCD4E3)
        // Warning Subdued and Background hold the same five values. Surface Hover and Pressed
        // reuse the first two of them, 0xFFFFFCEE and 0xFFFFFAE0.
        warningSubduedDefault = Color(0xFFFFFCEE)
        warningSubduedHover = Color(0xFFFFFAE0)
        warningSubduedPressed = Color(0xFFFFF7D1)
        warningSubduedSelected = Color(0xFFFFFCEE)
        warningSubduedDisabled = Color(0xFFFFFFFF)
        warningBackgroundDefault = Color(0xFFFFFCEE)
        warningBackgroundHover = Color(0xFFFFFAE0)
        warningBackgroundPressed = Color(0xFFFFF7D1)
        warningBackgroundSelected = Color(0xFFFFFCEE)
        warningBackgroundDisabled = Color(0xFFFFFFFF)
        warningSurfaceDefault = Color(0xFFFFFFFF)
        warningSurfaceHover = Color(0xFFFFFCEE)
        warningSurfacePressed = Color(0xFFFFFAE0)
        warningSurfaceSelected = Color(0xFFFFFFFF)
        warningSurfaceDisabled = Color(0xFFFFFFFF)
        // Critical's Heavy, Medium, Base and Trim rows equal interactive's value for value,
        // including the neutral grey for Disabled. criticalHeavyDefault (0xFF65091E) backs
        // yieldDescriptionNegative.
        criticalHeavyDefault = Color(0xFF65091E)
        criticalHeavyHover = Color(0xFF0E0404)
        criticalHeavyPressed = Color(0xFF0E0404)
        criticalHeavySelected = Color(0xFF0E0404)
        criticalHeavyDisabled = Color(0xFFCCD4E3)
        criticalMediumDefault = Color(0xFFCB143F)
        criticalMediumHover = Color(0xFFA20B2E)
        criticalMediumPressed = Color(0xFF65091E)
        criticalMediumSelected = Color(0xFF0E0404)
        criticalMediumDisabled = Color(0xFFCCD4E3)
        // criticalBaseDefault (0xFFE81043) backs confidenceLow and lowValidityDuration. It shares
        // its literal with interactiveBaseDefault and primaryBaseDefault without being linked to
        // them.
        criticalBaseDefault = Color(0xFFE81043)
        criticalBaseHover = Color(0xFFCB143F)
        criticalBasePressed = Color(0xFFA20B2E)
        criticalBaseSelected = Color(0xFF0E0404)
        criticalBaseDisabled = Color(0xFFCCD4E3)
        // criticalTrimHover (0xFFFF4963) is what NegativeBorderHoverSecondaryColour returns.
        criticalTrimDefault = Color(0xFFFF7788)
        criticalTrimHover = Color(0xFFFF4963)
        criticalTrimPressed = Color(0xFFE81043)
        criticalTrimSelected = Color(0xFFA20B2E)
        criticalTrimDisabled = Color(0xFFCCD4E3)
        // Critical Subdued is shifted one step along from its Background row. Default is
        // criticalBackgroundHover, Hover is criticalBackgroundPressed and Pressed is
        // criticalTrimDefault (0xFFFF7788), while Selected falls back to
        // criticalBackgroundDefault. criticalSubduedDefault backs yieldLabelNegative.
        criticalSubduedDefault = Color(0xFFFFEBF1)
        criticalSubduedHover = Color(0xFFFFCEDA)
        criticalSubduedPressed = Color(0xFFFF7788)
        criticalSubduedSelected = Color(0xFFFFF9F9)
        criticalSubduedDisabled = Color(0xFFFFFFFF)
        // Critical Background and Surface equal the interactive rows. In the three light weights,
        // only the Subdued row tells critical apart from interactive.
        criticalBackgroundDefault = Color(0xFFFFF9F9)
        criticalBackgroundHover = Color(0xFFFFEBF1)
        criticalBackgroundPressed = Color(0xFFFFCEDA)
        criticalBackgroundSelected = Color(0xFFFFF9F9)
        criticalBackgroundDisabled = Color(0xFFFFFFFF)
        criticalSurfaceDefault = Color(0xFFFFFFFF)
        criticalSurfaceHover = Color(0xFFFFF9F9)
        criticalSurfacePressed = Color(0xFFFFEBF1)
        criticalSurfaceSelected = Color(0xFFFFFFFF)
        criticalSurfaceDisabled = Color(0xFFFFFFFF)
        // The accent families use 0xFFD0D3D9 for Disabled from Heavy to Trim, where the other
        // families use 0xFFCCD4E3, and no token outside the accents holds that grey. AccentOne
        // otherwise follows the common ladder: Medium Pressed is accentOneHeavyDefault, Base Hover
        // is accentOneMediumDefault and Base Pressed is accentOneMediumHover.
        accentOneHeavyDefault = Color(0xFF1F183C)
        accentOneHeavyHover = Color(0xFF0E0916)
        accentOneHeavyPressed = Color(0xFF0E0916)
        accentOneHeavySelected = Color(0xFF0E0916)
        accentOneHeavyDisabled = Color(0xFFD0D3D9)
        accentOneMediumDefault = Color(0xFF3B2F94)
        accentOneMediumHover = Color(0xFF2D2367)
        accentOneMediumPressed = Color(0xFF1F183C)
        accentOneMediumSelected = Color(0xFF0E0916)
        accentOneMediumDisabled = Color(0xFFD0D3D9)
        accentOneBaseDefault = Color(0xFF483BC5)
        accentOneBaseHover = Color(0xFF3B2F94)
        accentOneBasePressed = Color(0xFF2D2367)
        accentOneBaseSelected = Color(0xFF0E0916)
        accentOneBaseDisabled = Color(0xFFD0D3D9)
        // AccentOne Trim: Pressed is accentOneBaseDefault and Selected is accentOneMediumHover.
        accentOneTrimDefault = Color(0xFF9078EA)
        accentOneTrimHover = Color(0xFF6753E2)
        accentOneTrimPressed = Color(0xFF483BC5)
        accentOneTrimSelected = Color(0xFF2D2367)
        accentOneTrimDisabled = Color(0xFFD0D3D9)
        accentOneSubduedDefault = Color(0xFFF3EFFD)
        // Pressed is assigned before Hover here, unlike the other rows. The order has no effect,
        // because each assignment is a constant and nothing reads these tokens until tokenMap is
        // built at the end of the block.
        accentOneSubduedPressed = Color(0xFFB39FF1)
        accentOneSubduedHover = Color(0xFFD4C6F8)
        accentOneSubduedSelected = Color(0xFFF3EFFD)
        accentOneSubduedDisabled = Color(0xFFFFFFFF)
        // AccentOne Background equals its Subdued row. Surface Hover and Pressed reuse that row's
        // Default and Hover.
        accentOneBackgroundDefault = Color(0xFFF3EFFD)
        accentOneBackgroundHover = Color(0xFFD4C6F8)
        accentOneBackgroundPressed = Color(0xFFB39FF1)
        accentOneBackgroundSelected = Color(0xFFF3EFFD)
        accentOneBackgroundDisabled = Color(0xFFFFFFFF)
        accentOneSurfaceDefault = Color(0xFFFFFFFF)
        accentOneSurfaceHover = Color(0xFFF3EFFD)
        accentOneSurfacePressed = Color(0xFFD4C6F8)
        accentOneSurfaceSelected = Color(0xFFFFFFFF)
        accentOneSurfaceDisabled = Color(0xFFFFFFFF)
        // AccentTwo follows the common ladder. Heavy shares 0xFF0A1312 across Hover, Pressed and
        // Selected, Medium Pressed is accentTwoHeavyDefault, Base Hover is accentTwoMediumDefault
        // and Base Pressed is accentTwoMediumHover.
        accentTwoHeavyDefault = Color(0xFF16312E)
        accentTwoHeavyHover = Color(0xFF0A1312)
        accentTwoHeavyPressed = Color(0xFF0A1312)
        accentTwoHeavySelected = Color(0xFF0A1312)
        accentTwoHeavyDisabled = Color(0xFFD0D3D9)
        accentTwoMediumDefault = Color(0xFF1A746E)
        accentTwoMediumHover = Color(0xFF1A514D)
        accentTwoMediumPressed = Color(0xFF16312E)
        accentTwoMediumSelected = Color(0xFF0A1312)
        accentTwoMediumDisabled = Color(0xFFD0D3D9)
        accentTwoBaseDefault = Color(0xFF0F9991)
        accentTwoBaseHover = Color(0xFF1A746E)
        accentTwoBasePressed = Color(0xFF1A514D)
        accentTwoBaseSelected = Color(0xFF0A1312)
        accentTwoBaseDisabled = Color(0xFFD0D3D9)
        // AccentTwo Trim Pressed is accentTwoBaseDefault. The Subdued and Background rows then
        // repeat one light set of five values.
        accentTwoTrimDefault = Color(0xFF74C6BE)
        accentTwoTrimHover = Color(0xFF3DB5AC)
        accentTwoTrimPressed = Color(0xFF0F9991)
        accentTwoTrimSelected = Color(0xFF1A514D)
        accentTwoTrimDisabled = Color(0xFFD0D3D9)
        accentTwoSubduedDefault = Color(0xFFF0F8F7)
        accentTwoSubduedHover = Color(0xFFC8E8E4)
        accentTwoSubduedPressed = Color(0xFF9FD7D1)
        accentTwoSubduedSelected = Color(0xFFF0F8F7)
        accentTwoSubduedDisabled = Color(0xFFFFFFFF)
        accentTwoBackgroundDefault = Color(0xFFF0F8F7)
        accentTwoBackgroundHover = Color(0xFFC8E8E4)
        accentTwoBackgroundPressed = Color(0xFF9FD7D1)
        accentTwoBackgroundSelected = Color(0xFFF0F8F7)
        accentTwoBackgroundDisabled = Color(0xFFFFFFFF)
        accentTwoSurfaceDefault = Color(0xFFFFFFFF)
        accentTwoSurfaceHover = Color(0xFFF0F8F7)
        accentTwoSurfacePressed = Color(0xFFC8E8E4)
        accentTwoSurfaceSelected = Color(0xFFFFFFFF)
        accentTwoSurfaceDisabled = Color(0xFFFFFFFF)
        // AccentThree follows the same ladder. Heavy shares 0xFF0C1018 across three states, Medium
        // Pressed is accentThreeHeavyDefault, and Base Hover and Pressed are
        // accentThreeMediumDefault and accentThreeMediumHover.
        accentThreeHeavyDefault = Color(0xFF192843)
        accentThreeHeavyHover = Color(0xFF0C1018)
        accentThreeHeavyPressed = Color(0xFF0C1018)
        accentThreeHeavySelected = Color(0xFF0C1018)
        accentThreeHeavyDisabled = Color(0xFFD0D3D9)
        accentThreeMediumDefault = Color(0xFF1F5DA9)
        accentThreeMediumHover = Color(0xFF1F4274)
        accentThreeMediumPressed = Color(0xFF192843)
        accentThreeMediumSelected = Color(0xFF0C1018)
        accentThreeMediumDisabled = Color(0xFFD0D3D9)
        accentThreeBaseDefault = Color(0xFF147AE2)
        accentThreeBaseHover = Color(0xFF1F5DA9)
        accentThreeBasePressed = Color(0xFF1F4274)
        accentThreeBaseSelected = Color(0xFF0C1018)
        accentThreeBaseDisabled = Color(0xFFD0D3D9)
        // AccentThree Trim: Pressed is accentThreeBaseDefault and Selected is
        // accentThreeMediumHover. Subdued and Background below hold identical values.
        accentThreeTrimDefault = Color(0xFF7FABFF)
        accentThreeTrimHover = Color(0xFF4794FF)
        accentThreeTrimPressed = Color(0xFF147AE2)
        accentThreeTrimSelected = Color(0xFF1F4274)
        accentThreeTrimDisabled = Color(0xFFD0D3D9)
        accentThreeSubduedDefault = Color(0xFFF2F5FF)
        accentThreeSubduedHover = Color(0xFFCEDCFF)
        accentThreeSubduedPressed = Color(0xFFA9C3FF)
        accentThreeSubduedSelected = Color(0xFFF2F5FF)
        accentThreeSubduedDisabled = Color(0xFFFFFFFF)
        accentThreeBackgroundDefault = Color(0xFFF2F5FF)
        accentThreeBackgroundHover = Color(0xFFCEDCFF)
        accentThreeBackgroundPressed = Color(0xFFA9C3FF)
        accentThreeBackgroundSelected = Color(0xFFF2F5FF)
        accentThreeBackgroundDisabled = Color(0xFFFFFFFF)
        accentThreeSurfaceDefault = Color(0xFFFFFFFF)
        accentThreeSurfaceHover = Color(0xFFF2F5FF)
        accentThreeSurfacePressed = Color(0xFFCEDCFF)
        accentThreeSurfaceSelected = Color(0xFFFFFFFF)
        accentThreeSurfaceDisabled = Color(0xFFFFFFFF)
        // AccentFour follows the ladder through Trim. Heavy shares 0xFF181C18 across three states,
        // Medium Pressed is accentFourHeavyDefault, Base Hover is accentFourMediumDefault and Trim
        // Pressed is accentFourBaseDefault.
        accentFourHeavyDefault = Color(0xFF1F351C)
        accentFourHeavyHover = Color(0xFF181C18)
        accentFourHeavyPressed = Color(0xFF181C18)
        accentFourHeavySelected = Color(0xFF181C18)
        accentFourHeavyDisabled = Color(0xFFD0D3D9)
        accentFourMediumDefault = Color(0xFF1B7B10)
        accentFourMediumHover = Color(0xFF205519)
        accentFourMediumPressed = Color(0xFF1F351C)
        accentFourMediumSelected = Color(0xFF181C18)
        accentFourMediumDisabled = Color(0xFFD0D3D9)
        accentFourBaseDefault = Color(0xFF0EA800)
        accentFourBaseHover = Color(0xFF1B7B10)
        accentFourBasePressed = Color(0xFF205519)
        accentFourBaseSelected = Color(0xFF181C18)
        accentFourBaseDisabled = Color(0xFFD0D3D9)
        accentFourTrimDefault = Color(0xFF7FC468)
        accentFourTrimHover = Color(0xFF4AB535)
        accentFourTrimPressed = Color(0xFF0EA800)
        accentFourTrimSelected = Color(0xFF205519)
        accentFourTrimDisabled = Color(0xFFD0D3D9)
        // AccentFour Subdued is the only accent Subdued row that differs from its Background row.
        // Default 0xFFD6E8CA is accentFourBackgroundHover, Hover is accentFourBackgroundPressed
        // and Pressed is accentFourTrimDefault. Selected is accentFourTrimHover (0xFF4AB535),
        // whereas the other accent Subdued rows return to their Default on selection.
        accentFourSubduedDefault = Color(0xFFD6E8CA)
        accentFourSubduedHover = Color(0xFFAED59A)
        accentFourSubduedPressed = Color(0xFF7FC468)
        accentFourSubduedSelected = Color(0xFF4AB535)
        accentFourSubduedDisabled = Color(0xFFFFFFFF)
        // AccentFour Background uses its own lightest tint, 0xFFFAFCF8, for both Default and
        // Selected. Surface Hover reuses that tint.
        accentFourBackgroundDefault = Color(0xFFFAFCF8)
        accentFourBackgroundHover = Color(0xFFD6E8CA)
        accentFourBackgroundPressed = Color(0xFFAED59A)
        accentFourBackgroundSelected = Color(0xFFFAFCF8)
        accentFourBackgroundDisabled = Color(0xFFFFFFFF)
        accentFourSurfaceDefault = Color(0xFFFFFFFF)
        accentFourSurfaceHover = Color(0xFFFAFCF8)
        accentFourSurfacePressed = Color(0xFFD6E8CA)
        accentFourSurfaceSelected = Color(0xFFFFFFFF)
        accentFourSurfaceDisabled = Color(0xFFFFFFFF)
        // AccentFive follows the common ladder. Heavy shares 0xFF1A0202 across three states,
        // Medium Pressed is accentFiveHeavyDefault, and Base Hover and Pressed are
        // accentFiveMediumDefault and accentFiveMediumHover.
        accentFiveHeavyDefault = Color(0xFF4A0806)
        accentFiveHeavyHover = Color(0xFF1A0202)
        accentFiveHeavyPressed = Color(0xFF1A0202)
        accentFiveHeavySelected = Color(0xFF1A0202)
        accentFiveHeavyDisabled = Color(0xFFD0D3D9)
        accentFiveMediumDefault = Color(0xFFA9200E)
        accentFiveMediumHover = Color(0xFF7A120A)
        accentFiveMediumPressed = Color(0xFF4A0806)
        accentFiveMediumSelected = Color(0xFF1A0202)
        accentFiveMediumDisabled = Color(0xFFD0D3D9)
        accentFiveBaseDefault = Color(0xFFD93013)
        accentFiveBaseHover = Color(0xFFA9200E)
        accentFiveBasePressed = Color(0xFF7A120A)
        accentFiveBaseSelected = Color(0xFF1A0202)
        accentFiveBaseDisabled = Color(0xFFD0D3D9)
        // AccentFive Trim: Pressed is accentFiveBaseDefault and Selected is accentFiveMediumHover.
        // Subdued and Background below hold one shared set of values.
        accentFiveTrimDefault = Color(0xFFF67B5A)
        accentFiveTrimHover = Color(0xFFF3502C)
        accentFiveTrimPressed = Color(0xFFD93013)
        accentFiveTrimSelected = Color(0xFF7A120A)
        accentFiveTrimDisabled = Color(0xFFD0D3D9)
        accentFiveSubduedDefault = Color(0xFFFFF1EB)
        accentFiveSubduedHover = Color(0xFFFCCBB9)
        accentFiveSubduedPressed = Color(0xFFF9A489)
        accentFiveSubduedSelected = Color(0xFFFFF1EB)
        accentFiveSubduedDisabled = Color(0xFFFFFFFF)
        accentFiveBackgroundDefault = Color(0xFFFFF1EB)
        accentFiveBackgroundHover = Color(0xFFFCCBB9)
        accentFiveBackgroundPressed = Color(0xFFF9A489)
        accentFiveBackgroundSelected = Color(0xFFFFF1EB)
        accentFiveBackgroundDisabled = Color(0xFFFFFFFF)
        accentFiveSurfaceDefault = Color(0xFFFFFFFF)
        accentFiveSurfaceHover = Color(0xFFFFF1EB)
        accentFiveSurfacePressed = Color(0xFFFCCBB9)
        accentFiveSurfaceSelected = Color(0xFFFFFFFF)
        accentFiveSurfaceDisabled = Color(0xFFFFFFFF)
        // Each entry pairs a hand-written string with the property of the same name. Renaming a
        // property does not rename its key, and a key that no longer matches only shows up when
        // looked up. mapOf keeps these pairs in this order when iterated, and a repeated key would
        // keep the later value. get returns null for any name not listed, since no default is
        // supplied.
        tokenMap = mapOf(
            "neutralHeavyDefault" to neutralHeavyDefault,
            "neutralHeavyHover" to neutralHeavyHover,
            "neutralHeavyPressed" to neutralHeavyPressed,
            "neutralHeavySelected" to neutralHeavySelected,
            "neutralHeavyDisabled" to neutralHeavyDisabled,
            "neutralMediumDefault" to neutralMediumDefault,
            "neutralMediumHover" to neutralMediumHover,
            "neutralMediumPressed" to neutralMediumPressed,
            "neutralMediumSelected" to neutralMediumSelected,
            "neutralMediumDisabled" to neutralMediumDisabled,
            "neutralBaseDefault" to neutralBaseDefault,
            "neutralBaseHover" to neutralBaseHover,
            "neutralBasePressed" to neutralBasePressed,
            "neutralBaseSelected" to neutralBaseSelected,
            "neutralBaseDisabled" to neutralBaseDisabled,
            "neutralTrimDefault" to neutralTrimDefault,
            "neutralTrimHover" to neutralTrimHover,
            "neutralTrimPressed" to neutralTrimPressed,
            "neutralTrimSelected" to neutralTrimSelected,
            "neutralTrimDisabled" to neutralTrimDisabled,
            "neutralSubduedDefault" to neutralSubduedDefault,
            "neutralSubduedHover" to neutralSubduedHover,
            "neutralSubduedPressed" to neutralSubduedPressed,
            "neutralSubduedSelected" to neutralSubduedSelected,
            "neutralSubduedDisabled" to neutralSubduedDisabled,
            "neutralBackgroundDefault" to neutralBackgroundDefault,
            "neutralBackgroundHover" to neutralBackgroundHover,
            "neutralBackgroundPressed" to neutralBackgroundPressed,
            "neutralBackgroundSelected" to neutralBackgroundSelected,
            "neutralBackgroundDisabled" to neutralBackgroundDisabled,
            "neutralSurfaceDefault" to neutralSurfaceDefault,
            "neutralSurfaceHover" to neutralSurfaceHover,
            "neutralSurfacePressed" to neutralSurfacePressed,
            "neutralSurfaceSelected" to neutralSurfaceSelected,
            "neutralSurfaceDisabled" to neutralSurfaceDisabled,
            "interactiveHeavyDefault" to interactiveHeavyDefault,
            "interactiveHeavyHover" to interactiveHeavyHover,
            "interactiveHeavyPressed" to interactiveHeavyPressed,
            "interactiveHeavySelected" to interactiveHeavySelected,
            "interactiveHeavyDisabled" to interactiveHeavyDisabled,
            "interactiveMediumDefault" to interactiveMediumDefault,
            "interactiveMediumHover" to interactiveMediumHover,
            "interactiveMediumPressed" to interactiveMediumPressed,
            "interactiveMediumSelected" to interactiveMediumSelected,
            "interactiveMediumDisabled" to interactiveMediumDisabled,
            "interactiveBaseDefault" to interactiveBaseDefault,
            "interactiveBaseHover" to interactiveBaseHover,
            "interactiveBasePressed" to interactiveBasePressed,
            "interactiveBaseSelected" to interactiveBaseSelected,
            "interactiveBaseDisabled" to interactiveBaseDisabled,
            "interactiveTrimDefault" to interactiveTrimDefault,
            "interactiveTrimHover" to interactiveTrimHover,
            "interactiveTrimPressed" to interactiveTrimPressed,
            "interactiveTrimSelected" to interactiveTrimSelected,
            "interactiveTrimDisabled" to interactiveTrimDisabled,
            "interactiveSubduedDefault" to interactiveSubduedDefault,
            "interactiveSubduedHover" to interactiveSubduedHover,
            "interactiveSubduedPressed" to interactiveSubduedPressed,
            "interactiveSubduedSelected" to interactiveSubduedSelected,
            "interactiveSubduedDisabled" to interactiveSubduedDisabled,
            "interactiveBackgroundDefault" to interactiveBackgroundDefault,
            "interactiveBackgroundHover" to interactiveBackgroundHover,
            "interactiveBackgroundPressed" to interactiveBackgroundPressed,
            "interactiveBackgroundSelected" to interactiveBackgroundSelected,
            "interactiveBackgroundDisabled" to interactiveBackgroundDisabled,
            "interactiveSurfaceDefault" to interactiveSurfaceDefault,
            "interactiveSurfaceHover" to interactiveSurfaceHover,
            "interactiveSurfacePressed" to interactiveSurfacePressed,
            "interactiveSurfaceSelected" to interactiveSurfaceSelected,
            "interactiveSurfaceDisabled" to interactiveSurfaceDisabled,
            "primaryHeavyDefault" to primaryHeavyDefault,
            "primaryHeavyHover" to primaryHeavyHover,
            "primaryHeavyPressed" to primaryHeavyPressed,
            "primaryHeavySelected" to primaryHeavySelected,
            "primaryHeavyDisabled" to primaryHeavyDisabled,
            "primaryMediumDefault" to primaryMediumDefault,
            "primaryMediumHover" to primaryMediumHover,
            "primaryMediumPressed" to primaryMediumPressed,
            "primaryMediumSelected" to primaryMediumSelected,
            "primaryMediumDisabled" to primaryMediumDisabled,
            "primaryBaseDefault" to primaryBaseDefault,
            "primaryBaseHover" to primaryBaseHover,
            "primaryBasePressed" to primaryBasePressed,
            "primaryBaseSelected" to primaryBaseSelected,
            "primaryBaseDisabled" to primaryBaseDisabled,
            "primaryTrimDefault" to primaryTrimDefault,
            "primaryTrimHover" to primaryTrimHover,
            "primaryTrimPressed" to primaryTrimPressed,
            "primaryTrimSelected" to primaryTrimSelected,
            "primaryTrimDisabled" to primaryTrimDisabled,
            "primarySubduedDefault" to primarySubduedDefault,
            "primarySubduedHover" to primarySubduedHover,
            "primarySubduedPressed" to primarySubduedPressed,
            "primarySubduedSelected" to primarySubduedSelected,
            "primarySubduedDisabled" to primarySubduedDisabled,
            "primaryBackgroundDefault" to primaryBackgroundDefault,
            "primaryBackgroundHover" to primaryBackgroundHover,
            "primaryBackgroundPressed" to primaryBackgroundPressed,
            "primaryBackgroundSelected" to primaryBackgroundSelected,
            "primaryBackgroundDisabled" to primaryBackgroundDisabled,
            "primarySurfaceDefault" to primarySurfaceDefault,
            "primarySurfaceHover" to primarySurfaceHover,
            "primarySurfacePressed" to primarySurfacePressed,
            "primarySurfaceSelected" to primarySurfaceSelected,
            "primarySurfaceDisabled" to primarySurfaceDisabled,
            "secondaryHeavyDefault" to secondaryHeavyDefault,
            "secondaryHeavyHover" to secondaryHeavyHover,
            "secondaryHeavyPressed" to secondaryHeavyPressed,
            "secondaryHeavySelected" to secondaryHeavySelected,
            "secondaryHeavyDisabled" to secondaryHeavyDisabled,
            "secondaryMediumDefault" to secondaryMediumDefault,
            "secondaryMediumHover" to secondaryMediumHover,
            "secondaryMediumPressed" to secondaryMediumPressed,
            "secondaryMediumSelected" to secondaryMediumSelected,
            "secondaryMediumDisabled" to secondaryMediumDisabled,
            "secondaryBaseDefault" to secondaryBaseDefault,
            "secondaryBaseHover" to secondaryBaseHover,
            "secondaryBasePressed" to secondaryBasePressed,
            "secondaryBaseSelected" to secondaryBaseSelected,
            "secondaryBaseDisabled" to secondaryBaseDisabled,
            "secondaryTrimDefault" to secondaryTrimDefault,
            "secondaryTrimHover" to secondaryTrimHover,
            "secondaryTrimPressed" to secondaryTrimPressed,
            "secondaryTrimSelected" to secondaryTrimSelected,
            "secondaryTrimDisabled" to secondaryTrimDisabled,
            "secondarySubduedDefault" to secondarySubduedDefault,
            "secondarySubduedHover" to secondarySubduedHover,
            "secondarySubduedPressed" to secondarySubduedPressed,
            "secondarySubduedSelected" to secondarySubduedSelected,
            "secondarySubduedDisabled" to secondarySubduedDisabled,
            "secondaryBackgroundDefault" to secondaryBackgroundDefault,
            "secondaryBackgroundHover" to secondaryBackgroundHover,
            "secondaryBackgroundPressed" to secondaryBackgroundPressed,
            "secondaryBackgroundSelected" to secondaryBackgroundSelected,
            "secondaryBackgroundDisabled" to secondaryBackgroundDisabled,
            "secondarySurfaceDefault" to secondarySurfaceDefault,
            "secondarySurfaceHover" to secondarySurfaceHover,
            "secondarySurfacePressed" to secondarySurfacePressed,
            "secondarySurfaceSelected" to secondarySurfaceSelected,
            "secondarySurfaceDisabled" to secondarySurfaceDisabled,
            "infoHeavyDefault" to infoHeavyDefault,
            "infoHeavyHover" to infoHeavyHover,
            "infoHeavyPressed" to infoHeavyPressed,
            "infoHeavySelected" to infoHeavySelected,
            "infoHeavyDisabled" to infoHeavyDisabled,
            "infoMediumDefault" to infoMediumDefault,
            "infoMediumHover" to infoMediumHover,
            "infoMediumPressed" to infoMediumPressed,
            "infoMediumSelected" to infoMediumSelected,
            "infoMediumDisabled" to infoMediumDisabled,
            "infoBaseDefault" to infoBaseDefault,
            "infoBaseHover" to infoBaseHover,
            "infoBasePressed" to infoBasePressed,
            "infoBaseSelected" to infoBaseSelected,
            "infoBaseDisabled" to infoBaseDisabled,
            "infoTrimDefault" to infoTrimDefault,
            "infoTrimHover" to infoTrimHover,
            "infoTrimPressed" to infoTrimPressed,
            "infoTrimSelected" to infoTrimSelected,
            "infoTrimDisabled" to infoTrimDisabled,
            "infoSubduedDefault" to infoSubduedDefault,
            "infoSubduedHover" to infoSubduedHover,
            "infoSubduedPressed" to infoSubduedPressed,
            "infoSubduedSelected" to infoSubduedSelected,
            "infoSubduedDisabled" to infoSubduedDisabled,
            "infoBackgroundDefault" to infoBackgroundDefault,
            "infoBackgroundHover" to infoBackgroundHover,
            "infoBackgroundPressed" to infoBackgroundPressed,
            "infoBackgroundSelected" to infoBackgroundSelected,
            "infoBackgroundDisabled" to infoBackgroundDisabled,
            "infoSurfaceDefault" to infoSurfaceDefault,
            "infoSurfaceHover" to infoSurfaceHover,
            "infoSurfacePressed" to infoSurfacePressed,
            "infoSurfaceSelected" to infoSurfaceSelected,
            "infoSurfaceDisabled" to infoSurfaceDisabled,
            "successHeavyDefault" to successHeavyDefault,
            "successHeavyHover" to successHeavyHover,
            "successHeavyPressed" to successHeavyPressed,
            "successHeavySelected" to successHeavySelected,
            "successHeavyDisabled" to successHeavyDisabled,
            "successMediumDefault" to successMediumDefault,
            "successMediumHover" to successMediumHover,
            "successMediumPressed" to successMediumPressed,
            "successMediumSelected" to successMediumSelected,
            "successMediumDisabled" to successMediumDisabled,
            "successBaseDefault" to successBaseDefault,
            "successBaseHover" to successBaseHover,
            "successBasePressed" to successBasePressed,
            "successBaseSelected" to successBaseSelected,
            "successBaseDisabled" to successBaseDisabled,
            "successTrimDefault" to successTrimDefault,
            "successTrimHover" to successTrimHover,
            "successTrimPressed" to successTrimPressed,
            "successTrimSelected" to successTrimSelected,
            "successTrimDisabled" to successTrimDisabled,
            "successSubduedDefault" to successSubduedDefault,
            "successSubduedHover" to successSubduedHover,
            "successSubduedPressed" to successSubduedPressed,
            "successSubduedSelected" to successSubduedSelected,
            "successSubduedDisabled" to successSubduedDisabled,
            "successBackgroundDefault" to successBackgroundDefault,
            "successBackgroundHover" to successBackgroundHover,
            "successBackgroundPressed" to successBackgroundPressed,
            "successBackgroundSelected" to successBackgroundSelected,
            "successBackgroundDisabled" to successBackgroundDisabled,
            "successSurfaceDefault" to successSurfaceDefault,
            "successSurfaceHover" to successSurfaceHover,
            "successSurfacePressed" to successSurfacePressed,
            "successSurfaceSelected" to successSurfaceSelected,
            "successSurfaceDisabled" to successSurfaceDisabled,
            "warningHeavyDefault" to warningHeavyDefault,
            "warningHeavyHover" to warningHeavyHover,
            "warningHeavyPressed" to warningHeavyPressed,
            "warningHeavySelected" to warningHeavySelected,
            "warningHeavyDisabled" to warningHeavyDisabled,
            "warningMediumDefault" to warningMediumDefault,
            "warningMediumHover" to warningMediumHover,
            "warningMediumPressed" to warningMediumPressed,
            "warningMediumSelected" to warningMediumSelected,
            "warningMediumDisabled" to warningMediumDisabled,
            "warningBaseDefault" to warningBaseDefault,
            "warningBaseHover" to warningBaseHover,
            "warningBasePressed" to warningBasePressed,
            "warningBaseSelected" to warningBaseSelected,
            "warningBaseDisabled" to warningBaseDisabled,
            "warningTrimDefault" to warningTrimDefault,
            "warningTrimHover" to warningTrimHover,
            "warningTrimPressed" to warningTrimPressed,
            "warningTrimSelected" to warningTrimSelected,
            "warningTrimDisabled" to warningTrimDisabled,
            "warningSubduedDefault" to warningSubduedDefault,
            "warningSubduedHover" to warningSubduedHover,
            "warningSubduedPressed" to warningSubduedPressed,
            "warningSubduedSelected" to warningSubduedSelected,
            "warningSubduedDisabled" to warningSubduedDisabled,
            "warningBackgroundDefault" to warningBackgroundDefault,
            "warningBackgroundHover" to warningBackgroundHover,
            "warningBackgroundPressed" to warningBackgroundPressed,
            "warningBackgroundSelected" to warningBackgroundSelected,
            "warningBackgroundDisabled" to warningBackgroundDisabled,
            "warningSurfaceDefault" to warningSurfaceDefault,
            "warningSurfaceHover" to warningSurfaceHover,
            "warningSurfacePressed" to warningSurfacePressed,
            "warningSurfaceSelected" to warningSurfaceSelected,
            "warningSurfaceDisabled" to warningSurfaceDisabled,
            "criticalHeavyDefault" to criticalHeavyDefault,
            "criticalHeavyHover" to criticalHeavyHover,
            "criticalHeavyPressed" to criticalHeavyPressed,
            "criticalHeavySelected" to criticalHeavySelected,
            "criticalHeavyDisabled" to criticalHeavyDisabled,
            "criticalMediumDefault" to criticalMediumDefault,
            "criticalMediumHover" to criticalMediumHover,
            "criticalMediumPressed" to criticalMediumPressed,
            "criticalMediumSelected" to criticalMediumSelected,
            "criticalMediumDisabled" to criticalMediumDisabled,
            "criticalBaseDefault" to criticalBaseDefault,
            "criticalBaseHover" to criticalBaseHover,
            "criticalBasePressed" to criticalBasePressed,
            "criticalBaseSelected" to criticalBaseSelected,
            "criticalBaseDisabled" to criticalBaseDisabled,
            "criticalTrimDefault" to criticalTrimDefault,
            "criticalTrimHover" to criticalTrimHover,
            "criticalTrimPressed" to criticalTrimPressed,
            "criticalTrimSelected" to criticalTrimSelected,
            "criticalTrimDisabled" to criticalTrimDisabled,
            "criticalSubduedDefault" to criticalSubduedDefault,
            "criticalSubduedHover" to criticalSubduedHover,
            "criticalSubduedPressed" to criticalSubduedPressed,
            "criticalSubduedSelected" to criticalSubduedSelected,
            "criticalSubduedDisabled" to criticalSubduedDisabled,
            "criticalBackgroundDefault" to criticalBackgroundDefault,
            "criticalBackgroundHover" to criticalBackgroundHover,
            "criticalBackgroundPressed" to criticalBackgroundPressed,
            "criticalBackgroundSelected" to criticalBackgroundSelected,
            "criticalBackgroundDisabled" to criticalBackgroundDisabled,
            "criticalSurfaceDefault" to criticalSurfaceDefault,
            "criticalSurfaceHover" to criticalSurfaceHover,
            "criticalSurfacePressed" to criticalSurfacePressed,
            "criticalSurfaceSelected" to criticalSurfaceSelected,
            "criticalSurfaceDisabled" to criticalSurfaceDisabled,
            "accentOneHeavyDefault" to accentOneHeavyDefault,
            "accentOneHeavyHover" to accentOneHeavyHover,
            "accentOneHeavyPressed" to accentOneHeavyPressed,
            "accentOneHeavySelected" to accentOneHeavySelected,
            "accentOneHeavyDisabled" to accentOneHeavyDisabled,
            "accentOneMediumDefault" to accentOneMediumDefault,
            "accentOneMediumHover" to accentOneMediumHover,
            "accentOneMediumPressed" to accentOneMediumPressed,
            "accentOneMediumSelected" to accentOneMediumSelected,
            "accentOneMediumDisabled" to accentOneMediumDisabled,
            "accentOneBaseDefault" to accentOneBaseDefault,
            "accentOneBaseHover" to accentOneBaseHover,
            "accentOneBasePressed" to accentOneBasePressed,
            "accentOneBaseSelected" to accentOneBaseSelected,
            "accentOneBaseDisabled" to accentOneBaseDisabled,
            "accentOneTrimDefault" to accentOneTrimDefault,
            "accentOneTrimHover" to accentOneTrimHover,
            "accentOneTrimPressed" to accentOneTrimPressed,
            "accentOneTrimSelected" to accentOneTrimSelected,
            "accentOneTrimDisabled" to accentOneTrimDisabled,
            "accentOneSubduedDefault" to accentOneSubduedDefault,
            "accentOneSubduedHover" to accentOneSubduedHover,
            "accentOneSubduedPressed" to accentOneSubduedPressed,
            "accentOneSubduedSelected" to accentOneSubduedSelected,
            "accentOneSubduedDisabled" to accentOneSubduedDisabled,
            "accentOneBackgroundDefault" to accentOneBackgroundDefault,
            "accentOneBackgroundHover" to accentOneBackgroundHover,
            "accentOneBackgroundPressed" to accentOneBackgroundPressed,
            "accentOneBackgroundSelected" to accentOneBackgroundSelected,
            "accentOneBackgroundDisabled" to accentOneBackgroundDisabled,
            "accentOneSurfaceDefault" to accentOneSurfaceDefault,
            "accentOneSurfaceHover" to accentOneSurfaceHover,
            "accentOneSurfacePressed" to accentOneSurfacePressed,
            "accentOneSurfaceSelected" to accentOneSurfaceSelected,
            "accentOneSurfaceDisabled" to accentOneSurfaceDisabled,
            "accentTwoHeavyDefault" to accentTwoHeavyDefault,
            "accentTwoHeavyHover" to accentTwoHeavyHover,
            "accentTwoHeavyPressed" to accentTwoHeavyPressed,
            "accentTwoHeavySelected" to accentTwoHeavySelected,
            "accentTwoHeavyDisabled" to accentTwoHeavyDisabled,
            "accentTwoMediumDefault" to accentTwoMediumDefault,
            "accentTwoMediumHover" to accentTwoMediumHover,
            "accentTwoMediumPressed" to accentTwoMediumPressed,
            "accentTwoMediumSelected" to accentTwoMediumSelected,
            "accentTwoMediumDisabled" to accentTwoMediumDisabled,
            "accentTwoBaseDefault" to accentTwoBaseDefault,
            "accentTwoBaseHover" to accentTwoBaseHover,
            "accentTwoBasePressed" to accentTwoBasePressed,
            "accentTwoBaseSelected" to accentTwoBaseSelected,
            "accentTwoBaseDisabled" to accentTwoBaseDisabled,
            "accentTwoTrimDefault" to accentTwoTrimDefault,
            "accentTwoTrimHover" to accentTwoTrimHover,
            "accentTwoTrimPressed" to accentTwoTrimPressed,
            "accentTwoTrimSelected" to accentTwoTrimSelected,
            "accentTwoTrimDisabled" to accentTwoTrimDisabled,
            "accentTwoSubduedDefault" to accentTwoSubduedDefault,
            "accentTwoSubduedHover" to accentTwoSubduedHover,
            "accentTwoSubduedPressed" to accentTwoSubduedPressed,
            "accentTwoSubduedSelected" to accentTwoSubduedSelected,
            "accentTwoSubduedDisabled" to accentTwoSubduedDisabled,
            "accentTwoBackgroundDefault" to accentTwoBackgroundDefault,
            "accentTwoBackgroundHover" to accentTwoBackgroundHover,
            "accentTwoBackgroundPressed" to accentTwoBackgroundPressed,
            "accentTwoBackgroundSelected" to accentTwoBackgroundSelected,
            "accentTwoBackgroundDisabled" to accentTwoBackgroundDisabled,
            "accentTwoSurfaceDefault" to accentTwoSurfaceDefault,
            "accentTwoSurfaceHover" to accentTwoSurfaceHover,
            "accentTwoSurfacePressed" to accentTwoSurfacePressed,
            "accentTwoSurfaceSelected" to accentTwoSurfaceSelected,
            "accentTwoSurfaceDisabled" to accentTwoSurfaceDisabled,
            "accentThreeHeavyDefault" to accentThreeHeavyDefault,
            "accentThreeHeavyHover" to accentThreeHeavyHover,
            "accentThreeHeavyPressed" to accentThreeHeavyPressed,
            "accentThreeHeavySelected" to accentThreeHeavySelected,
            "accentThreeHeavyDisabled" to accentThreeHeavyDisabled,
            "accentThreeMediumDefault" to accentThreeMediumDefault,
            "accentThreeMediumHover" to accentThreeMediumHover,
            "accentThreeMediumPressed" to accentThreeMediumPressed,
            "accentThreeMediumSelected" to accentThreeMediumSelected,
            "accentThreeMediumDisabled" to accentThreeMediumDisabled,
            "accentThreeBaseDefault" to accentThreeBaseDefault,
            "accentThreeBaseHover" to accentThreeBaseHover,
            "accentThreeBasePressed" to accentThreeBasePressed,
            "accentThreeBaseSelected" to accentThreeBaseSelected,
            "accentThreeBaseDisabled" to accentThreeBaseDisabled,
            "accentThreeTrimDefault" to accentThreeTrimDefault,
            "accentThreeTrimHover" to accentThreeTrimHover,
            "accentThreeTrimPressed" to accentThreeTrimPressed,
            "accentThreeTrimSelected" to accentThreeTrimSelected,
            "accentThreeTrimDisabled" to accentThreeTrimDisabled,
            "accentThreeSubduedDefault" to accentThreeSubduedDefault,
            "accentThreeSubduedHover" to accentThreeSubduedHover,
            "accentThreeSubduedPressed" to accentThreeSubduedPressed,
            "accentThreeSubduedSelected" to accentThreeSubduedSelected,
            "accentThreeSubduedDisabled" to accentThreeSubduedDisabled,
            "accentThreeBackgroundDefault" to accentThreeBackgroundDefault,
            "accentThreeBackgroundHover" to accentThreeBackgroundHover,
            "accentThreeBackgroundPressed" to accentThreeBackgroundPressed,
            "accentThreeBackgroundSelected" to accentThreeBackgroundSelected,
            "accentThreeBackgroundDisabled" to accentThreeBackgroundDisabled,
            "accentThreeSurfaceDefault" to accentThreeSurfaceDefault,
            "accentThreeSurfaceHover" to accentThreeSurfaceHover,
            "accentThreeSurfacePressed" to accentThreeSurfacePressed,
            "accentThreeSurfaceSelected" to accentThreeSurfaceSelected,
            "accentThreeSurfaceDisabled" to accentThreeSurfaceDisabled,
            "accentFourHeavyDefault" to accentFourHeavyDefault,
            "accentFourHeavyHover" to accentFourHeavyHover,
            "accentFourHeavyPressed" to accentFourHeavyPressed,
            "accentFourHeavySelected" to accentFourHeavySelected,
            "accentFourHeavyDisabled" to accentFourHeavyDisabled,
            "accentFourMediumDefault" to accentFourMediumDefault,
            "accentFourMediumHover" to accentFourMediumHover,
            "accentFourMediumPressed" to accentFourMediumPressed,
            "accentFourMediumSelected" to accentFourMediumSelected,
            "accentFourMediumDisabled" to accentFourMediumDisabled,
            "accentFourBaseDefault" to accentFourBaseDefault,
            "accentFourBaseHover" to accentFourBaseHover,
            "accentFourBasePressed" to accentFourBasePressed,
            "accentFourBaseSelected" to accentFourBaseSelected,
            "accentFourBaseDisabled" to accentFourBaseDisabled,
            "accentFourTrimDefault" to accentFourTrimDefault,
            "accentFourTrimHover" to accentFourTrimHover,
            "accentFourTrimPressed" to accentFourTrimPressed,
            "accentFourTrimSelected" to accentFourTrimSelected,
            "accentFourTrimDisabled" to accentFourTrimDisabled,
            "accentFourSubduedDefault" to accentFourSubduedDefault,
            "accentFourSubduedHover" to accentFourSubduedHover,
            "accentFourSubduedPressed" to accentFourSubduedPressed,
            "accentFourSubduedSelected" to accentFourSubduedSelected,
            "accentFourSubduedDisabled" to accentFourSubduedDisabled,
            "accentFourBackgroundDefault" to accentFourBackgroundDefault,
            "accentFourBackgroundHover" to accentFourBackgroundHover,
            "accentFourBackgroundPressed" to accentFourBackgroundPressed,
            "accentFourBackgroundSelected" to accentFourBackgroundSelected,
            "accentFourBackgroundDisabled" to accentFourBackgroundDisabled,
            "accentFourSurfaceDefault" to accentFourSurfaceDefault,
            "accentFourSurfaceHover" to accentFourSurfaceHover,
            "accentFourSurfacePressed" to accentFourSurfacePressed,
            "accentFourSurfaceSelected" to accentFourSurfaceSelected,
            "accentFourSurfaceDisabled" to accentFourSurfaceDisabled,
            "accentFiveHeavyDefault" to accentFiveHeavyDefault,
            "accentFiveHeavyHover" to accentFiveHeavyHover,
            "accentFiveHeavyPressed" to accentFiveHeavyPressed,
            "accentFiveHeavySelected" to accentFiveHeavySelected,
            "accentFiveHeavyDisabled" to accentFiveHeavyDisabled,
            "accentFiveMediumDefault" to accentFiveMediumDefault,
            "accentFiveMediumHover" to accentFiveMediumHover,
            "accentFiveMediumPressed" to accentFiveMediumPressed,
            "accentFiveMediumSelected" to accentFiveMediumSelected,
            "accentFiveMediumDisabled" to accentFiveMediumDisabled,
            "accentFiveBaseDefault" to accentFiveBaseDefault,
            "accentFiveBaseHover" to accentFiveBaseHover,
            "accentFiveBasePressed" to accentFiveBasePressed,
            "accentFiveBaseSelected" to accentFiveBaseSelected,
            "accentFiveBaseDisabled" to accentFiveBaseDisabled,
            "accentFiveTrimDefault" to accentFiveTrimDefault,
            "accentFiveTrimHover" to accentFiveTrimHover,
            "accentFiveTrimPressed" to accentFiveTrimPressed,
            "accentFiveTrimSelected" to accentFiveTrimSelected,
            "accentFiveTrimDisabled" to accentFiveTrimDisabled,
            "accentFiveSubduedDefault" to accentFiveSubduedDefault,
            "accentFiveSubduedHover" to accentFiveSubduedHover,
            "accentFiveSubduedPressed" to accentFiveSubduedPressed,
            "accentFiveSubduedSelected" to accentFiveSubduedSelected,
            "accentFiveSubduedDisabled" to accentFiveSubduedDisabled,
            "accentFiveBackgroundDefault" to accentFiveBackgroundDefault,
            "accentFiveBackgroundHover" to accentFiveBackgroundHover,
            "accentFiveBackgroundPressed" to accentFiveBackgroundPressed,
            "accentFiveBackgroundSelected" to accentFiveBackgroundSelected,
            "accentFiveBackgroundDisabled" to accentFiveBackgroundDisabled,
            "accentFiveSurfaceDefault" to accentFiveSurfaceDefault,
            "accentFiveSurfaceHover" to accentFiveSurfaceHover,
            "accentFiveSurfacePressed" to accentFiveSurfacePressed,
            "accentFiveSurfaceSelected" to accentFiveSurfaceSelected,
            "accentFiveSurfaceDisabled" to accentFiveSurfaceDisabled,
        )
    }

    // Semantic colours of the Compose components, each one of the tokens above.
    val DefaultSurfaceTriColour: Color get() = neutralSurfaceDefault
    /**
     * Heavy type and the primary icon colour both read neutralHeavyDefault (0xFF0B2047). These
     * getters have no backing field, so each access re-reads its token and always matches it.
     */
    val DefaultTypeHeavyPrimaryColour: Color get() = neutralHeavyDefault
    /**
     * Selected type reads neutralTrimDefault (0xFFCCD4E3), the same grey used for dividers,
     * borders and several preset strokes.
     */
    val DefaultTypeSelectedPrimaryColour: Color get() = neutralTrimDefault
    val DefaultIconPrimaryColour: Color get() = neutralHeavyDefault
    /**
     * The default and negative border-hover colours take the same slot, Trim Hover, from two
     * families: neutral (0xFFA0AFCB) and critical (0xFFFF4963).
     */
    val DefaultBorderHoverSecondaryColour: Color get() = neutralTrimHover
    val NegativeBorderHoverSecondaryColour: Color get() = criticalTrimHover

    // Colours the screens and builders ask for by role, each one of the tokens above.
    fun linkColor(): Color = interactiveBaseDefault
    /**
     * defaultBackground and background return the same token, neutralBackgroundDefault
     * (0xFFFAFCFD). They are two names for one value, and repointing one leaves the other where it
     * was.
     */
    fun defaultBackground(): Color = neutralBackgroundDefault
    fun background(): Color = neutralBackgroundDefault
    /**
     * surface is a property getter rather than a function, so callers read it without parentheses.
     * getSectionBackground goes through it, so both follow neutralSurfaceDefault.
     */
    val surface: Color get() = neutralSurfaceDefault
    /**
     * headerBackground and barContent also return neutralSurfaceDefault. A header, a bar's content
     * and the plain surface all share one white until this token changes.
     */
    fun headerBackground(): Color = neutralSurfaceDefault
    /**
     * divider, getDivider, borderDefault, miniOutlineStroke, innerLightStroke, innerOutlineStroke
     * and DefaultTypeSelectedPrimaryColour all resolve to neutralTrimDefault (0xFFCCD4E3).
     */
    fun divider(): Color = neutralTrimDefault
    /**
     * iconTint returns the same token as DefaultIconPrimaryColour. Both are neutralHeavyDefault,
     * so the getter and this function give equal colours.
     */
    fun iconTint(): Color = neutralHeavyDefault
    fun barContent(): Color = neutralSurfaceDefault
    /**
     * sectionHeaderText is the only accessor in this file that reads the neutral Medium weight,
     * 0xFF5F7297.
     */
    val sectionHeaderText: Color get() = neutralMediumDefault

    // Fills and strokes of the BorderConfig presets.
    fun miniDarkFill(): Color = neutralHeavyDefault
    /**
     * The mini dark preset uses one token for both fill and stroke, so its stroke has no
     * contrasting colour against its fill.
     */
    fun miniDarkStroke(): Color = neutralHeavyDefault
    /**
     * The mini outline preset has a white neutralSurfaceDefault fill and a neutralTrimDefault grey
     * stroke.
     */
    fun miniOutlineFill(): Color = neutralSurfaceDefault
    fun miniOutlineStroke(): Color = neutralTrimDefault
    /**
     * The inner light preset fills with neutralSubduedDefault (0xFFF1F5FA) and strokes with
     * neutralTrimDefault (0xFFCCD4E3).
     */
    fun innerLightFill(): Color = neutralSubduedDefault
    fun innerLightStroke(): Color = neutralTrimDefault
    /**
     * The inner dark and inner outline presets return the same tokens as the mini dark and mini
     * outline presets. Each is its own function, so the presets can be repointed separately.
     */
    fun innerDarkFill(): Color = neutralHeavyDefault
    fun innerDarkStroke(): Color = neutralHeavyDefault
    fun innerOutlineFill(): Color = neutralSurfaceDefault
    fun innerOutlineStroke(): Color = neutralTrimDefault
    /**
     * The inner alt preset fills with neutralBackgroundDefault (0xFFFAFCFD) and strokes with
     * neutralBaseDefault (0xFF7285A5). It is the only preset stroke on the Base weight.
     */
    fun innerAltFill(): Color = neutralBackgroundDefault
    fun innerAltStroke(): Color = neutralBaseDefault

    // Estimate confidence and rental yield: positive or high reads as success, negative or low
    // as critical.
    fun confidenceHigh(): Color = successBaseDefault
    /**
     * The three confidence levels map to the Base Default of success, warning and critical:
     * 0xFF4C6A5A, 0xFFE5CE63 and 0xFFE81043.
     */
    fun confidenceMedium(): Color = warningBaseDefault
    fun confidenceLow(): Color = criticalBaseDefault
    /**
     * Validity durations reuse the same three tokens. A duration and a confidence at the same
     * grade therefore share one colour, but separate functions let them diverge.
     */
    fun highValidityDuration(): Color = successBaseDefault
    fun mediumValidityDuration(): Color = warningBaseDefault
    fun lowValidityDuration(): Color = criticalBaseDefault
    /**
     * Yield labels take the Subdued Default of success, neutral and critical: 0xFFCCD6D0,
     * 0xFFF1F5FA and 0xFFFFEBF1. yieldLabelNeutral shares its token with innerLightFill,
     * getPlaceholderBackground and getStatsBackground.
     */
    fun yieldLabelPositive(): Color = successSubduedDefault
    fun yieldLabelNeutral(): Color = neutralSubduedDefault
    fun yieldLabelNegative(): Color = criticalSubduedDefault
    /**
     * Yield descriptions take the Heavy Default of the same three families: 0xFF17251D, 0xFF0B2047
     * and 0xFF65091E. Each sign uses one family for both label and description, so retuning that
     * family's tokens moves both.
     */
    fun yieldDescriptionPositive(): Color = successHeavyDefault
    fun yieldDescriptionNeutral(): Color = neutralHeavyDefault
    fun yieldDescriptionNegative(): Color = criticalHeavyDefault

    // The screens' names for palette roles: fills and text on the dark neutral, borders and
    // dividers, placeholders, panels and the accent and button colours.
    val neutralInverseDefault: Color get() = neutralSurfaceDefault
    /**
     * neutralInverseDefault returns neutralSurfaceDefault, the white surface token, through a
     * getter that re-reads it on each access.
     */
    val borderDefault: Color get() = neutralTrimDefault
    /**
     * getWhite returns neutralSurfaceDefault, so its result is 0xFFFFFFFF only while that token
     * holds that literal.
     */
    fun getWhite(): Color = neutralSurfaceDefault
    fun getContainerColor(): Color = neutralSurfaceDefault
    /**
     * getSectionBackground reads surface, which reads neutralSurfaceDefault. It is a two-step
     * chain to the same white that getContainerColor returns directly.
     */
    fun getSectionBackground(): Color = surface
    fun getDivider(): Color = neutralTrimDefault
    /**
     * Placeholder and stats backgrounds share neutralSubduedDefault (0xFFF1F5FA).
     */
    fun getPlaceholderBackground(): Color = neutralSubduedDefault
    fun getStatsBackground(): Color = neutralSubduedDefault
    /**
     * getAccentColor reads primaryBaseDefault and getButtonBackground reads
     * interactiveBaseDefault. Both tokens hold 0xFFE81043 today, but they are separate literals,
     * so editing one family changes only one of these.
     */
    fun getAccentColor(): Color = primaryBaseDefault
    fun getButtonBackground(): Color = interactiveBaseDefault
}
