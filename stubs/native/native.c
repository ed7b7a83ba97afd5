/*
 * Stand-in for the app's native graph engine (libnative). It keeps contexts, packets and packet
 * callbacks in memory and runs no calculators: a frame moved into a graph's input stream
 * "input_<name>" is handed on to the callback registered on "output_<name>" with the same
 * timestamp, and every other registered output stream gets an empty result at that timestamp.
 * No tracking or stabilisation is computed.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_CALLBACKS 16

enum packet_type { PACKET_EMPTY, PACKET_INT, PACKET_FLOAT, PACKET_BYTES, PACKET_INTS, PACKET_FLOATS, PACKET_GPU };

/* A texture handed to a graph; freed, and its owner told, when the last packet holding it goes. */
typedef struct gpu_buffer {
  int refs;
  int texture;
  int width;
  int height;
  jobject creator;         /* DrishtiPacketCreator that made it (global ref) */
  jobject release_callback; /* TextureReleaseCallback (global ref) */
} gpu_buffer;

typedef struct packet {
  enum packet_type type;
  jlong timestamp;
  jint int_value;
  jfloat float_value;
  void *data;  /* bytes, ints or floats */
  jsize length;
  gpu_buffer *gpu;
} packet;

typedef struct context {
  char *graph;
  jlong parent_gl_context;
  int started;
  int count;
  char *streams[MAX_CALLBACKS];
  jobject callbacks[MAX_CALLBACKS];
} context;

static packet *new_packet(enum packet_type type) {
  packet *p = calloc(1, sizeof(packet));
  p->type = type;
  p->timestamp = (jlong) 0x8000000000000000LL;
  return p;
}

static void gpu_unref(JNIEnv *env, gpu_buffer *gpu) {
  if (--gpu->refs > 0) return;
  jclass cls = (*env)->GetObjectClass(env, gpu->creator);
  jmethodID release = (*env)->GetMethodID(env, cls, "releaseWithSyncToken",
      "(JLcom/google/research/drishti/framework/TextureReleaseCallback;)V");
  (*env)->CallVoidMethod(env, gpu->creator, release, (jlong) 0, gpu->release_callback);
  (*env)->DeleteGlobalRef(env, gpu->creator);
  (*env)->DeleteGlobalRef(env, gpu->release_callback);
  free(gpu);
}

static packet *copy_packet(const packet *src) {
  packet *p = new_packet(src->type);
  *p = *src;
  if (src->data) {
    size_t size = src->type == PACKET_BYTES ? (size_t) src->length : (size_t) src->length * 4;
    p->data = malloc(size ? size : 1);
    memcpy(p->data, src->data, size);
  }
  if (p->gpu) p->gpu->refs++;
  return p;
}

static void free_packet(JNIEnv *env, packet *p) {
  if (p->gpu) gpu_unref(env, p->gpu);
  free(p->data);
  free(p);
}

/* Calls the callback registered on the stream, if any, with a packet it may read during the call. */
static void deliver(JNIEnv *env, context *ctx, const char *stream, packet *p) {
  for (int i = 0; i < ctx->count; i++) {
    if (strcmp(ctx->streams[i], stream) != 0) continue;
    jclass packet_class = (*env)->FindClass(env, "com/google/research/drishti/framework/DrishtiPacket");
    jmethodID create = (*env)->GetStaticMethodID(env, packet_class, "create",
        "(J)Lcom/google/research/drishti/framework/DrishtiPacket;");
    jobject java_packet = (*env)->CallStaticObjectMethod(env, packet_class, create, (jlong) (intptr_t) p);
    jclass cls = (*env)->GetObjectClass(env, ctx->callbacks[i]);
    jmethodID process = (*env)->GetMethodID(env, cls, "process",
        "(Lcom/google/research/drishti/framework/DrishtiPacket;)V");
    (*env)->CallVoidMethod(env, ctx->callbacks[i], process, java_packet);
    (*env)->DeleteLocalRef(env, java_packet);
    return;
  }
}

/* Runs the graph on one input packet. */
static void run(JNIEnv *env, context *ctx, const char *stream, packet *input, jlong timestamp) {
  if (!ctx->started || strncmp(stream, "input_", 6) != 0 || input->type != PACKET_GPU) return;
  char output[256];
  snprintf(output, sizeof output, "output_%s", stream + 6);
  for (int i = 0; i < ctx->count && !(*env)->ExceptionCheck(env); i++) {
    packet *result;
    if (strcmp(ctx->streams[i], output) == 0) {
      result = copy_packet(input);
    } else {
      result = new_packet(PACKET_BYTES);
    }
    result->timestamp = timestamp;
    deliver(env, ctx, ctx->streams[i], result);
    free_packet(env, result);
  }
}

#define CTX(handle) ((context *) (intptr_t) (handle))
#define PKT(handle) ((packet *) (intptr_t) (handle))
#define HANDLE(ptr) ((jlong) (intptr_t) (ptr))
#define FN(cls, name) JNICALL Java_com_google_research_drishti_framework_##cls##_##name

/* DrishtiContext */

