/*
 * A poolable job record. Only provider and jobOptions are fixed for the job's life. The rest are
 * public fields that keep their last values until written again, so a reused job carries its
 * previous request until refilled.
 */
package u3;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import o3.ModelKey;
import o3.Transformation;
import r3.DataFetcher;
import r3.EncodeOptions;

/**
 * One pooled image-load job: its options (jobOptions), the disk cache source it was created with
 * (provider) and the request it was last filled with; order sorts jobs, state 1 is "initialized".
 */
public final class LoadJob implements FactoryPools.Poolable {
    /**
     * The same JobOptions instance for the whole life of the job, filled in place rather than
     * replaced.
     */
    public final JobOptions jobOptions = new JobOptions();
    public final Object provider;
    /**
     * Created once per job; FactoryPools reaches it through getVerifier to mark the job recycled
     * on release and in use on acquire.
     */
    private final StateVerifier verifier = StateVerifier.newInstance();

    public ModelKey modelKey;
    public DataFetcher fetcher;
    public Transformation transformation;
    public Key key;
    public int width;
    public int height;
    public Priority priority;
    public EncodeOptions encodeOptions;
    public Options options;
    public int order;
    public int state;
    public Object model;

    public LoadJob(Object provider) {
        this.provider = provider;
    }

    @Override
    public StateVerifier getVerifier() {
        return this.verifier;
    }
}
