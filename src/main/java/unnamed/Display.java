package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.Timer;

// The game screen: the objects in play, advanced and drawn each tick.
public final class Display extends JPanel implements ActionListener
{
    public static int scale = 1;
    public static Vector<GameObject> entities = new Vector<GameObject>();
    public static final int running = 1;
    // Play runs in a state other than running.
    public static int state = 0;

    public Display()
    {
        setPreferredSize(new Dimension(GameConfig.screenWidth, GameConfig.screenHeight));
        // A Swing Timer fires on the event thread every 100 ms, about ten ticks a second, so a
        // tick and a paint never run at once.
        new Timer(100, this).start();
    }

    public final void actionPerformed(ActionEvent event)
    {
        tick();
        repaint();
    }

    // Advances every object; finished effects leave play and old effect data is dropped.
    public static void tick()
    {
        GameConfig.time = Clock.now();
        GameConfig.tick++;
        // size() is read on every pass, so an object added during an update is updated in the same
        // tick.
        for (int i = 0; i < entities.size(); i++)
            entities.elementAt(i).update();
        // The loop runs backwards so that removing an element does not skip the one after it.
        for (int i = entities.size() - 1; i >= 0; i--)
            if (entities.elementAt(i) instanceof EffectSprite && ((EffectSprite) entities.elementAt(i)).finished)
                entities.removeElementAt(i);
        EffectSprite.purgeCache();
    }

    protected final void paintComponent(Graphics graphics)
    {
        super.paintComponent(graphics);
        draw(graphics);
        // Flushes the drawing to the screen on platforms that buffer it.
        Toolkit.getDefaultToolkit().sync();
    }

    // Draws the objects on screen, lower layers first, in map pixels less the camera.
    public static void draw(Graphics graphics)
    {
        // A copy is sorted so the play order in entities is kept; the sort is stable, so equal
        // layers keep that order.
        Vector<GameObject> sorted = new Vector<GameObject>(entities);
        sorted.sort((a, b) -> a.layer - b.layer);
        // Everything drawn after this shifts by the camera; with the camera at x 10, map x 40
        // lands on screen x 30.
        graphics.translate(-World.camera.x, -World.camera.y);
        Painter painter = new Painter(graphics);
        for (int i = 0; i < sorted.size(); i++)
            if (sorted.elementAt(i).isOnScreen())
                sorted.elementAt(i).render(painter);
    }
}
