/*
 * Runs Google sign-in through the Credential Manager and hands the resulting ID token or an error
 * to callbacks. signIn creates the shared CredentialManager on first use and builds a Google ID
 * option with the server client id from resources. It then passes the request to requestSignIn,
 * which fetches the credential, pulls out the ID token and reports it to onSuccess or onFailure.
 * clearCredentials uses the same lazily created manager to clear stored credential state.
 */
package app.user

import android.content.Context
import android.util.Log
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import com.fenvefen.rep_user.R
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import androidx.credentials.exceptions.GetCredentialInterruptedException

object GoogleSignInManager {

    /**
     * Created from the first Context passed to signIn or clearCredentials and reused afterwards;
     * both check isInitialized before use.
     */
    private lateinit var credentialManager: CredentialManager

    /**
     * Returns the ID token only for a CustomCredential of the Google ID token type; any other
     * credential type, or a token that fails to parse, is logged and yields null.
     */
    private fun extractIdToken(result: Credential): String? {
        return if (result is CustomCredential && result.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            try {
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(result.data)
                googleIdTokenCredential.idToken
            } catch (e: GoogleIdTokenParsingException) {
                Log.e("GoogleSignIn", "Received an invalid google id token response $e")
                null
            }
        } else {
            Log.e("GoogleSignIn", "Unexpected type of credential")
            null
        }
    }

    private suspend fun requestSignIn(
        context: Context,
        getCredentialRequest: GetCredentialRequest,
        onSuccess : (String) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // When set, an interrupted request starts the sign-in flow over instead of reporting the error
        val shouldRetry = false
        try {
            val result = credentialManager.getCredential(
                context,
                getCredentialRequest
            )

            // A null token is reported to onFailure as an "Invalid user" exception rather than
            // thrown.
            val idToken = extractIdToken(result.credential)

            if (idToken != null) {
                onSuccess(idToken)
            } else {
                onFailure(Exception("Invalid user"))
            }

        } catch (e: Exception) {
            // With shouldRetry false, every exception, including an interrupted request, goes to
            // onFailure.
            if (e is GetCredentialInterruptedException && shouldRetry) {
                signIn(context, onSuccess, onFailure)
            } else {
                onFailure(e)
            }
        }
    }

    suspend fun signIn(
        context: Context,
        onSuccess : (String) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        if (!::credentialManager.isInitialized) {
            credentialManager = CredentialManager.create(context)
        }

        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(context.getString(R.string.google_auth_client_id))
            .build()

        requestSignIn(
            context = context,
            getCredentialRequest = GetCredentialRequest(
                credentialOptions = arrayListOf(googleIdOption),
            ),
            onSuccess = onSuccess,
            onFailure = onFailure,
        )
    }

    suspend fun clearCredentials(context: Context) {
        if (!::credentialManager.isInitialized) {
            credentialManager = CredentialManager.create(context)
        }
        credentialManager.clearCredentialState(
            request = ClearCredentialStateRequest()
        )
    }
}
