package com.raltator.android.app.statistics;

/**
 * 标准 Base64 编码（日志压缩后上传用）
 */
public class Base64 {

	/**
	 * 将字节编码为标准 Base64（带 = 补位，不换行）
	 */
	public static byte[] encode(byte[] data) {
		// The JDK encoder pads with '=' and inserts no line breaks; a null array throws.
		return java.util.Base64.getEncoder().encode(data);
	}
}
