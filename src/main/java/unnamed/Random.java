package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class Random
{
    private static java.util.Random random = new java.util.Random();

    // A random int in [0, n).
    public static int nextInt(int n)
    {
        return random.nextInt(n);
    }

    // A random int in [a, b).
    public static int range(int a, int b)
    {
        // b must be greater than a, or nextInt throws; range(6, 12) gives 6 to 11.
        return a + random.nextInt(b - a);
    }

    // The bytes of the bundled resource, or null where there is none.
    public static byte[] readResource(String name)
    {
        // The leading slash looks the name up from the classpath root, not from this package.
        try (InputStream input = Random.class.getResourceAsStream("/" + name))
        {
            return input == null ? null : input.readAllBytes();
        }
        catch (IOException exception)
        {
            return null;
        }
    }
}
