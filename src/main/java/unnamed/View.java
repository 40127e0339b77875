/*
 * Holds an image that may be set after creation, as Network does.
 */
package unnamed;

import java.awt.Image;

public final class View
{
    public Image image;
}
