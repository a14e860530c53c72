/*
 * Draws a circular user avatar from a URL with Coil and falls back to a local drawable badge. With
 * no URL, only the badge is drawn. Otherwise the badge sits on top of the image until Coil reports
 * success. A verified user also gets an accent ring and a check icon in the top end corner.
 */
package app.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.fenvefen.core_res.R

@Composable
fun Avatar(
    avatar: String?,
    size: Float,
    verified: Boolean,
    modifier: Modifier = Modifier,
    badgeColor: Color? = null,
    defaultPlaceholder: Int = R.drawable.ic_avatar_default_new,
    placeholder: Boolean = false,
    isCurrentUser: Boolean = false,
    isBadgeWithDarkBorder: Boolean = true
) {
    // Picks the fallback drawable. In placeholder mode the current user gets defaultPlaceholder
    // and everyone else gets the anonymous drawable. Outside placeholder mode the generic default
    // avatar is used.
    val resource = if (placeholder) {
        if (isCurrentUser) defaultPlaceholder else R.drawable.ic_anonymous_without_badge
    } else {
        R.drawable.ic_avatar_default
    }
    if (avatar == null) {
        AvatarBadge(modifier, size, badgeColor, resource, isBadgeWithDarkBorder)
    } else {
        val context = LocalContext.current

        // Starts true so the badge shows before Coil reports any state. onState sets it to false
        // only on Success, so the badge stays visible while loading and on empty or error states.
        var isImageLoadedState by remember { mutableStateOf(true) }
        // Rebuilt whenever avatar changes, so the request always uses the current URL.
        val request = remember(avatar) {
            ImageRequest.Builder(context)
                .data(avatar)
                .transitionFactory(CrossfadeTransition.Factory(300))
                .build()
        }
        // For verified avatars the ring is drawn outside 3dp of padding, and the image shrinks by
        // 6dp to keep the overall size. With size 40 the image is 34dp, and with 3dp on each side
        // the whole avatar stays 40dp.
        val borderModifier = if (verified) {
            Modifier
                .border(1.dp, ContentColors.accent, CircleShape)
                .padding(3.dp)
        } else {
            Modifier
        }
        val imageSize = if (verified) size - 6 else size
        Box {
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = modifier
                    .then(borderModifier)
                    .size(imageSize.dp)
                    .clip(CircleShape),
                onState = {
                    isImageLoadedState = it !is AsyncImagePainter.State.Success
                },
                contentScale = ContentScale.Crop
            )
            if (verified) {
                // The check icon is size / 3.5 dp, so size 35 gives 10dp. It is drawn untinted and
                // shifted 2dp toward the start from the top end corner.
                Icon(
                    modifier = modifier
                        .align(Alignment.TopEnd)
                        .offset(x = (-2).dp, y = 0.dp)
                        .size((size / 3.5f).dp),
                    painter = painterResource(id = R.drawable.ic_done_small),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
            // The placeholder covers the image until it has loaded successfully.
            if (isImageLoadedState) {
                AvatarBadge(modifier, size, badgeColor, resource, isBadgeWithDarkBorder)
            }
        }
    }
}

/**
 * Draws the fallback drawable at the full size and tints it with badgeColor when one is given.
 * With isBadgeWithDarkBorder it adds a 1dp circular border in badgeColor, or in
 * ContentColors.primaryText when badgeColor is null.
 */
@Composable
fun AvatarBadge(
    modifier: Modifier,
    size: Float,
    badgeColor: Color?,
    resource: Int,
    isBadgeWithDarkBorder: Boolean
) {
    val colorFilter = if (badgeColor == null) {
        null
    } else {
        ColorFilter.tint(badgeColor)
    }
    val sizeModifier = modifier.size(size.dp)
    Image(
        modifier = if (isBadgeWithDarkBorder) {
            sizeModifier.border(
                1.dp,
                badgeColor ?: ContentColors.primaryText,
                CircleShape
            )
        } else sizeModifier,
        painter = painterResource(id = resource),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        colorFilter = colorFilter
    )
}
