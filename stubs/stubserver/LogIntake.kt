// Stand-in for the log intake server (outside this library): takes a posted log group (protobuf,
// compressed as one LZ4 block whose raw size is in a header) and keeps each log's pairs.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber
import net.jpountz.lz4.LZ4Factory

@OptIn(ExperimentalSerializationApi::class)
class LogIntake : HttpHandler {
    @Serializable
    class Content(@ProtoNumber(1) val key: String = "", @ProtoNumber(2) val value: String? = null)

    @Serializable
    class Log(@ProtoNumber(1) val time: Int = 0, @ProtoNumber(2) val contents: List<Content> = emptyList())

    @Serializable
    class Group(@ProtoNumber(1) val logs: List<Log> = emptyList())

    /**
     * The pairs of each log that arrived, in arrival order.
     */
    val received = CopyOnWriteArrayList<Map<String, String?>>()

    /**
     * How many of the next uploads to refuse with a server error.
     */
    val failures = AtomicInteger()

    override fun handle(exchange: HttpExchange) {
        val body = exchange.body()
        if (failures.getAndUpdate { maxOf(it - 1, 0) } > 0) {
            exchange.sendError(503, "unavailable", 503, "The intake refuses this upload")
            return
        }
        val headers = exchange.requestHeaders
        val group = runCatching {
            check(exchange.requestMethod == "POST" && headers.getFirst("x-log-compresstype") == "lz4")
            val raw = LZ4Factory.fastestJavaInstance().fastDecompressor()
                .decompress(body, headers.getFirst("x-log-bodyrawsize").toInt())
            ProtoBuf.decodeFromByteArray(Group.serializer(), raw)
        }.getOrElse {
            exchange.sendError(400, "bad_request", 400, "Not an LZ4 protobuf log group: $it")
            return
        }
        group.logs.forEach { log -> received.add(log.contents.associate { it.key to it.value }) }
        exchange.sendData(JsonObject(emptyMap()))
    }
}
