/*
 * libencrypt: the natives of com.raltator.android.app.encrypt.JniEncryptI, hashed with libcrypto.
 * sha1FromJNI / sha256FromJNI: lowercase hex digest of the string's UTF-8 bytes.
 * setPasswordFromJNI(password, salt): sha256( sha1( password ) + salt ), built from the two.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <stdlib.h>
#include <openssl/evp.h>

/* hex must hold 2 * EVP_MAX_MD_SIZE + 1 chars */
static int hexDigest(const EVP_MD *md, const char *data, size_t len, char *hex) {
	unsigned char digest[EVP_MAX_MD_SIZE];
	unsigned int n = 0, i;
	if (!EVP_Digest(data, len, digest, &n, md, NULL)) {
		return 0;
	}
	for (i = 0; i < n; i++) {
		sprintf(hex + 2 * i, "%02x", digest[i]);
	}
	hex[2 * n] = '\0';
	return 1;
}

static jstring digestOf(JNIEnv *env, const EVP_MD *md, jstring s) {
	char hex[2 * EVP_MAX_MD_SIZE + 1];
	const char *text = (*env)->GetStringUTFChars(env, s, NULL);
	int ok = hexDigest(md, text, strlen(text), hex);
	(*env)->ReleaseStringUTFChars(env, s, text);
	return ok ? (*env)->NewStringUTF(env, hex) : NULL;
}

JNIEXPORT jstring JNICALL Java_com_raltator_android_app_encrypt_JniEncryptI_sha1FromJNI(JNIEnv *env, jobject self, jstring s) {
	return digestOf(env, EVP_sha1(), s);
}

JNIEXPORT jstring JNICALL Java_com_raltator_android_app_encrypt_JniEncryptI_sha256FromJNI(JNIEnv *env, jobject self, jstring s) {
	return digestOf(env, EVP_sha256(), s);
}

JNIEXPORT jstring JNICALL Java_com_raltator_android_app_encrypt_JniEncryptI_setPasswordFromJNI(JNIEnv *env, jobject self,
		jstring password, jstring saltString) {
	char hex[2 * EVP_MAX_MD_SIZE + 1];
	const char *pw = (*env)->GetStringUTFChars(env, password, NULL);
	const char *salt = (*env)->GetStringUTFChars(env, saltString, NULL);
	size_t saltLen = strlen(salt);
	char *joined = malloc(2 * EVP_MAX_MD_SIZE + saltLen + 1);
	int ok = joined != NULL && hexDigest(EVP_sha1(), pw, strlen(pw), joined);
	if (ok) {
		strcat(joined, salt);
		ok = hexDigest(EVP_sha256(), joined, strlen(joined), hex);
	}
	free(joined);
	(*env)->ReleaseStringUTFChars(env, password, pw);
	(*env)->ReleaseStringUTFChars(env, saltString, salt);
	return ok ? (*env)->NewStringUTF(env, hex) : NULL;
}
