/*
 * Stand-in for libHwSdk.so, the missing native library of the phone-check SDK
 * (com.belvelor.phonedetectlib.PhoneDetectSDK, loaded there with System.loadLibrary("HwSdk")).
 * It holds no hidden strings and decodes nothing; it answers with its own values:
 *   - loadDexClass(context, "a/b/C"): finds class a/b/C with JNI FindClass (the class loader of
 *     PhoneDetectSDK, i.e. the Robolectric sandbox under tests) and returns a new instance made
 *     with its no-argument constructor; null (with the Java exception pending) if that fails.
 *   - signRequest(text): lowercase hex HMAC-SHA256 of the UTF-8 text, keyed with the DES key below.
 *   - getDesKey(): the Java system property "hwsdk.deskey", default "vellatec-standin-des-key".
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_DES_KEY "vellatec-standin-des-key"

/* ---------- SHA-256 (FIPS 180-4) ---------- */

typedef struct {
    uint32_t h[8];
    uint64_t len;
    unsigned char buf[64];
    size_t used;
} sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const unsigned char *p) {
    uint32_t w[64], a, b, d, e, f, g, h, cc, t1, t2;
    int i;
    for (i = 0; i < 16; i++)
        w[i] = ((uint32_t)p[4 * i] << 24) | ((uint32_t)p[4 * i + 1] << 16)
             | ((uint32_t)p[4 * i + 2] << 8) | (uint32_t)p[4 * i + 3];
    for (i = 16; i < 64; i++) {
        uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3];
    e = c->h[4]; f = c->h[5]; g = c->h[6]; h = c->h[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1;
        d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d;
    c->h[4] += e; c->h[5] += f; c->h[6] += g; c->h[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t init[8] = {
        0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19
    };
    memcpy(c->h, init, sizeof(init));
    c->len = 0;
    c->used = 0;
}

static void sha256_update(sha256_ctx *c, const unsigned char *p, size_t n) {
    c->len += n;
    while (n > 0) {
        size_t take = 64 - c->used;
        if (take > n) take = n;
        memcpy(c->buf + c->used, p, take);
        c->used += take; p += take; n -= take;
        if (c->used == 64) {
            sha256_block(c, c->buf);
            c->used = 0;
        }
    }
}

static void sha256_final(sha256_ctx *c, unsigned char out[32]) {
    uint64_t bits = c->len * 8;
    unsigned char pad = 0x80, zero = 0, lenbuf[8];
    int i;
    sha256_update(c, &pad, 1);
    while (c->used != 56) sha256_update(c, &zero, 1);
    for (i = 0; i < 8; i++) lenbuf[i] = (unsigned char)(bits >> (56 - 8 * i));
    sha256_update(c, lenbuf, 8);
    for (i = 0; i < 8; i++) {
        out[4 * i] = (unsigned char)(c->h[i] >> 24);
        out[4 * i + 1] = (unsigned char)(c->h[i] >> 16);
        out[4 * i + 2] = (unsigned char)(c->h[i] >> 8);
        out[4 * i + 3] = (unsigned char)c->h[i];
    }
}

/* HMAC-SHA256 (RFC 2104) */
static void hmac_sha256(const unsigned char *key, size_t klen, const unsigned char *msg, size_t mlen,
                        unsigned char out[32]) {
    unsigned char k0[64], ipad[64], opad[64], inner[32];
    sha256_ctx c;
    int i;
    memset(k0, 0, sizeof(k0));
    if (klen > 64) {
        sha256_init(&c);
        sha256_update(&c, key, klen);
        sha256_final(&c, k0);
    } else {
        memcpy(k0, key, klen);
    }
    for (i = 0; i < 64; i++) {
        ipad[i] = k0[i] ^ 0x36;
        opad[i] = k0[i] ^ 0x5c;
    }
    sha256_init(&c);
    sha256_update(&c, ipad, 64);
    sha256_update(&c, msg, mlen);
    sha256_final(&c, inner);
    sha256_init(&c);
    sha256_update(&c, opad, 64);
    sha256_update(&c, inner, 32);
    sha256_final(&c, out);
}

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

/* The UTF-8 bytes of a Java String (via String.getBytes("UTF-8")), malloc'd; NULL on error. */
static unsigned char *utf8_bytes(JNIEnv *env, jstring s, size_t *len) {
    jclass strCls = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes;
    jstring cs;
    jbyteArray arr;
    jsize n;
    unsigned char *out;
    if (strCls == NULL) return NULL;
    getBytes = (*env)->GetMethodID(env, strCls, "getBytes", "(Ljava/lang/String;)[B");
    if (getBytes == NULL) return NULL;
    cs = (*env)->NewStringUTF(env, "UTF-8");
    if (cs == NULL) return NULL;
    arr = (jbyteArray)(*env)->CallObjectMethod(env, s, getBytes, cs);
    if ((*env)->ExceptionCheck(env) || arr == NULL) return NULL;
    n = (*env)->GetArrayLength(env, arr);
    out = (unsigned char *)malloc((size_t)n + 1);
    if (out == NULL) return NULL;
    (*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *)out);
    out[n] = 0;
    *len = (size_t)n;
    return out;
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
    unsigned char *key, *msg, mac[32];
    size_t klen = 0, mlen = 0;
    char out[65];
    jstring k;
    int i;
    (void)thiz;
    if (text == NULL) return NULL;
    k = des_key(env);
    if (k == NULL) return NULL;
    key = utf8_bytes(env, k, &klen);
    if (key == NULL) return NULL;
    msg = utf8_bytes(env, text, &mlen);
    if (msg == NULL) {
        free(key);
        return NULL;
    }
    hmac_sha256(key, klen, msg, mlen, mac);
    free(key);
    free(msg);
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
