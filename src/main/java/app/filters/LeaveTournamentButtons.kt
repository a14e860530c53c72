/*
 * Holds reusable composable pieces for the leave-tournament buttons: a label and a fixed-size
 * spacer.
 */
package app.filters

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenvefen.feature_home.R

object LeaveTournamentButtons {

    /**
     * This is a row-scoped content lambda, so it fits a button content slot, and it shows the
     * leave string resource.
     */
    val leaveButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.leave))
    }

    /**
     * The spacer is 32.dp wide and 4.dp tall.
     */
    val spacerLambda: @Composable () -> Unit = {
        Spacer(modifier = Modifier.size(width = 32.dp, height = 4.dp))
    }
}
