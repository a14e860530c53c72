package country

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
class CountryRepositoryTest {
    @Test
    fun countriesComeFromTheServerOnceThenFromTheDatabase() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val server = StandInServer().apply { start() }
        val wiring = StandInWiring(context, server)
        val repository = wiring.countryRepository

        assertEquals(listOf("Armenia", "India", "Norway"), repository.getCountries().value!!.map { it.name })
        server.close()
        assertEquals(listOf("ARM", "IND", "NOR"), repository.getCountries().value!!.map { it.longCode })
        assertEquals("India", repository.getCountry(2).value!!.name)
        wiring.countryDatabase.close()
    }
}
