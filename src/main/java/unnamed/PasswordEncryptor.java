package unnamed;

import com.raltator.android.app.encrypt.JniEncryptI;

/**
 * 支付密码加密，key 为 getSalt 返回的盐值；算法由 JniEncryptI（native libencrypt）提供
 */
public class PasswordEncryptor {

	/**
	 * sha256( sha1( plain ) + key )
	 */
	public static String encryptSina(String plain, String key) {
		// Each method delegates to the JniEncryptI singleton, so nothing is hashed in Java.
		return JniEncryptI.getInstance().sha256OfSha1Salted(plain, key);
	}

	/**
	 * setPassword( plain, key )
	 */
	public static String encryptAes(String plain, String key) {
		return JniEncryptI.getInstance().setPassword(plain, key);
	}

	/**
	 * sha256( sha256( plain ) + key )
	 */
	public static String encryptPayPasswd(String plain, String key) {
		// This differs from encryptSina only in the inner hash.
		return JniEncryptI.getInstance().sha256OfSha256Salted(plain, key);
	}
}
