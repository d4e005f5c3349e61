// Stand-in for the image-loading library's cache key (obfuscated name): a key adds its bytes to
// the digest.
package P;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface c_2 {

    void a(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
