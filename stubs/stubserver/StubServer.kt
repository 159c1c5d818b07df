// Stand-in for the library's servers (outside this library): one small HTTP server on 127.0.0.1
// that does their work in memory. start() points the library's HTTP layer at it through the
// system property HttpClient.LOCAL_BASE_URL.
package stubserver

import com.sun.net.httpserver.HttpServer
import com.taptap.sdk.kit.internal.http.HttpClient
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class StubServer : AutoCloseable {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val accounts = AccountApi()
    val compliance = ComplianceApi(accounts)
    val logs = LogIntake()
    val tracking = TrackingIntake()

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun start(): StubServer = apply {
        server.createContext("/oauth2/", accounts)
        server.createContext("/account/", accounts)
        server.createContext("/real-name/", compliance)
        server.createContext("/anti-addiction/", compliance)
        server.createContext("/putrecords/", logs)
        server.createContext("/track/", tracking)
        server.executor = Executors.newCachedThreadPool()
        server.start()
        System.setProperty(HttpClient.LOCAL_BASE_URL, baseUrl)
    }

    override fun close() {
        System.clearProperty(HttpClient.LOCAL_BASE_URL)
        server.stop(0)
    }
}
