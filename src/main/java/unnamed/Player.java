package unnamed;

public final class Player
{
    // The game has no player yet, so none is active.
    public static boolean isActive()
    {
        return false;
    }
}
