/*
 * Function type that takes any number of arguments and exposes its arity through FunctionBase.
 */
package app.function

import kotlin.Function
import kotlin.jvm.internal.FunctionBase

interface VarargFunction<R> : Function<R>, FunctionBase<R> {
    abstract override val arity: Int
    abstract operator fun invoke(vararg varargs: Any): R
}
