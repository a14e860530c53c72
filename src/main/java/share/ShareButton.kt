package share

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.fenvefen.R
import kotlinx.coroutines.launch

/**
 * A share button: a tap reports [onClick], takes a picture of the button and hands it to
 * [onPhotoReady] and to the system's share sheet.
 */
@Composable
fun ShareButton(onClick: () -> Unit, modifier: Modifier = Modifier, onPhotoReady: (ImageBitmap) -> Unit) {
    val layer = rememberGraphicsLayer()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    Box(
        modifier
            .drawWithContent { layer.record { this@drawWithContent.drawContent() }; drawLayer(layer) }
            .clickable {
                onClick()
                scope.launch {
                    val photo = layer.toImageBitmap()
                    onPhotoReady(photo)
                    val bitmap = photo.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, false)
                    val uri = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "invitation", null)
                    val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(uri))
                    context.startActivity(Intent.createChooser(send, null))
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Image(painterResource(R.drawable.ic_share_new), null)
    }
}