JNIEXPORT jlong FN(DrishtiContext, nativeCreateDrishtiContext)(JNIEnv *env, jobject self) {
  return HANDLE(calloc(1, sizeof(context)));
}

JNIEXPORT jboolean FN(DrishtiContext, nativeLoadBinaryGraph)(JNIEnv *env, jobject self, jlong handle, jstring path) {
  if (path == NULL) return JNI_FALSE;
  const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
  free(CTX(handle)->graph);
  CTX(handle)->graph = strdup(chars);
  (*env)->ReleaseStringUTFChars(env, path, chars);
  return JNI_TRUE;
}

JNIEXPORT jboolean FN(DrishtiContext, nativeAddPacketCallback)(JNIEnv *env, jobject self, jlong handle, jstring stream, jobject callback) {
  context *ctx = CTX(handle);
  if (ctx->count == MAX_CALLBACKS) return JNI_FALSE;
  const char *chars = (*env)->GetStringUTFChars(env, stream, NULL);
  ctx->streams[ctx->count] = strdup(chars);
  (*env)->ReleaseStringUTFChars(env, stream, chars);
  ctx->callbacks[ctx->count++] = (*env)->NewGlobalRef(env, callback);
  return JNI_TRUE;
}

JNIEXPORT jlong FN(DrishtiContext, nativeAddSurfaceOutput)(JNIEnv *env, jobject self, jlong handle, jstring stream) {
  return HANDLE(new_packet(PACKET_EMPTY));
}

