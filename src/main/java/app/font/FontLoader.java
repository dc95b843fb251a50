/*
 * Builds a Typeface from a font file path with Typeface.createFromFile, giving null when the path
 * is empty, the file does not exist or loading throws, so callers must handle null and choose
 * another face.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;

public class FontLoader {

	public Context	context = null;
	public int		textStyle;

	public FontLoader(Context context) {
		this.context = context;
	}

	public void setTextStyle(int textStyle) {
		this.textStyle = textStyle;
	}

	public Typeface createTypeface(File file) {
		if (file == null || !file.exists())
			return null;

		try {
			Typeface typeface = Typeface.createFromFile(file);
			if (null != typeface) {
				return typeface;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return null;
	}

	public Typeface loadTypeface(String data) {
		if (!TextUtils.isEmpty(data))
			return createTypeface(new File(data));
		return null;
	}
}
