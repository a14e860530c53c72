/*
 * Room database base class that exposes the country DAO.
 */
package com.fenvefen.rep_country.db

import androidx.room.RoomDatabase
import dao.CountryDao

abstract class CountryDatabase : RoomDatabase() {

    abstract fun getCountryDao(): CountryDao

}
