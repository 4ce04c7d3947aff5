/*
 * Defines the app's fonts and text styles. Two composable getters load bundled font resources, and
 * ThaliaTypography assembles them into a Material3 Typography with serif display, headline and
 * title roles and sans body and label roles. SerifTitleStyle builds standalone serif titles
 * outside that set. Because the font getters are composable, every style built from them must be
 * created during composition, which is why ThaliaTheme calls ThaliaTypography() in its body.
 */
package com.sybemex.thalia.core.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import org.jetbrains.compose.resources.Font

import calmevan.composeapp.generated.resources.Res
import calmevan.composeapp.generated.resources.instrument_sans_variable
import calmevan.composeapp.generated.resources.instrument_serif_regular

/**
 * Instrument Serif, regular weight.
 */
val SerifFamily: FontFamily
  /**
   * Only Normal is registered, so a heavier weight requested from this family depends on
   * fontSynthesis to look bolder.
   */
  @Composable get() = FontFamily(
      Font(Res.font.instrument_serif_regular, FontWeight.Normal),
  )

/**
 * Instrument Sans (variable). Single variable file exposed under Normal/Medium/SemiBold/Bold
 * weights.
 */
val SansFamily: FontFamily
  /**
   * The one variable file is registered under four weights so that Medium, SemiBold and Bold
   * requests each match an entry exactly.
   */
  @Composable get() = FontFamily(
      Font(Res.font.instrument_sans_variable, FontWeight.Normal),
      Font(Res.font.instrument_sans_variable, FontWeight.Medium),
      Font(Res.font.instrument_sans_variable, FontWeight.SemiBold),
      Font(Res.font.instrument_sans_variable, FontWeight.Bold),
  )

/**
 * Serif title style with adjustable size and letter spacing; weight synthesis is disabled.
 */
@Composable
fun SerifTitleStyle(
  fontSize: TextUnit = 20.sp,
  letterSpacing: TextUnit = (-0.01).em,
): TextStyle =
  TextStyle(
    fontSize = fontSize,
    fontWeight = FontWeight.Normal,
    fontSynthesis = FontSynthesis.None,
    fontFamily = SerifFamily,
    letterSpacing = letterSpacing,
  )

/**
 * SerifTitleStyle with its defaults: 20.sp, (-0.01).em, and no weight synthesis.
 */
val SerifTitleSmall: TextStyle
  @Composable get() = SerifTitleStyle()

/**
 * Roles left unset here, such as displaySmall, titleSmall or labelLarge, keep Material3's default
 * styles.
 */
@Composable
fun ThaliaTypography(): Typography {
  // Read once so every role in this call shares the same two FontFamily instances.
  val serif = SerifFamily
  val sans = SansFamily

  // The serif roles ask for SemiBold with FontSynthesis.Weight. Since SerifFamily only has Normal,
  // that weight is synthesized, unlike SerifTitleStyle, which stays Normal. Em letter spacing
  // scales with size: (-0.02).em at 60.sp tightens each character by 1.2sp.
  return Typography(
    displayLarge =
      TextStyle(
        fontFamily = serif,
        fontWeight = FontWeight.SemiBold,
        fontSize = 60.sp,
        lineHeight = 60.sp,
        letterSpacing = (-0.02).em,
        fontSynthesis = FontSynthesis.Weight,
      ),
    displayMedium =
      TextStyle(
        fontFamily = serif,
        fontWeight = FontWeight.SemiBold,
        fontSize = 44.sp,
        lineHeight = 46.sp,
        letterSpacing = (-0.02).em,
        fontSynthesis = FontSynthesis.Weight,
      ),
    headlineLarge =
      TextStyle(
        fontFamily = serif,
        fontWeight = FontWeight.SemiBold,
        fontSize = 28.sp,
        lineHeight = 30.sp,
        letterSpacing = (-0.02).em,
        fontSynthesis = FontSynthesis.Weight,
      ),
    headlineMedium =
      TextStyle(
        fontFamily = serif,
        fontWeight = FontWeight.SemiBold,
        fontSize = 26.sp,
        lineHeight = 30.sp,
        letterSpacing = (-0.015).em,
        fontSynthesis = FontSynthesis.Weight,
      ),
    titleLarge =
      TextStyle(
        fontFamily = serif,
        fontWeight = FontWeight.SemiBold,
        fontSize = 22.sp,
        fontSynthesis = FontSynthesis.Weight,
      ),
    titleMedium =
      TextStyle(
        fontFamily = sans,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
      ),
    bodyLarge =
      TextStyle(
        fontFamily = sans,
        fontWeight = FontWeight.Normal,
        fontSize = 14.5f.sp,
        lineHeight = 22.sp,
      ),
    bodyMedium =
      TextStyle(
        fontFamily = sans,
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        lineHeight = 19.sp,
      ),
    labelMedium =
      TextStyle(
        fontFamily = sans,
        fontWeight = FontWeight.Medium,
        fontSize = 11.sp,
        letterSpacing = 0.05.em,
      ),
    labelSmall =
      TextStyle(
        fontFamily = sans,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        letterSpacing = 0.05.em,
      ),
  )
}
