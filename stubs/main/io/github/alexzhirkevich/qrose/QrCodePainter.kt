// Stand-in for io.github.alexzhirkevich:qrose, whose Android build no registry serves: the one member the app calls,
// with the encoding handed on to com.google.zxing:core.
package io.github.alexzhirkevich.qrose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder

/** Paints [data] as a QR code: its dark modules in black on a transparent ground (the callers lay the light one). */
@Composable
fun rememberQrCodePainter(data: String): Painter = remember(data) { QrCodePainter(data) }

private class QrCodePainter(data: String) : Painter() {
    private val matrix: ByteMatrix =
        Encoder.encode(data, ErrorCorrectionLevel.M, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")).matrix

    override val intrinsicSize: Size = Size.Unspecified

    override fun DrawScope.onDraw() {
        val cell = size.minDimension / matrix.width
        val origin = Offset((size.width - cell * matrix.width) / 2, (size.height - cell * matrix.width) / 2)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix[x, y].toInt() != 1) continue
                drawRect(Color.Black, origin + Offset(x * cell, y * cell), Size(cell, cell))
            }
        }
    }
}
