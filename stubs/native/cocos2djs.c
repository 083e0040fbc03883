/* Stand-in for the game's native library (Cocos2d-x engine side): AdsManage.callbackResult logs
 * lp, result and msg through android.util.Log under the tag "callbackResult". */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_rallevex_AdsManage_callbackResult(JNIEnv *env, jclass cls, jlong lp, jint result, jstring msg) {
    const char *m = msg ? (*env)->GetStringUTFChars(env, msg, NULL) : "";
    char line[1024];
    snprintf(line, sizeof line, "lp=%lld result=%d msg=%s", (long long) lp, (int) result, m);
    if (msg) (*env)->ReleaseStringUTFChars(env, msg, m);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "callbackResult"), (*env)->NewStringUTF(env, line));
}
