/*
 * Wraps one delegate object, chosen by whichever constructor is used, and exposes it through
 * interface accessors and properties that each cast it to the type they need. A companion object
 * keeps one lazily created instance built from the application context.
 */
package data.database

import android.content.Context
import app.puzzle.repository.TournamentsRepository
import N5.b_2
import R5.l_2
import W5.c_2
import java.util.concurrent.locks.ReentrantLock
import l6.G0_2
import l6.I_2
import l6.N0_2
import l6.Q2_2
import l6.e0_2
import l6.g1_2
import l6.q0_2
import t.A_2
import t.o
import t.y_2

open class DatabaseManager : g1_2, o {

    @JvmField
    val delegate: Any

    constructor(context: Context) {
        // Builds the delegate through b_2.a, then calls b and c on it in that order.
        delegate = b_2.a(context)
        (delegate as b_2).b()
        (delegate as b_2).c()
    }

    constructor(tournamentsRepository: TournamentsRepository) {
        delegate = tournamentsRepository
    }

    constructor(delegate: N0_2) {
        l_2.i(delegate)
        this.delegate = delegate
    }

    constructor(first: Float, second: Float) {
        delegate = A_2(first, second, 4)
    }

    override fun k(): e0_2 {
        val reader = (delegate as N0_2).B
        N0_2.g(reader)
        return reader
    }

    override fun j(): G0_2 {
        val cache = (delegate as N0_2).C
        N0_2.g(cache)
        return cache
    }

    override fun d(): I_2 = (delegate as N0_2).y

    override fun a(): c_2 = (delegate as N0_2).G

    override fun c(): Context = (delegate as N0_2).t

    /**
     * Ignores index and works only on instances built from two floats.
     */
    override fun get(index: Int): y_2 = delegate as A_2

    companion object {
        @JvmField
        var instance: DatabaseManager? = null

        @JvmStatic
        @Synchronized fun getInstance(context: Context): DatabaseManager {
            // Keeps the application context so the singleton holds no Activity, and later calls
            // return the first instance whatever context they pass.
            val appContext = context.applicationContext
            return synchronized(DatabaseManager::class.java) {
                instance ?: DatabaseManager(appContext).also { instance = it }
            }
        }
    }

    val dao: q0_2
        get() {
            val dao = (delegate as N0_2).A
            N0_2.f(dao)
            return dao
        }

    val repository: Q2_2
        get() {
            val repository = (delegate as N0_2).E
            N0_2.f(repository)
            return repository
        }

    fun flush() {
        val cache = (delegate as N0_2).C
        N0_2.g(cache)
        cache.i()
    }

    /** Wipe shared preferences safely */
    @Synchronized fun clearPreferences() {
        val storage = delegate as b_2
        val lock: ReentrantLock = storage.a
        // Unlocking in finally frees the lock even if clearing throws.
        lock.lock()
        try {
            storage.b.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }
}
