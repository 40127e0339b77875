package unnamed;

public final class GameConfig
{
    // Clock of the current tick in ms, and the tick count.
    public static long time;
    public static int tick;
    public static boolean offline;
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static SoundPlayer audio = new SoundPlayer();

    // A random int in [a, b).
    public static int randomBetween(int a, int b)
    {
        // b must be greater than a, or Random.nextInt throws IllegalArgumentException.
        return Random.range(a, b);
    }
}
