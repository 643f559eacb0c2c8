package com.google.android.exoplayer2.a;

import android.annotation.TargetApi;
import android.media.MediaCodec;

import com.google.android.exoplayer2.util.Util;

/**
 * Holds sample encryption values and mirrors them into a MediaCodec.CryptoInfo on API 16 and
 * above. Below 16, i is null and only the public fields are set.
 */
public final class b {
    private final MediaCodec.CryptoInfo i;
    public int f;
    public int[] d;
    public int[] e;
    public byte[] b_3;
    public byte[] a_4;
    public int c;
    public int g;
    public int h;

    private final a j;

    /**
     * Creates a new wrapper around a framework {@link MediaCodec.CryptoInfo}.
     */
    @SuppressWarnings("ConstantConditions")
    public b() {
        i = (Util.SDK_INT >= 16) ? b() : null;
        // CryptoInfo.Pattern exists only from API 24, so the helper is created only there.
        j = (Util.SDK_INT >= 24) ? new a(i) : null;
    }

    /**
     * Stores the given values and copies them to the framework instance where available.
     */
    public void a(
            int numSubSamples,
            int[] numBytesOfClearData,
            int[] numBytesOfEncryptedData,
            byte[] key,
            byte[] iv,
            int mode,
            int encryptedBlocks,
            int clearBlocks) {
        this.f = numSubSamples;
        // Arrays are stored by reference and handed to the framework instance the same way.
        this.d = numBytesOfClearData;
        this.e = numBytesOfEncryptedData;
        this.b_3 = key;
        this.a_4 = iv;
        this.c = mode;
        this.g = encryptedBlocks;
        this.h = clearBlocks;
        if (Util.SDK_INT >= 16) {
            c();
        }
    }

    @TargetApi(16)
    public MediaCodec.CryptoInfo a() {
        return i;
    }

    @TargetApi(16)
    private MediaCodec.CryptoInfo b() {
        return new MediaCodec.CryptoInfo();
    }

    @TargetApi(16)
    private void c() {
        i.numSubSamples = f;
        i.numBytesOfClearData = d;
        i.numBytesOfEncryptedData = e;
        i.key = b_3;
        i.iv = a_4;
        i.mode = c;
        if (Util.SDK_INT >= 24) {
            j.a(g, h);
        }
    }

    @TargetApi(24)
    private static final class a {

        private final MediaCodec.CryptoInfo a;
        private final MediaCodec.CryptoInfo.Pattern b;

        private a(MediaCodec.CryptoInfo cryptoInfo) {
            a = cryptoInfo;
            // A single Pattern is reused and reset on every call.
            b = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        private void a(int encryptedBlocks, int clearBlocks) {
            b.set(encryptedBlocks, clearBlocks);
            a.setPattern(b);
        }

    }

}
