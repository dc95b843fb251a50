package com.tormelin.net.utils;

/**
 * Base64 encoder and decoder using the standard alphabet with "=" padding.
 */
public final class ByteUtils {

	public static final int DECODE_TABLE_SIZE = 128;
	public static final int ALPHABET_SIZE = 64;
	public static final int BITS_PER_GROUP = 24;
	public static final int BITS_PER_BYTE = 8;
	public static final int BITS_PER_TWO_BYTES = 16;
	/**
	 * Number of encoded bytes in a group.
	 */
	public static final int ENCODED_GROUP_SIZE = 4;
	
	
	public static final int SIGN_BIT_BYTE = -128;

	public static final char PAD_CHAR = '=';
	public static final boolean URL_SAFE = false;

	/**
	 * Decode table for decoding base64. used to box the ascii code point and
	 * return the corresponding number
	 */
	public static final byte[] DECODE_TABLE = new byte[DECODE_TABLE_SIZE];
	/**
	 * Encode table to convert an number to its ascii code
	 */
	public static final char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

	static {
		// Decode table
		// Fill with -1 for invalid base64
		for (int i = 0; i < DECODE_TABLE_SIZE; i++) {
			DECODE_TABLE[i] = -1;
		}
		// Every char outside A-Z, a-z, 0-9, "+" and "/" keeps -1, including "=", so padding is
		// rejected in any group but the last.
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		// Direct Encode Table
		int i = 0;
		int j = 0;
		for (i = 0, j = 'A'; i <= 25; i++, j++) {
			ENCODE_TABLE[i] = (char) j;
		}
		for (j = 'a'; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) j;
		}
		for (j = '0'; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) j;
		}
		ENCODE_TABLE[i] = '+';
		ENCODE_TABLE[i + 1] = '/';
	}

	public static boolean isBase64(char b) {
		// Chars at or above 128 are rejected before indexing, so the table lookup cannot go out of
		// bounds.
		return b < DECODE_TABLE_SIZE && DECODE_TABLE[b] != -1;
	}

	/**
	 * Checks whether the char is the padding char "=".
	 */
	public static boolean isPadding(char c) {
		return c == PAD_CHAR;
	}

	/**
	 * Checks whether the char is a whitespace char.
	 */
	public static boolean isWhiteSpace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}
	/**
	 * 去除所有的空白字符
	 * @param strarray
	 * @return 去除后剩余的字符数
	 */
	public static int removeWhiteSpace(char[] strarray) {
		if (strarray == null)
			return 0;

		int j=0;
		int length = strarray.length;
		for (int i=0;i<length;i++) {
			if (!isWhiteSpace(strarray[i])) {
				// Compacts the array in place. Chars past the returned count are left as they
				// were.
				strarray[j++] = strarray[i];
			}
		}
		return j;
	}

	public static byte[] decode(String str) {
		if (str == null)
			return null;

		char[] base64singlechar = str.toCharArray();
		// The length check counts only the chars that remain after whitespace is removed.
		final int len = removeWhiteSpace(base64singlechar);
		if (len % 4 != 0) {// 第一步:判断长度是不是编码后的整数倍,不是整数倍,就说明本身就有错啊~~
			return null;
		}
		final int nElements = len/ENCODED_GROUP_SIZE; // 4个一组，所以共有nElements组
		if (nElements == 0)
			return new byte[0];
		// The buffer assumes three bytes per group. When the last group is padded, the result is
		// copied into a shorter array.
		byte[] results = new byte[nElements * 3];// 一组里有4个字节，那么看来解码之后是3:4的关系啊,即变为原来是四分之三的的大小~
		int b1, b2, b3, b4, c1, c2, c3, c4; // 4个一起的
		int outputIndex = 0;// 输出的长度
		int index = 0;// 当前读取的字符的索引
		// Decode all but the last 4 chars
		for (int group = 0; group < nElements - 1; group++) {
			c1 = base64singlechar[index++];
			if (!isBase64((char) c1)) {// 第一个字符如果是不属于DECODE_TABLE,那么就说明有不合法的字符,就不支持解码!!!
				return null;
			}

			c2 = base64singlechar[index++];
			if (!isBase64((char) c2)) {// 第二个字符如果是不属于DECODE_TABLE,那么就说明有不合法的字符,就不支持解码!!!
				return null;
			}
			c3 = base64singlechar[index++];
			if (!isBase64((char) c3)) {// 第三个字符如果是不属于DECODE_TABLE,那么就说明有不合法的字符,就不支持解码!!!
				return null;
			}

			c4 = base64singlechar[index++];
			if (!isBase64((char) c4)) {// 第四个字符如果是不属于DECODE_TABLE,那么就说明有不合法的字符,就不支持解码!!!
				return null;
			}
			b1 = DECODE_TABLE[c1];// DECODE_TABLE的作用就是进行反解码过后，DECODE_TABLE[c1]就不再是字符类型,而是具体的数字
			b2 = DECODE_TABLE[c2];
			b3 = DECODE_TABLE[c3];
			b4 = DECODE_TABLE[c4];

			results[outputIndex++] = (byte) (b1 << 2 | b2 >> 4); // 解码即是编码的逆过程。
			results[outputIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			results[outputIndex++] = (byte) (b3 << 6 | b4 & 0xff);
		}
		// Decode the last 4 chars, which may end with one or two "="
		c1 = base64singlechar[index++];
		if (!isBase64((char) c1)) {// 第一个字符如果是不属于DECODE_TABLE,那么就说明有不合法的字符,就不支持解码!!!
			return null;
		}
		c2 = base64singlechar[index++];
		if (!isBase64((char) c2)) {// 第二个字符如果是不属于DECODE_TABLE,那么就说明有不合法的字符,就不支持解码!!!
			return null;
		}
		b1 = DECODE_TABLE[c1];
		b2 = DECODE_TABLE[c2];

		c3 = base64singlechar[index++];

		c4 = base64singlechar[index++];
		if (!isBase64((char) c3)&&!isPadding((char)c3)) {// 第三个字符如果是不属于DECODE_TABLE,那么就说明有不合法的字符,不是合法字符并且还不是补位字符,就不支持解码!!!
			return null;
		}
		if(!isBase64((char) c4)&&!isPadding((char)c4)){ // 第四个字符如果是不属于DECODE_TABLE,那么就说明有不合法的字符,不是合法字符并且还不是补位字符,就不支持解码!!!
			return null;
		}
		if(isBase64((char) c3) && isBase64((char) c4)){ // 如果c3 c4都是合法字符!
			b3 = DECODE_TABLE[c3];
			b4 = DECODE_TABLE[c4];
			results[outputIndex++] = (byte) (b1 << 2 | b2 >> 4); // 解码即是编码的逆过程。
			results[outputIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			results[outputIndex++] = (byte) (b3 << 6 | b4 & 0xff);
		}else if(isPadding((char)c3) && isPadding((char)c4)){//说明原字符串少两个字节,需要原始字符串是"=="结尾的
			// With "==", the second char may only carry the 2 bits that complete the single output
			// byte. Any set bit in its low 4 bits is rejected.
			if ((b2 & 0xf) != 0)// the low 4 bits of the second char must be 0
				return null;
			// 最后一组只解出一个字节
			final byte[] tmp = new byte[outputIndex + 1];
			System.arraycopy(results, 0, tmp, 0, outputIndex);
			tmp[outputIndex] = (byte) (b1 << 2 | b2 >> 4);
			return tmp;
		}else if(!isPadding((char)c3) && isPadding((char)c4)){//说明原字符串只少一个字节,需要原始字符串是"="结尾的
			b3 = DECODE_TABLE[c3];
			// With a single "=", the low 2 bits of the third char must be zero.
			if ((b3 & 3) != 0)// the low 2 bits of the third char must be 0
				return null;
			// 最后一组只解出两个字节
			final byte[] tmp = new byte[outputIndex + 2];
			System.arraycopy(results, 0, tmp, 0, outputIndex);
			tmp[outputIndex] = (byte) (b1 << 2 | b2 >> 4);
			tmp[outputIndex +1] = (byte) (b3 >> 2 & 0xf | (b2 & 0xf) << 4 );
			return tmp;
		} else{
			return null;
		}

		return results;
	}

	/**
	 * Encodes a byte array into a base64 string. No blanks or line breaks
	 * are added to the encoded output.
	 */
	public static String encode(byte[] input) {
		if(input==null){
			return null;
		}
		final int lengthBits = input.length * BITS_PER_BYTE;//一个字节有8位
		if (lengthBits == 0) {
			return "";
		}
		final int remainderBits = lengthBits % BITS_PER_GROUP;
		final int nUnits = lengthBits / BITS_PER_GROUP;
		
		// The output is four chars per started 3-byte group. For example, 5 bytes are 40 bits,
		// which is one full group plus 16 bits, so 8 chars ending in one "=".
		char[] buf = new char[(remainderBits != 0 ? nUnits + 1 : nUnits) * 4];
		int i = 0;//一个字节一个字节地处理
		int out = 0;
		for (int unit = 0; unit < nUnits; unit++) {
			byte x1 = input[i++];
			byte x2 = input[i++];
			byte x3 = input[i++];
			byte low2 = (byte) (x1 & 0x03);//取最后两位
			byte low4 = (byte) (x2 & 0x0f);//取最后四位
			// 向右移两/四/六位, 负数时去掉符号扩展带来的高位
			byte c0 = (byte) ((x1 & SIGN_BIT_BYTE) == 0 ? x1 >> 2 : (x1 >> 2) ^ 0xc0);
			byte c1 = (byte) ((x2 & SIGN_BIT_BYTE) == 0 ? x2 >> 4 : (x2 >> 4) ^ 0xf0);
			byte c2 = (byte) ((x3 & SIGN_BIT_BYTE) == 0 ? x3 >> 6 : (x3 >> 6) ^ 0xfc);
			//开始在ENCODE_TABLE[]中查找对应的字符
			buf[out++] =ENCODE_TABLE[c0];
			buf[out++] =ENCODE_TABLE[c1 & 0xff | low2 << 4];
			buf[out++] =ENCODE_TABLE[low4 << 2 | c2 & 0xff];
			buf[out++] =ENCODE_TABLE[x3 & 0x3f];
		}
		// One leftover byte gives two chars plus "==". Two leftover bytes give three chars plus
		// "=".
		if (remainderBits == BITS_PER_BYTE) {
			byte x1 = input[i];
			byte low2 = (byte) (x1 & 0x03);
			byte c0 = (byte) ((x1 & SIGN_BIT_BYTE) == 0 ? x1 >> 2 : (x1 >> 2) ^ 0xc0);
			//开始在ENCODE_TABLE[]中查找对应的字符
			buf[out++] = ENCODE_TABLE[c0];
			buf[out++] = ENCODE_TABLE[low2 << 4];
			buf[out++] = PAD_CHAR;
			buf[out] = PAD_CHAR;
		} else if (remainderBits == BITS_PER_TWO_BYTES) {
			byte x1 = input[i++];
			byte x2 = input[i];
			byte low4 = (byte) (x2 & 0x0f);
			byte low2 = (byte) (x1 & 0x03);
			byte c0 = (byte) ((x1 & SIGN_BIT_BYTE) == 0 ? x1 >> 2 : (x1 >> 2) ^ 0xc0);
			byte c1 = (byte) ((x2 & SIGN_BIT_BYTE) == 0 ? x2 >> 4 : (x2 >> 4) ^ 0xf0);
			//开始在ENCODE_TABLE[]中查找对应的字符
			buf[out++] = ENCODE_TABLE[c0];
			buf[out++] =ENCODE_TABLE[c1 & 0xff | low2 << 4];
			buf[out++] =ENCODE_TABLE[low4 << 2];
			buf[out] = PAD_CHAR;
		}
		return new String(buf);

	}

}
