/*
 * Shows a full-screen status view while a signed transaction is being announced. It stacks an
 * animated pulse badge, a headline, body text, a card of broadcast steps and a footer, all
 * centered. BroadcastingScreen builds the layout and hands off the pulse to BroadcastingPulse,
 * each step to BroadcastStepRow, and each step's leading marker to StepIndicator. The pulse is
 * driven by one infinite transition unless previewPhase is given, in which case the rings and the
 * core are drawn at fixed values. All colors are read from LocalThaliaColors.
 */
package com.sybemex.thalia.ui.payments

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sybemex.thalia.core.ui.LocalThaliaColors
import com.sybemex.thalia.core.ui.cardShape
import com.sybemex.thalia.core.ui.composables.ThaliaScreen

/**
 * Broadcasting transaction screen.
 *
 * [previewPhase]: a fixed phase 0..1 (one cycle per pulse) for rendering the pulse in the preview at
 * deterministic moments.
 */
@Composable
fun BroadcastingScreen(
  steps: List<BroadcastStep>,
  onBack: () -> Unit,
  headline: String = "Broadcasting to the network",
  body: String =
    "Your transaction has been signed and is being announced to Bitcoin nodes. This usually takes a few seconds.",
  footer: String = "You can close the app — this will continue in the background.",
  previewPhase: Float? = null,
) {
  val c = LocalThaliaColors.current

  ThaliaScreen(title = "", onBack = onBack, scrollable = false) {
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      BroadcastingPulse(previewPhase = previewPhase)
      Spacer(Modifier.height(32.dp))

      Text(
        headline,
        style = MaterialTheme.typography.headlineLarge.copy(fontSize = 28.sp),
        color = c.textPrimary,
        textAlign = TextAlign.Center,
      )

      Spacer(Modifier.height(8.dp))

      Text(
        body,
        style = MaterialTheme.typography.bodySmall.copy(fontSize = 13.sp),
        color = c.textSecondary,
        textAlign = TextAlign.Center,
        modifier = Modifier.widthIn(max = 280.dp),
      )

      Spacer(Modifier.height(26.dp))

      Column(
        modifier =
          Modifier.fillMaxWidth()
            .clip(cardShape)
            .background(c.surface1)
            .border(1.dp, c.surface3, cardShape)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // A divider goes only between rows, never after the last one: with three steps, dividers
        // follow indices 0 and 1. An empty list leaves a card holding only its padding.
        steps.forEachIndexed { i, step ->
          BroadcastStepRow(step)
          if (i < steps.lastIndex) {
            Box(Modifier.fillMaxWidth().height(1.dp).background(c.surface3))
          }
        }
      }

      Spacer(Modifier.height(24.dp))

      Text(
        footer,
        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
        color = c.textTertiary,
        textAlign = TextAlign.Center,
      )
    }
  }
}

