/*
 * Delegate whose value starts as null and throws IllegalStateException naming the property on any
 * read before the first write; T : Any keeps null from being assigned.
 */
package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {

    private var value: T? = null

    public override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun toString(): String = "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
}
