/*
 * Checks that TapTapSdk.init starts the auto services it finds, the test probes included, once
 * each, in priority order. Each service gets the option whose moduleName matches its own. Probes
 * record their module and option in the shared inits list. Broken throws, to show that one failing
 * module does not stop the ones after it. A second init with other options is expected to change
 * nothing.
 */
package kit

import android.content.Context
import app.services.TapServices
import com.taptap.sdk.compilance.internal.ComplianceConfig
import com.taptap.sdk.compilance.internal.TapComplianceService
import com.taptap.sdk.compilance.option.TapTapComplianceOptions
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.service.ITapAutoService
import com.taptap.sdk.openlog.internal.TapOpenlogService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    // Test-only services (src/test/resources/META-INF/services) that record their init.
    open class Probe(override val moduleName: String) : ITapAutoService {
        /**
         * add on a list returns true, so each probe reports a successful init.
         */
        override fun init(context: Context, baseOptions: TapTapSdkBaseOptions, option: ITapTapOptionsInternal?): Boolean =
            inits.add(moduleName to option)

        override fun execute(context: Context, method: String, args: Map<String, Any>): Any? = null
    }
    class First : Probe(TapServices.GID_MODULE)
    class Last : Probe("kit.Last")
    // Between the two in priority: its failure leaves Last to init.
    class Broken : Probe(TapServices.HEARTBEAT_MODULE) {
        override fun init(context: Context, baseOptions: TapTapSdkBaseOptions, option: ITapTapOptionsInternal?): Boolean =
            throw IllegalStateException("broken")
    }
    class Opt(override val moduleName: String) : ITapTapOptionsInternal

    companion object {
        /**
         * Kept in the companion, so the list outlives one test and gathers inits from every class
         * that starts the library in the run.
         */
        val inits = mutableListOf<Pair<String, ITapTapOptionsInternal?>>()
    }

    @Test
    fun initStartsEachModuleOnceInPriorityOrder() {
        val app = RuntimeEnvironment.getApplication()
        // Another test class may have started the library already: the probes then hold its options.
        val fresh = inits.isEmpty()
        val base = TapTapSdkBaseOptions("first", 1)
        val compliance = TapTapComplianceOptions()
        // The options are listed in the reverse of priority order.
        val options = listOf(Opt("kit.Last"), compliance, Opt(TapServices.GID_MODULE))
        TapTapSdk.init(app, base, *options.toTypedArray())
        // A second init with a new client id and option.
        TapTapSdk.init(app, TapTapSdkBaseOptions("second"), Opt("kit.Last"))

        // Only the two probes that don't throw are recorded, GID first and Last after, whatever
        // the order of the options.
        assertEquals(listOf(TapServices.GID_MODULE, "kit.Last"), inits.map { it.first })
        // On a fresh run, each probe got the very option object that carries its module name;
        // otherwise the option is null or one with the same name.
        inits.forEach { (module, option) ->
            assertTrue(if (fresh) option === options.first { it.moduleName == module } else option == null || option.moduleName == module)
        }
        // The second init left the first base options in place.
        assertNotEquals("second", TapTapKit.baseOptions.clientId)
        if (fresh) {
            assertSame(base, ComplianceConfig.baseOptions)
            assertSame(compliance, ComplianceConfig.options)
        }
        // The library's own services are found by module name; an unknown name gives null.
        assertTrue(TapServices.getService(TapServices.OPENLOG_MODULE) is TapOpenlogService)
        assertTrue(TapServices.getService(TapServices.COMPLIANCE_MODULE) is TapComplianceService)
        assertNull(TapServices.getService("kit.Unknown"))
    }
}
