/*
 * Factory functions that return property delegates: notNull wraps NotNullProperty, while
 * observable and vetoable build anonymous ObservableProperty subclasses that forward one hook to
 * the given lambda.
 */
package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object Delegates {

    public fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = NotNullProperty()

    public inline fun <T> observable(initialValue: T, crossinline onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Unit):
            ReadWriteProperty<Any?, T> =
        object : ObservableProperty<T>(initialValue) {
            override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) = onChange(property, oldValue, newValue)
        }

    /**
     * The lambda runs before the value is stored; returning false keeps the old value and skips
     * afterChange.
     */
    public inline fun <T> vetoable(initialValue: T, crossinline onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Boolean):
            ReadWriteProperty<Any?, T> =
        object : ObservableProperty<T>(initialValue) {
            override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = onChange(property, oldValue, newValue)
        }
}
