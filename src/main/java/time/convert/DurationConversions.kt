/*
 * Converts between java.time.Duration and Kotlin Duration, summing seconds and nanoseconds one way
 * and splitting back into seconds and nanoseconds the other.
 */
package time.convert

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

@SinceKotlin("1.6")
@ExperimentalTime
private fun java.time.Duration.toKotlinDuration(): Duration =
  (seconds.toDuration(DurationUnit.SECONDS)) + (nano.toDuration(DurationUnit.NANOSECONDS))

@SinceKotlin("1.6")
@ExperimentalTime
private fun Duration.toJavaDuration(): java.time.Duration =
  toComponents { seconds, nanoseconds -> java.time.Duration.ofSeconds(seconds, nanoseconds.toLong()) }
