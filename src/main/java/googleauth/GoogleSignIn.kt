package googleauth

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.user.GoogleSignInManager

/** Whether the screen asked for a Google sign-in that has not run yet. */
class GoogleSignInState {
    var requested by mutableStateOf(false)

    fun signIn(request: Boolean) {
        requested = request
    }
}

@Composable
fun rememberGoogleSignInState() = remember { GoogleSignInState() }

/** Runs a requested sign-in through the credential manager: its token to [onToken], a failure's message to [onMessage]. */
@Composable
fun GoogleSignInHandler(context: Context, state: GoogleSignInState, onToken: (String) -> Unit, onMessage: (String) -> Unit) {
    LaunchedEffect(state.requested) {
        if (state.requested) {
            GoogleSignInManager.signIn(context, onToken) { onMessage(it.message.orEmpty()) }
            state.requested = false
        }
    }
}
