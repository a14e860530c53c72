package app.userinfo

import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.core_rest.api.timecontrols.TimeControlResponse
import retrofit2.Call

/** A deferred call for the player's game data; index 5 asks for the time controls. */
class UserInfoCall(
    private val dataSource: RestDataSource,
    private val index: Int,
) : () -> Call<List<TimeControlResponse>> {
    override fun invoke() = dataSource.api.getTimeControls()
}
