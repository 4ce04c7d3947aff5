/*
 * Draws a QR code on a fixed-size white plate, either from a text payload or from an already
 * rendered SVG. QrPlate turns the payload into a painter with qrose, while RenderedQrPlate decodes
 * the SVG bytes through Coil's SVG decoder. Both hand their drawing to the private CodePlate, so
 * the two look identical.
 */
package com.sybemex.thalia.core.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.svg.SvgDecoder
import io.github.alexzhirkevich.qrose.rememberQrCodePainter

/**
 * Draws the overlay in the same BoxScope after the image, so it stacks on top and can use align.
 */
@Composable
fun QrPlate(
    payload: String?,
    contentDescription: String,
    overlay: @Composable (BoxScope.() -> Unit)? = null,
) {
    CodePlate {
        // A null payload still draws the empty plate and keeps its 220dp footprint, and the
        // overlay is skipped too.
        if (payload == null) return@CodePlate
        Image(
            painter = rememberQrCodePainter(payload),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
        )
        overlay?.invoke(this)
    }
}

/**
 * Plate for a code delivered as an already rendered SVG. It is drawn on the same white,
 * hairline-bordered plate as [QrPlate].
 */
@Composable
fun RenderedQrPlate(svg: String, contentDescription: String) {
    val context = LocalContext.current
    // Keyed on context and svg, so the byte array and request are rebuilt only when these change,
    // not on every recomposition.
    val request = remember(context, svg) {
        ImageRequest.Builder(context)
            .data(svg.encodeToByteArray())
            .decoderFactory(SvgDecoder.Factory())
            .build()
    }
    CodePlate {
        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/** The shared white, hairline-bordered surface both plates render on. */
@Composable
private fun CodePlate(content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit) {
    // Padding comes last, so the content gets a 196dp square (220 minus 12 on each side). Clipping
    // before background keeps the white fill inside the rounded corners.
    Box(
        modifier = Modifier
            .size(220.dp)
            .clip(PLATE_SHAPE)
            .background(Color.White)
            .border(1.dp, PLATE_HAIRLINE, PLATE_SHAPE)
            .padding(12.dp),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

private val PLATE_SHAPE = RoundedCornerShape(10.dp)
private val PLATE_HAIRLINE = Color(0xFFE8E5DF)
