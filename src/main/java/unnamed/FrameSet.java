/*
 * Fills one effect's frame tables from a single block read strictly in order: byte-counted keyed
 * image regions, then byte-counted frames each with byte-counted parts, then a short-counted list
 * of frame indices. CACHE is one static store shared by all instances, while cache holds this
 * instance's regions under the decimal text of their byte key, so a part's key finds its region
 * through String.valueOf. Fields are filled as reading goes, so a block that ends early leaves the
 * later ones null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

// An effect's parsed frames: the image regions by key, each frame's parts and the frame sequence.
public final class FrameSet
{
    public static Cache CACHE = new Cache();
    public Hashtable<String, FrameData> cache = new Hashtable<String, FrameData>();
    public FrameDef[] frameDefs;
    public short[] frameIndices;

    // Parses data, or with none the bundled data_eff<id>, a short length before the same block.
    public final void load(int id, byte[] data)
    {
        try
        {
            DataInputStream input;
            if (data == null)
            {
                input = new DataInputStream(new ByteArrayInputStream(Random.readResource(new StringBuffer("data_eff").append(id).toString())));
                input.readShort();
            }
            else
            {
                input = new DataInputStream(new ByteArrayInputStream(data));
            }
            // readByte is signed, so a count of 128 or more reads as negative and no region is
            // read.
            for (int i = input.readByte(); i > 0; i--)
            {
                FrameData region = new FrameData();
                String key = String.valueOf(input.readByte());
                region.srcX = input.readShort();
                region.srcY = input.readShort();
                region.srcWidth = input.readShort();
                region.srcHeight = input.readShort();
                // A repeated key replaces the earlier region.
                cache.put(key, region);
            }
            frameDefs = new FrameDef[input.readByte()];
            for (int f = 0; f < frameDefs.length; f++)
            {
                frameDefs[f] = new FrameDef();
                frameDefs[f].parts = new FramePart[input.readByte()];
                for (int i = 0; i < frameDefs[f].parts.length; i++)
                {
                    FramePart part = frameDefs[f].parts[i] = new FramePart();
                    part.key = input.readByte();
                    part.offsetX = input.readShort();
                    part.offsetY = input.readShort();
                }
            }
            frameIndices = new short[input.readShort()];
            for (int k = 0; k < frameIndices.length; k++)
                frameIndices[k] = input.readShort();
        }
        catch (Exception exception)
        {
            // No data: the effect has no frames and draws nothing.
        }
    }
}
