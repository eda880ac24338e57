/*
 * Stand-in for the native game (libgame). It receives every JSON message that
 * JniInterface.jniJavaCallC sends, logs it through android.util.Log under the tag
 * "libgame" and replies nothing (NULL).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_velvoza_jni_JniInterface_jniJavaCallC(JNIEnv *env, jclass clazz, jstring param)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log != NULL) {
        jmethodID i = (*env)->GetStaticMethodID(env, log, "i",
                "(Ljava/lang/String;Ljava/lang/String;)I");
        if (i != NULL) {
            jstring tag = (*env)->NewStringUTF(env, "libgame");
            (*env)->CallStaticIntMethod(env, log, i, tag, param);
        }
    }
    return NULL;
}
