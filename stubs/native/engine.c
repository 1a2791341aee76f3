/* Stand-in for the game engine's native library (libgame.so): implements com.util.JniUtil's natives
 * by logging what the engine receives to android.util.Log.i (tag "engine"); printf would corrupt surefire. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *msg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (!log) { (*env)->ExceptionClear(env); return; }
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    if (i) (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, msg));
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, log);
}

static void sayf(JNIEnv *env, const char *fmt, int a, int b) {
    char buf[128];
    snprintf(buf, sizeof buf, fmt, a, b);
    say(env, buf);
}

JNIEXPORT void JNICALL Java_com_util_JniUtil_callC(JNIEnv *env, jclass c, jint input) {
    sayf(env, "callC input=%d", input, 0);
}

JNIEXPORT void JNICALL Java_com_util_JniUtil_callCJson(JNIEnv *env, jclass c, jint actionCode, jint money) {
    sayf(env, "callCJson actionCode=%d money=%d", actionCode, money);
}

JNIEXPORT void JNICALL Java_com_util_JniUtil_callCPkg(JNIEnv *env, jclass c, jint moduleId) {
    sayf(env, "callCPkg moduleId=%d", moduleId, 0);
}

JNIEXPORT void JNICALL Java_com_util_JniUtil_callGameStart(JNIEnv *env, jclass c) {
    say(env, "callGameStart");
}

JNIEXPORT void JNICALL Java_com_util_JniUtil_callGameInit(JNIEnv *env, jclass c, jstring pkgName, jstring os) {
    const char *p = pkgName ? (*env)->GetStringUTFChars(env, pkgName, NULL) : NULL;
    const char *o = os ? (*env)->GetStringUTFChars(env, os, NULL) : NULL;
    char buf[512];
    snprintf(buf, sizeof buf, "callGameInit pkgName=%s os=%s", p ? p : "null", o ? o : "null");
    if (p) (*env)->ReleaseStringUTFChars(env, pkgName, p);
    if (o) (*env)->ReleaseStringUTFChars(env, os, o);
    say(env, buf);
}

JNIEXPORT void JNICALL Java_com_util_JniUtil_callActState(JNIEnv *env, jclass c, jint state) {
    sayf(env, "callActState state=%d", state, 0);
}
