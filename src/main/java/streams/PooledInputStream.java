/*
 * Wraps another input stream in an instance taken from a shared static pool. obtain reuses a
 * pooled instance when one is free, otherwise creates one, and attaches the given stream. Every
 * call except the reads and skip passes straight through. Reads catch an IOException, store it and
 * return -1, and skip stores it and returns 0, so callers cannot tell a failure from end of stream
 * without checking getException. release clears the stream and the stored exception and puts the
 * instance back, so it must not be used afterwards; close only closes the wrapped stream and does
 * not return the instance.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import com.bumptech.glide.util.Util;

/**
 * A pooled {@link InputStream}. Reads and skips swallow {@link IOException}s
 * and keep the last one, to be fetched with {@link #getException()}.
 */
public class PooledInputStream extends InputStream {

    /**
     * Shared by all threads; every poll and offer locks on the queue itself.
     */
    private static final Queue<PooledInputStream> pool = Util.createQueue(0);

    private InputStream stream;
    private IOException exception;

    PooledInputStream() {
    }

    public static PooledInputStream obtain(InputStream stream) {
        PooledInputStream instance;
        synchronized (pool) {
            instance = pool.poll();
        }
        // An empty pool yields null, so a fresh instance is created instead.
        if (instance == null) {
            instance = new PooledInputStream();
        }

        instance.setInputStream(stream);
        return instance;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    void setInputStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    /**
     * Returns the IOException that occurred.
     *
     * @return the IOException that occurred.
     */
    public IOException getException() {
        return exception;
    }

    /**
     * Returns the instance back to the pool.
     */
    public void release() {
        // Clearing the exception keeps a failure from one use from showing up in the next owner's
        // getException.
        exception = null;
        stream = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() {
        int result;
        try {
            result = stream.read();
        } catch (IOException ioe) {
            exception = ioe;
            result = -1;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer) {
        int result;
        try {
            result = stream.read(buffer);
        } catch (IOException ioe) {
            exception = ioe;
            result = -1;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        int result;
        try {
            result = stream.read(buffer, offset, count);
        } catch (IOException ioe) {
            exception = ioe;
            result = -1;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) {
        long result;
        try {
            result = stream.skip(byteCount);
        } catch (IOException ioe) {
            exception = ioe;
            result = 0;
        }
        return result;
    }
}
