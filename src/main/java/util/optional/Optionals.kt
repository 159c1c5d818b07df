package util.optional

import java.util.Optional

/**
 * Returns a read-only singleton set consisting of the value contained in this optional
 * or an empty set if the optional is empty.
 *
 * The resulting set preserves the original order of element if the optional is present.
 *
 * @param T The type of the value contained in the optional.
 * @return A read-only singleton set consisting of the value contained in this optional, if present,
 *         or an empty set otherwise.
 * @since 1.7
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T> Optional<out T>.toSet(): Set<T> =
    if (isPresent) setOf(get()) else emptySet()


/**
 * Returns a read-only singleton list consisting of the value contained in this optional
 * or an empty list if the optional is empty.
 *
 * The resulting list preserves the original order of element if the optional is present.
 *
 * @param T The type of the value contained in the optional.
 * @return A read-only singleton list consisting of the value contained in this optional, if present,
 *         or an empty list otherwise.
 * @since 1.7
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T> Optional<out T>.toList(): List<T> =
    if (isPresent) listOf(get()) else emptyList()


/**
 * Returns the element contained in this optional or the result of [defaultValue] if the optional is empty.
 * @since 1.7
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public inline fun <R, T : R> Optional<T>.getOrElse(defaultValue: () -> R): R =
    if (isPresent) get() else defaultValue()

/**
 * Returns the element contained in this optional or the specified [defaultValue] if the optional is empty.
 * @since 1.7
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <R, T : R> Optional<T>.getOrDefault(defaultValue: R): R =
    if (isPresent) get() else defaultValue

/**
 * Return the element contained in this optional or `null` if the optional is empty.
 * @since 1.7
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T> Optional<T>.getOrNull(): T? = orElse(null)

/**
 * Appends the value, if present, to the given destination.
 * @param destination the collection to which the optional's value is appended.
 * @since 1.7
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public inline fun <T, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    // An empty optional leaves destination untouched. The same destination instance is returned
    // either way, so calls can be chained.
    if (isPresent) {
        // For example, Optional.of(3) into the list [1, 2] gives [1, 2, 3], while Optional.empty()
        // leaves [1, 2].
        val element = get()
        // Duplicates follow the destination's own rules, so a set that already holds the value
        // stays unchanged.
        destination.add(element)
    }
    return destination
}

/**
 * Returns a new sequence that yields the value contained in this optional,
 * if it is present, otherwise nothing.
 * @since 1.7
 */
@SinceKotlin("1.7")
@ExperimentalStdlibApi
public fun <T> Optional<out T>.asSequence(): Sequence<T> =
    if (isPresent) sequenceOf(get())
    else emptySequence()
