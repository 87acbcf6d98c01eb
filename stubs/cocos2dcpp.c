/*
 * Stand-in for the game's native (C++) side: only AppActivity.onAdVideoFinished, which reports
 * the call through android.util.Log.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_onAdVideoFinished(JNIEnv *env, jobject activity)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, "onAdVideoFinished"));
}
