/*
 * Stand-in for libangryufo, the game's native side, which is not in this repository: it takes the
 * calls that GameStore makes into it and logs each one through android.util.Log, tag "angryufo",
 * so that a run or a test sees what the game received.
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *line)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d",
            "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "angryufo"),
            (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_melmetro_android_game_angryufo_GameStore_PurchaseGame(
        JNIEnv *env, jclass cls, jint gasAmount)
{
    char line[32];
    snprintf(line, sizeof line, "PurchaseGame %d", (int) gasAmount);
    logCall(env, line);
}

JNIEXPORT void JNICALL Java_com_melmetro_android_game_angryufo_GameStore_ShareGame(
        JNIEnv *env, jclass cls, jboolean bought)
{
    logCall(env, bought ? "ShareGame true" : "ShareGame false");
}
