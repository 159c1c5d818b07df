// Stand-in for the compliance API server (outside this library). Its paths are those of
// app.constants2.ApiPaths: anti-addiction tokens for account users, the real-name texts, the
// user's rules, play time counted from heartbeat to heartbeat, and payment limits.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.time.LocalDate
import java.time.Period
import java.time.YearMonth
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class ComplianceApi(private val accounts: AccountApi) : HttpHandler {
    private val hosts = listOf("mainland.gateway.example", "global.gateway.example")

    /** The least age the game's content rating allows. */
    @Volatile var contentRating = 0

    /** A minor's play time a day, in seconds. */
    @Volatile var minorDailySeconds = 3600

    @Volatile var heartbeatInterval = 60

    /** While set, every path answers 503 as a server that is down. */
    @Volatile var down = false

    /** While set, each request waits for it before it is answered. */
    @Volatile var hold: CountDownLatch? = null

    private class Play(val day: LocalDate, val session: String, val last: Long, val used: Long)

    /** What one mode (live or test_mode) keeps: its tokens, play time and payments. */
    private class Books {
        val tokens = ConcurrentHashMap<String, AccountApi.User>()
        val plays = ConcurrentHashMap<String, Play>()
        val payments = ConcurrentHashMap<String, MutableList<Pair<YearMonth, Int>>>()
    }

    private val live = Books()
    private val test = Books()

    override fun handle(exchange: HttpExchange) {
        hold?.await()
        if (down) return exchange.send(503, "")
        val books = if (exchange.query()["test_mode"] == "1") test else live
        val path = exchange.requestURI.path
        if (path == "/real-name/v1/anti-addiction-token-taptap") return issueToken(exchange, books)
        if (path == "/real-name/v1/get-global-config") return globalConfig(exchange)
        val token = exchange.requestHeaders.getFirst("X-TAP-Anti-Addiction-Token").orEmpty()
        val user = books.tokens[token]
            ?: return exchange.sendError(401, "invalid_token", 401, "The anti-addiction token is unknown")
        when (path) {
            "/anti-addiction/v1/get-config-by-token" -> userConfig(exchange, user)
            "/anti-addiction/v1/heartbeat" -> heartbeat(exchange, books, token, user)
            "/anti-addiction/v1/payable" -> payable(exchange, books, user)
            "/anti-addiction/v1/payment-submit" -> submit(exchange, books, user)
            else -> exchange.send(404, "")
        }
    }

    private fun age(user: AccountApi.User) = Period.between(user.birthDate, LocalDate.now()).years

    /** The bracket of the user's age: 0 under 8, 8, 16, 18 for adults. */
    private fun ageLimit(user: AccountApi.User) = age(user).let { if (it >= 18) 18 else if (it >= 16) 16 else if (it >= 8) 8 else 0 }

    private fun issueToken(exchange: HttpExchange, books: Books) {
        val pathAndQuery = exchange.requestURI.rawPath + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
        val issued = accounts.verifyMac(exchange.requestHeaders.getFirst("Authorization"), "POST", pathAndQuery, hosts)
        if (issued == null || issued.scopes.none { it == "compliance" || it == "compliance_basic" }) {
            return exchange.sendError(401, "invalid_token", 401, "The MAC header does not verify for the scope")
        }
        val token = UUID.randomUUID().toString()
        books.tokens[token] = issued.user
        exchange.sendData(buildJsonObject {
            put("status", "pass")
            put("anti_addiction_token", token)
            put("age_limit", ageLimit(issued.user))
        })
    }

    private fun globalConfig(exchange: HttpExchange) = exchange.sendData(buildJsonObject {
        putJsonObject("real_name_text") {
            putJsonObject("taptap_auth") {
                put("title", "Real-name check")
                put("content", "<p>Play needs your account's real-name check.</p>")
                put("positive_button", "Check with my account")
                put("negative_button", "Enter it by hand")
            }
        }
        put("manual_auth_enable", false)
    })

    private fun userConfig(exchange: HttpExchange, user: AccountApi.User) = exchange.sendData(buildJsonObject {
        putJsonObject("real_name") {
            put("age_limit", ageLimit(user))
            put("is_adult", ageLimit(user) == 18)
        }
        putJsonObject("anti_addiction") {
            put("policy_active", "time_range")
            put("policy_model", "server")
            put("policy_heartbeat_interval", heartbeatInterval)
        }
        putJsonObject("content_rating_check") { put("allow", age(user) >= contentRating) }
        putJsonObject("local") {
            putJsonObject("time_range") {
                put("time_start", "20:00")
                put("time_end", "21:00")
                put("holidays", buildJsonArray {})
            }
        }
    })

    /** Adds the time since the session's last heartbeat today; answers what is left of the day. */
    private fun heartbeat(exchange: HttpExchange, books: Books, token: String, user: AccountApi.User) {
        val session = (Json.parseToJsonElement(String(exchange.body())) as JsonObject)["session_id"]?.jsonPrimitive?.content.orEmpty()
        val now = nowSeconds()
        val today = LocalDate.now()
        val play = books.plays.compute(token) { _, p ->
            val used = if (p == null || p.day != today) 0 else p.used
            Play(today, session, now, used + if (p != null && p.day == today && p.session == session) now - p.last else 0)
        }!!
        val remain = if (ageLimit(user) == 18) Int.MAX_VALUE else maxOf(0L, minorDailySeconds - play.used).toInt()
        exchange.sendData(buildJsonObject {
            put("remain_time", remain)
            if (remain == 0) {
                put("title", "Play time is over")
                put("description", "Today's play time for minors is used up.")
            }
        })
    }

    /** A single payment and a month's payments may not exceed the caps of the user's bracket. */
    private fun payable(exchange: HttpExchange, books: Books, user: AccountApi.User) {
        val amount = exchange.query()["amount"]?.toIntOrNull()
            ?: return exchange.sendError(400, "invalid_request", 400, "amount is missing")
        val limit = ageLimit(user)
        val month = books.payments[user.openId].orEmpty().filter { it.first == YearMonth.now() }.sumOf { it.second }
        val (single, monthly) = if (limit == 8) 5000 to 20000 else 10000 to 40000
        val refusal = when {
            limit == 18 -> null
            limit == 0 -> "Users under 8 cannot pay in games."
            amount > single -> "A single payment may not exceed ${single / 100}."
            month + amount > monthly -> "Payments this month may not exceed ${monthly / 100}."
            else -> null
        }
        exchange.sendData(buildJsonObject {
            put("allow", refusal == null)
            put("title", if (refusal == null) "" else "Payment limit")
            put("description", refusal.orEmpty())
        })
    }

    private fun submit(exchange: HttpExchange, books: Books, user: AccountApi.User) {
        val amount = (Json.parseToJsonElement(String(exchange.body())) as JsonObject)["amount"]!!.jsonPrimitive.int
        val records = books.payments.computeIfAbsent(user.openId) { java.util.Collections.synchronizedList(ArrayList()) }
        records.add(YearMonth.now() to amount)
        exchange.sendData(buildJsonObject {
            put("amount", amount)
            put("month_total", records.filter { it.first == YearMonth.now() }.sumOf { it.second })
        })
    }
}
