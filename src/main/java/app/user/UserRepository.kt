/*
 * Holds the signed-in user's profile and drives the sign-in, sign-up, password reset and sign-out
 * flows against the REST API. Token sign-ins (signIn, socialSignIn) save the received token, then
 * loadUser fetches the profile, keeps it in memory and under the "PREF_USER" preference, connects
 * the lobby socket with the uid and emits true on loginState. signInAsGuest does the same through
 * loadUserUid but emits false. Code sign-up takes two steps: checkCode stores a uid and session
 * token in private fields, which signUpWithCreatedPassword needs later. A failed sign-in falls
 * back to signOut, which clears memory, preferences, token, sockets and saved credentials.
 */
package app.user

import android.content.Context
import app.gaming.GamingSocketHolder
import app.gaming.LobbySocket
import app.prefs.PrefDataSource
import app.support.OperationResult
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.TokenStorage
import com.fenvefen.core_rest.api.auth.models.Token
import com.fenvefen.core_rest.api.auth.models.body.CheckCodeBody
import com.fenvefen.core_rest.api.auth.models.body.EmailCheckBody
import com.fenvefen.core_rest.api.auth.models.body.LoginBody
import com.fenvefen.core_rest.api.auth.models.body.ResetBody
import com.fenvefen.core_rest.api.auth.models.body.ResetPasswordBody
import com.fenvefen.core_rest.api.auth.models.body.SendAuthCodeBody
import com.fenvefen.core_rest.api.user.MeResponse
import com.fenvefen.core_rest.api.user.UserBody
import com.google.android.gms.internal.measurement.c0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import userdata.UserProfile
import userdata.UserRatings

