/*
 * Stand-in for the game's native side, libcocos2dcpp.so (the C++ game and cocos2d-x are not rebuilt
 * here). Each native that SpermWarWorldWide calls reports its name and arguments through
 * android.util.Log under the tag "cocos2dcpp", so that a run shows what reached the game.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define GAME(name) Java_com_kt_WarOfReproduction_SpermWarWorldWide_##name

static void report(JNIEnv *env, const char *format, ...) {
	va_list args;
	va_start(args, format);
	int size = vsnprintf(NULL, 0, format, args) + 1;
	va_end(args);
	char *line = malloc(size);
	va_start(args, format);
	vsnprintf(line, size, format, args);
	va_end(args);

	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
	free(line);
}

/* The string's characters, to be handed back to text_end; "null" for null. */
static const char *text(JNIEnv *env, jstring s) {
	return s == NULL ? "null" : (*env)->GetStringUTFChars(env, s, NULL);
}

static void text_end(JNIEnv *env, jstring s, const char *chars) {
	if (s != NULL) (*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT void JNICALL GAME(SetUserID)(JNIEnv *env, jobject self, jstring userid, jint conType) {
	const char *id = text(env, userid);
	report(env, "SetUserID %s %d", id, conType);
	text_end(env, userid, id);
}

JNIEXPORT void JNICALL GAME(SuccessLoadGameData)(JNIEnv *env, jobject self, jint bit, jbyteArray bytes) {
	if (bytes == NULL) {
		report(env, "SuccessLoadGameData %d null", bit);
		return;
	}
	jsize length = (*env)->GetArrayLength(env, bytes);
	jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
	char *hex = malloc(2 * length + 1);
	for (jsize i = 0; i < length; i++) sprintf(hex + 2 * i, "%02x", (unsigned char) data[i]);
	hex[2 * length] = '\0';
	(*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
	report(env, "SuccessLoadGameData %d %s", bit, hex);
	free(hex);
}

JNIEXPORT void JNICALL GAME(SuccessSaveGameData)(JNIEnv *env, jobject self, jint bit) {
	report(env, "SuccessSaveGameData %d", bit);
}

JNIEXPORT void JNICALL GAME(CashResultCallFuntion)(JNIEnv *env, jobject self, jstring orderID, jstring userID, jstring pn) {
	const char *order = text(env, orderID), *user = text(env, userID), *product = text(env, pn);
	report(env, "CashResultCallFuntion %s %s %s", order, user, product);
	text_end(env, orderID, order);
	text_end(env, userID, user);
	text_end(env, pn, product);
}

JNIEXPORT void JNICALL GAME(nativeUpdateDownloadState)(JNIEnv *env, jobject self, jfloat ratio) {
	report(env, "nativeUpdateDownloadState %g", ratio);
}

JNIEXPORT void JNICALL GAME(GoLoading)(JNIEnv *env, jobject self) { report(env, "GoLoading"); }
JNIEXPORT void JNICALL GAME(ReturnInapFail)(JNIEnv *env, jobject self) { report(env, "ReturnInapFail"); }
JNIEXPORT void JNICALL GAME(AdsEnd)(JNIEnv *env, jobject self) { report(env, "AdsEnd"); }
JNIEXPORT void JNICALL GAME(BackBtn)(JNIEnv *env, jobject self) { report(env, "BackBtn"); }
JNIEXPORT void JNICALL GAME(Agreed)(JNIEnv *env, jobject self) { report(env, "Agreed"); }
JNIEXPORT void JNICALL GAME(nativeSetGoNextScene)(JNIEnv *env, jobject self) { report(env, "nativeSetGoNextScene"); }
