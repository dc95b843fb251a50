/*
 * Resources whose text lookups go first to a TextCache, which is handed the original Resources.
 * Array lookups fall back to the error-absorbing SafeResources versions.
 */
package app.localize;

import android.content.res.Resources;

import androidx.annotation.NonNull;

public class DynamicResources extends SafeResources {
	public final TextCache provider;

	public DynamicResources(Resources resources, TextCache provider) {
		super(resources);
		this.provider = provider;
	}

	@NonNull
	@Override
	public String getString(int id) throws NotFoundException {
		// Routed through getText, so plain strings also come from the provider.
		return getText(id).toString();
	}

	@NonNull
	@Override
	public String[] getStringArray(int id) throws NotFoundException {
		String[] str = null;
		try {
			str = provider.getStringArray(id, delegate);
		} catch (Exception e) {
			AppExecutor.report(e);
		}
		// A provider exception is reported. The exception or a null result then falls back to
		// SafeResources, which returns an empty array rather than throwing.
		return str != null ? str : super.getStringArray(id);
	}

	@NonNull
	@Override
	public CharSequence getText(int id) throws NotFoundException {
		return provider.getText(id, delegate);
	}

	@NonNull
	@Override
	public CharSequence[] getTextArray(int id) throws NotFoundException {
		CharSequence[] str = null;
		try {
			str = provider.getCharSequenceArray(id, delegate);
		} catch (Exception e) {
			AppExecutor.report(e);
		}
		return str != null ? str : super.getTextArray(id);
	}
}
