/*
 * Stand-in for libHwSdk.so, the missing native library of the phone-check SDK
 * (com.belvelor.phonedetectlib.PhoneDetectSDK, loaded there with System.loadLibrary("HwSdk")).
 * It holds no hidden strings and decodes nothing; it answers with its own values:
 *   - loadDexClass(context, "a/b/C"): finds class a/b/C with JNI FindClass (the class loader of
 *     PhoneDetectSDK, i.e. the Robolectric sandbox under tests) and returns a new instance made
 *     with its no-argument constructor; null (with the Java exception pending) if that fails.
 *   - signRequest(text): lowercase hex HMAC-SHA256 (the JVM's javax.crypto.Mac) of the UTF-8 text,
 *     keyed with the DES key below.
 *   - getDesKey(): the Java system property "hwsdk.deskey", default "vellatec-standin-des-key".
 */
#include <jni.h>

#define DEFAULT_DES_KEY "vellatec-standin-des-key"

/* ---------- JNI helpers ---------- */

/* System.getProperty("hwsdk.deskey", DEFAULT_DES_KEY) as a local String reference (NULL on error). */
static jstring des_key(JNIEnv *env) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get;
    jstring name, def, val;
    if (sys == NULL) return NULL;
    get = (*env)->GetStaticMethodID(env, sys, "getProperty",
                                    "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) return NULL;
    name = (*env)->NewStringUTF(env, "hwsdk.deskey");
    def = (*env)->NewStringUTF(env, DEFAULT_DES_KEY);
    if (name == NULL || def == NULL) return NULL;
    val = (jstring)(*env)->CallStaticObjectMethod(env, sys, get, name, def);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return val;
}

/* The UTF-8 bytes of a Java String (String.getBytes("UTF-8")); NULL on error. */
static jbyteArray utf8_bytes(JNIEnv *env, jstring s) {
    jclass strCls = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes;
    jstring cs;
    jbyteArray arr;
    if (strCls == NULL) return NULL;
    getBytes = (*env)->GetMethodID(env, strCls, "getBytes", "(Ljava/lang/String;)[B");
    if (getBytes == NULL) return NULL;
    cs = (*env)->NewStringUTF(env, "UTF-8");
    if (cs == NULL) return NULL;
    arr = (jbyteArray)(*env)->CallObjectMethod(env, s, getBytes, cs);
    return (*env)->ExceptionCheck(env) ? NULL : arr;
}

/* HMAC-SHA256 of msg keyed with key, through javax.crypto.Mac; NULL on error. */
static jbyteArray hmac_sha256(JNIEnv *env, jbyteArray key, jbyteArray msg) {
    jclass macCls = (*env)->FindClass(env, "javax/crypto/Mac");
    jclass specCls = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jmethodID getInstance, specInit, init, doFinal;
    jstring alg;
    jobject mac, spec;
    jbyteArray out;
    if (macCls == NULL || specCls == NULL) return NULL;
    getInstance = (*env)->GetStaticMethodID(env, macCls, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Mac;");
    specInit = (*env)->GetMethodID(env, specCls, "<init>", "([BLjava/lang/String;)V");
    init = (*env)->GetMethodID(env, macCls, "init", "(Ljava/security/Key;)V");
    doFinal = (*env)->GetMethodID(env, macCls, "doFinal", "([B)[B");
    if (getInstance == NULL || specInit == NULL || init == NULL || doFinal == NULL) return NULL;
    alg = (*env)->NewStringUTF(env, "HmacSHA256");
    if (alg == NULL) return NULL;
    mac = (*env)->CallStaticObjectMethod(env, macCls, getInstance, alg);
    if ((*env)->ExceptionCheck(env)) return NULL;
    spec = (*env)->NewObject(env, specCls, specInit, key, alg);
    if (spec == NULL) return NULL;
    (*env)->CallVoidMethod(env, mac, init, spec);
    if ((*env)->ExceptionCheck(env)) return NULL;
    out = (jbyteArray)(*env)->CallObjectMethod(env, mac, doFinal, msg);
    return (*env)->ExceptionCheck(env) ? NULL : out;
}

/* ---------- natives of PhoneDetectSDK ---------- */

JNIEXPORT jstring JNICALL
Java_com_belvelor_phonedetectlib_PhoneDetectSDK_getDesKey(JNIEnv *env, jobject thiz) {
    (void)thiz;
    return des_key(env);
}

JNIEXPORT jstring JNICALL
Java_com_belvelor_phonedetectlib_PhoneDetectSDK_signRequest(JNIEnv *env, jobject thiz, jstring text) {
    static const char hex[] = "0123456789abcdef";
    unsigned char mac[32];
    char out[65];
    jstring k;
    jbyteArray key, msg, sum;
    int i;
    (void)thiz;
    if (text == NULL) return NULL;
    k = des_key(env);
    if (k == NULL) return NULL;
    key = utf8_bytes(env, k);
    msg = key == NULL ? NULL : utf8_bytes(env, text);
    sum = msg == NULL ? NULL : hmac_sha256(env, key, msg);
    if (sum == NULL) return NULL;
    (*env)->GetByteArrayRegion(env, sum, 0, 32, (jbyte *)mac);
    for (i = 0; i < 32; i++) {
        out[2 * i] = hex[mac[i] >> 4];
        out[2 * i + 1] = hex[mac[i] & 15];
    }
    out[64] = 0;
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jobject JNICALL
Java_com_belvelor_phonedetectlib_PhoneDetectSDK_loadDexClass(JNIEnv *env, jobject thiz, jobject context,
                                                              jstring className) {
    const char *name;
    jclass cls;
    jmethodID ctor;
    (void)thiz;
    (void)context;
    if (className == NULL) return NULL;
    name = (*env)->GetStringUTFChars(env, className, NULL);
    if (name == NULL) return NULL;
    /* Exactly the given slash-separated name, e.g. "com/belvelor/phonedetectlib/ui/impl/TestActivityImpl". */
    cls = (*env)->FindClass(env, name);
    (*env)->ReleaseStringUTFChars(env, className, name);
    if (cls == NULL) return NULL;
    ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    if (ctor == NULL) return NULL;
    return (*env)->NewObject(env, cls, ctor);
}
