package app.network

import com.fenvefen.core_rest.api.countries.models.CountryResponse
import com.fenvefen.core_rest.api.user.MeResponse
import com.fenvefen.core_rest.api.user.MeUidResponse
import com.fenvefen.core_rest.api.user.UserBody
import com.fenvefen.core_rest.api.user.UserRatingsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface UserApi {
    @GET("api/me/")
    fun getMe(): Call<MeResponse>

    /** Answers a guest too, with the uid of its session. */
    @GET("api/me/uid/")
    fun getMeUid(): Call<MeUidResponse>

    @PATCH("api/me/")
    fun patchMe(@Body body: UserBody): Call<MeResponse>

    @GET("api/me/ratings/")
    fun getUserRatings(): Call<UserRatingsResponse>

    @GET("api/countries/")
    fun getCountries(): Call<List<CountryResponse>>
}
