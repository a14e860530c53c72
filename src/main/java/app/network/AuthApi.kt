package app.network

import com.fenvefen.core_rest.api.auth.models.Token
import com.fenvefen.core_rest.api.auth.models.body.CheckCodeBody
import com.fenvefen.core_rest.api.auth.models.body.EmailCheckBody
import com.fenvefen.core_rest.api.auth.models.body.LoginBody
import com.fenvefen.core_rest.api.auth.models.body.ResetBody
import com.fenvefen.core_rest.api.auth.models.body.ResetPasswordBody
import com.fenvefen.core_rest.api.auth.models.body.SendAuthCodeBody
import com.fenvefen.core_rest.api.auth.models.body.SignInWithFacebookBody
import com.fenvefen.core_rest.api.auth.models.body.SignInWithGoogleBody
import com.fenvefen.core_rest.api.auth.models.reponse.CheckCodeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApi {
    @POST("api/auth/login/")
    fun login(@Body body: LoginBody): Call<Token>

    /** Sends a sign-up code to the email. */
    @POST("api/auth/send-code/")
    fun sendAuthCode(@Body body: SendAuthCodeBody): Call<Unit>

    /** 200 when no account has the email, 409 when one has. */
    @POST("api/auth/check-email/")
    fun checkEmail(@Body body: EmailCheckBody): Call<Unit>

    @POST("api/auth/check-code/")
    fun checkCode(@Body body: CheckCodeBody): Call<CheckCodeResponse>

    /** Sends a password reset code to the email of an account. */
    @POST("api/auth/reset/")
    fun sendResetCode(@Body body: ResetBody): Call<Unit>

    /** Sets the password with the uid and token a checked code gave; answers 204. */
    @POST("api/auth/reset-password/{user}/{session}/")
    fun resetPassword(
        @Path("user") user: String,
        @Path("session") session: String,
        @Body body: ResetPasswordBody,
    ): Call<Unit>

    @POST("api/auth/google/")
    fun signInWithGoogle(@Body body: SignInWithGoogleBody): Call<Token>

    @POST("api/auth/facebook/")
    fun signInWithFacebook(@Body body: SignInWithFacebookBody): Call<Token>
}
