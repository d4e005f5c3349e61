package app.signature;

import java.security.MessageDigest;

import P.c_2;

/**
 * Singleton whose update adds no bytes, so the digest is left unchanged.
 */
public final class EmptySignature implements c_2 {

    private static final EmptySignature instance = new EmptySignature();

    /**
     * Always returns the same instance.
     */
    public static EmptySignature getInstance() {
        return instance;
    }

    private EmptySignature() {
    }

    /**
     * Nothing to update.
     */
    @Override
    public void a(MessageDigest messageDigest) {
        // Do nothing.
    }
}
