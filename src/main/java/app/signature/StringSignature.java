/*
 * Wraps a string as a Glide Key. The string's UTF-8 bytes feed the disk cache digest, and equality
 * and hashing follow the string, so two instances with equal text address the same cache entries.
 */
package app.signature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * 缓存 key
 */
public class StringSignature implements Key {

    private final String signature;

    /**
     * Null is rejected here, so updateDiskCacheKey, equals and hashCode never see a null signature.
     */
    public StringSignature(String signature) {
        if (signature == null) {
            throw new NullPointerException("Signature cannot be null!");
        }
        this.signature = signature;
    }

    /**
     * 更新缓存key
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // A fixed charset keeps the digest the same on every device, whatever its default
        // encoding.
        messageDigest.update(signature.getBytes("UTF-8"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class is compared, so a subclass instance never equals a StringSignature, even
        // with the same text.
        if (o == null || StringSignature.class != o.getClass()) {
            return false;
        }

        StringSignature that = (StringSignature) o;
        return signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }

    @Override
    public String toString() {
        return "StringSignature{"
                + "signature='" + signature + '\''
                + '}';
    }
}
