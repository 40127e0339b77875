package unnamed;

// What the game screen holds and calls on every tick.
public abstract class GameObject
{
    public int posX;
    public int posY;
    /**
     * Display.draw paints lower layers first, and equal layers in entity order.
     */
    public short layer;

    public abstract void update();

    public abstract void render(Painter graphics);

    public abstract boolean isOnScreen();
}
