package testing

import java.lang.reflect.Proxy

/** A navigator that goes nowhere, for view models whose test does not follow their navigation. */
inline fun <reified T> noNavigation(): T = recordingNavigator(mutableListOf())

/** A navigator that goes nowhere and writes down each call: the method's name and its arguments. */
inline fun <reified T> recordingNavigator(calls: MutableList<String>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls.add((listOf(method.name) + args.orEmpty().map { it.toString() }).joinToString(" "))
        null
    } as T
