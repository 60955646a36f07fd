/* Stand-in for the cocos2d-x engine's native side (libhellocpp.so), not the engine: doLuaString
 * prints each Lua line it is handed on System.out, as "[engine] <line>", instead of running it. */
#include <jni.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_hellocpp_HelloCpp_doLuaString(JNIEnv *env, jclass caller, jstring lua)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    jstring prefix = (*env)->NewStringUTF(env, "[engine] ");
    jmethodID concat = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, prefix), "concat",
                                           "(Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallVoidMethod(env, out, println, (*env)->CallObjectMethod(env, prefix, concat, lua));
}
