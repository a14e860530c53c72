package v3

import com.fenvefen.di.App

/** The base of the app's DI graph: what the application asks of it at start. */
abstract class SocketServer {
    abstract fun injectApp(app: App)
}
