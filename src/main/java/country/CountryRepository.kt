package country

import android.content.Context
import app.support.OperationResult
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.rep_country.db.CountryEntity
import com.fenvefen.rep_country.model.Country
import dao.CountryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The countries, from the server the first time and from the country database after that.
 */
class CountryRepository(
    private val countryDao: CountryDao,
    private val remoteDataSource: RestDataSource,
    private val context: Context,
) {
    suspend fun getCountries(): OperationResult<List<Country>> {
        val stored = withContext(Dispatchers.IO) { countryDao.getAll() }
        if (stored.isNotEmpty()) return OperationResult.Success(stored.map { it.toCountry() })
        val response = remoteDataSource.send { remoteDataSource.api.getCountries() }
        val countries = response.value ?: return response.asFailure()
        val entities = countries.map {
            CountryEntity(it.id, it.name, it.longCode, it.code.orEmpty(), it.flagImage?.svg, it.flagImage?.png)
        }
        withContext(Dispatchers.IO) { countryDao.insertAll(entities) }
        return OperationResult.Success(entities.sortedBy { it.name }.map { it.toCountry() })
    }

    /** Success with null when no country has the id. */
    suspend fun getCountry(id: Int): OperationResult<Country?> {
        if (withContext(Dispatchers.IO) { countryDao.getById(id) } == null) {
            val result = getCountries()
            if (result.value == null) return result as OperationResult.Failure
        }
        return OperationResult.Success(withContext(Dispatchers.IO) { countryDao.getById(id) }?.toCountry())
    }

    private fun CountryEntity.toCountry() = Country(id, name, longCode, shortCode, svgIconUrl, pngIconUrl)
}
