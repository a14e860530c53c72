package country

import android.app.Application
import androidx.room.Room
import com.fenvefen.rep_country.db.CountryDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandInWiring
import y4.CountryMigration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryRepositoryTest {
    @Test
    fun countriesComeFromTheServerOnceThenFromTheDatabase() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val server = StandInServer().apply { start() }
        val database = Room.databaseBuilder(context, CountryDatabase::class.java, "CountryDatabaseMerged")
            .addMigrations(CountryMigration()).build()
        val repository = CountryRepository(database.getCountryDao(), StandInWiring(context, server).rest, context)

        assertEquals(listOf("Armenia", "India", "Norway"), repository.getCountries().value!!.map { it.name })
        server.close()
        assertEquals(listOf("ARM", "IND", "NOR"), repository.getCountries().value!!.map { it.longCode })
        assertEquals("India", repository.getCountry(2).value!!.name)
        database.close()
    }
}
