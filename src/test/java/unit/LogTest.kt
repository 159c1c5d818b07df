/*
 * Checks the openlog pieces. It covers the host, tag and path each log config gives per region,
 * confirms that the compressor emits a raw LZ4 block, and checks how TapLogStoreBean orders and
 * compares. logConfigs swaps the kit's global options and restores them in finally, so later tests
 * keep theirs.
 */
package unit

import app.openlog.business.BusinessLogConfig
import app.openlog.technology.TechnologyLogConfig
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.openlog.internal.bean.TapLog
import com.taptap.sdk.openlog.internal.log.Lz4Compressor
import com.taptap.sdk.openlog.internal.log.TapLogStoreBean
import net.jpountz.lz4.LZ4Factory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogTest {
    @Test fun logConfigs() {
        val old = runCatching { TapTapKit.baseOptions }.getOrNull()
        try {
            // Worked mapping: regions 0 and 2 give primary and region 1 gives global. isRND gives
            // dev even for region 1, and both configs share each host.
            val hosts = listOf(0 to false, 1 to false, 2 to false, 1 to true).flatMap { (region, rnd) ->
                TapTapKit.baseOptions = TapTapSdkBaseOptions("c", region)
                TapTapKit.isRND = rnd
                listOf(BusinessLogConfig.INSTANCE.host(), TechnologyLogConfig.INSTANCE.host())
            }
            assertEquals(listOf("primary", "global", "primary", "dev").flatMap { listOf("log-$it.example", "log-$it.example") }, hosts)
        } finally {
            TapTapKit.isRND = false
            if (old != null) TapTapKit.baseOptions = old
        }
        assertEquals(listOf("TapLogBusiness", "putrecords/tds/tapsdk", "TapLogTechnology", "putrecords/tds/tapsdk-apm"),
            listOf(BusinessLogConfig.INSTANCE, TechnologyLogConfig.INSTANCE).flatMap { listOf(it.tag(), it.path()) })
    }

    @Test fun lz4() {
        val input = "log line, log line, log line ".repeat(20).toByteArray()
        val packed = Lz4Compressor().encode(input)
        assertTrue(packed.size < input.size)
        // The block carries no length the decoder needs, so the original size is passed in to read
        // it back.
        assertArrayEquals(input, LZ4Factory.fastestJavaInstance().safeDecompressor().decompress(packed, input.size))
    }

    @Test fun storeBean() {
        val a = TapLogStoreBean("act", 1L, "u", TapLog(1))
        val beans = listOf(a.copy(timeMillis = 3), a, a.copy(timeMillis = 2, uuid = "v"))
        // Ordering is by timeMillis only, since compareTo ignores action and uuid.
        assertEquals(listOf(1L, 2L, 3L), beans.sorted().map { it.timeMillis })
        assertEquals(0, a.compareTo(a.copy(action = "b", uuid = "w")))
        // Equality uses action, timeMillis and uuid but not log, so a set keeps only one of two
        // beans that differ only in log.
        assertEquals(a, a.copy(log = TapLog(2)))
        assertEquals(setOf(a), setOf(a, a.copy(log = TapLog(2))))
        assertFalse(a == a.copy(action = "b") || a == a.copy(timeMillis = 2) || a == a.copy(uuid = "v"))
    }
}
