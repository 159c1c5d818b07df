/*
 * Drives the SDK's log reporters under Robolectric and checks, on a local StubServer, which logs
 * arrive and with which fields. The server starts once for the class and is closed after the last
 * test, while the SDK is initialised again before each test. Every check polls the server's
 * received list until a matching log shows up or five seconds pass.
 */
package openlog

import com.taptap.sdk.compilance.internal.BizLogReporter
import com.taptap.sdk.core.TapTapPurchasedEvent
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.internal.bean.TapUserDurationBean
import com.taptap.sdk.core.internal.event.PredefinedEvents
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class OpenlogTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = StubServer().start() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Before
    fun init() = TapTapSdk.init(RuntimeEnvironment.getApplication(), TapTapSdkBaseOptions("client", 0))

    /**
     * Polls every 20 ms and returns when done() holds or after 5 s either way, so a log that never
     * arrives ends in a failed assertion instead of a hang.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    /** The logs that arrived where [key] is [value], once one did. */
    private fun arrived(key: String, value: String): List<Map<String, String?>> {
        await { server.logs.received.any { it[key] == value } }
        // Filtering again after the wait returns every match, so single() in the tests fails on a
        // duplicate log as well as on a missing one.
        return server.logs.received.filter { it[key] == value }
    }

    @Test
    fun failArrivesWithItsArgs() {
        BizLogReporter.reportFail("startup", "s-fail", errorCode = 1050)
        val log = arrived("action", "fail").single()
        assertEquals("TapCompliance", log["project"])
        val args = JSONObject(log["args"]!!)
        assertEquals("startup", args["func_name"])
        assertEquals("s-fail", args["session_id"])
        assertEquals("1050", args["error_code"])
    }

    @Test
    fun playDurationInWholeSeconds() {
        // Durations are cut to whole seconds. 999 ms gives 0 and no log is expected from it, 1999
        // ms gives the single device log with 1, and 2500 ms gives the user log with 2.
        PredefinedEvents.trackPlayDuration(999)
        PredefinedEvents.trackPlayDuration(1999)
        PredefinedEvents.trackPlayDurations(listOf(TapUserDurationBean("u1", 2500)))
        val device = arrived("name", "device_play_game").single()
        assertEquals("track", device["type"])
        assertEquals("true", device["is_automatically_log"])
        assertEquals(1, JSONObject(device["properties"]!!).getInt("duration"))
        // The device-wide event carries no user_id, while the per-user event carries the bean's
        // id.
        assertNull(device["user_id"])
        val user = arrived("name", "play_game").single()
        assertEquals("u1", user["user_id"])
        assertEquals(2, JSONObject(user["properties"]!!).getInt("duration"))
    }

    @Test
    fun chargeArrivesWithItsFields() {
        // The extra JSON ({"level":3}) is expected to be merged into the same properties as the
        // order fields.
        PredefinedEvents.trackPurchaseCharge(TapTapPurchasedEvent("o-1", "gems", 600, "CNY", "card", JSONObject().put("level", 3)))
        val log = arrived("name", "charge").single()
        val fields = JSONObject(log["properties"]!!)
        assertEquals("o-1", fields["order_id"])
        assertEquals("gems", fields["product"])
        assertEquals(600L, fields.getLong("amount"))
        assertEquals("CNY", fields["currency_type"])
        assertEquals("card", fields["payment"])
        assertEquals(3, fields["level"])
        assertEquals("true", log["is_automatically_log"])
    }

    @Test
    fun failedUploadIsSentAgain() {
        // The server is set to refuse one upload. Waiting for the counter to fall to 0 means the
        // start log's first upload was refused before the success log is reported.
        server.logs.failures.set(1)
        BizLogReporter.reportStart("first", "s-1")
        await { server.logs.failures.get() == 0 }
        BizLogReporter.reportSuccess("second", "s-2")
        arrived("action", "success")
        // The start log must still arrive, and ahead of the success log, so the refused log is
        // expected to be sent again before later ones.
        val actions = server.logs.received.map { it["action"] }.filter { it == "start" || it == "success" }
        assertEquals(listOf("start", "success"), actions)
    }
}
