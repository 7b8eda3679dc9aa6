/*
 * Converts between byte arrays and standard Base64 text using the 64-character alphabet with '+',
 * '/' and '=' padding, built once into two lookup tables by the static initializer. encode turns
 * each 3-byte group into four characters and pads the tail. decode first compacts whitespace out
 * in place and requires a multiple of four characters. It then decodes all but the last
 * four-character group in a loop and handles the last group separately because only it may carry
 * padding. decode returns null rather than throwing for null input, a bad length, characters
 * outside the alphabet, or padding whose leftover bits are not zero.
 */
package com.brariro.utils;

/**
 * 提供Base64加解密方法
 */
public final class Base64Util {

	private static char[] encodeTable;
	/**
	 * Indexed by character code below 128, with -1 marking characters outside the alphabet, which
	 * isBase64Char relies on.
	 */
	private static byte[] decodeTable;
	private static char padChar;

	/**
	 * Moves each non-whitespace character to the front of the same array and returns how many were
	 * kept; characters past that count are leftovers and must be ignored.
	 */
	private static int stripWhitespace(char data[]) {
		int j = 0;
		if (data != null) {
			int i = 0;
			for (int len = data.length; i < len; i++) {
				if (!isWhitespace(data[i]))
					data[j++] = data[i];
			}

		}
		return j;
	}

	public static String encode(byte data[]) {
		if (null == data) {
			return null;
		}
		int len = data.length * 8;
		if (len == 0) {
			return "";
		}
		int mod = len % 24;
		int n = len / 24;
		// Output is four characters per started 24-bit group, e.g. 5 bytes is 40 bits, giving mod
		// 16 and n 1, so 8 characters.
		int numEn = mod == 0 ? n * 4 : (n + 1) * 4;
		char encodedData[] = new char[numEn];
		int pos = 0;
		int dataPos = 0;
		for (int i = 0; i < n; i++) {
			byte b1 = data[pos++];
			byte b2 = data[pos++];
			byte b3 = data[pos++];

			byte l = (byte) (b2 & 0xf);
			byte k = (byte) (b1 & 0x3);

			// For a negative byte the arithmetic shift fills the top with sign bits, so the XOR
			// clears them and keeps the index in 0..63, e.g. 0xFF gives -1 >> 2 = -1, and XOR 0xc0
			// leaves 0x3F = 63.
			byte c1 = (b1 & 0xffffff80) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
			byte c2 = (b2 & 0xffffff80) == 0 ? (byte) (b2 >> 4) : (byte) (b2 >> 4 ^ 0xf0);
			byte c3 = (b3 & 0xffffff80) == 0 ? (byte) (b3 >> 6) : (byte) (b3 >> 6 ^ 0xfc);

			// Example "Man" (0x4D 0x61 0x6E): c1 = 19 'T'; k = 1 and c2 = 6 give 22 'W'; l = 1 and
			// c3 = 1 give 5 'F'; and 0x6E & 0x3f = 46 'u'.
			encodedData[dataPos++] = encodeTable[c1];
			encodedData[dataPos++] = encodeTable[c2 | (k << 4)];
			encodedData[dataPos++] = encodeTable[l << 2 | c3];
			encodedData[dataPos++] = encodeTable[b3 & 0x3f];
		}

		// One leftover byte yields two characters plus two pads, and two leftover bytes (mod 16)
		// yield three characters plus one pad.
		if (mod == 8) {
			byte b1 = data[pos];
			byte k = (byte) (b1 & 0x3);
			byte c1 = (b1 & 0xffffff80) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
			encodedData[dataPos++] = encodeTable[c1];
			encodedData[dataPos++] = encodeTable[k << 4];
			encodedData[dataPos++] = padChar;
			encodedData[dataPos++] = padChar;
		} else if (mod == 16) {
			byte b1 = data[pos];
			byte b2 = data[pos + 1];
			byte k = (byte) (b1 & 0x3);
			byte l = (byte) (b2 & 0xf);
			byte c1 = (b1 & 0xffffff80) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
			byte c2 = (b2 & 0xffffff80) == 0 ? (byte) (b2 >> 4) : (byte) (b2 >> 4 ^ 0xf0);
			encodedData[dataPos++] = encodeTable[c1];
			encodedData[dataPos++] = encodeTable[c2 | (k << 4)];
			encodedData[dataPos++] = encodeTable[l << 2];
			encodedData[dataPos++] = '=';
		}
		
		return new String(encodedData);
	}

