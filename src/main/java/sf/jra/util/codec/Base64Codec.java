package sf.jra.util.codec;

import java.io.UnsupportedEncodingException;

/**
 * Base64Codec provides facilities for reading and writing Base64 content.
 * <p/>
 * It does not interpret the encoded data, it only encodes/decodes data.
 * <p/>
 * Note: This class will allow multiple encoded Base64 data chunks.  The encoded
 * data will be seperated by a line break (e.g., \r\n).
 */
public class Base64Codec {

	/** Character Set represents the supported character set for the class */
	private static final String CHARSET = "UTF-8";

	/* --------------------------------------------------- */
	/*               ENCODED BASE64 CONSTANTS              */
	/*   Several constants for decoded and encoded data    */
	/* --------------------------------------------------- */
	private static final char PADDING_CHARACTER = '=';
	/**
	 * This is the decode value for '='. It lies outside the 0-63 digit range, so it is never
	 * mistaken for a digit.
	 */
	private static final int PADDING = 64;
	/**
	 * This marks characters the decoder skips, such as line breaks.
	 */
	private static final int IGNORE = -1;
	/**
	 * 76 is a multiple of 4, so breaks fall only between 4-character groups.
	 */
	private static final int LINE_LENGTH = 76;
	private static final String LINE_BREAK = "\r\n";

	private boolean blockOutputEnabled = true;

	/**
	 * Encodes the specified raw binary data
	 *
	 * @param bytes Must be a non-null array of bytes to encode.
	 * @return The base64 encoded string.
	 */
	public String encode(byte bytes[]) {
		String result = null;
		if (bytes != null) {
			result = encodeBase64(bytes);
			if (!isBlockOutputEnabled()) {
				// Without block output the result comes back as one unbroken line.
				result = result.replaceAll("[\\n\\r]", "");
			}
		}
		return result;
	}

	/**
	 * Encodes the specified raw binary data
	 *
	 * @param string Must be a non-null, UTF-8 String of bytes to encode.
	 * @return The base64 encoded string.
	 */
	public String encode(String string) {
		String result = null;
		if (string != null) {
			try {
				// Every Java platform must support UTF-8, so the catch below is not expected to
				// run.
				result = encode(string.getBytes(CHARSET));
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("Required character set " + CHARSET + " is not supported.", e);
			}
		}
		return result;
	}

	/**
	 * Decodes the specified Base64 encoded data.
	 *
	 * @param encodedString A valid, non-null Base64 encoded string.
	 * @return The decoded string. See decodeToByteArray for the raw binary data.
	 */
	public String decode(String encodedString) {
		String result = null;
		if (encodedString != null) {
			byte[] decodedBytes = decodeBase64(encodedString);
			try {
				// The bytes are read as UTF-8; binary data should go through decodeToByteArray
				// instead.
				result = new String(decodedBytes, CHARSET);
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("Required character set " + CHARSET + " is not supported.", e);
			}
		}
		return result;
	}

	/**
	 * Decodes the specified Base64 encoded data and returns the raw binary value.
	 *
	 * @param encodedString A valid, non-null Base64 encoded string.
	 * @return The decoded bytes.
	 */
	public byte[] decodeToByteArray(String encodedString) {
		byte[] result = null;
		if (encodedString != null) {
			result = decodeBase64(encodedString);
		}
		return result;
	}

	/**
	 * Returns true when the Base64Codec supports block output.
	 * <p/>
	 * Default is true.
	 *
	 * @return True when the Base64Codec encodes data into blocks
	 *         (which break the line after 76 bytes of encoded data).
	 *         This is the default encoding scheme.
	 */
	public boolean isBlockOutputEnabled() {
		return blockOutputEnabled;
	}

	/**
	 * Enables (true) or disables (false) block output.
	 * <p/>
	 * Default is true.
	 *
	 * @param b Representes whether block output should be enabled.
	 *          Defaults to true.
	 * @see #isBlockOutputEnabled
	 */
	public void setBlockOutputEnabled(boolean b) {
		blockOutputEnabled = b;
	}

