/*
 * Runs the GameServer program as a child process on a free port and points Network at it through
 * the server.port property. It then checks that an effect is requested with command 111 and drawn
 * once the answer arrives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;

public class NetworkTest
{
    // Effect 60 is not bundled: the game server stand-in serves it from stubs/effects.
    @Test
    public void effectNotBundledIsFetchedFromTheServerAndDrawn() throws Exception
    {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "unnamed.GameServer", "0", "stubs/effects").start();
        try
        {
            BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // The server's first line reports its port, and the prefix is cut to leave the number;
            // Network reads the property when it connects, so it is set first.
            System.setProperty("server.port", output.readLine().substring("listening on ".length()));
            EffectSprite effect = new EffectSprite(60, 40, 30, 0, 0, 1, 0, null);
            BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_ARGB);
            // Rendering is retried up to 100 times at 50 ms intervals, because the reply is
            // handled on Network's reader thread.
            for (int i = 0; i < 100 && image.getRGB(40, 25) == 0; i++)
            {
                Thread.sleep(50);
                effect.render(new Painter(image.getGraphics()));
            }
            assertEquals(0xff28c83c, image.getRGB(40, 25));
            // The server prints each request it answers, so this line checks that the client sent
            // command 111 for id 60.
            assertEquals("request 111 for 60", output.readLine());
        }
        finally
        {
            server.destroy();
        }
    }
}
