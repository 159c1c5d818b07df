/*
 * Finds every ITapAutoService implementation through ServiceLoader when the object is first used,
 * and caches them in serviceCaches keyed by moduleName. getService reads from that cache. It runs
 * a new ServiceLoader scan only for a name the cache lacks, and caches what it finds. initServices
 * takes whatever the cache holds at that moment, orders it from highest to lowest priority, and
 * calls each service's init with its matching option. The initialized flag lets that pass run only
 * once.
 */
package app.services

import android.content.Context
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.service.ITapAutoService
import logging.Logger
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal object TapServices {

    /**
     * initServices sets this with compareAndSet, so two concurrent callers cannot both run the
     * init loop.
     */
    private val initialized = AtomicBoolean(false)

    const val KIT_MODULE = "TapTapKit"
    const val HEARTBEAT_MODULE = "TapTapHeartbeat"
    const val GID_MODULE = "TapTapGid"
    const val OPENLOG_MODULE = "TapTapOpenlog"
    const val CORE_MODULE = "TapTapCore"
    const val LOGIN_MODULE = "TapTapLogin"
    const val COMPLIANCE_MODULE = "TapTapCompliance"

    const val LICENSE_MODULE = "TapTapLicense"

    const val MOMENT_MODULE = "TapTapMoment"

    const val UPDATE_MODULE = "TapTapUpdate"

    const val ACHIEVEMENT_MODULE = "TapTapAchievement"

    const val PAYMENT_CORE_MODULE = "TapTapPaymentCore"
    const val PAYMENT_CHECKOUT_MODULE = "TapTapPaymentCheckout"

    const val PAYMENT_IAP_MODULE = "TapTapPaymentIAP"

    /**
     * 模块初始化优先级，数字越大优先级越高
     */
    private val priorities: Map<String, Int> = mapOf(
        KIT_MODULE to 153,
        GID_MODULE to 152,
        HEARTBEAT_MODULE to 151,
        OPENLOG_MODULE to 150,
        CORE_MODULE to 149,
        LOGIN_MODULE to 137,
    )

    // 将所有的 TapAutoService 服务进行缓存
    private val serviceCaches =
        ConcurrentHashMap<String, ITapAutoService>()

    /**
     * tap service 优先级排序比较器
     */
    class PriorityComparator : Comparator<ITapAutoService> {
        override fun compare(o1: ITapAutoService, o2: ITapAutoService): Int {
            // Modules missing from priorities, such as COMPLIANCE_MODULE or the payment modules,
            // rank as 0, below every listed module.
            val priority1 = priorities[o1.moduleName] ?: 0
            val priority2 = priorities[o2.moduleName] ?: 0
            // The order is ascending: KIT_MODULE (153) against LOGIN_MODULE (137) gives a positive
            // result, so KIT sorts later, and initServices reverses the list to put it first.
            return priority1.compareTo(priority2)
        }

    }

    init {
        try {
            Logger.i(
                TAG,
                "constructor init start"
            )
            val startLoad = System.currentTimeMillis()
            // Each provider found here is instantiated. If two share a moduleName, the one
            // iterated later replaces the earlier one in the cache.
            ServiceLoader.load(ITapAutoService::class.java)
                .forEach {
                    Logger.i(
                        TAG,
                        "serviceCaches put ${it.moduleName}"
                    )
                    serviceCaches[it.moduleName] = it
                }

            val endLoad = System.currentTimeMillis()
            Logger.i(
                TAG,
                "constructor init end , The total time is ${endLoad - startLoad}ms"
            )
        } catch (e: Exception) {
            // A failure while loading keeps whatever was cached before it, and the object is still
            // created.
            Logger.e(TAG, throwable = e)
        }
    }

    private const val TAG = "TapTapServices"

    // 根据模块获取对应的 service
    fun getService(moduleName: String): ITapAutoService? {
        // A hit skips the ServiceLoader scan, whether init or an earlier call filled the entry.
        if (serviceCaches.containsKey(moduleName)) {
            return serviceCaches[moduleName]
        }
        try {
            ServiceLoader.load(ITapAutoService::class.java).run {
                // This count walks the whole provider list only to log zero or several
                // implementations. It does not change which service is returned.
                val size = this.count {
                    it.moduleName == moduleName
                }
                if (size > 1) {
                    Logger.d(
                        TAG,
                        "The implementation of the [$moduleName] service is greater than one"
                    )
                } else if (size == 0) {
                    Logger.d(
                        TAG,
                        "The implementation of the [$moduleName] service is 0"
                    )
                }
                // On several matches, the first one the iterator yields wins and is cached, so
                // later calls return that same instance.
                val serviceIterator = this.iterator()
                while (serviceIterator.hasNext()) {
                    val moduleService = serviceIterator.next()
                    if (moduleService.moduleName == moduleName) {
                        serviceCaches[moduleName] = moduleService
                        return moduleService
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, throwable = e)
        }
        // This is reached when no implementation matches or the scan threw. Nothing is cached for
        // the name, so the next call scans again.
        return null
    }

    // 初始化 服务
    fun initServices(
        context: Context,
        baseOptions: TapTapSdkBaseOptions,
        vararg options: ITapTapOptionsInternal
    ) {
        // Runs at most once; later calls return even if a service failed in the first run.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        try {
            val startInit = System.currentTimeMillis()
            // The list is sorted ascending and then reversed, giving KIT, GID, HEARTBEAT, OPENLOG,
            // CORE and LOGIN first, followed by the priority-0 services. Only services cached at
            // this moment get initialized.
            serviceCaches.values.sortedWith(PriorityComparator()).reversed().forEach {
                val startTime = System.currentTimeMillis()
                Logger.i(
                    TAG,
                    "TapService[${it.moduleName}][Priority=${priorities[it.moduleName]?:0}] init start"
                )
                // Each service gets the first option with its moduleName, or null when none was
                // passed.
                // A service whose init throws is logged with the result false, and the rest still init.
                val result = try {
                    it.init(context, baseOptions,
                        options.firstOrNull { option -> it.moduleName == option.moduleName })
                } catch (e: Exception) {
                    Logger.e(TAG, throwable = e)
                    false
                }
                Logger.i(
                    TAG,
                    "TapService[${it.moduleName}] init end , The result is $result , The cost time is ${System.currentTimeMillis() - startTime}ms"
                )
            }
            val endInit = System.currentTimeMillis()
            Logger.i(
                TAG,
                "TapServices init end , The total time is ${endInit - startInit}ms"
            )
        } catch (e: Exception) {
            // Any other failure ends the loop, and initialized stays true.
            Logger.e(TAG, throwable = e)
        }
    }

}
