// Stand-in for the sound player device: no sound plays here, so nothing is ever playing.
package unnamed;

public final class SoundPlayer
{
    public final boolean isPlaying()
    {
        return false;
    }
}
