/*
 * Thin proxy that forwards encrypt and decrypt calls for strings and StringBuffers to the shared
 * TextReplacer, applying its mapping forward or in reverse. getInstance lazily creates one shared
 * proxy on first call, and flush resets the replacer.
 */
package app.data;

import app.text2.TextReplacer;

public class CryptoProxy {

	public static CryptoProxy _instance = null;

	public CryptoProxy() {
	}

	public CryptoProxy(int i) {
	}
	
	public static final CryptoProxy getInstance(){
		if(_instance==null) _instance = new CryptoProxy(0);
		return _instance;
	}
	
	public String encryptString(String str){
		return TextReplacer.getInstance().applyMapping(str);
	}
	
	public void encryptBuffer(StringBuffer buffer){
		TextReplacer.getInstance().applyMappingTo(buffer);
	}
	
	public String decryptString(String str){
		return TextReplacer.getInstance().applyReverseMapping(str);
	}
	
	public void decryptBuffer(StringBuffer buffer){
		TextReplacer.getInstance().applyReverseMappingTo(buffer);
	}	
	
	public void flush(){
		TextReplacer.getInstance().reset();
	}
}