	private static boolean isWhitespace(char ch) {
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

	public static byte[] decode(String data) {
		if (data == null) {
			return null;
		}
		char base64Data[] = data.toCharArray();
		int len = stripWhitespace(base64Data);
		// After whitespace removal the text must split into whole four-character groups, so
		// unpadded input such as "TWE" yields null.
		if (len % 4 != 0) {
			return null;
		}
		int numEncoded = len / 4;
		if (numEncoded == 0) {
			return new byte[0];
		}
		byte decodedData[];
		byte b1 = 0;
		byte b2 = 0;
		byte b3 = 0;
		byte b4 = 0;
		char c1 = '\0';
		char c2 = '\0';
		int encodedIndex = 0;
		int dataIndex = 0;
		decodedData = new byte[numEncoded * 3];
		int lastData;
		// 解码前面numEncode-1个数据
		for (lastData = numEncoded - 1; encodedIndex / 3 < lastData;) {
			c1 = base64Data[dataIndex++];
			if (!isBase64Char(c1)) {
				return null;
			}
			c2 = base64Data[dataIndex++];
			if (!isBase64Char(c2)) {
				return null;
			}
			char c3 = base64Data[dataIndex++];
			if (!isBase64Char(c3)) {
				return null;
			}
			char c4 = base64Data[dataIndex++];
			if (!isBase64Char(c4)) {
				return null;
			}
			b1 = decodeTable[c1];
			b2 = decodeTable[c2];
			b3 = decodeTable[c3];
			b4 = decodeTable[c4];

			decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
		}

		c1 = base64Data[dataIndex++];
		if (!isBase64Char(c1)) {
			return null;
		}
		c2 = base64Data[dataIndex++];
		if (!isBase64Char(c2)) {
			return null;
		}
		b1 = decodeTable[c1];
		b2 = decodeTable[c2];
		char c3 = base64Data[dataIndex++];
		char c4 = base64Data[dataIndex++];
		if (!isBase64Char(c3) || !isBase64Char(c4)) {
			if (isPadChar(c3) && isPadChar(c4)) {
				// With two pads only one byte is encoded, so the low four bits of the second
				// character are unused and must be zero or the input is rejected.
				if ((b2 & 0xf) != 0) {
					return null;
				}
				// Copies into a shorter array because decodedData was sized for three bytes per
				// group.
				byte tmp[] = new byte[encodedIndex + 1];
				System.arraycopy(decodedData, 0, tmp, 0, encodedIndex);
				tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
				return tmp;
			}
			if (isBase64Char(c3) && isPadChar(c4)) {
				b3 = decodeTable[c3];
				// With one pad, two bytes are encoded and the low two bits of the third character
				// are unused, so they must be zero.
				if ((b3 & 3) != 0) {
					return null;
				}
				byte tmp[] = new byte[encodedIndex + 2];
				System.arraycopy(decodedData, 0, tmp, 0, encodedIndex);
				tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
				tmp[encodedIndex + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
				return tmp;
			} else {
				return null;
			}
		} else {
			b3 = decodeTable[c3];
			b4 = decodeTable[c4];
			decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
		}
		return decodedData;
	}

	private static boolean isPadChar(char ch) {
		return ch == padChar;
	}
	
	private static boolean isBase64Char(char ch) {
		// The range check comes first so characters at or above 128 never index past the 128-entry
		// table.
		return ch < '\200' && decodeTable[ch] != -1;
	}

	static {
		padChar = '=';
		decodeTable = new byte[128];
		encodeTable = new char[64];
		// Every entry starts at -1 so only the letters, digits, '+' and '/' set below count as
		// Base64 characters.
		for (int i = 0; i < 128; i++)
			decodeTable[i] = -1;

		for (int i = 65; i <= 90; i++)  // A-Z
			decodeTable[i] = (byte) (i - 65);

		for (int i = 97; i <= 122; i++)  // a-z
			decodeTable[i] = (byte) (i - 97 + 26);

		for (int i = 48; i <= 57; i++)   // 0-9
			decodeTable[i] = (byte) (i - 48 + 52);
		decodeTable[43] = 62;
		decodeTable[47] = 63;

		for (int i = 0; i <= 25; i++)
			encodeTable[i] = (char) (65 + i); // A-Z

		int i = 0;
		for (int j = 26; i <= 25; j++) {
			encodeTable[j] = (char) (97 + i);    // a-z
			i++;
		}

		i = 0;
		for (int j = 52; i <= 9; j++) {
			encodeTable[j] = (char) (48 + i);   // 0-9
			i++;
		}

		int index = 62;
		encodeTable[index] = 43;
		index = 63;
		encodeTable[index] = 47;
	}
}