class UserRepository(
    val context: Context,
    val preferences: PrefDataSource,
    val remoteDataSource: RestDataSource,
    val tokenStore: TokenStorage,
    val socketManager: LobbySocket,
    val connectionManager: GamingSocketHolder,
) {
    /**
     * Stays null until loadLocalUser, a profile load or a sign-in fills it, and signOut sets it
     * back to null.
     */
    var currentUser: UserProfile? = null
        private set

    /**
     * If it signed in as guest returns it's uid as token
     * */
    val token get() = if (hasValidToken()) currentUid() else null

    /**
     * Has no replay and no buffer, so values emitted while nobody collects are dropped. True
     * follows a token sign-in; false follows a guest sign-in or a sign-out.
     */
    private val loginStateSink = MutableSharedFlow<Boolean>()
    val loginState = loginStateSink.asSharedFlow()

    /**
     * Set only by checkCode and read only by signUpWithCreatedPassword; signOut does not clear
     * them.
     */
    private var uid: String? = null
    private var sessionToken: String? = null


    suspend fun checkCode(
        login: String, code: String, agree: Boolean
    ): OperationResult<Pair<String, String>> {
        val tokenRes = remoteDataSource.send(false) {
            remoteDataSource.api.checkCode(CheckCodeBody(email = login, code = code, receive_newsletters = agree))
        }
        // A failure or an empty body becomes a failure result. Otherwise the access token is
        // saved, and uid and session token are kept for signUpWithCreatedPassword and returned as
        // the pair (uid, session token).
        if(tokenRes !is OperationResult.Success || tokenRes.value == null) return tokenRes.asFailure()

        return withContext(Dispatchers.IO) {
            tokenStore.saveToken(tokenRes.value!!.access_token)
            uid = tokenRes.value!!.uid
            sessionToken = tokenRes.value!!.token
            OperationResult.Success(Pair(tokenRes.value!!.uid, tokenRes.value!!.token))
        }
    }

    /** Sends a sign-up code to the email. */
    suspend fun sendCode(email: String): OperationResult<Unit?> = remoteDataSource.send {
        remoteDataSource.api.sendAuthCode(SendAuthCodeBody(email = email))
    }

    /**
     * Sends exactly the same request as sendCode.
     */
    suspend fun resendCode(email: String): OperationResult<Unit?> = sendCode(email)

    /** Success when an account has the email. */
    suspend fun checkEmail(email: String): OperationResult<Unit?> =
        remoteDataSource.send(mapper = EmailCheckResultMapper) {
            remoteDataSource.api.checkEmail(EmailCheckBody(email))
        }

    /** Sends a password reset code to the email of an account. */
    suspend fun sendResetCode(email: String): OperationResult<Unit?> = remoteDataSource.send {
        remoteDataSource.api.sendResetCode(ResetBody(email))
    }

    /**
     * Sets a new password with the code sent to the email. Unlike checkCode, it signs nobody in.
     */
    suspend fun resetPassword(email: String, code: String, password: String): OperationResult<Unit?> {
        val checked = remoteDataSource.send {
            remoteDataSource.api.checkCode(CheckCodeBody(email = email, code = code, receive_newsletters = false))
        }
        // A null value covers both a failed check and an empty body. The uid and session token
        // from the check are then passed both as path arguments and inside the reset body.
        val response = checked.value ?: return checked.asFailure()
        return remoteDataSource.send(mapper = NoContentResultMapper) {
            remoteDataSource.api.resetPassword(
                user = response.uid,
                session = response.token,
                body = ResetPasswordBody(response.uid, response.token, password),
            )
        }
    }

    /**
     * The emit runs even when loadUser fails, so collectors still learn whether a token is stored.
     */
    suspend fun getActualUserInfoAndTriggerUpdate() {
        loadUser()
        loginStateSink.emit(hasAuthToken())
    }

    /**
     * Returns an empty string when no user is loaded, and callers such as socketManager.connect
     * then receive that empty uid.
     */
    fun currentUid(): String {
        return currentUser?.uid ?: ""
    }

    /**
     * True only for a loaded guest user with a non-empty uid; the token property relies on this to
     * hand out the guest uid.
     */
    fun hasValidToken(): Boolean {
        return currentUser?.isGuest == true && currentUser?.uid.orEmpty().isNotEmpty()
    }

    /**
     * Only checks whether the store holds a cached token; no request is made.
     */
    fun hasAuthToken(): Boolean {
        return tokenStore.cachedToken != null
    }

    suspend fun getMandatoryVersion(): String {
        val response = remoteDataSource.send(false) {
            remoteDataSource.api.getMinimumAndroidVersion()
        }

        // Any failed request or missing version falls back to "1.0.0".
        return response.value?.version ?: "1.0.0"
    }

    suspend fun getUserRatings(): OperationResult<UserRatings> {
        val response = remoteDataSource.send {
            remoteDataSource.api.getUserRatings()
        }
        // Failure or an empty body is passed through as a failure; otherwise each rating field is
        // copied into UserRatings one to one.
        if(response !is OperationResult.Success || response.value == null) return response.asFailure()

        return withContext(Dispatchers.IO) {
            OperationResult.Success(
                UserRatings(
                    worldchessRating = response.value!!.worldchess_rating,
                    worldchessBullet = response.value!!.worldchess_bullet,
                    worldchessBlitz = response.value!!.worldchess_blitz,
                    worldchessRapid = response.value!!.worldchess_rapid,
                    fideRating = response.value!!.fide_rating,
                    fideBullet = response.value!!.fide_bullet,
                    fideBlitz = response.value!!.fide_blitz,
                    fideRapid = response.value!!.fide_rapid
                )
            )
        }
    }

    fun isFideVerified(): Boolean {
        return currentUser?.verification == MeResponse.FIDEverificationStatus.Verified.level
    }

    /**
     * Premium if the access level equals Premium's level or any subscription is active. A null
     * user or null subscription list yields false.
     */
    fun hasPremiumAccess(): Boolean {
        currentUser?.let {
            if(it.accessLevel == MeResponse.AccessLevel.Premium.level) return true
        }
        currentUser?.subscriptions?.forEach {
            if(it.is_active) return true
        }
        return false
    }

    /**
     * Does nothing if a user is already in memory. A missing stored profile triggers a full
     * signOut, which also emits false on loginState.
     */
    suspend fun loadLocalUser() {
        if(currentUser != null) return

        val existing = preferences.getObject("PREF_USER", UserProfile::class.java)
        if(existing == null) {
            signOut()
        } else {
            currentUser = existing
        }
    }

    private suspend fun loadUser(): OperationResult<Unit> {
        val response = remoteDataSource.send {
            remoteDataSource.api.getMe()
        }
        if(response !is OperationResult.Success || response.value == null) return response.asFailure()

        return withContext(Dispatchers.IO) {
            // The medium avatar is stored as avatarBig. A missing or unknown FIDE status maps to
            // Initial, so a value matching no status gives Initial.level. A missing player gives
            // playerId 0.
            currentUser = UserProfile(
                uid = response.value!!.uid,
                name = response.value!!.full_name,
                avatarSmall = response.value!!.avatar.small,
                avatarBig = response.value!!.avatar.medium,
                title = response.value!!.player?.foa_title,
                country = response.value!!.country,
                yearsOld = response.value!!.birth_date?.let { c0_2.K(it) },
                subscriptions = response.value!!.subscriptions,
                isGuest = false,
                verification = (response.value!!.fide_verified_status?.let {
                    MeResponse.FIDEverificationStatus.values().firstOrNull { status -> status.level == it }
                } ?: MeResponse.FIDEverificationStatus.Initial).level,
                accessLevel = response.value!!.access_level,
                playerId = response.value!!.player?.player_id?:0
            )

            // Persisted so that loadLocalUser can restore the profile without a request.
            preferences.putObject("PREF_USER", currentUser!!)

            OperationResult.Success(Unit)
        }
    }


    /**
     * The token is saved before the profile is loaded. On success the socket connects with the new
     * uid and loginState gets true; on failure signOut clears the token that was just saved.
     */
    private suspend fun onTokenReady(token: String): OperationResult<Unit> {
        tokenStore.saveToken(token)

        return loadUser().also {
            if(it is OperationResult.Success) {
                withContext(Dispatchers.IO) {
                    socketManager.connect(currentUid())
                    loginStateSink.emit(true)
                }

            } else {
                signOut()
            }
        }
    }

    suspend fun signUpWithCreatedPassword(
        firstName: String, countryId: Int?, password: String, errorMessage: String): OperationResult<Unit?> {
        // Splits at the first space: "Ann Marie Lee" gives first name "Ann" and last name "Marie
        // Lee", while the whole string still goes to UserBody as its third value. With no space
        // the last name stays null.
        var localfirstName = firstName
        var localLastName: String? = null

        if(localfirstName.contains(" ")) {
            localfirstName = localfirstName.substringBefore(" ")
            localLastName = firstName.substringAfter(" ")
        }

        // Requires an earlier successful checkCode on this instance. A missing countryId also
        // fails, with the caller's message.
        if(uid.isNullOrEmpty()) return OperationResult.Failure(errorMessage)
        if(sessionToken.isNullOrEmpty() || countryId == null) return OperationResult.Failure(errorMessage)
        val body = UserBody(localfirstName, localLastName, firstName, countryId)
        val response = remoteDataSource.send {
            remoteDataSource.api.patchMe(body)
        }

        if (response !is OperationResult.Success || response.value == null) return response.asFailure()
        withContext(Dispatchers.IO) {
            // Same profile mapping as loadUser. Here the socket connects, but nothing is emitted
            // on loginState.
            currentUser = UserProfile(
                uid = response.value!!.uid,
                name = response.value!!.full_name,
                avatarSmall = response.value!!.avatar.small,
                avatarBig = response.value!!.avatar.medium,
                title = response.value!!.player?.foa_title,
                country = response.value!!.country,
                yearsOld = response.value!!.birth_date?.let { c0_2.K(it) },
                subscriptions = response.value!!.subscriptions,
                isGuest = false,
                verification = (response.value!!.fide_verified_status?.let {
                    MeResponse.FIDEverificationStatus.values().firstOrNull { status -> status.level == it }
                } ?: MeResponse.FIDEverificationStatus.Initial).level,
                accessLevel = response.value!!.access_level,
                playerId = response.value!!.player?.player_id?:0
            )

            preferences.putObject("PREF_USER", currentUser!!)


            socketManager.connect(currentUid())
        }

        // The checks above guarantee both are non-null. The password is set last, through the same
        // reset endpoint resetPassword uses.
        val userUid = uid!!
        val userSession = sessionToken!!
        return remoteDataSource.send(mapper = NoContentResultMapper) {
            remoteDataSource.api.resetPassword(user = userUid, session = userSession, body = ResetPasswordBody(userUid, userSession, password))
        }
    }

    private suspend fun loadUserUid(isGuest: Boolean): OperationResult<Unit> {
        val response = remoteDataSource.send {
            remoteDataSource.api.getMeUid()
        }

        if (response !is OperationResult.Success || response.value == null)
            return response.asFailure()

        return withContext(Dispatchers.IO) {
            // Only the uid is filled in, plus the guest flag; all other profile fields keep their
            // defaults.
            currentUser = UserProfile(
                uid    = response.value!!.uid,
                isGuest = isGuest
            )

            preferences.putObject("PREF_USER", currentUser!!)
            OperationResult.Success(Unit)
        }
    }

    suspend fun socialSignIn(
        block: suspend () -> OperationResult<Token?>
    ): OperationResult<Unit> {
        var receivedToken: String? = null
        // The block performs the provider-specific token request, and its failure is returned
        // unchanged.
        val res = block()
        if (res !is OperationResult.Success || res.value == null)
            return res.asFailure()

        withContext(Dispatchers.IO) {
            receivedToken = res.value!!.token
        }
        return receivedToken?.let { onTokenReady(it) } ?: OperationResult.Success(Unit)
    }

    suspend fun signIn(username: String, password: String): OperationResult<Unit> {
        var receivedToken: String? = null
        val body = LoginBody(username, password)
        val response = remoteDataSource.send {
            remoteDataSource.api.login(body)
        }

        if (response !is OperationResult.Success || response.value == null)
            return response.asFailure()

        withContext(Dispatchers.IO) {
            receivedToken = response.value!!.token
        }
        // A success with a null token returns Success(Unit) without calling onTokenReady, so no
        // profile is loaded and nothing is emitted.
        return receivedToken?.let { onTokenReady(it) } ?: OperationResult.Success(Unit)
    }

    suspend fun signInAsGuest(): OperationResult<Unit> {
        // No token is saved for guests; only the uid is fetched and stored.
        val result = loadUserUid(isGuest = true)

        if(result is OperationResult.Success) {
            withContext(Dispatchers.IO) {
                socketManager.connect(currentUid())
                loginStateSink.emit(false)
            }
        }

        // A failed guest sign-in also clears any earlier session through signOut.
        return if(result is OperationResult.Failure) {
            signOut()
            result
        } else result
    }

    suspend fun signOut() {
        currentUser = null
        // Clears the in-memory and stored user first, then the token, before the sockets close.
        preferences.putString("PREF_USER", null)
        tokenStore.saveToken(null)
        // 1000 is the WebSocket normal-closure code.
        socketManager.socket?.close(1000, "Do not need connection anymore.")
        connectionManager.disconnectAll()
        loginStateSink.emit(false)
        // Credential clearing runs in a new detached scope, so signOut returns without waiting for
        // it and the caller's cancellation does not stop it.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            GoogleSignInManager.clearCredentials(context)
        }
    }
}
