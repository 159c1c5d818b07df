/*
 * Checks small helpers with exact outcomes, including which exception comes out where. It covers
 * starting a coroutine from a raw block, the Java 8 platform's default-method calls reached by
 * reflection, Optional and MatchGroup extensions, a random source's bounds, closeFinally, and ROM
 * vendor detection.
 */
package unit

import app.coroutine.ContinuationStart
import app.parcel.ParcelCreator
import cache.strategy.CacheType
import closeable.closeFinally
import com.taptap.sdk.themis.lite.RomDetector
import com.taptap.sdk.themis.lite.RomVendor
import java.lang.reflect.Proxy
import java.util.Optional
import kotlin.coroutines.*
import kotlinx.coroutines.InternalCoroutinesApi
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import random.threadlocal.ThreadLocalRandomSource
import regex.groups.getNamedGroup
import util.optional.*

interface Greeter { fun greet(name: String): String = "hi $name" }

@RunWith(RobolectricTestRunner::class)
@OptIn(InternalCoroutinesApi::class, ExperimentalStdlibApi::class)
class MiscTest {
    @Suppress("UNCHECKED_CAST")
    @Test fun coroutineStart() {
        var result: Result<String>? = null
        val block: suspend () -> String = { "done" }
        // The suspend lambda is cast to its raw one-argument form. startCoroutine runs it at once
        // and resumes the completion with "done" before returning.
        ContinuationStart.startCoroutine(block as (Continuation<String>) -> Any?, Continuation(EmptyCoroutineContext) { result = it })
        assertEquals("done", result!!.getOrThrow())
        val fail = IllegalStateException()
        val bad = object : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
            override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = throw fail
        }
        // When the interceptor throws, the same exception both escapes startCoroutine and reaches
        // the completion as a failure.
        assertSame(fail, assertThrows(IllegalStateException::class.java) {
            ContinuationStart.startCoroutine(block as (Continuation<String>) -> Any?, Continuation(bad) { result = it })
        })
        assertSame(fail, result!!.exceptionOrNull())
    }

    @Test fun platformJava8() {
        val j8 = Class.forName("com.taptap.sdk.retrofit2.Platform\$Java8").getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
        val call = { name: String, args: Array<Any?> ->
            j8.javaClass.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(j8, *args) }
        val m = Greeter::class.java.getMethod("greet", String::class.java)
        // The proxy sends every call to invokeDefault, which runs Greeter's default body, so
        // greet("x") gives "hi x".
        val g = Proxy.newProxyInstance(Greeter::class.java.classLoader, arrayOf(Greeter::class.java)) { p, method, a ->
            call("invokeDefault", arrayOf(method, Greeter::class.java, p, a)) } as Greeter
        assertEquals(listOf(true, "hi x", "parameter #1"),
            listOf(call("isDefaultMethod", arrayOf(m)), g.greet("x"), call("describeParameter", arrayOf(m, 0))))
    }

    @Test fun stdlibCopies() {
        val some = Optional.of(3)
        val none = Optional.empty<Int>()
        // A present Optional gives one-element collections and its value, and toCollection appends
        // to the list it is given. An empty Optional gives empty collections and the fallback 0 or
        // null, and leaves the list as [1].
        assertEquals(listOf(setOf(3), listOf(3), 3, 3, 3, mutableListOf(1, 3), listOf(3)), listOf(some.toSet(), some.toList(),
            some.getOrElse { 0 }, some.getOrDefault(0), some.getOrNull(), some.toCollection(mutableListOf(1)), some.asSequence().toList()))
        assertEquals(listOf(setOf<Int>(), listOf<Int>(), 0, 0, null, mutableListOf(1), listOf<Int>()), listOf(none.toSet(), none.toList(),
            none.getOrElse { 0 }, none.getOrDefault(0), none.getOrNull(), none.toCollection(mutableListOf(1)), none.asSequence().toList()))
        assertEquals("12", Regex("a(?<n>\\d+)").find("xa12")!!.groups.getNamedGroup("n")!!.value)
        val plain = object : AbstractList<MatchGroup?>(), MatchGroupCollection {
            override val size = 0
            override fun get(index: Int): MatchGroup? = null
        }
        // A collection that only implements MatchGroupCollection cannot look up names, so the call
        // throws.
        assertThrows(UnsupportedOperationException::class.java) { plain.getNamedGroup("n") }
        val r = ThreadLocalRandomSource()
        repeat(100) {
            // Upper bounds are exclusive: nextInt(5, 7) stays in 5..6, nextLong(-2, 0) in -2..-1,
            // nextLong(3) in 0..2, and nextDouble(0.5) stays below 0.5.
            assertTrue(r.nextInt(5, 7) in 5..6 && r.nextLong(-2, 0) in -2L..-1L && r.nextLong(3) in 0L..2L)
            assertTrue(r.nextDouble(0.5).let { it >= 0 && it < 0.5 })
        }
        // Both an empty range (3, 3) and a reversed one (4, 3) are rejected.
        assertThrows(IllegalArgumentException::class.java) { r.nextInt(3, 3) }
        assertThrows(IllegalArgumentException::class.java) { r.nextLong(4, 3) }
        assertEquals(CacheType.HASH_MAP, CacheType.getDefaultType())
        // newArray throws NotImplementedError even for a creator that answers every call with
        // null.
        assertThrows(NotImplementedError::class.java) {
            ParcelCreator.ParcelCreatorHelper.newArray(Proxy.newProxyInstance(javaClass.classLoader,
                arrayOf(ParcelCreator::class.java)) { _, _, _ -> null } as ParcelCreator<*>, 1) }
    }

    @Test fun closeFinally() {
        val closeFail = IllegalStateException()
        val res = AutoCloseable { throw closeFail }
        val cause = RuntimeException()
        // With a cause, the close failure is added to the cause's suppressed list and is not
        // thrown.
        res.closeFinally(cause)
        assertArrayEquals(arrayOf(closeFail), cause.suppressed)
        // Without a cause, the close failure itself is thrown, and a null resource does nothing at
        // all.
        assertSame(closeFail, assertThrows(IllegalStateException::class.java) { res.closeFinally(null) })
        (null as AutoCloseable?).closeFinally(cause)
    }

    @Test fun romVendor() {
        RomDetector.detectVendor()
        // Every hidden name decodes to "", which only Build.DISPLAY.contains("") matches.
        assertEquals(RomVendor.Meizu, RomDetector.getVendor())
    }
}
