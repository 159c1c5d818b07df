// Stand-in for the ad tracking intake (outside this library): it records each request it gets
// (path, query, and the event params of a form body) and answers 200, or 500 for a path that the
// run marks as failing.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class TrackingIntake : HttpHandler {
    class Hit(val path: String, val query: Map<String, String>, val events: Map<String, String>)

    val hits = CopyOnWriteArrayList<Hit>()
    val failing: MutableSet<String> = ConcurrentHashMap.newKeySet()

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        hits.add(Hit(path, exchange.query(), parsePairs(String(exchange.body()))))
        exchange.send(if (path in failing) 500 else 200, "")
    }
}
