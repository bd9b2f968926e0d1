/* Stand-in for the app's native library "native-lib" (not in the tree), loaded by
 * cn.briletia.core.manager.NebulaeManager. The real library returns hidden strings; this one
 * returns empty strings and holds no data. Built by pom.xml with gcc into target/native. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_cn_briletia_core_manager_NebulaeManager_stringFromJNI1(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_cn_briletia_core_manager_NebulaeManager_stringFromJNI2(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}
