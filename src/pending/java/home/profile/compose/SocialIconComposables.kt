/*
 * Holds six composable lambdas, each drawing one social network icon with a Material 3 Icon. As
 * object properties, every lambda instance is created once, when the object is first accessed, and
 * then shared.
 */
package home.profile.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import com.fenvefen.feature_home.R
import f0.t_2

object SocialIconComposables {
    /**
     * composableLambdaInstance takes a group key, a tracked flag (false here) and the body. Each
     * of the six lambdas uses its own distinct key.
     */
    val youtubeIcon: ComposableLambda = composableLambdaInstance(
        -17928239,
        false,
        @Composable {
            // All six icons pass the same t_2.i as tint and the same empty contentDescription, so
            // changing either one alters every icon at once.
            Icon(
                painter = painterResource(R.drawable.ic_social_youtube),
                contentDescription = "",
                tint = t_2.i,
            )
        },
    )
    val xIcon: ComposableLambda = composableLambdaInstance(
        -952999288,
        false,
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_social_x),
                contentDescription = "",
                tint = t_2.i,
            )
        },
    )
    val discordIcon: ComposableLambda = composableLambdaInstance(
        -1091784695,
        false,
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_social_discord),
                contentDescription = "",
                tint = t_2.i,
            )
        },
    )
    val instagramIcon: ComposableLambda = composableLambdaInstance(
        -1230570102,
        false,
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_social_instagram),
                contentDescription = "",
                tint = t_2.i,
            )
        },
    )
    val facebookIcon: ComposableLambda = composableLambdaInstance(
        -1369355509,
        false,
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_social_facebook),
                contentDescription = "",
                tint = t_2.i,
            )
        },
    )
    /**
     * Same shape as the other five, differing only in its key and drawable resource.
     */
    val tiktokIcon: ComposableLambda = composableLambdaInstance(
        -1508140916,
        false,
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_social_tiktok),
                contentDescription = "",
                tint = t_2.i,
            )
        },
    )
}
