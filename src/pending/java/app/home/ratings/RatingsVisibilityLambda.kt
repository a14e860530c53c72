/*
 * Wraps a RatingsViewModel in a callable object whose composable invoke draws an up-arrow icon
 * button that calls toggleRatings on that view model when tapped.
 */
package app.home.ratings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_home.ui.ratings.RatingsViewModel

class RatingsVisibilityLambda(private val viewModel: RatingsViewModel) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        IconButton(
            onClick = remember(viewModel) { { viewModel.toggleRatings() } },
            modifier = Modifier.padding(end = 8.dp),
        ) {
            Icon(Icons.Rounded.KeyboardArrowUp, contentDescription = null)
        }
    }
}
