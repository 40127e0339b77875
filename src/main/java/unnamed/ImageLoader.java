/*
 * Keeps one View per effect id in a private Cache, so every caller and Network's reader thread
 * share the same object; Network fills in its image once the server's PNG arrives.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;

public final class ImageLoader
{
    private static Cache views = new Cache();

    // One View per effect id, kept: the bundled data_eff<id>.png, else asked of the server.
    public static View load(int id)
    {
        String key = String.valueOf(id);
        View view = (View) views.get(key);
        if (view == null)
        {
            byte[] png = Random.readResource(new StringBuffer("data_eff").append(id).append(".png").toString());
            if (png == null)
            {
                view = EffectSprite.createView(id);
            }
            else
            {
                view = new View();
                try
                {
                    // A PNG that fails to decode leaves image null, and that View is still cached.
                    view.image = ImageIO.read(new ByteArrayInputStream(png));
                }
                catch (Exception exception)
                {
                }
            }
            views.put(key, view);
        }
        return view;
    }
}
