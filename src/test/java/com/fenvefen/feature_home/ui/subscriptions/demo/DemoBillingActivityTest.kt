package com.fenvefen.feature_home.ui.subscriptions.demo

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.idleMainLooperUntil
import testing.screenTexts
import testing.startSignedIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DemoBillingActivityTest {
    @Test
    fun theDemoScreenListsTheStoresTwoProducts() {
        StandInServer().use { server ->
            server.start()
            startSignedIn(server)
            val demo = Robolectric.buildActivity(DemoBillingActivity::class.java).setup().get()
            idleMainLooperUntil {
                screenTexts(demo).containsAll(listOf("item name: PRO, item title: PRO prod_annual", "offer-prod_annual",
                    "item name: PRO, item title: PRO prod_monthly", "offer-prod_monthly"))
            }
        }
    }
}
