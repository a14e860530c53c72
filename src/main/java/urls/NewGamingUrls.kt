package urls

import network.ServerType

/** The new-gaming API's server choice, stored unboxed (1 PROD_SERVER, 2 DEV_SERVER). */
object NewGamingUrls {
    fun toUrlString(server: Int): String = ServerType.of(server).name

    /** Retrofit wants a base URL that ends in '/'. */
    fun toBaseUrl(url: String): String = if (url.endsWith("/")) url else "$url/"
}
