package unnamed;

import java.awt.Point;

/**
 * Display.draw subtracts the camera from every drawing position.
 */
public final class World
{
    // Top-left of the view in map pixels.
    public static Point camera = new Point();
}
