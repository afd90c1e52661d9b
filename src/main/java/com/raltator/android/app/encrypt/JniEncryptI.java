package com.raltator.android.app.encrypt;

public class JniEncryptI {

    private static JniEncryptI instance;
    static {
        System.loadLibrary("encrypt");
    }

    private JniEncryptI() {

    }

    public static JniEncryptI getInstance() {
        // Not synchronized; concurrent first calls can create two instances, which is harmless
        // since it holds no state.
        if (instance == null) {
            instance = new JniEncryptI();
        }
        return instance;
    }


    /**
     * sha256(password), hex编码
     */
    public String sha256(String password) {
        return sha256FromJNI(password);
    }


    /**
     * set password, 使用JNI
     */
    public String setPassword(String password, String salt) {
        return setPasswordFromJNI(password, salt);
    }


    public native String setPasswordFromJNI(String password, String salt);


    /**
     * sha1(password)
     */
    public String sha1(String s) {
        return sha1FromJNI(s);
    }

    public native String sha1FromJNI(String s);



    /**
     *  sha256( sha1( passwd ) + salt )
     */
    public String sha256OfSha1Salted(String passwd, String salt) {
        // The hex SHA-1 string is concatenated with salt and that text is hashed again.
        return sha256( sha1(passwd) + salt);
    }

    /**
     *  sha256( sha256( passwd ) + salt )
     */
    public String sha256OfSha256Salted(String passwd, String salt) {
        return sha256( sha256(passwd) + salt);
    }

    public native String sha256FromJNI(String s);

}