JNIEXPORT jboolean FN(DrishtiContext, nativeStartRunningGraph)(JNIEnv *env, jobject self, jlong handle,
    jobjectArray names, jlongArray handles, jobjectArray header_names, jlongArray header_handles) {
  CTX(handle)->started = CTX(handle)->graph != NULL;
  return CTX(handle)->started ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean FN(DrishtiContext, nativeAddPacketToInputStream)(JNIEnv *env, jobject self, jlong handle, jstring stream, jlong packet_handle, jlong timestamp) {
  if (!CTX(handle)->started) return JNI_FALSE;
  packet *p = copy_packet(PKT(packet_handle));
  p->timestamp = timestamp;
  const char *chars = (*env)->GetStringUTFChars(env, stream, NULL);
  run(env, CTX(handle), chars, p, timestamp);
  (*env)->ReleaseStringUTFChars(env, stream, chars);
  free_packet(env, p);
  return JNI_TRUE;
}

JNIEXPORT jboolean FN(DrishtiContext, nativeMovePacketToInputStream)(JNIEnv *env, jobject self, jlong handle, jstring stream, jlong packet_handle, jlong timestamp) {
  return Java_com_google_research_drishti_framework_DrishtiContext_nativeAddPacketToInputStream(
      env, self, handle, stream, packet_handle, timestamp);
}

JNIEXPORT jboolean FN(DrishtiContext, nativeCloseAllInputStreams)(JNIEnv *env, jobject self, jlong handle) {
  CTX(handle)->started = 0;
  return JNI_TRUE;
}

JNIEXPORT jboolean FN(DrishtiContext, nativeWaitUntilGraphDone)(JNIEnv *env, jobject self, jlong handle) {
  return JNI_TRUE;
}

JNIEXPORT void FN(DrishtiContext, nativeReleaseDrishtiContext)(JNIEnv *env, jobject self, jlong handle) {
  context *ctx = CTX(handle);
  for (int i = 0; i < ctx->count; i++) {
    free(ctx->streams[i]);
    (*env)->DeleteGlobalRef(env, ctx->callbacks[i]);
  }
  free(ctx->graph);
  free(ctx);
}

JNIEXPORT jboolean FN(DrishtiContext, nativeSetParentGlContext)(JNIEnv *env, jobject self, jlong handle, jlong gl_context) {
  CTX(handle)->parent_gl_context = gl_context;
  return JNI_TRUE;
}

JNIEXPORT void FN(DrishtiContext, nativeWaitForGpu)(JNIEnv *env, jobject self, jlong handle, jlong sync_token) {}

/* DrishtiPacket */

JNIEXPORT void FN(DrishtiPacket, nativeReleaseDrishtiPacket)(JNIEnv *env, jobject self, jlong handle) {
  free_packet(env, PKT(handle));
}

JNIEXPORT jlong FN(DrishtiPacket, nativeGetTimestamp)(JNIEnv *env, jobject self, jlong handle) {
  return PKT(handle)->timestamp;
}

JNIEXPORT jlong FN(DrishtiPacket, nativeCopyDrishtiPacket)(JNIEnv *env, jobject self, jlong handle) {
  return HANDLE(copy_packet(PKT(handle)));
}

/* DrishtiPacketCreator */

JNIEXPORT jlong FN(DrishtiPacketCreator, nativeCreateBool)(JNIEnv *env, jobject self, jlong ctx, jboolean data) {
  packet *p = new_packet(PACKET_INT);
  p->int_value = data;
  return HANDLE(p);
}

JNIEXPORT jlong FN(DrishtiPacketCreator, nativeCreateInt32)(JNIEnv *env, jobject self, jlong ctx, jint data) {
  packet *p = new_packet(PACKET_INT);
  p->int_value = data;
  return HANDLE(p);
}

JNIEXPORT jlong FN(DrishtiPacketCreator, nativeCreateFloat32)(JNIEnv *env, jobject self, jlong ctx, jfloat data) {
  packet *p = new_packet(PACKET_FLOAT);
  p->float_value = data;
  return HANDLE(p);
}

static packet *bytes_packet(const void *bytes, jsize length) {
  packet *p = new_packet(PACKET_BYTES);
  p->length = length;
  p->data = malloc(length ? length : 1);
  memcpy(p->data, bytes, length);
  return p;
}

JNIEXPORT jlong FN(DrishtiPacketCreator, nativeCreateString)(JNIEnv *env, jobject self, jlong ctx, jstring data) {
  const char *chars = (*env)->GetStringUTFChars(env, data, NULL);
  packet *p = bytes_packet(chars, (jsize) strlen(chars));
  (*env)->ReleaseStringUTFChars(env, data, chars);
  return HANDLE(p);
}

JNIEXPORT jlong FN(DrishtiPacketCreator, nativeCreateInt32Array)(JNIEnv *env, jobject self, jlong ctx, jintArray data) {
  packet *p = new_packet(PACKET_INTS);
  p->length = (*env)->GetArrayLength(env, data);
  p->data = malloc(p->length * 4 + 1);
  (*env)->GetIntArrayRegion(env, data, 0, p->length, p->data);
  return HANDLE(p);
}

JNIEXPORT jlong FN(DrishtiPacketCreator, nativeCreateFloat32Array)(JNIEnv *env, jobject self, jlong ctx, jfloatArray data) {
  packet *p = new_packet(PACKET_FLOATS);
  p->length = (*env)->GetArrayLength(env, data);
  p->data = malloc(p->length * 4 + 1);
  (*env)->GetFloatArrayRegion(env, data, 0, p->length, p->data);
  return HANDLE(p);
}

JNIEXPORT jlong FN(DrishtiPacketCreator, nativeCreateStringFromByteArray)(JNIEnv *env, jobject self, jlong ctx, jbyteArray data) {
  jsize length = (*env)->GetArrayLength(env, data);
  jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
  packet *p = bytes_packet(bytes, length);
  (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
  return HANDLE(p);
}

JNIEXPORT jlong FN(DrishtiPacketCreator, nativeCreateGpuBuffer)(JNIEnv *env, jobject self, jlong ctx, jint texture, jint width, jint height, jobject release_callback) {
  packet *p = new_packet(PACKET_GPU);
  p->gpu = calloc(1, sizeof(gpu_buffer));
  p->gpu->refs = 1;
  p->gpu->texture = texture;
  p->gpu->width = width;
  p->gpu->height = height;
  p->gpu->creator = (*env)->NewGlobalRef(env, self);
  p->gpu->release_callback = (*env)->NewGlobalRef(env, release_callback);
  return HANDLE(p);
}

/* DrishtiPacketGetter */

JNIEXPORT jbyteArray FN(DrishtiPacketGetter, nativeGetProtoBytes)(JNIEnv *env, jclass cls, jlong handle) {
  packet *p = PKT(handle);
  jsize length = p->type == PACKET_BYTES ? p->length : 0;
  jbyteArray bytes = (*env)->NewByteArray(env, length);
  if (length) (*env)->SetByteArrayRegion(env, bytes, 0, length, p->data);
  return bytes;
}

JNIEXPORT jlong FN(DrishtiPacketGetter, nativeGetGpuBuffer)(JNIEnv *env, jclass cls, jlong handle) {
  gpu_buffer *gpu = PKT(handle)->gpu;
  if (gpu) gpu->refs++;
  return HANDLE(gpu);
}

/* DrishtiTextureFrame */

JNIEXPORT jint FN(DrishtiTextureFrame, nativeGetTextureName)(JNIEnv *env, jclass cls, jlong handle) {
  return handle ? ((gpu_buffer *) (intptr_t) handle)->texture : 0;
}

JNIEXPORT jint FN(DrishtiTextureFrame, nativeGetWidth)(JNIEnv *env, jclass cls, jlong handle) {
  return handle ? ((gpu_buffer *) (intptr_t) handle)->width : 0;
}

JNIEXPORT jint FN(DrishtiTextureFrame, nativeGetHeight)(JNIEnv *env, jclass cls, jlong handle) {
  return handle ? ((gpu_buffer *) (intptr_t) handle)->height : 0;
}

JNIEXPORT void FN(DrishtiTextureFrame, nativeReleaseBuffer)(JNIEnv *env, jclass cls, jlong handle) {
  if (handle) gpu_unref(env, (gpu_buffer *) (intptr_t) handle);
}

/* AndroidAssetUtil */

JNIEXPORT jboolean FN(AndroidAssetUtil, nativeInitializeAssetManager)(JNIEnv *env, jclass cls, jobject context, jstring cache_dir) {
  return JNI_TRUE;
}
