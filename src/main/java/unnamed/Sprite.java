/*
 * Adds effect fields to GameObject; width and height come back through getters, and isColliding
 * gives the same answer as isOnScreen.
 */
package unnamed;

public abstract class Sprite extends GameObject
{
    public byte mode;
    public short group;
    public short id;
    public int shiftX;
    public int shiftY;
    public int width;
    public int height;

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }

    // Whether the sprite overlaps the visible area.
    public final boolean isColliding()
    {
        return isOnScreen();
    }
}
