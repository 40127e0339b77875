/*
 * Starts the game: each argument becomes an EffectSprite in Display's shared list, and then the
 * window holding the Display is shown and its timer starts.
 */
package unnamed;

import javax.swing.JFrame;

public final class Main
{
    // Each argument is a map effect record group;id;x;y;shiftX;shiftY;type;repeat.
    public static void main(String[] args)
    {
        for (int i = 0; i < args.length; i++)
            Display.entities.add(new EffectSprite(args[i]));
        JFrame frame = new JFrame("unnamed");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new Display());
        frame.pack();
        frame.setVisible(true);
    }
}