/** Pulsing concentric rings around a bolt badge; rings expand and fade on a staggered timer. */
@Composable
fun BroadcastingPulse(previewPhase: Float? = null) {
  val c = LocalThaliaColors.current
  // Four rings with 2400 ms cycles, each started 600 ms after the previous one, so their starts
  // are spread evenly a quarter cycle apart (4 × 600 = 2400).
  val (ringCount, ringDurationMs, staggerMs) = Triple(4, 2400, 600)

  // Only animate when no fixed preview phase is given
  val phase = if (previewPhase == null) rememberInfiniteTransition("broadcast") else null

  Box(Modifier.size(120.dp), contentAlignment = Alignment.Center) {
    // animateFloat is called once per ring, in the same order on every composition, which
    // Compose's positional remembering depends on. In preview mode each ring's phase is shifted by
    // a quarter cycle: with previewPhase 0.9, ring 1 gets (0.9 + 0.25) % 1 = 0.15.
    repeat(ringCount) { i ->
      val progress =
        if (previewPhase != null) {
          ((previewPhase + (staggerMs * i / ringDurationMs.toFloat())) % 1f)
        } else {
          // StartOffset delays ring i by i × 600 ms, so ring 3 begins at 1800 ms. After that, each
          // ring runs linearly from 0 to 1 and jumps back to 0.
          val anim =
            phase!!.animateFloat(
              initialValue = 0f,
              targetValue = 1f,
              animationSpec =
                infiniteRepeatable(
                  animation = tween(ringDurationMs, easing = LinearEasing),
                  repeatMode = RepeatMode.Restart,
                  initialStartOffset = StartOffset(i * staggerMs),
                ),
              label = "ring$i",
            )
          anim.value
        }

      // The ring grows linearly from 42% of the box at progress 0 to full size at progress 1. For
      // example, progress 0.5 gives 0.42 + 0.58 × 0.5 = 0.71.
      val scale = 0.42f + (1f - 0.42f) * progress
      // Alpha fades in over the first 15% of the cycle up to 0.6, then fades linearly back to 0 at
      // the end. Progress 0.075 gives 0.3, and progress 0.575 gives (1 − 0.5) × 0.6 = 0.3.
      val opacity =
        if (progress < 0.15f) {
          ((progress / 0.15f) * 0.6f)
        } else {
          (((1f - (progress - 0.15f) / 0.85f)) * 0.6f)
        }

      // Each ring has its own 120 dp canvas, scaled about its center. The radius is inset by the
      // 1.5 dp stroke width, so the centered stroke stays inside the canvas. coerceIn keeps the
      // alpha within 0..0.6.
      Canvas(Modifier.size(120.dp).scale(scale)) {
        val center = Offset(size.width / 2f, size.height / 2f)
        drawCircle(
          color = c.navy.copy(alpha = opacity.coerceIn(0f, 0.6f)),
          radius = size.minDimension / 2f - 1.5.dp.toPx(),
          center = center,
          style = Stroke(width = 1.5.dp.toPx()),
        )
      }
    }

    // The badge slowly grows and shrinks between 1.0 and 1.06 over 900 ms, reversing direction
    // each time. Preview mode fixes it at the midpoint, 1.03.
    val core =
      if (previewPhase != null) {
        1.03f
      } else {
        val anim =
          phase!!.animateFloat(
            initialValue = 1f,
            targetValue = 1.06f,
            animationSpec =
              infiniteRepeatable(
                animation = tween(900, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
              ),
            label = "core",
          )
        anim.value
      }

    // Box stacks its children in order, so the badge is drawn after the rings and sits on top of
    // them.
    Box(
      modifier = Modifier.size(36.dp).scale(core).clip(CircleShape).background(c.navy),
      contentAlignment = Alignment.Center,
    ) {
      Icon(
        imageVector = Icons.Filled.Bolt,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = c.gold,
      )
    }
  }
}

/**
 * Lays out one step as a row: the indicator, then the title filling the remaining width through
 * weight, then a "Now" label on the active step.
 */
@Composable
private fun BroadcastStepRow(step: BroadcastStep) {
  val c = LocalThaliaColors.current

  Row(
    Modifier.fillMaxWidth().padding(vertical = 8.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The title uses primary ink for steps that are done or active and tertiary ink for pending
    // ones. It is semibold only for the active step.
    StepIndicator(step.done, step.active)

    Text(
      step.title,
      style =
        MaterialTheme.typography.bodySmall.copy(
          fontSize = 13.sp,
          fontWeight = if (step.active) FontWeight.SemiBold else FontWeight.Medium,
        ),
      color = if (step.done || step.active) c.textPrimary else c.textTertiary,
      modifier = Modifier.weight(1f),
    )

    if (step.active) {
      Text(
        "Now",
        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
        color = c.linkInk,
      )
    }
  }
}

@Composable
private fun StepIndicator(done: Boolean, active: Boolean) {
  val c = LocalThaliaColors.current
  val size = 18.dp

  // done is checked before active, so a step flagged as both shows the check mark. The row still
  // shows "Now" and semibold text, because those depend on active alone.
  when {
    done -> {
      Box(
        modifier = Modifier.size(size).clip(CircleShape).background(c.success),
        contentAlignment = Alignment.Center,
      ) {
        Icon(
          imageVector = Icons.Filled.Check,
          contentDescription = null,
          modifier = Modifier.size(10.dp),
          tint = c.canvas,
        )
      }
    }
    // The active step shows a soft-filled circle with a navy outline and a 6 dp navy dot in the
    // center.
    active -> {
      Box(
        modifier = Modifier.size(size).clip(CircleShape).background(c.navySoft).border(1.5.dp, c.navy, CircleShape),
        contentAlignment = Alignment.Center,
      ) {
        Box(Modifier.size(6.dp).clip(CircleShape).background(c.navy))
      }
    }
    else -> {
      // A pending step, neither done nor active, is an empty outlined circle.
      Box(modifier = Modifier.size(size).clip(CircleShape).border(1.5.dp, c.surface3, CircleShape))
    }
  }
}
