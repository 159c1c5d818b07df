/*
 * Declares a function type that is invoked with any number of untyped arguments.
 */
package app.function

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
interface VarargFunction <R> : Function<R>, FunctionBase<R> {
    operator fun invoke(vararg args: Any?): R
    override val arity: Int
}
