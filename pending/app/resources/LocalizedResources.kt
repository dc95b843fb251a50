/*
 * Wraps an Android Resources object so that text lookups (strings, texts, their arrays, plurals)
 * and name-to-id resolution go through a LocalizedStrings backed by a TranslationSource, while all
 * other lookups are forwarded to the wrapped Resources. The superclass is built from the wrapped
 * object's assets, display metrics and configuration. The LocalizedStrings is created lazily on
 * first use and is handed the wrapped Resources rather than this wrapper. After construction,
 * configuration updates go only to the wrapped object, and the configuration and metrics getters
 * read from it.
 */
package app.resources

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.content.res.loader.ResourcesLoader
import android.graphics.Movie
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.RequiresApi
import i18n.locale.TranslationSource
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InputStream

/**
 * [Resources] wrapper that resolves identifiers, strings, texts and plurals through
 * [LocalizedStrings] and forwards every other lookup to [base].
 */
class LocalizedResources(
    baseResources: Resources,
    stringRepository: TranslationSource,
    context: Context,
) : Resources(baseResources.assets, baseResources.displayMetrics, baseResources.configuration) {

    /**
     * Every forwarding override calls this property, so it must be a different object from this
     * wrapper; if it were this wrapper, each delegated call would recurse into itself.
     */
    val base: Resources = baseResources

    /**
     * Created on the first text or identifier lookup rather than in the constructor. Kotlin's
     * default lazy is synchronized, so concurrent first calls build a single instance.
     */
    val strings: LocalizedStrings by lazy {
        createStrings(context, this, stringRepository)
    }

    companion object {
        /**
         * Passes the application context taken from the given context, so the strings object does
         * not keep a shorter-lived context such as an activity.
         */
        private fun createStrings(
            context: Context,
            owner: LocalizedResources,
            stringRepository: TranslationSource
        ) = LocalizedStrings(context.applicationContext, owner.base, stringRepository)
    }

    /**
     * Loaders are attached to the wrapped object, so they affect the lookups forwarded to base.
     * Text served by strings only sees them if LocalizedStrings reads through base.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun addLoaders(vararg loaders: ResourcesLoader?)= base.addLoaders(*loaders)

    override fun getAnimation(id: Int): XmlResourceParser = base.getAnimation(id)

    override fun getBoolean(id: Int): Boolean = base.getBoolean(id)

    @Deprecated("Deprecated in Java")
    override fun getColor(id: Int): Int = base.getColor(id)

    @Deprecated("Deprecated in Java")
    @SuppressLint("UseCompatLoadingForColorStateLists")
    override fun getColorStateList(id: Int): ColorStateList = base.getColorStateList(id)

    /**
     * Returns the wrapped object's current configuration instead of the copy passed to the
     * superclass. updateConfiguration stops updating the superclass once base is set, so that copy
     * can fall behind.
     */
    override fun getConfiguration(): Configuration = base.configuration

    override fun getDimension(id: Int): Float = base.getDimension(id)

    override fun getDimensionPixelOffset(id: Int): Int = base.getDimensionPixelOffset(id)

    override fun getDimensionPixelSize(id: Int): Int = base.getDimensionPixelSize(id)

    override fun getDisplayMetrics(): DisplayMetrics = base.displayMetrics

    @Deprecated("Deprecated in Java")
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun getDrawable(id: Int): Drawable = base.getDrawable(id)

    @Deprecated("Deprecated in Java")
    override fun getDrawableForDensity(id: Int, density: Int): Drawable? = base.getDrawableForDensity(id, density)

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun getFloat(id: Int): Float = base.getFloat(id)

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getFont(id: Int): Typeface = base.getFont(id)

    override fun getFraction(id: Int, baseValue: Int, parentBaseValue: Int): Float =
        base.getFraction(id, baseValue, parentBaseValue)

    /**
     * Every identifier lookup goes through strings, whatever defType names. For example, a
     * drawable looked up by name also resolves there.
     */
    override fun getIdentifier(name: String, defType: String?, defPackage: String?): Int {
        return strings.getIdentifier(name, defType, defPackage)
    }

    override fun getIntArray(id: Int): IntArray = base.getIntArray(id)

    override fun getInteger(id: Int): Int = base.getInteger(id)

    override fun getLayout(id: Int): XmlResourceParser = base.getLayout(id)

    @Deprecated("Deprecated in Java")
    override fun getMovie(id: Int): Movie = base.getMovie(id)

    /**
     * Plural lookups are handled by strings, so the quantity-to-form choice comes from that
     * object, not from the wrapped resources.
     */
    override fun getQuantityString(id: Int, quantity: Int): String = strings.getQuantityString(id, quantity)

    override fun getQuantityText(id: Int, quantity: Int): CharSequence =  strings.getQuantityText(id, quantity)

    override fun getResourceEntryName(id: Int): String = base.getResourceEntryName(id)

    override fun getResourceName(id: Int): String = base.getResourceName(id)

    override fun getResourcePackageName(id: Int): String = base.getResourcePackageName(id)

    override fun getResourceTypeName(id: Int): String = base.getResourceTypeName(id)

    /**
     * Only these text getters are translated. A string read through getValue, obtainTypedArray or
     * obtainAttributes still comes from base.
     */
    override fun getString(id: Int): String = strings.getString(id)

    override fun getStringArray(id: Int): Array<String> = strings.getStringArray(id)

    override fun getText(id: Int): CharSequence = strings.getText(id)

    override fun getText(id: Int, def: CharSequence): CharSequence = strings.getText(id, def)

    override fun getTextArray(id: Int): Array<CharSequence> = strings.getTextArray(id)

    /**
     * Any string resource read this way fills outValue from the wrapped resources, so it bypasses
     * strings.
     */
    override fun getValue(id: Int, outValue: TypedValue?, resolveRefs: Boolean) = base.getValue(id, outValue, resolveRefs)

    override fun getValueForDensity(id: Int, density: Int, outValue: TypedValue?, resolveRefs: Boolean) = base.getValueForDensity(id, density, outValue, resolveRefs)

    override fun getXml(id: Int): XmlResourceParser  = base.getXml(id)

    override fun obtainAttributes(set: AttributeSet?, attrs: IntArray?): TypedArray = base.obtainAttributes(set, attrs)

    override fun obtainTypedArray(id: Int): TypedArray = base.obtainTypedArray(id)

    override fun openRawResource(id: Int): InputStream = base.openRawResource(id)

    override fun openRawResourceFd(id: Int): AssetFileDescriptor = base.openRawResourceFd(id)

    override fun openRawResource(id: Int, value: TypedValue?): InputStream = base.openRawResource(id, value)

    @Throws(XmlPullParserException::class)
    override fun parseBundleExtra(tagName: String?, attrs: AttributeSet?, outBundle: Bundle?)  = base.parseBundleExtra(tagName, attrs, outBundle)

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseBundleExtras(parser: XmlResourceParser?, outBundle: Bundle?) = base.parseBundleExtras(parser, outBundle)

    @RequiresApi(Build.VERSION_CODES.R)
    override fun removeLoaders(vararg loaders: ResourcesLoader?) = base.removeLoaders(*loaders)

    // base is still null while the superclass constructor runs, so fall back to the superclass then.
    @Deprecated("Deprecated in Java")
    override fun updateConfiguration(config: Configuration?, metrics: DisplayMetrics?) {
        // Once base is set, base.updateConfiguration returns Unit, which is non-null, so the
        // superclass call is skipped. From then on only the wrapped object holds the new
        // configuration.
        base?.updateConfiguration(config, metrics) ?: super.updateConfiguration(config, metrics)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun getColor(id: Int, theme: Theme?): Int = base.getColor(id, theme)

    @RequiresApi(Build.VERSION_CODES.M)
    override fun getColorStateList(id: Int, theme: Theme?): ColorStateList = base.getColorStateList(id, theme)

    @SuppressLint("UseCompatLoadingForDrawables")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getDrawable(id: Int, theme: Theme?): Drawable = base.getDrawable(id, theme)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getDrawableForDensity(id: Int, density: Int, theme: Theme?): Drawable? = base.getDrawableForDensity(id, density, theme)

    /**
     * The format arguments are spread again, so strings receives them one by one and not as a
     * single array argument.
     */
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
            strings.getQuantityString(id, quantity, *formatArgs)

    /**
     * Formatting is left to strings, so the translated pattern is the one the arguments are
     * applied to.
     */
    override fun getString(id: Int, vararg formatArgs: Any?): String  = strings.getString(id, *formatArgs)

    /**
     * This name-based lookup also goes to base, so it returns the untranslated value.
     */
    override fun getValue(name: String?, outValue: TypedValue?, resolveRefs: Boolean) = base.getValue(name, outValue, resolveRefs)

}
