/*
 * Exercises two InputStream wrappers over in-memory byte arrays. LimitedInputStream caps reads,
 * skips and available() at the bytes left since mark(), until reset() lifts the cap.
 * PooledInputStream passes calls through to its source and turns each IOException into an
 * end-of-stream result, keeping the exception for getException(). Released PooledInputStream
 * instances are handed out again by obtain().
 */
package streams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/** LimitedInputStream and PooledInputStream. Each test holds one pooled stream at most. */
public class StreamsTest {

    private static LimitedInputStream limited() {
        // Ten bytes whose values equal their positions, so any value read shows where the stream
        // stands.
        return new LimitedInputStream(new ByteArrayInputStream(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}));
    }

    @Test
    public void markLimitsReadsAndSkips() throws Exception {
        LimitedInputStream in = limited();
        in.mark(4);
        // mark(4) allows four bytes: one is read and two are skipped, which leaves one for the
        // array read however large the buffer is.
        assertEquals(0, in.read());
        byte[] buf = new byte[10];
        assertEquals(2, in.skip(2));
        assertEquals(1, in.read(buf, 0, 10));
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(buf, 0, 10));
        // Once the marked budget is spent, reads return -1 and skip also returns -1 rather than 0.
        assertEquals(-1, in.skip(1));
        LimitedInputStream other = limited();
        other.mark(2);
        // A skip larger than the remaining budget is cut to it: 5 asked, 2 given.
        assertEquals(2, other.skip(5));
    }

    @Test
    public void availableCappedAtWhatIsLeft() throws Exception {
        LimitedInputStream in = limited();
        // With no mark there is no cap, so available() reports all 10 bytes of the source.
        assertEquals(10, in.available());
        in.mark(3);
        in.read();
        // mark(3) followed by one read leaves 2, fewer than the 9 bytes still in the array.
        assertEquals(2, in.available());
    }

    @Test
    public void resetLiftsLimitAndNoMarkMeansNoLimit() throws Exception {
        LimitedInputStream in = limited();
        // Skipping with no mark set is not limited.
        assertEquals(3, in.skip(3));
        in.mark(1);
        in.read();
        in.reset();
        byte[] buf = new byte[10];
        // reset() returns to position 3 and removes the one-byte cap, so the array read gets bytes
        // 3 to 9: seven bytes, with the last one, 9, at index 6.
        assertEquals(7, in.read(buf, 0, 10));
        assertEquals(9, buf[6]);
    }

    @Test
    public void pooledStreamPassesBytesThrough() {
        PooledInputStream in = PooledInputStream.obtain(new ByteArrayInputStream(new byte[] {5, 6, 7, 8, 9}));
        assertEquals(5, in.read());
        byte[] buf = new byte[2];
        assertEquals(2, in.read(buf));
        assertArrayEquals(new byte[] {6, 7}, buf);
        // After bytes 5, 6 and 7, skip(1) passes over 8, so the offset read puts 9 into buf[1].
        assertEquals(1, in.skip(1));
        assertEquals(1, in.read(buf, 1, 1));
        assertEquals(9, buf[1]);
        in.release();
    }

    @Test
    public void obtainReusesReleasedInstance() {
        PooledInputStream in = PooledInputStream.obtain(new ByteArrayInputStream(new byte[0]));
        in.release();
        PooledInputStream again = PooledInputStream.obtain(new ByteArrayInputStream(new byte[0]));
        // obtain() hands back the released instance instead of creating a new one.
        assertSame(in, again);
        again.release();
    }

    @Test
    public void failuresAreSwallowedAndKeptUntilRelease() {
        IOException single = new IOException("read");
        IOException array = new IOException("array");
        IOException skip = new IOException("skip");
        InputStream failing = new InputStream() {
            @Override public int read() throws IOException { throw single; }
            @Override public int read(byte[] b, int off, int len) throws IOException { throw array; }
            @Override public long skip(long n) throws IOException { throw skip; }
        };
        PooledInputStream in = PooledInputStream.obtain(failing);
        // Each failure is caught: reads give -1, skip gives 0, and getException() returns the
        // latest failure.
        assertEquals(-1, in.read());
        assertSame(single, in.getException());
        // read(byte[]) reaches the wrapped stream's three-argument read, so its exception is the
        // one kept.
        assertEquals(-1, in.read(new byte[2]));
        assertSame(array, in.getException());
        // The kept exception is replaced on every failure: this single-byte failure is overwritten
        // again by the array read below.
        in.read();
        assertEquals(-1, in.read(new byte[2], 0, 2));
        assertSame(array, in.getException());
        assertEquals(0, in.skip(1));
        assertSame(skip, in.getException());
        in.release();
        // release() clears the kept exception, so the reused stream starts with none, even on the
        // same failing source.
        PooledInputStream again = PooledInputStream.obtain(failing);
        assertNull(again.getException());
        again.release();
    }
}