	/* Fill byteToChar. */
	private static final char[] byteToChar = constructByteToCharArray();

	private static final char[] constructByteToCharArray() {
		// The index is the 6-bit value and the entry is its character.
		char[] chars = new char[64];
		//  0-25   = A-Z (CAP)
		for (int i = 0; i < 26; i++) {
			chars[i] = (char) ('A' + i);
			// 26-51 = a-z (SMALL)
			chars[i + 26] = (char) ('a' + i);
		}
		for (int i = 0; i < 10; i++) {
			// 52-61 = 0-9
			chars[i + 52] = (char) ('0' + i);
		}
		chars[62] = '+';  // 62 = +
		chars[63] = '/';  // 63 = /
		return chars;
	}

	/* Fill charToByte. */
	private static final int[] charToByte = constructCharToByteArray();

	private static final int[] constructCharToByteArray() {
		// The table covers ASCII only, and decodeBase64 treats any character from 128 up as
		// ignorable.
		int[] ints = new int[128];
		for (int i = 0; i < 128; i++) {
			ints[i] = IGNORE;
		}

		// Load the character to byte array with the numeric equivalent
		// of the byte to char array index of each valid character.
		for (int i = 0; i < 64; i++) {
			ints[byteToChar[i]] = i;
		}
		// '=' maps to PADDING so the decoder counts it instead of skipping it.
		ints[PADDING_CHARACTER] = PADDING;
		return ints;
	}

	/**
	 * Encode binary data using Base64 encoding.
	 *
	 * @param byteData The original data to be encoded
	 * @return the encoded data.
	 */
	private String encodeBase64(byte[] byteData) {
		StringBuffer output = new StringBuffer();
		int workingSet;
		// Example: 10 bytes give length 9 and remaining 1.
		int length = (byteData.length / 3) * 3;  // === byteData.length - (byteData.length % 3)
		byte remaining = (byte) (byteData.length - length);
		byte c1, c2, c3, c4;
		int lineLength = 0;
		for (int i = 0; i < length; i += 3) {
			// A break is written before a group only once the line is full, so the output never
			// ends with a break.
			if (blockOutputEnabled && lineLength == LINE_LENGTH) {
				lineLength = 0;
				output.append(LINE_BREAK);
			}
			// Combine three signed bytes into an integer working set.
			workingSet = (byteData[i + 0] & 0xFF);
			workingSet <<= 8;
			// Masking with 0xFF keeps negative bytes from sign-extending into the upper bits.
			workingSet |= (byteData[i + 1] & 0xFF);
			workingSet <<= 8;
			workingSet |= (byteData[i + 2] & 0xFF);

			// Extract four Base64 characters from the combined working set.
			c4 = (byte) (workingSet & 0x3F);
			// Digits are taken lowest first. Example: 'M','a','n' (0x4D,0x61,0x6E) give 0x4D616E,
			// which splits into 19, 22, 5 and 46, giving "TWFu".
			workingSet >>>= 6;
			c3 = (byte) (workingSet & 0x3F);
			workingSet >>>= 6;
			c2 = (byte) (workingSet & 0x3F);
			workingSet >>>= 6;
			c1 = (byte) (workingSet & 0x3F);

			// Append the Characters for the Encoded Byte (4 chars).
			output.append(byteToChar[c1]);
			output.append(byteToChar[c2]);
			output.append(byteToChar[c3]);
			output.append(byteToChar[c4]);
			lineLength += 4;
		}

		// Fill the remaining bytes.
		switch (remaining) {
			case 1:  // 8 bits or 1 byte...
				if (blockOutputEnabled && lineLength == LINE_LENGTH) {
					lineLength = 0;
					output.append(LINE_BREAK);
				}
				// One byte is 8 bits; shifting left by 4 pads it to 12 bits, which is two digits
				// plus "==". Example: 0x4D becomes 0x4D0, digits 19 and 16, giving "TQ==".
				workingSet = (byteData[length] & 0xFF);
				workingSet <<= 4;
				c4 = (byte) (workingSet & 0x3F);
				workingSet >>>= 6;
				c3 = (byte) (workingSet & 0x3F);
				output.append(byteToChar[c3]);
				output.append(byteToChar[c4]);
				output.append(PADDING_CHARACTER);
				output.append(PADDING_CHARACTER);
				lineLength += 4;
				break;
			case 2:  // 16 bits or 2 bytes
				if (blockOutputEnabled && lineLength == LINE_LENGTH) {
					lineLength = 0;
					output.append(LINE_BREAK);
				}
				workingSet = (byteData[length] & 0xFF);
				workingSet <<= 8;
				workingSet |= (byteData[length + 1] & 0xFF);
				// Two bytes are 16 bits; shifting left by 2 pads them to 18 bits, which is three
				// digits plus "=". Example: "Ma" gives "TWE=".
				workingSet <<= 2;
				c4 = (byte) (workingSet & 0x3F);
				workingSet >>>= 6;
				c3 = (byte) (workingSet & 0x3F);
				workingSet >>>= 6;
				c2 = (byte) (workingSet & 0x3F);
				output.append(byteToChar[c2]);
				output.append(byteToChar[c3]);
				output.append(byteToChar[c4]);
				output.append(PADDING_CHARACTER);
				lineLength += 4;
				break;
		}

		return output.toString();
	}

