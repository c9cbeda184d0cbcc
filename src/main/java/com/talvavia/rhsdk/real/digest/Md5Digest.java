/*
 * Computes a one-way MD5 hash and returns it as lowercase hexadecimal text in UTF-8 bytes;
 * decryption is refused because a digest cannot be reversed.
 */
package com.talvavia.rhsdk.real.digest;

import com.talvavia.rhsdk.utils.LogHelper;

import java.security.MessageDigest;

public class Md5Digest implements Cipher {

	private final String logTag = Md5Digest.class.getSimpleName();

	private final String algorithm = "MD5";

	@Override
	public byte[] digest(byte[] data) {
		byte[] result;
		// Null or empty input yields an empty array, as does any exception below, so callers never
		// see an error thrown from digest.
		if (data == null || data.length == 0) {
			result = new byte[0];
		} else {
			try {
				MessageDigest md = MessageDigest.getInstance(algorithm);
				md.update(data);
				byte[] digest = md.digest();

				StringBuilder stringBuilder = new StringBuilder();
				for (byte b : digest) {
					String s = Integer.toHexString(b & 0xff);
					// toHexString drops leading zeros, so a byte of 0x0a would give "a"; the
					// padding keeps two characters per byte, 32 in all for MD5's 16 bytes.
					if (s.length() == 1) {
						stringBuilder.append("0");
					}
					stringBuilder.append(s);
				}
				result = stringBuilder.toString().getBytes("utf-8");
			} catch (Exception e) {
				LogHelper.w(logTag, e);
				result = new byte[0];
			}
		}
		return result;
	}

	@Override
	public byte[] decrypt(byte[] data) {
		throw new UnsupportedOperationException("不支持解密算法");
	}
}
