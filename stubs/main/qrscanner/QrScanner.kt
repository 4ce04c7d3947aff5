// Stand-in for the camera scanner of network.chaintech:qr-kit (QrScanner, CameraLens), which no registry serves: the camera is CameraFeed.
package qrscanner

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

enum class CameraLens { Front, Back }

/**
 * What the camera sees. Here the device is this feed: a test or a try holds a code up to the
 * camera with [show], and every scanner on screen decodes it.
 */
object CameraFeed {
    private val shown = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val codes: SharedFlow<String> = shown

    fun show(code: String) {
        shown.tryEmit(code)
    }
}

/**
 * Camera preview with the viewfinder overlay. Without the CAMERA permission it asks for it, and
 * shows [permissionDeniedView] if that is refused; with it, each code the camera sees goes to
 * [onCompletion]. There is no gallery here, so an [openImagePicker] request is closed at once
 * through [imagePickerHandler].
 */
@Composable
fun QrScanner(
    modifier: Modifier,
    flashlightOn: Boolean,
    cameraLens: CameraLens,
    openImagePicker: Boolean,
    onCompletion: (String) -> Unit,
    imagePickerHandler: (Boolean) -> Unit,
    onFailure: (String) -> Unit,
    overlayColor: Color = Color(0x88000000),
    overlayBorderColor: Color = Color.White,
    permissionDeniedView: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    // null while the permission request is open.
    var granted by remember {
        mutableStateOf(
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) true else null,
        )
    }
    val request = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted = it }
    LaunchedEffect(Unit) { if (granted == null) request.launch(Manifest.permission.CAMERA) }
    if (granted != true) {
        if (granted == false) permissionDeniedView()
        return
    }
    val completion by rememberUpdatedState(onCompletion)
    LaunchedEffect(Unit) { CameraFeed.codes.collect { completion(it) } }
    LaunchedEffect(openImagePicker) { if (openImagePicker) imagePickerHandler(false) }
    Box(modifier) {
        Canvas(Modifier.fillMaxSize()) {
            val side = size.minDimension * 0.65f
            val topLeft = Offset((size.width - side) / 2, (size.height - side) / 2)
            drawRect(overlayColor)
            drawRect(Color.Black, topLeft, Size(side, side))
            drawRect(overlayBorderColor, topLeft, Size(side, side), style = Stroke(width = 4f))
        }
    }
}
