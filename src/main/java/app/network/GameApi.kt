package app.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface GameApi {
    @GET
    fun getByUrl(@Url url: String): Call<List<String>>

    /** The ids of the regions that have game servers. */
    @GET
    fun getRegions(@Url url: String): Call<List<String>>
}
