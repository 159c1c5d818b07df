/*
 * Unit checks of small kit helpers under Robolectric, each asserting exact results: JSON
 * extensions, serializer defaults, HTTP error classes, the server clock offset, user info, and the
 * compliance countdown handler, which is driven on the main looper.
 */
package unit

import android.os.Looper
import android.os.Message
import app.util.isBusinessError
import app.util.isServerError
import app.util.toJson
import callbacks.Callback
import com.taptap.sdk.compilance.bean.*
import com.taptap.sdk.compilance.internal.timingFileName
import com.taptap.sdk.compilance.model.CountdownHandler
import com.taptap.sdk.core.internal.event.*
import com.taptap.sdk.kit.internal.http.ErrorBody
import com.taptap.sdk.kit.internal.http.HttpErrors.*
import com.taptap.sdk.kit.internal.http.ServerTime
import com.taptap.sdk.kit.internal.json.JsonProvider.json
import compliance.CountdownListener
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serial.setcodec.SpaceSeparatedSetSerializer

@RunWith(RobolectricTestRunner::class)
class KitTest {
    @Test fun jsonUtils() {
        val o = JSONObject("""{"a":1,"m":{"x":1}}""")
        // A key that already holds an object returns that same instance. A missing key gets a new
        // object stored under it. A key that holds a non-object throws.
        assertSame(o.get("m"), o.getOrCreateObject("m"))
        o.getOrCreateObject("n").put("y", 2)
        assertEquals(2, o.getJSONObject("n").get("y"))
        assertThrows(Exception::class.java) { o.getOrCreateObject("a") }
        // Without overwrite, existing keys win: a stays 1 and only b is added. The later overwrite
        // call turns a into 2.
        o.mergeJson(JSONObject("""{"a":2,"b":3}"""))
        assertEquals(listOf(1, 3), listOf(o["a"], o["b"]))
        o.mergeJson(JSONObject("""{"a":2}"""), overwrite = true)
        // A null source, an empty key and a null key all leave the object unchanged, as the final
        // string shows.
        o.mergeJson(null, true)
        o.putNonEmpty("", 5)
        o.putNonEmpty(null, 5)
        assertEquals("""{"a":2,"m":{"x":1},"n":{"y":2},"b":3}""", o.toString())
    }

    @Test fun serialization() {
        assertEquals("""{"a":1}""", mapOf("a" to 1).toJson())
        // A value the encoder cannot serialize yields the text "json convert error" instead of
        // throwing.
        assertEquals("json convert error", Any().toJson())
        assertEquals("\"a b\"", json.encodeToString(SpaceSeparatedSetSerializer, setOf("a", "b")))
        assertEquals(setOf("a", "b"), json.decodeFromString(SpaceSeparatedSetSerializer, "\"a b\""))
        // Unknown keys are ignored, and absent ones take their defaults, such as the status
        // "failed".
        assertEquals(IdentityVerifyState("failed", "", 0), json.decodeFromString<IdentityVerifyState>("""{"x":1}"""))
        assertEquals(CheckPaymentResult(false, "", ""), json.decodeFromString<CheckPaymentResult>("{}"))
        assertEquals(UserState(0, false), json.decodeFromString<UserState>("{}"))
        assertEquals(TimeRangeConfig(null, "", null, null), json.decodeFromString<TimeRangeConfig>("""{"time_start":null}"""))
    }

    @Test fun errors() {
        val biz = { s: Int, t: String, c: Int -> BusinessError(s, ErrorBody(t, c)) }
        // Server errors are statuses 500 through 599, whichever class carries them. 499 and 600
        // are not server errors, and neither is a plain Exception.
        assertEquals(listOf(true, true, false, true, false, false),
            listOf(biz(500, "", 0), HttpStatusError(599), biz(499, "", 0), biz(599, "", 0), HttpStatusError(600),
                Exception()).map { it.isServerError })
        // Only a 400 BusinessError with type business_code_error and code 200000 counts. Another
        // code, another type, or a bare HttpStatusError(400) does not.
        assertEquals(listOf(true, false, false, false),
            listOf(biz(400, "business_code_error", 200000), biz(400, "business_code_error", 1),
                biz(400, "other", 200000), HttpStatusError(400)).map { it.isBusinessError })
    }

    @Test fun serverTime() {
        val t = ServerTime.INSTANCE
        val now = { (System.currentTimeMillis() / 1000).toInt() }
        // Offset of the synced clock from the device clock, in seconds. The 2 s tolerance covers
        // whole-second rounding and the test's own run time.
        val delta = { (t.serverTimeMillis - System.currentTimeMillis()) / 1000.0 }
        t.syncTime(now() + 100)
        assertEquals(100.0, delta(), 2.0)
        t.syncTime(now() + 105)
        t.syncTime(null)
        t.syncTime(-1)
        // Worked case: after 100, a sync of 105 (a 5 s shift), null and -1 all leave the offset at
        // 100. Later, 120 (a 20 s shift) and now (a 120 s shift) are both applied.
        assertEquals(100.0, delta(), 2.0)
        t.syncTime(now() + 120)
        assertEquals(120.0, delta(), 2.0)
        t.syncTime(now())
        assertEquals(0.0, delta(), 2.0)
    }

    @Test fun userInfo() {
        assertEquals(listOf(true, true, false, false), listOf(18, 110, 8, null).map { UserInfo(ageLimit = it).isAdult() })
        val u = UserInfo(remainTime = 100)
        u.deductRemainTime(30)
        assertEquals(70, u.remainTime)
        // Deducting more than remains clamps at 0: 70 - 71 gives 0, not -1.
        u.deductRemainTime(71)
        assertEquals(0, u.remainTime)
        assertEquals("7531_timing_file_suffix", timingFileName("u1"))
        assertEquals("timing_file_suffix", timingFileName(""))
    }

    @Test fun countdown() {
        val calls = mutableListOf<String>()
        var retry: Callback<Boolean>? = null
        var ticks = 0
        val h = CountdownHandler(Looper.getMainLooper(), 5, object : CountdownListener {
            override fun onRetry(callback: Callback<Boolean>) { calls += "retry"; retry = callback }
            override fun isDone() = ++ticks >= 3
            override fun onFinish() { calls += "finish" }
            override fun onShow() { calls += "show" }
            override fun onExpire() { calls += "expire" }
        })
        val looper = shadowOf(Looper.getMainLooper())
        // These five what values, handled in send order, give exactly the four listener calls
        // asserted below.
        for (w in listOf(3, 5, 6, 0, 9)) h.sendEmptyMessage(w)
        looper.idle()
        assertEquals(listOf("finish", "show", "expire", "retry"), calls)
        // Ticks take the recycled messages from the pool before the retry's answer arrives.
        repeat(2) { Message.obtain(h, 1) }
        // A failed retry is followed by another exactly 5 s later: nothing happens at 4999 ms, and
        // the next retry comes at 5000 ms.
        retry!!.onSuccess(false)
        looper.idleFor(Duration.ofMillis(4999))
        assertEquals(4, calls.size)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals("retry", calls[4])
        // A retry that succeeded is not repeated.
        retry!!.onSuccess(true)
        looper.idleFor(Duration.ofSeconds(10))
        assertEquals(5, calls.size)
        h.sendEmptyMessage(1)
        looper.idleFor(Duration.ofSeconds(10))
        // isDone is asked exactly three times in all. The third call answers true, and no tick
        // asks again, not even after the what-1 message.
        assertEquals(3, ticks)
    }
}
