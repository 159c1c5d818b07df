// Stand-in for the log intake server (outside this library).
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

class LogIntake : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        exchange.send(404, "")
    }
}
