package com.fenvefen.core_rest

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandInWiring

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionsCallTest {
    @Test
    fun theRegionsHostTheCodeNamesFollowsTheDevServerSetting() = runBlocking {
        StandInServer().use { server ->
            server.start()
            val rest = StandInWiring(RuntimeEnvironment.getApplication(), server).rest
            assertEquals(listOf("basic", "eu"), rest.send(call = RegionsCall(rest)).value)
        }
    }
}
