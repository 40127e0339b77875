/*
 * Tests EffectSprite through Display, Painter and the caches by drawing into a 100 by 40 ARGB
 * image and finding where pixels landed. The caches, entity list, camera and clock are static and
 * shared, so each test starts from a cleared state. Frame data from frames puts frame f four
 * pixels further right, so the leftmost painted column names the frame shown: 40, 44 and 48 for
 * frames 0, 1 and 2 of an effect at x 40, and -1 for none. Tests that change Display.state or
 * GameConfig.offline set them back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.Before;
import org.junit.Test;

public class EffectSpriteTest
{
    /**
     * ARGB value expected where bundled effect 3 paints.
     */
    private static final int ORANGE = 0xffff7800;
    private BufferedImage image;

    @Before
    public void clear()
    {
        // Static stores outlive a single test, so each is emptied to keep data loaded in one test
        // from feeding the next.
        EffectSprite.CACHE.table.clear();
        FrameSet.CACHE.table.clear();
        Display.entities.clear();
        World.camera.setLocation(0, 0);
        // GameConfig.time otherwise holds whatever an earlier tick or test left, and the purge and
        // timing checks compare against it.
        GameConfig.time = Clock.now();
    }

    // Frame data of n frames: frame f is one 2x2 part, 4 f pixels right of the effect's position.
    private static byte[] frames(int n) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytes);
        output.write(new byte[] {1, 1, 0, 0, 0, 0, 0, 2, 0, 2, (byte) n});
        for (int f = 0; f < n; f++)
            output.write(new byte[] {1, 1, 0, (byte) (4 * f), 0, 0});
        // The sequence plays frames 0 to n-1 in order.
        output.writeShort(n);
        for (int f = 0; f < n; f++)
            output.writeShort(f);
        return bytes.toByteArray();
    }

    private Graphics canvas()
    {
        // A new image on every call, so a later leftmost sees only what one render painted.
        image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_ARGB);
        return image.getGraphics();
    }

    // The leftmost painted column, -1 where nothing is painted.
    private int leftmost()
    {
        // Columns are scanned left to right, so the result is the smallest x holding any pixel
        // whose ARGB value is not zero.
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) != 0)
                    return x;
        return -1;
    }

    // An effect of 3 frames at 40, 10, with the given type, repeating every 5 ticks or seconds.
    private EffectSprite effect(int id, int type) throws Exception
    {
        return new EffectSprite(id, 40, 10, 0, 0, type, 0, frames(3), (short) 0);
    }

    private int shown(EffectSprite effect)
    {
        // Each render goes to a fresh canvas, so the result reflects only the frame current now.
        effect.render(new Painter(canvas()));
        return leftmost();
    }

    // Bundled effect 3: frame 0 is a 12x12 part above its bottom centre, frame 1 stands higher with a second part.
    @Test
    public void loopAdvancesAndDrawsMapEffects()
    {
        Display.entities.add(new EffectSprite("0;3;40;30;0;0;1;0"));
        Display.draw(canvas());
        // Frame 0 sits above the bottom centre, so row 29, just above y 30, is painted and row 10
        // is not.
        assertEquals(ORANGE, image.getRGB(40, 29));
        assertEquals(0, image.getRGB(40, 10));
        // One tick moves to frame 1, which stands higher: row 10 is now painted and row 29 is
        // clear.
        Display.tick();
        Display.draw(canvas());
        assertEquals(0, image.getRGB(40, 29));
        assertEquals(ORANGE, image.getRGB(40, 10));
    }

    @Test
    public void loopDrawsLessTheCameraAndDropsFinishedEffects()
    {
        EffectSprite mapEffect = new EffectSprite("0;3;40;30;0;0;1;0");
        Display.entities.add(mapEffect);
        // The four-argument form plays once, so it finishes within the ticks below and
        // Display.tick removes it, while the looping map effect stays.
        Display.entities.add(new EffectSprite(3, 40, 30, null));
        World.camera.setLocation(10, 0);
        Display.draw(canvas());
        // With the camera at x 10, the pixel drawn at map x 40 appears at 30.
        assertEquals(ORANGE, image.getRGB(30, 29));
        for (int i = 0; i < 3; i++)
            Display.tick();
        assertEquals(1, Display.entities.size());
        assertTrue(Display.entities.contains(mapEffect));
    }

    @Test
    public void mapEffectThreeAddsCompanionCloseBy()
    {
        EffectSprite effect = new EffectSprite(new short[] {0, 3, 50, 30, 0, 0, 1, 0});
        // Building map effect 3 adds one companion to Display.entities but not the effect itself.
        assertEquals(1, Display.entities.size());
        EffectSprite companion = (EffectSprite) Display.entities.elementAt(0);
        int dx = Math.abs(companion.posX - 50);
        int dy = Math.abs(companion.posY - 30);
        // The companion lands 6 to 11 pixels off horizontally and 12 to 23 vertically, on either
        // side, and has an id from 6 to 142.
        assertTrue(dx >= 6 && dx < 12 && dy >= 12 && dy < 24);
        assertTrue(companion.id >= 6 && companion.id < 143);
        // Bundled frame 0 of the effect at x 50 starts at column 44, six pixels to its left.
        assertEquals(44, shown(effect));
        // Effect 5 adds no companion, so the count stays one.
        new EffectSprite(new short[] {0, 5, 50, 30, 0, 0, 1, 0});
        assertEquals(1, Display.entities.size());
    }

    @Test
    public void mapEffectWithoutBundledDataDrawsNothing()
    {
        EffectSprite effect = new EffectSprite("0;99;50;30;0;0;1;0");
        // Without data for id 99, update still runs, nothing draws, and the effect keeps going
        // rather than finishing.
        effect.update();
        assertEquals(-1, shown(effect));
        assertFalse(effect.finished);
    }

    @Test
    public void preloadedDataPlaysAndLoopCountFinishes() throws Exception
    {
        // Type 1 with frames(3) shows frame 0, then frame 1 after one update.
        EffectSprite effect = new EffectSprite(3, 40, 10, 0, 0, 1, 0, frames(3));
        assertEquals(40, shown(effect));
        effect.update();
        assertEquals(44, shown(effect));
        // Type 3 with a last argument of 2 is expected to loop back to frame 0 exactly twice and
        // then finish; the 10000 cap only bounds the loop.
        effect = new EffectSprite(3, 40, 10, 0, 0, 3, 0, frames(3), (short) 2);
        int restarts = 0;
        for (int i = 0; i < 10000 && !effect.finished; i++)
        {
            int before = shown(effect);
            effect.update();
            // A restart is a step from frame 2 at 48 straight back to frame 0 at 40.
            if (before == 48 && shown(effect) == 40)
                restarts++;
        }
        assertTrue(effect.finished);
        assertEquals(2, restarts);
    }

    @Test
    public void timedEffectsTellTheirKindAndExpire() throws Exception
    {
        // The twelve-argument form takes an end time in ms and a kind byte: kind 1 reports
        // isTimedOne and kind 2 reports isTimedTwo.
        EffectSprite one = new EffectSprite(3, 40, 10, 0, 0, 1, 0, frames(3), Clock.now() + 60000, (byte) 1, 0, 0);
        EffectSprite two = new EffectSprite(3, 40, 10, 0, 0, 1, 0, frames(3), Clock.now() + 60000, (byte) 2, 0, 0);
        assertTrue(one.isTimedOne() && !one.isTimedTwo());
        assertTrue(two.isTimedTwo() && !two.isTimedOne());
        one.update();
        assertFalse(one.finished);
        // An end time already past makes isTimedOne false and finishes the effect on its first
        // update.
        EffectSprite expired = new EffectSprite(3, 40, 10, 0, 0, 1, 0, frames(3), Clock.now() - 1, (byte) 1, 0, 0);
        assertFalse(expired.isTimedOne());
        expired.update();
        assertTrue(expired.finished);
    }

    @Test
    public void oneShotPlaysOnceEvenWhileRunning() throws Exception
    {
        // The four-argument form plays its three frames once: frame 0, then frame 1, then finished
        // on the second update, even with Display.state at running, which stops looping types.
        EffectSprite effect = new EffectSprite(3, 40, 10, frames(3));
        Display.state = Display.running;
        try
        {
            assertEquals(40, shown(effect));
            effect.update();
            assertEquals(44, shown(effect));
            assertFalse(effect.finished);
            effect.update();
            assertTrue(effect.finished);
        }
        finally
        {
            // Display.state is static, so it is restored even when an assertion fails, keeping
            // later tests out of the running state.
            Display.state = 0;
        }
    }

    @Test
    public void bundledDataIsCachedAndPurgedAfterSixtySeconds()
    {
        // Null data makes the sprite use bundled effect 3 and store its bytes in
        // EffectSprite.CACHE under "3".
        EffectSprite effect = new EffectSprite(3, 40, 30, 0, 0, 1, 0, null);
        assertNotNull(((CacheEntry) EffectSprite.CACHE.get("3")).data);
        // Bundled frame 0 starts six pixels left of x 40.
        assertEquals(40 - 6, shown(effect));
        // The entry is still present 30 s later and gone 62 s later, which brackets the
        // sixty-second limit the test name gives.
        GameConfig.time = Clock.now() + 30000;
        EffectSprite.purgeCache();
        assertNotNull(EffectSprite.CACHE.get("3"));
        GameConfig.time = Clock.now() + 62000;
        EffectSprite.purgeCache();
        assertNull(EffectSprite.CACHE.get("3"));
    }

    @Test
    public void typesLoopWaitOrHoldAtTheLastFrame() throws Exception
    {
        // The id matters: 3 and 51 share type 1, yet 51 holds on its last frame while 3 loops, and
        // 5 with type 0 waits.
        EffectSprite loop = effect(3, 1);
        EffectSprite wait = effect(5, 0);
        EffectSprite hold = effect(51, 1);
        // Each array gives the expected leftmost column before each of eight updates: loop cycles
        // 40, 44, 48; wait plays once, shows nothing for four updates, then restarts; hold stays
        // on 48.
        int[] loopShown = {40, 44, 48, 40, 44, 48, 40, 44};
        int[] waitShown = {40, 44, 48, -1, -1, -1, -1, 40};
        int[] holdShown = {40, 44, 48, 48, 48, 48, 48, 48};
        for (int i = 0; i < 8; i++)
        {
            assertEquals(loopShown[i], shown(loop));
            assertEquals(waitShown[i], shown(wait));
            assertEquals(holdShown[i], shown(hold));
            loop.update();
            wait.update();
            hold.update();
        }
    }

    @Test
    public void typeTwoRestartsAfterRepeatSecondsOnAFifthTick() throws Exception
    {
        GameConfig.tick = 5;
        // Traced: blank after three updates; still blank at +5.5 s on tick 5 and at +6.5 s on tick
        // 6; frame 0 returns at 40 on tick 10, so both enough elapsed time and a fifth tick are
        // needed.
        EffectSprite effect = effect(3, 2);
        for (int i = 0; i < 3; i++)
            effect.update();
        assertEquals(-1, shown(effect));
        GameConfig.time += 5500;
        effect.update();
        assertEquals(-1, shown(effect));
        GameConfig.time += 1000;
        GameConfig.tick = 6;
        effect.update();
        assertEquals(-1, shown(effect));
        GameConfig.tick = 10;
        effect.update();
        assertEquals(40, shown(effect));
    }

    @Test
    public void typeFourRestartsAtRandomAndEffectThreeMirrorsAtRandom() throws Exception
    {
        // On an update at frame 2, type 4 sometimes stays and sometimes restarts, and 200 updates
        // give both outcomes room to appear.
        EffectSprite random = effect(5, 4);
        EffectSprite mirrored = effect(3, 0);
        boolean held = false;
        boolean restarted = false;
        boolean[] mirror = new boolean[2];
        for (int i = 0; i < 200; i++)
        {
            int before = shown(random);
            random.update();
            int after = shown(random);
            held |= before == 48 && after == 48;
            restarted |= before == 48 && after == 40;
            mirrored.update();
            int x = shown(mirrored);
            // 44 is frame 1 drawn plain and 36 is the same four pixels on the other side of x 40,
            // so seeing both shows effect 3 is mirrored on some updates and not on others.
            if (x == 36 || x == 44)
                mirror[x == 36 ? 1 : 0] = true;
        }
        assertTrue(held && restarted && mirror[0] && mirror[1]);
    }

    @Test
    public void nothingAnimatesOrDrawsWhileRunningOrOffline() throws Exception
    {
        EffectSprite effect = effect(3, 1);
        Display.state = Display.running;
        // While Display.state is running, a type 1 map effect neither advances nor draws, and
        // offline does the same below.
        effect.update();
        assertEquals(-1, shown(effect));
        Display.state = 0;
        GameConfig.offline = true;
        effect.update();
        assertEquals(-1, shown(effect));
        GameConfig.offline = false;
        // With both cleared it shows frame 0 at 40, so the two updates made while blocked did not
        // advance it.
        assertEquals(40, shown(effect));
    }

    @Test
    public void renderAtAPointAddsItsOwnOffsets() throws Exception
    {
        EffectSprite effect = new EffectSprite(3, 40, 10, 0, 0, 1, 0, frames(3), Clock.now() + 60000, (byte) 1, 5, 0);
        // Rendering at 60, 10 adds the constructor's offset of 5 and ignores the sprite's own x of
        // 40, so frame 0 starts at 65.
        effect.render(new Painter(canvas()), 60, 10);
        assertEquals(65, leftmost());
    }

    @Test
    public void onScreenAgainstCameraAndLayersDrawLowerFirst() throws Exception
    {
        EffectSprite effect = effect(3, 1);
        assertTrue(effect.isOnScreen());
        // Each camera position leaves the effect at 40, 10 outside the visible area on one side:
        // right, below, left and above.
        int[][] cameras = {{76, 0}, {0, 13}, {-236, 0}, {0, -383}};
        for (int i = 0; i < cameras.length; i++)
        {
            World.camera.setLocation(cameras[i][0], cameras[i][1]);
            assertFalse(effect.isOnScreen());
        }
        World.camera.setLocation(0, 0);
        EffectSprite top = effect(51, 1);
        // Layer 1 draws after layer 0 whatever the list order, so effect 51's pixel is the one
        // expected at 40, 10.
        top.setLayer(1);
        Display.entities.add(top);
        Display.entities.add(effect);
        Display.draw(canvas());
        assertEquals(0xffa0a0a0, image.getRGB(40, 10));
    }
}