	/**
	 * Decodes Base64 data into octets.
	 *
	 * @param base64String String containing Base64 data.
	 * @return Array containing decoded data.
	 */
	private byte[] decodeBase64(String base64String) {
		// Each four bytes of the encoded data will be represented by three bytes.
		// Now add one (1) for the possibility of any padding.
		byte[] outputArray = new byte[((base64String.length() / 4) + 1) * 3];

		// The buffer above has room for every 4 characters plus one spare group and is trimmed at
		// the end. Example: 8 characters give 9 bytes of room, trimmed to 6.
		int len = base64String.length();
		int index = 0;  // The current index into the output array.
		int curIndex = 0;
		int paddingChars;
		int curValue = 0;
		// Characters at or above this code fall outside charToByte and are skipped.
		int maxBytes = charToByte.length;

		// Process all characters.
		while (curIndex < len) {
			int workingSet = 0;

			// Note: The 6 bits of a character in base64 makes 4 characters
			// a full working set of 24 bits.

			// Combine the 4 characters into the 24 working bits.
			paddingChars = 0;
			for (int i = 0; i < 4; i++) {
				// Skipped characters do not count toward the 4 characters of a group.
				do {
					if (curIndex < len) {
						curValue = base64String.charAt(curIndex);
						curValue = (curValue < maxBytes) ? charToByte[curValue] : IGNORE;
					} else {
						/* At least one character is missing. */
						if (i == 0) {
							// Only ignorable characters followed the last group. Setting i = 3
							// ends the group after one value, and paddingChars reaches 3, so no
							// bytes are added.
							paddingChars = 2;
							i = 3;
						}
						// Characters missing at the end of the input count as padding.
						curValue = PADDING;
					}
					if (curValue == PADDING) {
						paddingChars++;
						curValue = 0;
					}
					curIndex++;
				} while (curValue == IGNORE);
				workingSet <<= 6;
				workingSet |= curValue;
			}
			// The 24-bit working set is complete, now translate the
			// 24 bit working set into 3 bytes of data.
			// At this point, the 3 bytes will have no representation
			// as an ascii character, so writing them to a string
			// is not possible.
			outputArray[index + 2] = (byte) workingSet;
			workingSet >>>= 8;
			outputArray[index + 1] = (byte) workingSet;
			workingSet >>>= 8;
			outputArray[index] = (byte) workingSet;
			// Each '=' drops one output byte. Example: "TWE=" gives 2 bytes and "TQ==" gives 1.
			index += 3 - paddingChars;
		}

		// The array is trimmed to the bytes actually written.
		if (outputArray.length != index) {
			byte[] temp = new byte[index];
			System.arraycopy(outputArray, 0, temp, 0, index);
			outputArray = temp;
		}
		return outputArray;
	}
}
