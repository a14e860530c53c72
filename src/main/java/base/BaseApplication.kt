package base

import android.app.Application
import com.fenvefen.di.App
import v3.AppComponent
import v3.ParcelBinder

/** The application's base: it builds the DI graph and injects the application before its onCreate runs. */
abstract class BaseApplication : Application() {
    val component by lazy { AppComponent(ParcelBinder(this)) }

    override fun onCreate() {
        component.injectApp(this as App)
        super.onCreate()
    }
}
