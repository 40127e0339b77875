package unnamed;

// One region of an effect's image.
public final class FrameData
{
    public short srcX;
    public short srcY;
    /**
     * FrameSet.load reads these as signed big-endian shorts.
     */
    public short srcWidth;
    public short srcHeight;
}
