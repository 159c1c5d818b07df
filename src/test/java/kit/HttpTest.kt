/*
 * Runs the library's HTTP client against a JDK HttpServer on a free local port, routed there by
 * the LOCAL_BASE_URL system property. A request with no query gets its own path back; one with
 * type, code and status gets that error body and status. The test checks path joining, server-time
 * sync from the "now" field, and how errors are classified as business or server errors. The
 * finally block resets the clock, the property and the server.
 */
package kit

import app.util.isBusinessError
import app.util.isServerError
import com.sun.net.httpserver.HttpServer
import com.taptap.sdk.kit.internal.http.HttpClient
import com.taptap.sdk.kit.internal.http.HttpRequestParams
import com.taptap.sdk.kit.internal.http.ServerTime
import com.taptap.sdk.kit.internal.http.call.HttpCall
import com.taptap.sdk.kit.internal.http.call.HttpCaller
import com.taptap.sdk.kit.internal.http.hanlder.error.ErrorResponseHandler
import com.taptap.sdk.kit.internal.http.hanlder.parser.JsonResponseParser
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.query
import stubserver.send

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    @Test
    fun answersAndErrors() {
        // Echoes the request's path, or answers the error that the query names; its clock is an hour ahead.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val q = ex.query()
            // One hour ahead of local time, so ServerTime should end up 3600 s ahead.
            val now = System.currentTimeMillis() / 1000 + 3600
            val data = if (q.isEmpty()) "\"${ex.requestURI}\"" else """{"error":"${q["type"]}","code":${q["code"]},"msg":"m"}"""
            // With no status in the query, the answer is 200.
            val status = q["status"]?.toInt() ?: 200
            // A 503 gets an empty body, so there is no error body to parse.
            ex.send(status, if (status == 503) "" else """{"success":${q.isEmpty()},"now":$now,"data":$data}""")
        }
        server.start()
        // Sends the client to the local server in place of the baseHost given below.
        System.setProperty(HttpClient.LOCAL_BASE_URL, "http://127.0.0.1:${server.address.port}/")
        try {
            val client = HttpClient.newBuilder("Test", "1").withDefaults().baseHost("api.example").build()
            // call runs one request to completion on the current thread. The parser keeps the
            // string content of the data field.
            fun call(params: HttpRequestParams) = runBlocking {
                val parser = JsonResponseParser { it?.jsonPrimitive?.content }
                with(HttpCaller) { HttpCall(params, parser, ErrorResponseHandler(params.handlerConfig())).execute() }
            }
            assertEquals("/v1/echo", call(client.get("/v1/echo")).getOrThrow())
            // With or without the leading slash, the request path is /v1/echo.
            assertEquals("/v1/echo", call(client.post("v1/echo")).getOrThrow())
            // The synced offset must be within 5000 ms of one hour.
            assertEquals(3600_000.0, (ServerTime.INSTANCE.serverTimeMillis - System.currentTimeMillis()).toDouble(), 5000.0)

            fun error(type: String, code: Int, status: Int) = call(
                client.get("e").addQuery("type", type).addQuery("code", "$code").addQuery("status", "$status")
            ).exceptionOrNull()!!
            // A business error needs both the business_code_error type and code 200000; a 400 is
            // not a server error.
            error("business_code_error", 200000, 400).let { assertTrue(it.isBusinessError); assertFalse(it.isServerError) }
            // Code 200001 alone is not enough.
            assertFalse(error("business_code_error", 200001, 400).isBusinessError)
            assertFalse(error("other_error", 200000, 400).isBusinessError)
            // A 500 with the business body is both a business and a server error.
            error("business_code_error", 200000, 500).let { assertTrue(it.isBusinessError && it.isServerError) }
            // A 503 with an empty body counts only as a server error.
            error("", 0, 503).let { assertTrue(it.isServerError); assertFalse(it.isBusinessError) }
        } finally {
            // Syncs back to local time, so later tests see no hour offset.
            ServerTime.INSTANCE.syncTime((System.currentTimeMillis() / 1000).toInt())
            System.clearProperty(HttpClient.LOCAL_BASE_URL)
            server.stop(0)
        }
    }
}
