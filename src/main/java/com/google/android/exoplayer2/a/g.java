package com.google.android.exoplayer2.a;

import com.google.android.exoplayer2.util.Assertions;

import java.util.LinkedList;

/**
 * An abstract {@link c} implementation that decodes queued input buffers on a separate thread.
 * <p/>
 * Subclasses create the input and output buffers in {@link #g()} and {@link #h()} and implement
 * {@link #a(e, f, boolean)} to decode an input buffer into an output buffer.
 */
public abstract class g<
        I extends e, O extends f, E extends Exception>
        implements c {

    /**
     * e and f_3 work as stacks: their first g_3 and h_3 entries are the free buffers. b_3 guards
     * all the mutable state below.
     */
    private final I[] e;
    private final O[] f_3;
    private final Thread a_4;
    private final Object b_3;
    private final LinkedList<I> c;
    private final LinkedList<O> d_3;

    private int g_3;
    private int h_3;
    /**
     * The input buffer currently held by the caller. Only one is held at a time.
     */
    private I i;

    private E j;
    private boolean k;
    private boolean l;
    /**
     * Counts outputs released since the last queued output.
     */
    private int m;

    /**
     * @param inputBuffers An array that will be filled with newly created input buffers.
     * @param outputBuffers An array that will be filled with newly created output buffers.
     */
    protected g(I[] inputBuffers, O[] outputBuffers) {
        b_3 = new Object();
        c = new LinkedList<>();
        d_3 = new LinkedList<>();
        e = inputBuffers;
        g_3 = inputBuffers.length;
        for (int i = 0; i < g_3; i++) {
            // g() and h() run inside this constructor, before any subclass constructor body, so
            // they cannot rely on fields that body sets.
            e[i] = g();
        }
        f_3 = outputBuffers;
        h_3 = outputBuffers.length;
        for (int i = 0; i < h_3; i++) {
            f_3[i] = h();
        }
        a_4 = new Thread() {
            @Override
            public void run() {
                g.this.k();
            }
        };
        // The decode thread starts here and waits until input is queued.
        a_4.start();
    }

    @Override
    public Object a() {
        return e();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void a(Object inputBuffer) {
        a((I) inputBuffer);
    }

    @Override
    public Object b() {
        return f();
    }

    /**
     * Passes the given size to each input buffer.
     *
     * @param size The input buffer size.
     */
    protected final void a(int size) {
        // Holds only while no input buffer is dequeued or queued, so call this before decoding
        // starts.
        Assertions.b(g_3 == e.length);
        for (I inputBuffer : e) {
            inputBuffer.e(size);
        }
    }

    /**
     * Creates a new input buffer.
     */
    protected abstract I g();

    /**
     * Creates a new output buffer.
     */
    protected abstract O h();

    /**
     * Decodes the {@code inputBuffer} and stores the decoded data into {@code outputBuffer}.
     *
     * @param inputBuffer   The buffer to decode.
     * @param outputBuffer  The output buffer to store decoded data.
     * @param reset         Whether the decoder was flushed since the previous call.
     * @return              An exception if an error occurred, or null if decoding was successful.
     */
    protected abstract E a(I inputBuffer, O outputBuffer, boolean reset);

    public final I e() {
        synchronized (b_3) {
            // An error stored by the decode thread is rethrown here, in a(I) and in f().
            i();
            Assertions.b(i == null);
            i =
                    g_3 == 0 ? null : e[--g_3];
            return i;
        }
    }

    public final void a(I inputBuffer) {
        synchronized (b_3) {
            i();
            // Only the buffer last returned by e() may be queued.
            Assertions.a(inputBuffer == i);
            c.addLast(inputBuffer);
            j();
            i = null;
        }
    }

    public final O f() {
        synchronized (b_3) {
            i();
            if (d_3.isEmpty()) {
                return null;
            }
            return d_3.removeFirst();
        }
    }

    /**
     * Releases an output buffer back to the available list.
     *
     * @param outputBuffer The output buffer being released.
     */
    protected void a(O outputBuffer) {
        synchronized (b_3) {
            b(outputBuffer);
            j();
        }
    }

    @Override
    public final void c() {
        synchronized (b_3) {
            // Makes the next decode pass reset=true and discards any output whose decode overlaps
            // this flush.
            k = true;
            m = 0;
            if (i != null) {
                b(i);
                i = null;
            }
            while (!c.isEmpty()) {
                b(c.removeFirst());
            }
            while (!d_3.isEmpty()) {
                b(d_3.removeFirst());
            }
        }
    }

    @Override
    public void d() {
        synchronized (b_3) {
            l = true;
            b_3.notify();
        }
        try {
            a_4.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag, since the exception cannot be rethrown from here.
            Thread.currentThread().interrupt();
        }
    }

    private void i() {
        if (j != null) {
            throw g.<RuntimeException>rethrow(j);
        }
    }

    // Throws the given throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void j() {
        if (m()) {
            // Only the decode thread waits on b_3, so a single notify is enough.
            b_3.notify();
        }
    }

    private void k() {
        try {
            while (l()) {
                // Do nothing.
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Causes the decode thread to decode the next buffer, possibly blocking until one is available.
     *
     * @return True if another buffer to decode may exist. False if the decode thread should return.
     * @throws InterruptedException Thrown if the thread is interrupted.
     */
    private boolean l() throws InterruptedException {
        I inputBuffer;
        O outputBuffer;
        boolean resetDecoder;
        synchronized (b_3) {
            // The loop guards against spurious wakeups. Release takes priority over pending input.
            while (!l && !m()) {
                b_3.wait();
            }
            if (l) {
                return false;
            }
            inputBuffer = c.removeFirst();
            // From here both buffers are on neither list, so a flush cannot reclaim them. Decoding
            // runs outside the lock so callers can keep queuing.
            outputBuffer = f_3[--h_3];
            resetDecoder = k;
            k = false;
        }
        if (inputBuffer.c()) {
            outputBuffer.b(4);
        } else {
            if (inputBuffer.z_()) {
                outputBuffer.b(Integer.MIN_VALUE);
            }
            j = a(inputBuffer, outputBuffer, resetDecoder);
            // Returning false ends the decode thread. The error then surfaces through i() on the
            // next caller call.
            if (j != null) {
                // Synchronizes on the lock so that the stored exception is seen by other threads.
                synchronized (b_3) {
                    return false;
                }
            }
        }
        synchronized (b_3) {
            // A flush during decoding makes this output stale.
            if (k) {
                b(outputBuffer);
            } else {
                if (outputBuffer.z_()) {
                    m++;
                    b(outputBuffer);
                } else {
                    // For example, two outputs released above and then one kept gives b = 2 on the
                    // kept one.
                    outputBuffer.b = m;
                    m = 0;
                    d_3.addLast(outputBuffer);
                }
            }
            b(inputBuffer);
        }
        return true;
    }

    /**
     * Returns whether it's possible to decode an input buffer now.
     */
    private boolean m() {
        // Decoding needs both a queued input and a free output buffer.
        return !c.isEmpty() && h_3 > 0;
    }

    /**
     * The buffer's a() runs before it is pushed back onto the free stack.
     */
    private void b(I inputBuffer) {
        inputBuffer.a();
        e[g_3++] = inputBuffer;
    }

    private void b(O outputBuffer) {
        outputBuffer.a();
        f_3[h_3++] = outputBuffer;
    }

}
