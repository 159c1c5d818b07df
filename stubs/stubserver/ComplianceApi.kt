// Stand-in for the compliance API server (outside this library). Its paths are those of
// app.constants2.ApiPaths.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

class ComplianceApi(private val accounts: AccountApi) : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        exchange.send(404, "")
    }
}
