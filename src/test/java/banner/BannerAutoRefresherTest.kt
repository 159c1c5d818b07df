/*
 * Tests the banner auto-refresher on Robolectric's paused main looper. start registers the three
 * given values under "p", the id set on the refresher, and starts it. refreshesAfter moves the
 * looper clock and reads the view's refreshCount. The cases cover the delay of one refresh, a
 * short interval that still waits 2000 ms, a delay taken from the adapter's unit group, and starts
 * that schedule nothing.
 */
package banner

import android.os.Looper
import com.anythink.banner.a.c_2
import com.anythink.banner.refresh.BannerAutoRefresher
import com.anythink.banner.unitgroup.api.CustomBannerAdapter
import com.anythink.core.common.g.bi
import com.anythink.core.d.j_2
import com.anythink.core.d.l_2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerAutoRefresherTest {
    private val view = c_2()
    private val refresher = BannerAutoRefresher(view).apply { setPlacementId("p") }

    private fun start(autoRefresh: Int, source: Int, interval: Long) {
        l_2.a(null).put("p", j_2(autoRefresh, source, interval))
        refresher.start()
    }

    private fun refreshesAfter(ms: Long): Int {
        // Calls add up on the same clock, so 2999 ms and then 1 ms reach 3000 ms and run what
        // falls due there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        return view.refreshCount
    }

    @Test
    fun refreshesAfterThePlacementInterval() {
        start(1, 1, 3000)
        assertTrue(refresher.isRefreshing)
        assertEquals(0, refreshesAfter(2999))
        assertEquals(1, refreshesAfter(1))
        // isRefreshing turns false once the one scheduled refresh has run.
        assertFalse(refresher.isRefreshing)
    }

    @Test
    fun intervalFloorAndUnitGroupInterval() {
        start(1, 1, 1500)
        // With 1500 given, nothing has run at 1999 ms and the refresh comes at 2000 ms.
        assertEquals(0, refreshesAfter(1999))
        assertEquals(1, refreshesAfter(1))
        refresher.setAdapter(CustomBannerAdapter().apply { unitGroupInfo = bi(5000) })
        // With source 2, the refresh comes at 5000 ms, the value given to the adapter's unit
        // group, and not at the 3000 given here.
        start(1, 2, 3000)
        assertEquals(1, refreshesAfter(4999))
        assertEquals(2, refreshesAfter(1))
    }

    @Test
    fun ineligibleOrStoppedRefreshesNothing() {
        // A refresher with no placement id set starts without scheduling anything.
        BannerAutoRefresher(view).start()
        start(1, 1, 3000)
        // A start with autoRefresh 0 is expected to drop the refresh queued by the start before
        // it, so nothing runs in 5000 ms.
        start(0, 1, 3000)
        assertEquals(0, refreshesAfter(5000))
        start(1, 1, 3000)
        refresher.setPlacementId("unknown")
        // Restarting under an id with nothing registered leaves no refresh, including the one
        // queued by the start just before.
        refresher.start()
        assertEquals(0, refreshesAfter(5000))
        refresher.setPlacementId("p")
        start(1, 1, 3000)
        // stop cancels the pending refresh.
        refresher.stop()
        assertEquals(0, refreshesAfter(5000))
    }
}
