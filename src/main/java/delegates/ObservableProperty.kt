/*
 * Base delegate that stores one value, which subclasses watch by overriding two hooks around each
 * write.
 */
package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V): Unit {}

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    /**
     * Order is beforeChange, store, afterChange, so both hooks see the prior value; if
     * beforeChange returns false, the value stays and afterChange is not called.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
