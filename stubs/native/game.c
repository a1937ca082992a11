/*
 * Stand-in for the game's native (C++) library, libgame.so: each native method that the Java layer
 * calls prints the call and its arguments on standard output, and also appends it to the file
 * named by the GAME_NATIVE_LOG environment variable, when that is set.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void say(const char *format, ...)
{
	va_list args;
	const char *logPath = getenv("GAME_NATIVE_LOG");
	FILE *log = logPath ? fopen(logPath, "a") : NULL;

	va_start(args, format);
	vprintf(format, args);
	va_end(args);
	printf("\n");
	fflush(stdout);
	if (log) {
		va_start(args, format);
		vfprintf(log, format, args);
		va_end(args);
		fprintf(log, "\n");
		fclose(log);
	}
}

/* A Java string as C text, released by release(); a null string reads "null". */
static const char *text(JNIEnv *env, jstring s)
{
	return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void release(JNIEnv *env, jstring s, const char *chars)
{
	if (s)
		(*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT void JNICALL Java_com_welnozo_framework_AppServices_androidBillingNotifyPurchase(
	JNIEnv *env, jclass cls, jstring identifier, jint state, jint errorCode)
{
	const char *id = text(env, identifier);
	say("androidBillingNotifyPurchase(%s, %d, %d)", id, state, errorCode);
	release(env, identifier, id);
}

JNIEXPORT void JNICALL Java_com_welnozo_framework_AppServices_androidBillingNotifyRestore(
	JNIEnv *env, jclass cls)
{
	say("androidBillingNotifyRestore()");
}

JNIEXPORT void JNICALL Java_com_welnozo_framework_AppServices_androidBillingNotifySKUDetails(
	JNIEnv *env, jclass cls, jstring identifier, jstring description)
{
	const char *id = text(env, identifier);
	const char *desc = text(env, description);
	say("androidBillingNotifySKUDetails(%s, %s)", id, desc);
	release(env, identifier, id);
	release(env, description, desc);
}

JNIEXPORT jboolean JNICALL Java_com_welnozo_framework_AppServices_nativeWillShowInterstitial(
	JNIEnv *env, jclass cls)
{
	say("nativeWillShowInterstitial()");
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_welnozo_framework_FairBidWrapper_fairBidNativeWatchCompleted(
	JNIEnv *env, jclass cls)
{
	say("fairBidNativeWatchCompleted()");
}

/* Prints the downloaded bytes as text, when they came in memory. */
JNIEXPORT jboolean JNICALL Java_com_welnozo_framework_DownloaderTask_fileDownloaded(
	JNIEnv *env, jclass cls, jstring url, jstring path, jbyteArray data, jint size, jlong classId)
{
	const char *u = text(env, url);
	const char *p = text(env, path);
	jbyte *bytes = data ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
	jsize length = data ? (*env)->GetArrayLength(env, data) : 0;

	say("fileDownloaded(%s, %s, %.*s, %d, %lld)", u, p, bytes ? (int)length : 4,
		bytes ? (const char *)bytes : "null", size, (long long)classId);
	if (bytes)
		(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
	release(env, url, u);
	release(env, path, p);
	return size > 0;
}
