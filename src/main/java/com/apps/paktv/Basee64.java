package com.apps.paktv;

import android.util.Base64;

/**
 * Base64 as the backend encodes its payloads; flags are android.util.Base64's.
 */
public class Basee64 {

	public static byte[] decode(String str, int offset, int flags) {
		byte[] input = str.getBytes();
		return Base64.decode(input, offset, input.length - offset, flags);
	}
}
