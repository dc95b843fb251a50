/*
 * Resources wrapper that sends most lookups to a delegate. For dimensions and text it reports
 * failures through AppExecutor and returns a neutral value (0, an empty string or an empty array)
 * instead of throwing. Pixel-size and drawable lookups pass straight through, so their exceptions
 * still reach the caller. DynamicResources extends it and falls back to these methods.
 */
package app.localize;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SafeResources extends Resources {
	/**
	 * Shared zero-length result for failed array lookups; as a String[] it also serves
	 * getTextArray.
	 */
	public static final String[] EMPTY_STRINGS = new String[0];
	public final Resources delegate;

	public SafeResources(Resources delegate) {
		// The superclass gets the delegate's assets, metrics and configuration, so methods
		// answered by super, such as getDimension and getResourceEntryName, read the same tables.
		super(delegate.getAssets(), delegate.getDisplayMetrics(), delegate.getConfiguration());
		this.delegate = delegate;
	}

	@Override
	public float getDimension(int id) throws NotFoundException {
		float result;
		try {
			result = super.getDimension(id);
		} catch (Throwable e) {
			// On failure the entry name is looked up for the report: a failed dimension named
			// "gap" is reported as an Exception "resourceName:gap" wrapping the original. If the
			// name lookup also fails, the original is reported as it is. The result is 0f.
			String resourceName = null;
			try {
				resourceName = getResourceEntryName(id);
			} catch (Throwable t) {
				// ignore
			}

			AppExecutor.reportWithExtras(
					resourceName == null ? e : new Exception("resourceName:" + resourceName, e), null);
			result = 0f;
		}

		return result;
	}

	@Override
	public int getDimensionPixelOffset(int id) throws NotFoundException {
		// Only NotFoundException is caught here; other failures propagate.
		try {
			return delegate.getDimensionPixelOffset(id);
		} catch (NotFoundException e) {
			AppExecutor.reportWithExtras(e, null);
			return 0;
		}
	}

	@Override
	public int getDimensionPixelSize(int id) throws NotFoundException {
		// Not guarded: exceptions from the delegate reach the caller.
		return delegate.getDimensionPixelSize(id);
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	@Override
	public Drawable getDrawable(@DrawableRes int id) throws NotFoundException {
		return delegate.getDrawable(id);
	}

	@Nullable
	@Override
	public Drawable getDrawableForDensity(int id, int density) throws NotFoundException {
		return delegate.getDrawableForDensity(id, density);
	}

	@NonNull
	@Override
	public String getQuantityString(int id, int quantity) throws NotFoundException {
		// From here on, string getters return "" on failure and array getters return
		// EMPTY_STRINGS.
		try {
			return delegate.getQuantityString(id, quantity);
		} catch (Throwable e) {
			AppExecutor.reportWithExtras(e, null);
			return "";
		}
	}

	@NonNull
	@Override
	public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
		try {
			return delegate.getQuantityText(id, quantity);
		} catch (Throwable e) {
			AppExecutor.reportWithExtras(e, null);
			return "";
		}
	}

	@NonNull
	@Override
	public String getString(int id) throws NotFoundException {
		try {
			return delegate.getString(id);
		} catch (Throwable e) {
			AppExecutor.reportWithExtras(e, null);
			return "";
		}
	}

	@NonNull
	@Override
	public String[] getStringArray(int id) throws NotFoundException {
		try {
			return delegate.getStringArray(id);
		} catch (Throwable e) {
			AppExecutor.reportWithExtras(e, null);
			return EMPTY_STRINGS;
		}
	}

	@NonNull
	@Override
	public CharSequence getText(int id) throws NotFoundException {
		try {
			return delegate.getText(id);
		} catch (Throwable e) {
			AppExecutor.reportWithExtras(e, null);
			return "";
		}
	}

	@NonNull
	@Override
	public CharSequence[] getTextArray(int id) throws NotFoundException {
		try {
			return delegate.getTextArray(id);
		} catch (Throwable e) {
			AppExecutor.reportWithExtras(e, null);
			return EMPTY_STRINGS;
		}
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	@Override
	public Drawable getDrawable(@DrawableRes int id, @Nullable Theme theme) throws NotFoundException {
		return delegate.getDrawable(id, theme);
	}

	@Nullable
	@Override
	public Drawable getDrawableForDensity(int id, int density, @Nullable Theme theme) {
		return delegate.getDrawableForDensity(id, density, theme);
	}

	@NonNull
	@Override
	public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
		try {
			return delegate.getQuantityString(id, quantity, formatArgs);
		} catch (Throwable e) {
			AppExecutor.reportWithExtras(e, null);
			return "";
		}
	}

	@NonNull
	@Override
	public String getString(int id, Object... formatArgs) throws NotFoundException {
		try {
			return delegate.getString(id, formatArgs);
		} catch (Throwable e) {
			AppExecutor.reportWithExtras(e, null);
			return "";
		}
	}

	/**
	 * def only reaches the delegate; if the delegate throws, the result is "" rather than def.
	 */
	@Override
	public CharSequence getText(int id, CharSequence def) {
		try {
			return delegate.getText(id, def);
		} catch (Throwable th) {
			AppExecutor.reportWithExtras(th, null);
		}
		return "";
	}
}
