package unnamed;

import java.awt.Graphics;

// Draws image regions on a java.awt.Graphics.
public final class Painter
{
    private Graphics graphics;

    public Painter(Graphics graphics)
    {
        this.graphics = graphics;
    }

    // A region of the view's image with its top-left at x, y (anchor 0); transform 0 as is, 2 mirrored left to right.
    public final void drawView(View view, int sx, int sy, int w, int h, int transform, int x, int y, int anchor)
    {
        // Swapping the destination x corners (x + w first, then x) mirrors the region left to
        // right within the same w pixels.
        if (transform == 2)
            graphics.drawImage(view.image, x + w, y, x, y + h, sx, sy, sx + w, sy + h, null);
        else
            graphics.drawImage(view.image, x, y, x + w, y + h, sx, sy, sx + w, sy + h, null);
    }
}
