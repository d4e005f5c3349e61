/*
 * Checks three Glide cache-key signatures. The application-version key is built from the version
 * code and handed out from a cache. The text key writes only its UTF-8 text to the disk-cache
 * digest, and its equality depends on both the text and the exact class. The empty key is a single
 * instance that adds no bytes. Robolectric supplies the application that the version key reads.
 */
package app.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.Key;

/** Cache keys from the app version, a text, or nothing. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    @Test
    public void versionSignatureIsVersionCodeAndCached() {
        Key first = ApplicationVersionSignature.getApplicationVersionSignature(RuntimeEnvironment.getApplication());
        // The test expects version code 1, so the version key equals a text key of "1".
        assertEquals(new StringSignature("1"), first);
        // A second lookup returns the very same object, so the key is cached rather than rebuilt
        // on each call.
        assertSame(first, ApplicationVersionSignature.getApplicationVersionSignature(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void stringSignatureFeedsUtf8Text() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Non-ASCII text makes the check depend on the charset: only the UTF-8 bytes, with nothing
        // added, give the matching digest.
        new StringSignature("café ключ").updateDiskCacheKey(digest);
        byte[] expected = MessageDigest.getInstance("SHA-256").digest("café ключ".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected, digest.digest());
    }

    @Test
    public void stringSignatureEqualByTextOnly() {
        StringSignature a = new StringSignature("v2");
        assertEquals(a, new StringSignature("v2"));
        assertEquals(a.hashCode(), new StringSignature("v2").hashCode());
        assertNotEquals(a, new StringSignature("v3"));
        // An anonymous subclass with the same text is still unequal, so equality also compares the
        // exact class.
        assertNotEquals(a, new StringSignature("v2") { });
    }

    @Test(expected = NullPointerException.class)
    public void stringSignatureRefusesNull() {
        new StringSignature(null);
    }

    @Test
    public void emptySignatureIsOneInstanceLeavingDigestUnchanged() throws Exception {
        assertSame(EmptySignature.getInstance(), EmptySignature.getInstance());
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // A byte fed in first shows that the empty key appends nothing: the digest must equal that
        // of the single byte 7.
        digest.update((byte) 7);
        EmptySignature.getInstance().updateDiskCacheKey(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(new byte[] {7}), digest.digest());
    }
}
