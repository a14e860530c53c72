/*
 * Collects the gaming socket holder's connectionState flow from the given ActiveGameService and
 * logs each LobbyEvent at debug level; collectData suspends as long as collection runs.
 */
package app.activegame

import android.util.Log
import app.duel.socket.LobbyEvent
import com.fenvefen.core_rest.service.ActiveGameService
import kotlinx.coroutines.flow.FlowCollector

object CollectDataCoroutine {

    suspend fun collectData(service: ActiveGameService){
        service.gamingSocketHolder.connectionState.collect(LoggingCollector)
    }

    object LoggingCollector : FlowCollector<LobbyEvent> {
        override suspend fun emit(value: LobbyEvent) {
            Log.d("ActiveGameService", value.toString())
        }
    }
}
