/*
 * Tests how the tracking dispatcher reports URLs to a local stub server, by reading back the hits
 * the server recorded. Each test queues reports, then drains: it queues one unique mark URL and
 * waits until the server sees it. It then compares the recorded paths, queries and events with
 * mark hits left out.
 */
package ads

import com.tapsdk.tapad.internal.dispatch.TrackDispatcher
import com.tapsdk.tapad.model.entities.AdEvent
import com.tapsdk.tapad.model.entities.InteractionInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import support.LoginRun

@RunWith(RobolectricTestRunner::class)
class TrackDispatcherTest {
    private val server = StubServer().start()
    private val dispatcher = TrackDispatcher.getInstance()

    @After
    fun close() = server.close()

    /**
     * For example, url("u0") is the server's baseUrl followed by "/track/u0".
     */
    private fun url(path: String) = server.baseUrl + "/track/" + path

    /**
     * Drops the drain marks, so assertions see only the reports under test.
     */
    private fun hits() = server.tracking.hits.filter { !it.path.startsWith("/track/mark") }

    // One thread reports in order: when a mark arrives, all that was queued before it was tried.
    private fun drain() {
        // nanoTime makes each mark distinct, so a wait can never be satisfied by an earlier
        // drain's mark.
        val mark = "mark" + System.nanoTime()
        dispatcher.enqueueAllWithParams(listOf(url(mark)), null)
        LoginRun.await { server.tracking.hits.firstOrNull { it.path.endsWith(mark) } }
    }

    @Test
    fun interactionReachesTheFirstThreeUrls() {
        val urls = (0..4).map { url("u$it") }
        dispatcher.reportInteraction(urls, null, null)
        dispatcher.reportInteraction(urls, InteractionInfo(), null)
        drain()
        // The two calls together are expected to give exactly one hit each for u0, u1 and u2, and
        // none for u3 or u4.
        assertEquals(listOf("/track/u0", "/track/u1", "/track/u2"), hits().map { it.path })
    }

    @Test
    fun paramsEventsRetriesAndEmptyUrls() {
        // The expected list holds /track/bad twice: a report the server fails is tried once more.
        server.tracking.failing += "/track/bad"
        // The null and empty entries give no hit. The params join the URL's own query, giving a=1
        // and b="x&y" with the & kept inside the value.
        dispatcher.enqueueAllWithParams(listOf(null, "", url("p?a=1")), mapOf("b" to "x&y"))
        dispatcher.reportInteraction(listOf(url("e")), InteractionInfo(), listOf(AdEvent("click", "1 2")))
        dispatcher.enqueueAllWithParams(listOf(url("bad")), null)
        // Several drains run so that the second try of bad is among the hits before they are read.
        repeat(3) { drain() }
        val hits = hits()
        assertEquals(listOf("/track/p", "/track/e", "/track/bad", "/track/bad"), hits.map { it.path })
        assertEquals(mapOf("a" to "1", "b" to "x&y"), hits[0].query)
        assertEquals(mapOf("click" to "1 2"), hits[1].events)
    }
}
