/*
 * Wraps one MessageDigest so it can be kept in a Glide FactoryPools pool, which reuses the same
 * digest across acquisitions and uses getVerifier() to check the container's recycled state.
 */
package digest;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * A pooled SHA-256 digest for app.core.MultiHolder's cache-key hashing (kind 22); misc.SharedHelper
 * kind 27 is the pool's factory. Glide keeps its own container private to its key generator, so
 * this is the same on Glide's public pool API.
 */
public final class DigestContainer implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    /**
     * Each container gets its own verifier, created with it.
     */
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    public DigestContainer(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }
}
