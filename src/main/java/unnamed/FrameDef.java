/*
 * One animation frame, made of the parts FrameSet reads for it.
 */
package unnamed;

public final class FrameDef
{
    public FramePart[] parts;
}
