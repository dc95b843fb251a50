package parcelable

/** Source-only marker for classes and properties that may be applied more than once. */
@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
public annotation class RepeatableMarker
