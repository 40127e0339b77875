package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import javax.imageio.ImageIO;

// The client side of the game server connection; the server's address is the setting server.host and server.port.
public final class Network
{
    /**
     * One connection is shared by everyone; send and close both lock on it.
     */
    private static Network network = new Network();
    private Socket socket;
    private DataOutputStream output;

    public static Network get()
    {
        return network;
    }

    // Writes the command and its value, connecting first where not connected; a failed connection is tried again on the next send.
    public final synchronized void send(byte cmd, short value)
    {
        try
        {
            if (socket == null)
            {
                // If server.port is not an integer, Integer.getInteger falls back to 5555.
                socket = new Socket(System.getProperty("server.host", "localhost"), Integer.getInteger("server.port", 5555).intValue());
                output = new DataOutputStream(socket.getOutputStream());
                // The reader gets this socket so that it closes only its own connection and never
                // a later reconnect.
                Socket connected = socket;
                new Thread(() -> read(connected)).start();
            }
            output.writeByte(cmd);
            output.writeShort(value);
            output.flush();
        }
        catch (Exception exception)
        {
            // Clearing socket makes the next send reconnect; the command that failed is not sent
            // again.
            close(socket);
        }
    }

    private synchronized void close(Socket connection)
    {
        try
        {
            connection.close();
        }
        catch (Exception exception)
        {
        }
        // A reader of an old socket must not clear a newer connection.
        if (socket == connection)
            socket = null;
    }

    // Reads the answers to 111: the id, the effect's frame data as data_eff<id> holds it, then the PNG bytes after their length.
    private void read(Socket connection)
    {
        // Runs on its own thread. Any read or decode failure closes this connection and ends the
        // thread.
        try
        {
            DataInputStream input = new DataInputStream(connection.getInputStream());
            while (true)
            {
                short id = input.readShort();
                // The data length is a signed short, so data is at most 32767 bytes; the PNG
                // length is an int. A negative length throws.
                byte[] data = new byte[input.readShort()];
                input.readFully(data);
                byte[] png = new byte[input.readInt()];
                input.readFully(png);
                ImageLoader.load(id).image = ImageIO.read(new ByteArrayInputStream(png));
                CacheEntry cacheEntry = new CacheEntry(id);
                cacheEntry.data = data;
                cacheEntry.timestamp = (int) (Clock.now() / 1000L);
                EffectSprite.CACHE.put(String.valueOf(id), cacheEntry);
            }
        }
        catch (Exception exception)
        {
            close(connection);
        }
    }
}
