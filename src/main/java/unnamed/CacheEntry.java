package unnamed;

// An effect's raw frame data and when it came, in seconds.
public final class CacheEntry
{
    public int id;
    public byte[] data;
    /**
     * Network sets this to Clock.now() / 1000, so it holds whole seconds since the epoch.
     */
    public int timestamp;

    public CacheEntry(int id)
    {
        this.id = id;
    }
}
