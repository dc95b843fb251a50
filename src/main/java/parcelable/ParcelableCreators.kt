/*
 * Reads T's static CREATOR field by reflection and returns it as a Parcelable.Creator, throwing
 * IllegalArgumentException when the value is null or not a Creator.
 */
@file:JvmName("ParcelableCreators")

package parcelable

import android.os.Parcelable

/** Reads the static CREATOR field of [T]. */
public inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
    val creatorField =
        T::class.java.getDeclaredField("CREATOR")

    return creatorField.get(null) as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
