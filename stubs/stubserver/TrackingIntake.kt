// Stand-in for the ad tracking intake (outside this library).
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

class TrackingIntake : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        exchange.send(404, "")
    }
}
