/*
 * Wraps a native audio capturer behind a single lazily created instance, keeping its handle in
 * nativeobj. The constructor creates the native object and throws if the handle is 0, and the
 * other public methods pass their arguments straight to native calls and return their results.
 */
package cn.priladex.avd;

public class FakeAudioCapturer {
    private static final String TAG = "FakeAudioCapturer";
    private static class SingletonHolder {
        static final FakeAudioCapturer INSTANCE = new FakeAudioCapturer();
    }

    public static FakeAudioCapturer instance() {
        return SingletonHolder.INSTANCE;
    }

    public static void destoryCapturer(FakeAudioCapturer capturer) {
        Tlog.d(TAG, "destoryAudioCapturer, capturer:" + capturer);
        if (capturer == null)
            return;
        Tlog.v(TAG, "destoryAudioCapturer, out:");
    }

    public long nativeCapture() {
        // The raw handle for other native code; it reads 0 after dispose.
        return nativeobj;
    }

    private long nativeobj = 0;  //native audio capturer object

    /**
     * If this throws, the holder class fails to initialize, so the first instance() call gets an
     * ExceptionInInitializerError and later ones NoClassDefFoundError.
     */
    private FakeAudioCapturer() {
        nativeobj = nativeCreateAudioCapturer();
        if (0 == nativeobj) {
            throw new RuntimeException("Failed to Create FakeAudioCapturer!");
        }
    }


    protected void dispose() {
        // Zeroing the handle after freeing makes repeated dispose calls do nothing.
        if (0 != this.nativeobj) {
            nativeFreeAudioCapturer(nativeobj);
            this.nativeobj = 0;
        }
    }

    public boolean isRunning() {
        return nativeisRunning();
    }

    public int enable(boolean enable) {
        return nativeenable(enable);
    }

    public int inputCapturedFrame(long buf, int width, int height, byte []img, int type) {
        // Arguments pass through unchanged; the int result comes from the native side.
        return nativeinputCapturedFrame(buf, width, height, img, type);
    }

    public int inputAACFrame(long aacobj, int level, int flag, byte[] aac, int aac_len, int scheme){
        // The length is passed separately from the array and is not checked against it here.
        return nativeinputAACFrame(aacobj, level, flag, aac, aac_len, scheme);
    }

    private native long nativeCreateAudioCapturer();
    private native void nativeFreeAudioCapturer(long nativeAudioCapturer);
    private native boolean nativeisRunning();
    private native int nativeenable(boolean enable);
    private native int nativeinputCapturedFrame(long buf, int width, int height, byte []img, int type);
    private native int nativeinputAACFrame(long aacobj, int level, int flag, byte[] aac, int aac_len, int scheme);

}
