/*
 * Two byte-array-to-byte-array operations, digest and decrypt, that implementations provide.
 */
package com.talvavia.rhsdk.real.digest;

public interface Cipher {

	byte[] digest(byte[] data);

	byte[] decrypt(byte[] data);
}
