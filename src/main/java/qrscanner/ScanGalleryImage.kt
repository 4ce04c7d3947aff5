/*
 * Decodes barcodes of any format from an in-memory image with ML Kit and reports them through
 * callbacks. scanImage copies the image into an ARGB_8888 Bitmap via convertImageBitmapToBitmap,
 * hands it to the scanner with rotation 0, and returns at once; results arrive later on the task's
 * listeners.
 */
package qrscanner

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

fun scanImage(
    image: ImageBitmap?,
    onCompletion: (String) -> Unit,
    onFailure: (String) -> Unit
) {
    // A null image returns without calling either callback.
    image ?: return

    val options = BarcodeScannerOptions
        .Builder()
        .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
        .build()
    val barcodeScanner = BarcodeScanning.getClient(options)

    val bitmap = convertImageBitmapToBitmap(image)
    val imageCompat = InputImage.fromBitmap(bitmap, 0)
    val result = barcodeScanner.process(imageCompat)

    result.addOnSuccessListener { barcodes ->

        var isBarcodeAvailable = false
        // onCompletion runs once per barcode with a raw value, so an image with two codes calls it
        // twice; barcodes whose raw value is null are skipped.
        for (barcode in barcodes) {
            val rawValue = barcode.rawValue
            if (rawValue != null) {
                isBarcodeAvailable = true
                onCompletion(rawValue)
            }
        }

        if (!isBarcodeAvailable) {
            // Reached when the list is empty or every raw value was null; the message here is
            // empty, unlike the one the failure listener passes.
            onFailure("")
        }


    }.addOnFailureListener {
        it.printStackTrace()
        onFailure(it.message.toString())
    }.addOnCompleteListener {
        // Runs after success or failure, so the scanner made for this call is always closed.
        barcodeScanner.close()
    }
}


fun convertImageBitmapToBitmap(imageBitmap: ImageBitmap): Bitmap {
    // Draws the source at the origin onto a new bitmap of the same size in ARGB_8888, so the
    // result is a separate copy in that format.
    val bitmap = Bitmap.createBitmap(imageBitmap.width, imageBitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val androidBitmap = imageBitmap.asAndroidBitmap()
    canvas.drawBitmap(androidBitmap, 0F, 0F, null)
    return bitmap
}
