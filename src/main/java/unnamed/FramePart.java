package unnamed;

// One part of a frame: the image region by key, offset from the effect's position.
public final class FramePart
{
    /**
     * FrameSet stores each region under String.valueOf of this byte, so 1 is stored as "1".
     */
    public byte key;
    public short offsetX;
    public short offsetY;
}
