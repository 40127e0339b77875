package unnamed;

// One region of an effect's image; index is the region's height.
public final class FrameData
{
    public short srcX;
    public short srcY;
    public short srcWidth;
    public short index;
}
