/*
 * Holds a selection that is either an int or a string. Each setter stores its value, records which
 * kind was set last in stringMode, and calls the listener.
 */
package app.filescan;

/***
 * 选择后的结果
 */
import filescan.ChangeListener;

public class ChoiceValue {

	public boolean stringMode = false;

	public ChangeListener listener;
	public int intValue;

	public String stringValue;

	public ChoiceValue(ChangeListener listener) {
		this.listener = listener;
	}

	public int getIntValue() {
		return intValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public boolean isStringMode() {
		return stringMode;
	}

	/**
	 * The stored string is kept but no longer counts once stringMode is false. The listener must
	 * be non-null, because both setters call it every time.
	 */
	public void setIntValue(int value) {
		this.intValue = value;
		this.stringMode = false;
		listener.onChanged();
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
		this.stringMode = true;
		listener.onChanged();
	}

}
