// Stand-in for the game's server: answers request 111 with an effect's frame data and image from a folder.
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

// Usage: GameServer PORT FOLDER; listens on loopback only (port 0: a free one), and prints the port and each request.
public final class GameServer
{
    public static void main(String[] args) throws Exception
    {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("listening on " + server.getLocalPort());
        File folder = new File(args[1]);
        while (true)
        {
            Socket client = server.accept();
            new Thread(() -> serve(client, folder)).start();
        }
    }

    private static void serve(Socket client, File folder)
    {
        try
        {
            DataInputStream input = new DataInputStream(client.getInputStream());
            DataOutputStream output = new DataOutputStream(client.getOutputStream());
            while (true)
            {
                byte cmd = input.readByte();
                short id = input.readShort();
                File data = new File(folder, "data_eff" + id);
                File png = new File(folder, "data_eff" + id + ".png");
                if (cmd != 111 || !data.isFile() || !png.isFile())
                {
                    System.out.println("request " + cmd + " for " + id + ": not answered");
                    continue;
                }
                System.out.println("request " + cmd + " for " + id);
                byte[] image = Files.readAllBytes(png.toPath());
                output.writeShort(id);
                output.write(Files.readAllBytes(data.toPath()));
                output.writeInt(image.length);
                output.write(image);
                output.flush();
            }
        }
        catch (Exception exception)
        {
            // The game closed the connection.
        }
    }
}
