package dao

import com.fenvefen.rep_country.db.CountryEntity

interface CountryDao {
    fun insertAll(countries: List<CountryEntity>)

    fun getAll(): List<CountryEntity>

    fun getById(id: Int): CountryEntity?
}
