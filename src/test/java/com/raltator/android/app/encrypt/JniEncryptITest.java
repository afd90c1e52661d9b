/*
 * Checks the native hashing calls against fixed hex digests: plain SHA-1 and SHA-256, a non-ASCII
 * input, and two salted double hashes.
 */
package com.raltator.android.app.encrypt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native library encrypt (src/main/c/encrypt.c) against known digests. */
@RunWith(RobolectricTestRunner.class)
public class JniEncryptITest {

	@Test
	public void hashesAsHex() {
		JniEncryptI jni = JniEncryptI.getInstance();
		// Results are compared as lowercase hex strings, 40 characters for SHA-1 and 64 for
		// SHA-256.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", jni.sha1("abc"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", jni.sha256("abc"));
		// Pins the digest of a non-ASCII string, so any change in how the characters become bytes
		// before hashing fails here.
		assertEquals("5d3ba34cc66cea451b2876a2376596d35be87773b5c668b0b209c79e9e7c9a54", jni.sha256("支付"));
		// sha256( sha1( pw ) + salt ) and sha256( sha256( pw ) + salt )
		assertEquals("e38727087705a53956901fcc33b4ec061287c68b30ceb2f2e9a7e54be1980928", jni.setPassword("abc", "salt"));
		assertEquals("b4df0fe1af81316a87d8c0489e4d37cf5dcd724f104a0645c43ceacab1f87107", jni.sha256OfSha256Salted("abc", "salt"));
	}
}
