/*
 * Stand-in for libttf2, the game's native engine, which is not rebuilt here. It implements every
 * native method of com.lansaria.ttf2.j and only prints one line per call through
 * java.lang.System.out, for example "ttf2: native_on_touch(3, 10.0, 20.0)". No game logic.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	jstring text = (*env)->NewStringUTF(env, line);
	(*env)->CallVoidMethod(env, out, println, text);
}

/* A float as Java prints it for plain values: 10.0, 12.5. */
static const char *num(char *buffer, size_t size, float value)
{
	snprintf(buffer, size, "%g", value);
	if (strpbrk(buffer, ".en") == NULL) {
		strncat(buffer, ".0", size - strlen(buffer) - 1);
	}
	return buffer;
}

/* The string's text, written into buffer; "null" for null. */
static const char *str(JNIEnv *env, jstring value, char *buffer, size_t size)
{
	if (value == NULL) {
		return "null";
	}
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	snprintf(buffer, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return buffer;
}

#define J(name) JNICALL Java_com_lansaria_ttf2_j_##name

JNIEXPORT void J(nativeInitBitmapDC)(JNIEnv *env, jclass cls, jint width, jint height, jbyteArray image)
{
	jsize count = image == NULL ? 0 : (*env)->GetArrayLength(env, image);
	jsize nonZero = 0;
	if (count > 0) {
		jbyte *bytes = (*env)->GetByteArrayElements(env, image, NULL);
		for (jsize i = 0; i < count; i++) {
			if (bytes[i] != 0) {
				nonZero++;
			}
		}
		(*env)->ReleaseByteArrayElements(env, image, bytes, JNI_ABORT);
	}
	say(env, "ttf2: nativeInitBitmapDC(%d, %d, %d, %d)", width, height, count, nonZero);
}

JNIEXPORT void J(native_1gl_1render)(JNIEnv *env, jclass cls)
{
	say(env, "ttf2: native_gl_render()");
}

JNIEXPORT void J(native_1gl_1resize)(JNIEnv *env, jclass cls, jint width, jint height)
{
	say(env, "ttf2: native_gl_resize(%d, %d)", width, height);
}

JNIEXPORT void J(native_1gl_1resume)(JNIEnv *env, jclass cls)
{
	say(env, "ttf2: native_gl_resume()");
}

JNIEXPORT void J(native_1google_1buy_1result)(JNIEnv *env, jclass cls, jint status, jint itemId)
{
	say(env, "ttf2: native_google_buy_result(%d, %d)", status, itemId);
}

JNIEXPORT void J(native_1failed_1show_1ad)(JNIEnv *env, jclass cls, jint method)
{
	say(env, "ttf2: native_failed_show_ad(%d)", method);
}

JNIEXPORT void J(videoAdsFinished)(JNIEnv *env, jclass cls, jint itemId, jint cfm)
{
	say(env, "ttf2: videoAdsFinished(%d, %d)", itemId, cfm);
}

JNIEXPORT jint J(sfxEnable)(JNIEnv *env, jclass cls)
{
	say(env, "ttf2: sfxEnable()");
	return 1;
}

JNIEXPORT void J(onAlarmTimer)(JNIEnv *env, jclass cls)
{
	say(env, "ttf2: onAlarmTimer()");
}

JNIEXPORT void J(native_1start)(JNIEnv *env, jclass cls, jstring apkPath, jobject assets,
		jstring filesDir, jstring locale, jstring flag)
{
	char a[512], c[512], d[64], e[64], type[256] = "null";
	if (assets != NULL) {
		jclass assetsClass = (*env)->GetObjectClass(env, assets);
		jclass classClass = (*env)->FindClass(env, "java/lang/Class");
		jmethodID getName = (*env)->GetMethodID(env, classClass, "getName", "()Ljava/lang/String;");
		str(env, (*env)->CallObjectMethod(env, assetsClass, getName), type, sizeof type);
	}
	say(env, "ttf2: native_start(%s, %s, %s, %s, %s)", str(env, apkPath, a, sizeof a), type,
			str(env, filesDir, c, sizeof c), str(env, locale, d, sizeof d), str(env, flag, e, sizeof e));
}

JNIEXPORT void J(native_1resume)(JNIEnv *env, jclass cls)
{
	say(env, "ttf2: native_resume()");
}

JNIEXPORT void J(native_1pause)(JNIEnv *env, jclass cls)
{
	say(env, "ttf2: native_pause()");
}

JNIEXPORT void J(native_1on_1touch)(JNIEnv *env, jclass cls, jint type, jfloat x, jfloat y)
{
	char a[32], b[32];
	say(env, "ttf2: native_on_touch(%d, %s, %s)", type, num(a, sizeof a, x), num(b, sizeof b, y));
}

JNIEXPORT void J(native_1back_1pressed)(JNIEnv *env, jclass cls)
{
	say(env, "ttf2: native_back_pressed()");
}

JNIEXPORT void J(fbInviteEnd)(JNIEnv *env, jclass cls, jobjectArray retValues)
{
	say(env, "ttf2: fbInviteEnd(%d)", retValues == NULL ? 0 : (*env)->GetArrayLength(env, retValues));
}

JNIEXPORT void J(onGameCenterSignIn)(JNIEnv *env, jclass cls, jboolean isSignedIn)
{
	say(env, "ttf2: onGameCenterSignIn(%s)", isSignedIn ? "true" : "false");
}

JNIEXPORT void J(onRegistGame)(JNIEnv *env, jclass cls, jboolean ok)
{
	say(env, "ttf2: onRegistGame(%s)", ok ? "true" : "false");
}

JNIEXPORT void J(successOnRegistGame)(JNIEnv *env, jclass cls, jint couponId)
{
	say(env, "ttf2: successOnRegistGame(%d)", couponId);
}

JNIEXPORT void J(onPay)(JNIEnv *env, jclass cls, jint pId, jboolean success)
{
	say(env, "ttf2: onPay(%d, %s)", pId, success ? "true" : "false");
}

JNIEXPORT void J(successOnPay)(JNIEnv *env, jclass cls, jint pId)
{
	say(env, "ttf2: successOnPay(%d)", pId);
}

JNIEXPORT void J(failedOnRegistGame)(JNIEnv *env, jclass cls)
{
	say(env, "ttf2: failedOnRegistGame()");
}

JNIEXPORT void J(failedOnPay)(JNIEnv *env, jclass cls, jint pId)
{
	say(env, "ttf2: failedOnPay(%d)", pId);
}
