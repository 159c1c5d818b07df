package themis

import android.content.ComponentName
import android.content.Intent
import com.taptap.sdk.themis.lite.Base64Utils
import com.taptap.sdk.themis.lite.DelayedReportTask
import com.taptap.sdk.themis.lite.OaidCallback
import com.taptap.sdk.themis.lite.RomDetector
import com.taptap.sdk.themis.lite.ThemisLite
import com.taptap.sdk.themis.lite.ThemisOAID
import java.util.concurrent.CompletableFuture
import oaidservice.OaidServiceBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.LoginRun

@RunWith(RobolectricTestRunner::class)
class ThemisTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Robolectric answers a bindService for this intent with the component IdService and a binder
     * that gives [id].
     */
    private fun bind(id: String) = shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        Intent(Base64Utils.decode("")).setPackage(Base64Utils.decode("")),
        ComponentName(app, "IdService"), OaidServiceBinder(id))

    // The service connects on the main looper: idle it until the result is there.
    private fun <T> idleUntil(result: CompletableFuture<T>): T = LoginRun.await { result.getNow(null) }

    private fun reported(start: (OaidCallback) -> Unit): CompletableFuture<List<String>> {
        val result = CompletableFuture<List<String>>()
        start(object : OaidCallback {
            var oaid = ""
            override fun onOaidCached(oaid: String) { this.oaid = oaid }
            override fun onVendorReported(vendor: String) { result.complete(listOf(oaid, vendor)) }
        })
        return result
    }

    @Test
    fun startFetchesKeepsAndReportsTheId() {
        bind("a1b2-c3")
        val result = reported { ThemisLite.start(app, true, false, 5_000, it) }
        // start stores the context synchronously, before any id has come back.
        assertEquals(app, ThemisLite.context)
        val got = idleUntil(result)
        assertEquals(listOf("a1b2-c3", RomDetector.getVendor().toString()), got)
    }

    @Test
    fun invalidIdsAreNotKept() {
        assertTrue(ThemisOAID.isInvalid(null) && ThemisOAID.isInvalid("") && ThemisOAID.isInvalid("0000-00"))
        assertFalse(ThemisOAID.isInvalid("00a0"))
        // With both flags false, and before any service is bound, fetchId gives null.
        assertNull(ThemisOAID.fetchId(app, false, false))
        bind("0000-0000")
        // fetchId runs off the test thread, so the test thread stays free to idle the looper that
        // delivers the connection.
        assertEquals("0000-0000", idleUntil(CompletableFuture.supplyAsync { ThemisOAID.fetchId(app, true, false) }))
        ThemisLite.context = app
        // The task runs directly on the test thread, and the first element of what it reports is
        // expected to be empty.
        assertEquals("", reported { DelayedReportTask(1, it).run() }.get()[0])
    }
}
