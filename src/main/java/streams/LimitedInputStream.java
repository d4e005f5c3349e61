package streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that, after {@link #mark(int)}, refuses to read
 * past the mark's read limit until {@link #reset()} is called.
 */
public class LimitedInputStream extends FilterInputStream {

    /**
     * MIN_VALUE means no mark is active and reads are unlimited.
     */
    private int limit = Integer.MIN_VALUE;

    /**
     * Instance a new LimitedInputStream.
     *
     * @param in {@link InputStream} to decorate.
     */
    public LimitedInputStream(InputStream in) {
        super(in);
    }

    /**
     * Private helper to check that a given number of bytes can be read
     * before hitting the limit.
     *
     * @param count The number of bytes to read.
     * @return The maximum number that can be read, or -1 if the limit
     * prevents any bytes to be read.
     */
    private long clampToLimit(long count) {
        // Example: after mark(4), four one-byte reads leave the limit at 0, so later reads return
        // -1 until reset.
        if (this.limit == 0) {
            return -1;
        } else if (this.limit != Integer.MIN_VALUE && count > this.limit) {
            count = this.limit;
        }
        return count;
    }

    /**
     * Private helper to update the limit based on the bytes read.
     *
     * @param amount The amount to be taken from the limit.
     */
    private void updateLimit(long amount) {
        // A -1 result (end of stream) takes nothing from the limit.
        if (this.limit == Integer.MIN_VALUE || amount == -1) {
            return;
        }
        this.limit -= amount;
    }

    @Override
    public int available() throws IOException {
        if (this.limit == Integer.MIN_VALUE) {
            return super.available();
        } else {
            return Math.min(this.limit, super.available());
        }
    }

    @Override
    public void mark(int readlimit) {
        super.mark(readlimit);
        // Every mark restarts the limit at readlimit, even when one is already set.
        limit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (this.clampToLimit(1) == -1) {
            return -1;
        } else {
            int data = super.read();
            this.updateLimit(1);
            return data;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        // A byteCount of 10 with 3 bytes left becomes a read of 3.
        int bytesToRead = (int) this.clampToLimit(byteCount);
        if (bytesToRead == -1) {
            return -1;
        } else {
            int read = super.read(buffer, byteOffset, bytesToRead);
            this.updateLimit(read);
            return read;
        }
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // Reset lifts the limit entirely rather than restoring the last readlimit.
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = this.clampToLimit(byteCount);
        if (byteCount == -1) {
            return -1;
        } else {
            long skipped = super.skip(byteCount);
            this.updateLimit(skipped);
            return skipped;
        }
    }
}
