/*
 * Builds and animates an effect from a frame set chosen by id. loadData takes the frame bytes from
 * the caller, then from the static CACHE, then from a bundled resource, and loadSheet turns them
 * into a FrameSet that all sprites with that id share. update moves frameIndex by mode and type,
 * then runs cooldown checks whose timestamps are static and so shared by every sprite. The render
 * methods draw each part of the current frame from the image view for id. A state-1 sprite that is
 * not loaded skips update and retries loadData on each render; any exception while drawing or
 * updating clears visible and loaded, so that reload can happen.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class EffectSprite extends Sprite
{

    /**
     * Comes from FrameSet.CACHE through loadSheet, so every sprite with the same id holds the same
     * instance; frameIndices maps each animation step to an entry of frameDefs.
     */
    private FrameSet frames;
    /**
     * Counts updates spent on the last step under type 0, until it reaches repeatCount.
     */
    private int frameRepeat;
    private boolean visible = true;
    private boolean loaded;
    /**
     * Chooses what update does on the last step: 0 waits repeatCount updates, 1 loops, 2 waits
     * repeatCount seconds, 3 restarts at random while loopCount lasts, 4 restarts at random.
     */
    private int type;
    /**
     * Read per type: a count of updates (type 0), a number of seconds (type 2) or the n of a
     * 1-in-n restart chance (types 3 and 4).
     */
    private int repeatCount;
    private int frameIndex;
    /**
     * Kept in GameConfig.time units, which the code divides by 1000 to get seconds.
     */
    private long lastFrameTime;
    public boolean finished;
    /**
     * Set by loadEffect from id; -1 means no event branch in update matches.
     */
    private int eventCode = -1;
    /**
     * Used as the bound of Random.nextInt, so 2 gives a 1-in-2 chance and 200 a 1-in-200 chance.
     */
    private int eventChance = -1;
    /**
     * Keyed by the decimal id string, for example "15". Each CacheEntry holds the raw frame bytes
     * and a timestamp in seconds that purgeCache checks.
     */
    public static Cache CACHE = new Cache();
    /**
     * Added only by render(Painter, int, int) on top of the position passed in.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Decides whether isTimedOne (1) or isTimedTwo (2) can report true.
     */
    private byte timedMode;
    /**
     * Static, so one cooldown covers every sprite with event 53; the next three fields do the same
     * for events 55, 54 and 56.
     */
    private static long lastEvent53Time;
    private static long lastEvent55Time;
    private static long lastEvent54Time;
    private static long lastEvent56Time;
    /**
     * Compared with Clock.now(); in mode 2 update sets finished once this time has passed.
     */
    private long expireTime;
    /**
     * Restarts left for type 3; when it reaches 0 the sprite finishes.
     */
    private short loopCount;
    /**
     * 1 marks a sprite that loads its data lazily and keeps retrying until loaded is true.
     */
    private byte state = 0;
    /**
     * Passed to drawView as the transform; update sets 2 for id 3 about half the time.
     */
    private byte direction;

    /**
     * Parses "group;id;x;y;shiftX;shiftY;type;repeatCount". Only the position is multiplied by
     * Display.scale; "1;5;10;20;0;0;1;0" with scale 2 gives posX 20 and posY 40. Fewer than eight
     * fields or a non-number makes it throw.
     */
    public EffectSprite(String data)
    {
        mode = 1;
        String[] fields = StringUtil.split(data, ";");
        group = Short.parseShort(fields[0]);
        id = Short.parseShort(fields[1]);
        posX = Integer.parseInt(fields[2]) * Display.scale;
        posY = Integer.parseInt(fields[3]) * Display.scale;
        shiftX = Integer.parseInt(fields[4]);
        shiftY = Integer.parseInt(fields[5]);
        type = Integer.parseInt(fields[6]);
        repeatCount = Integer.parseInt(fields[7]);
        width = 70;
        height = 70;
        // state stays 0, so the sheet is built without bytes and the sprite counts as loaded at
        // once.
        loadDefault(null);
    }

    /**
     * id is set equal to group, and the position is used unscaled.
     */
    public EffectSprite(int group, int x, int y, int velX, int velY, int type, int repeatCount)
    {
        mode = 1;
        this.group = (short) group;
        id = (short) group;
        posX = x;
        posY = y;
        shiftX = velX;
        shiftY = velY;
        this.type = type;
        this.repeatCount = repeatCount;
        width = 70;
        height = 70;
        offsetX = 0;
        offsetY = 0;
        loadDefault(null);
    }

    /**
     * A timed sprite: mode 2 finishes after expireTime, and ox and oy apply only in the positioned
     * render.
     */
    public EffectSprite(int group, int x, int y, int velX, int velY, int type, int repeatCount, byte[] persistent, long expireTime, byte timedMode, int ox, int oy)
    {
        state = 1;
        mode = 2;
        this.group = (short) group;
        id = (short) group;
        posX = x;
        posY = y;
        shiftX = velX;
        shiftY = velY;
        this.type = type;
        this.repeatCount = repeatCount;
        width = 70;
        height = 70;
        this.expireTime = expireTime;
        this.timedMode = timedMode;
        offsetX = ox;
        offsetY = oy;
        // Null or empty bytes fall back to the cache and then the resource.
        loadData(persistent);
    }

    // Draws the current frame at the sprite's own position without mirroring.
    private void renderFrames(Painter graphics)
    {
        // The sprite is not drawn on the call that starts the reload.
        if (state == 1 && !loaded)
        {
            loadData(null);
            return;
        }
        try
        {
            if (frames != null && visible)
            {
                // Maps the current step to the frame definition to draw.
                short frame = frames.frameIndices[frameIndex];
                int partCount;
                if ((partCount = frames.frameDefs[frame].parts.length) > 0)
                {
                    View view = ImageLoader.load(id);
                    for (int i = 0; i < partCount; i++)
                    {
                        // Each part's key, turned into a string, finds its source rectangle in
                        // frames.cache.
                        FrameData data = (FrameData) frames.cache.get(new StringBuffer().append(frames.frameDefs[frame].parts[i].key).toString());
                        // Parts with no rectangle, or drawn before the image is ready, are skipped
                        // without stopping the loop.
                        if (data != null && view != null && view.image != null)
                            graphics.drawView(view, data.srcX, data.srcY, data.srcWidth, data.srcHeight, 0, posX + shiftX + frames.frameDefs[frame].parts[i].offsetX, posY + shiftY + frames.frameDefs[frame].parts[i].offsetY, 0);
                    }
                }
            }
        }
        catch (Exception exception)
        {
            // For a state-1 sprite this makes the next render call loadData again.
            visible = false;
            loaded = false;
        }
    }

    /**
     * Always true, whatever the mode.
     */
    public final boolean isPersistent()
    {
        return true;
    }

    /**
     * shiftX and shiftY are set to 0, and repeatCount is 0. Under type 0 the animation therefore
     * restarts on the first update spent on its last step.
     */
    public EffectSprite(int group, int x, int y, int velX, int velY, int type, int frameIdx, byte[] data)
    {
        state = 1;
        mode = 1;
        this.group = (short) group;
        id = (short) group;
        posX = x;
        posY = y;
        shiftX = 0;
        shiftY = 0;
        this.type = type;
        repeatCount = 0;
        width = 70;
        height = 70;
        offsetX = 0;
        offsetY = 0;
        loadData(data);
    }

    /**
     * Mode 3: update only loops the animation and sets finished after each pass, and render draws
     * without the online and display-state checks.
     */
    public EffectSprite(int group, int x, int y, byte[] data)
    {
        state = 1;
        mode = 3;
        this.group = (short) group;
        id = (short) group;
        posX = x;
        posY = y;
        width = 70;
        height = 70;
        offsetX = 0;
        offsetY = 0;
        loadData(data);
    }

    // Reads the effect's frame data from the bundled resource.
    private byte[] readEffectData()
    {
        // Stays null on any failure, including a missing resource or a negative length that
        // throws.
        byte[] outData = null;
        try
        {
            byte[] data;
            // The resource name is "data_eff" followed by the decimal id.
            if ((data = Random.readResource(new StringBuffer("data_eff").append(id).toString())) != null)
            {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                DataInputStream dataStream;
                // The resource starts with a big-endian short length, followed by the frame bytes.
                outData = new byte[(dataStream = new DataInputStream(inputStream)).readShort()];
                dataStream.read(outData);
                dataStream.close();
            }
        }
        catch (Exception exception)
        {
        }
        return outData;
    }

    /**
     * repeatCount is set to 5, so under type 3 each update on the last step restarts with a 1-in-5
     * chance while loopCount is above 0.
     */
    public EffectSprite(int group, int x, int y, int velX, int velY, int type, int frameIdx, byte[] data, short loopCount)
    {
        state = 1;
        mode = 1;
        this.group = (short) group;
        id = (short) group;
        posX = x;
        posY = y;
        shiftX = 0;
        shiftY = 0;
        this.type = type;
        repeatCount = 5;
        width = 70;
        height = 70;
        offsetX = 0;
        offsetY = 0;
        this.loopCount = loopCount;
        loadData(data);
    }

    private void loadData(byte[] data)
    {
        // Preloaded data is used directly.
        if (data != null && data.length > 0)
        {
            // Bytes passed in skip CACHE entirely and are not stored there.
            frames = loadSheet(id, data);
            lastFrameTime = GameConfig.time;
            visible = true;
            loaded = true;
            loadEffect();
            return;
        }
        // The same decimal-string key that purgeCache enumerates.
        CacheEntry cacheEntry = (CacheEntry) CACHE.get(new StringBuffer().append(id).toString());
        if (cacheEntry == null)
        {
            byte[] fileData;
            // On a cache miss the resource is read once and stored together with its load time in
            // seconds.
            if ((fileData = readEffectData()) != null && fileData.length > 0)
            {
                cacheEntry = new CacheEntry(id);
                cacheEntry.data = fileData;
                CACHE.put(new StringBuffer(String.valueOf(id)).toString(), cacheEntry);
                frames = loadSheet(id, cacheEntry.data);
                lastFrameTime = GameConfig.time;
                visible = true;
                loaded = true;
                cacheEntry.timestamp = (int) (Clock.now() / 1000L);
                loadEffect();
            }
            else
            {
                // With no resource an empty entry is still stored. Later calls find it, skip the
                // resource read and stay unloaded until purgeCache drops the entry;
                // ImageLoader.load is requested meanwhile.
                cacheEntry = new CacheEntry(id);
                CACHE.put(new StringBuffer(String.valueOf(id)).toString(), cacheEntry);
                ImageLoader.load(id);
                cacheEntry.timestamp = (int) (Clock.now() / 1000L);
            }
        }
        // A cache hit with bytes builds the frames; loadSheet returns the FrameSet already cached
        // for the id.
        if (cacheEntry != null && cacheEntry.data != null && cacheEntry.data.length > 0)
        {
            frames = loadSheet(id, cacheEntry.data);
            lastFrameTime = GameConfig.time;
            visible = true;
            loaded = true;
            loadEffect();
        }
    }

    private void loadDefault(byte[] data)
    {
        // The sheet is requested with no bytes, and the sprite is marked loaded whatever loadSheet
        // finds.
        frames = loadSheet(id, null);
        lastFrameTime = GameConfig.time;
        visible = true;
        loaded = true;
        loadEffect();
    }

    /**
     * Uses the same field order as the string constructor and also scales only the position.
     */
    public EffectSprite(short[] values)
    {
        mode = 1;
        group = values[0];
        this.id = values[1];
        posX = values[2] * Display.scale;
        posY = values[3] * Display.scale;
        shiftX = values[4];
        shiftY = values[5];
        type = values[6];
        repeatCount = values[7];
        width = 70;
        height = 70;
        loadDefault(null);
        // Effect 3 spawns a second, randomly chosen effect close by.
        if (this.id == 3)
        {
            int length;
            short[] copy = new short[length = values.length];
            for (int i = 0; i < length; i++)
                copy[i] = values[i];
            // The copy takes a random id from GameConfig.randomBetween(6, 143) and is built
            // through this same constructor.
            copy[1] = (short) GameConfig.randomBetween(6, 143);
            GameObject companion = new EffectSprite(copy);
            byte[] signs = {-1, 1};
            // Each axis shifts by a random amount with a random sign, 6 to 12 in x and 12 to 24 in
            // y; for example posX 100, range 8 and sign -1 give 92.
            companion.posX = posX + Random.range(6, 12) * signs[Random.nextInt(2)];
            companion.posY = posY + Random.range(12, 24) * signs[Random.nextInt(2)];
            // The companion joins Display.entities by itself, apart from whoever created this
            // sprite.
            Display.entities.add(companion);
        }
    }

    public final boolean isTimedOne()
    {
        // True only while expireTime lies in the future and timedMode is 1.
        if (expireTime - Clock.now() > 0L && timedMode == 1)
            return true;
        return false;
    }

    public final boolean isTimedTwo()
    {
        // The same test as isTimedOne, but for timedMode 2.
        if (expireTime - Clock.now() > 0L && timedMode == 2)
            return true;
        return false;
    }

    /**************************** RENDER **************************/
    public final void render(Painter graphics)
    {
        // A state-1 sprite that is not loaded retries the load and skips drawing this call.
        if (state == 1 && !loaded)
        {
            loadData(null);
            return;
        }
        // Mode 3 draws whatever the online and display state, with no mirroring.
        if (mode == 3)
        {
            try
            {
                if (frames != null && visible)
                {
                    short frame = frames.frameIndices[frameIndex];
                    int partCount;
                    if ((partCount = frames.frameDefs[frame].parts.length) > 0)
                    {
                        View view = ImageLoader.load(id);
                        for (int i = 0; i < partCount; i++)
                        {
                            FrameData data = (FrameData) frames.cache.get(new StringBuffer().append(frames.frameDefs[frame].parts[i].key).toString());
                            if (data != null && view != null && view.image != null)
                                graphics.drawView(view, data.srcX, data.srcY, data.srcWidth, data.srcHeight, 0, posX + shiftX + frames.frameDefs[frame].parts[i].offsetX, posY + shiftY + frames.frameDefs[frame].parts[i].offsetY, 0);
                        }
                    }
                }
            }
            catch (Exception exception)
            {
                visible = false;
                loaded = false;
            }
            return;
        }
        // Mode 4 draws at the plain position without mirroring.
        if (mode == 4)
        {
            renderFrames(graphics);
            return;
        }
        // Since && binds tighter than ||, this draws when online, loaded and the display is not
        // running, or whenever Player.isActive() is true.
        if (!GameConfig.offline && loaded && Display.state != Display.running || Player.isActive())
        {
            try
            {
                if (frames != null && visible)
                {
                    // This branch has no check for an empty part list; the loop simply runs zero
                    // times.
                    short frame = frames.frameIndices[frameIndex];
                    int partCount = frames.frameDefs[frame].parts.length;
                    for (int i = 0; i < partCount; i++)
                    {
                        FrameData data = (FrameData) frames.cache.get(new StringBuffer().append(frames.frameDefs[frame].parts[i].key).toString());
                        View view = ImageLoader.load(id);
                        // A non-zero direction mirrors the part offsets horizontally.
                        if (data != null && view != null && view.image != null)
                            graphics.drawView(view, data.srcX, data.srcY, data.srcWidth, data.srcHeight, direction, posX + shiftX + frames.frameDefs[frame].parts[i].offsetX * (direction == 0 ? 1 : -1), posY + shiftY + frames.frameDefs[frame].parts[i].offsetY, 0);
                    }
                }
            }
            catch (Exception exception)
            {
                visible = false;
                loaded = false;
            }
        }
    }

    // Advances the animation and runs the effect's event checks.
    public final void update()
    {
        // A state-1 sprite does not animate until render has loaded it.
        if (state == 1 && !loaded)
            return;
        try
        {
            // In mode 3 the index wraps once it reaches length - 1. With 10 steps, reaching 9
            // resets it to 0 and sets finished.
            if (mode == 3)
            {
                frameIndex++;
                if (frameIndex >= frames.frameIndices.length - 1)
                {
                    frameIndex = 0;
                    finished = true;
                }
                return;
            }
            // The inverse of render's gate, so animation only moves while the sprite can be drawn.
            if ((GameConfig.offline || !loaded || Display.state == Display.running) && !Player.isActive())
                return;
            // finished is raised after expiry, but the animation keeps running this call.
            if (mode == 2 && expireTime - Clock.now() < 0L)
                finished = true;
            // Id 51 plays once and then holds the last step.
            if (this.id == 51)
            {
                frameIndex++;
                if (frameIndex >= frames.frameIndices.length - 1)
                    frameIndex = frames.frameIndices.length - 1;
            }
            else if (frameIndex >= frames.frameIndices.length - 1)
            {
                // Reached only when the index sits at length - 1 or beyond; the behaviour depends
                // on type.
                switch (type)
                {
                case 2:
                    visible = false;
                    // Checked every fifth tick. With repeatCount 3 the restart comes once 4000 ms
                    // have passed, because 4 whole seconds is more than 3.
                    if (GameConfig.tick % 5 == 0 && (GameConfig.time - lastFrameTime) / 1000L > repeatCount)
                    {
                        lastFrameTime = GameConfig.time;
                        frameIndex = 0;
                        visible = true;
                    }
                    break;

                case 1:
                    frameIndex = 0;
                    break;

                case 0:
                    // The sprite stays hidden while frameRepeat counts the updates spent here.
                    // With repeatCount 3 it reappears on the third update.
                    frameRepeat++;
                    visible = false;
                    if (frameRepeat >= repeatCount)
                    {
                        frameRepeat = 0;
                        visible = true;
                        frameIndex = 0;
                        // Each restart clears mirroring; id 3 then gets direction 2 when
                        // nextInt(10) falls below 5.
                        direction = 0;
                        if (this.id == 3 && Random.nextInt(10) < 5)
                            direction = 2;
                    }
                    break;

                case 3:
                    // Each update has a 1-in-repeatCount chance to restart and use up a loop.
                    // Otherwise the sprite waits on the last step until loopCount is spent, then
                    // finishes and unloads.
                    if (loopCount > 0 && Random.nextInt(repeatCount) == 0)
                    {
                        loopCount--;
                        frameIndex = 0;
                        break;
                    }
                    if (loopCount <= 0)
                    {
                        finished = true;
                        visible = false;
                        loaded = false;
                    }
                    break;

                case 4:
                    // Restarts with a 1-in-repeatCount chance per update, without limit.
                    if (Random.nextInt(repeatCount) == 0)
                    {
                        frameIndex = 0;
                        if (eventCode >= 0 && Random.nextInt(eventChance) == 0 && isColliding())
                        {
                        }
                    }
                    break;

                default:
                    break;
                }
            }
            else
            {
                // Steps forward one frame per update.
                frameIndex++;
            }
        }
        catch (Exception exception)
        {
            // For example frames can be null here when a state-0 sheet failed to build.
            visible = false;
            loaded = false;
        }
        // The event checks run after the animation step, even if it threw.
        if (eventCode == 48)
        {
            // Event 48 (id 7) fires with a 1-in-eventChance chance per update, 200 for id 7.
            if (Random.nextInt(eventChance) == 0 && isColliding())
                return;
        }
        else if (eventCode == 49)
        {
            // Event 49 is checked only at steps 35, 43 and 125.
            if (frameIndex != 35 && frameIndex != 43)
            {
                if (frameIndex == 125 && isColliding())
                    return;
            }
            else if (isColliding())
            {
                return;
            }
        }
        else if (eventCode == 52)
        {
            if (frameIndex == 50 && isColliding())
                return;
        }
        else if (eventCode == 54)
        {
            // (time - last) / 100 > 48 needs at least 4900 ms since any sprite last passed this
            // check. The check runs on every fifth step while colliding.
            if (frameIndex % 5 == 0 && isColliding() && (GameConfig.time - lastEvent54Time) / 100L > 48L)
            {
                lastEvent54Time = GameConfig.time;
                return;
            }
        }
        else if (eventCode == 53)
        {
            // The same pattern with at least 6900 ms, plus GameConfig.audio must be playing.
            if (frameIndex % 5 == 0 && isColliding() && (GameConfig.time - lastEvent53Time) / 100L > 68L && GameConfig.audio.isPlaying())
            {
                lastEvent53Time = GameConfig.time;
                return;
            }
        }
        else if (eventCode == 55)
        {
            // The same pattern with at least 2900 ms.
            if (frameIndex % 5 == 0 && isColliding() && (GameConfig.time - lastEvent55Time) / 100L > 28L)
            {
                lastEvent55Time = GameConfig.time;
                return;
            }
        }
        else if (eventCode == 50)
        {
            // Event 50 is checked only at step 30.
            if (frameIndex == 30 && isColliding())
                return;
        }
        else if (eventCode == 56 && frameIndex % 5 == 0 && isColliding() && (GameConfig.time - lastEvent56Time) / 100L > 48L)
        {
            lastEvent56Time = GameConfig.time;
        }
    }

    /**************************** RENDER **************************/
    // Renders the effect at the given position plus its own offsets.
    public final void render(Painter graphics, int x, int y)
    {
        // Same lazy reload as the other render methods.
        if (state == 1 && !loaded)
        {
            loadData(null);
            return;
        }
        // Unlike render(Painter), Player.isActive() does not bypass this gate.
        if (!GameConfig.offline && loaded && Display.state != Display.running)
        {
            try
            {
                if (frames != null && visible)
                {
                    short frame = frames.frameIndices[frameIndex];
                    int partCount;
                    if ((partCount = frames.frameDefs[frame].parts.length) > 0)
                    {
                        View view = ImageLoader.load(id);
                        for (int i = 0; i < partCount; i++)
                        {
                            FrameData data = (FrameData) frames.cache.get(new StringBuffer().append(frames.frameDefs[frame].parts[i].key).toString());
                            // For x 100, shiftX 2, part offset 5 and offsetX 3, the part is drawn
                            // at 110.
                            if (data != null && view != null && view.image != null)
                                graphics.drawView(view, data.srcX, data.srcY, data.srcWidth, data.srcHeight, 0, x + shiftX + frames.frameDefs[frame].parts[i].offsetX + offsetX, y + shiftY + frames.frameDefs[frame].parts[i].offsetY + offsetY, 0);
                        }
                    }
                }
            }
            catch (Exception exception)
            {
                visible = false;
                loaded = false;
            }
        }
    }

    private static FrameSet loadSheet(int sheetId, byte[] data)
    {
        // One FrameSet per id. The bytes matter only the first time an id is built; later calls
        // return the cached set and ignore new bytes.
        FrameSet spritesheet = (FrameSet) FrameSet.CACHE.get(new StringBuffer().append(sheetId).toString());
        if (spritesheet == null)
        {
            (spritesheet = new FrameSet()).load(sheetId, data);
            FrameSet.CACHE.put(new StringBuffer(String.valueOf(sheetId)).toString(), spritesheet);
        }
        return spritesheet;
    }

    /**
     * Returns an empty View at once and sends message 111 with the effect id; nothing here fills
     * the view.
     */
    public static View createView(int effectId)
    {
        View view = new View();
        Network.get().send((byte) 111, (short) effectId);
        return view;
    }

    // Sets up the event rules based on the sprite's ID.
    private void loadEffect()
    {
        // Ids not listed keep eventCode -1. Calling this again changes nothing, since id stays the
        // same.
        switch (id)
        {
        case 0:
        case 15:
        case 17:
        case 18:
        case 30:
        case 32:
            eventCode = 53;
            eventChance = 2;
            break;
        case 11:
            eventCode = 49;
            eventChance = 2;
            break;
        case 28:
            eventCode = 54;
            eventChance = 2;
            break;
        case 31:
        case 20:
        case 19:
            eventCode = 55;
            eventChance = 2;
            break;
        case 9:
        case 12:
            eventCode = 52;
            eventChance = 2;
            break;
        case 6:
            eventCode = 50;
            eventChance = 2;
            break;
        case 7:
            eventCode = 48;
            eventChance = 200;
            break;
        case 22:
            eventCode = 56;
            eventChance = 2;
            break;
        case 29:
            eventCode = 47;
            eventChance = 3;
            break;
        default:
            break;
        }
    }

    public final void setLayer(int layer)
    {
        // The value is narrowed to short, so values outside the short range wrap.
        this.layer = (short) layer;
    }

    // Drops cache entries older than the age limit.
    public static void purgeCache()
    {
        // Enumerates the underlying table's keys while removing entries from CACHE.
        Enumeration enumeration = EffectSprite.CACHE.table.keys();
        while (enumeration.hasMoreElements())
        {
            String s = (String) enumeration.nextElement();
            CacheEntry cacheEntry = (CacheEntry) EffectSprite.CACHE.get(s);
            // Drops entries loaded more than 60 seconds ago. For a timestamp of 1000 and a time of
            // 1061000 ms, 1061 - 1000 = 61 removes the entry.
            if (cacheEntry != null && GameConfig.time / 1000L - cacheEntry.timestamp > 60)
            {
                // The byte reference is cleared before removal.
                if (cacheEntry.data != null)
                    cacheEntry.data = null;
                EffectSprite.CACHE.remove(s);
            }
        }
    }

    // Whether the sprite overlaps the visible screen area.
    public final boolean isOnScreen()
    {
        int cameraX = World.camera.x;
        int cameraY = World.camera.y;
        int x = this.posX;
        int y = this.posY;
        // posX is treated as the horizontal centre. With a width of 70 and camera x 0, posX -36
        // gives -1 and is off-screen, while -35 stays.
        if (x + getWidth() / 2 < cameraX)
            return false;
        // Off the top once y + 2 is above the camera's top edge.
        if (y + 2 < cameraY)
            return false;
        if (x - getWidth() / 2 > cameraX + GameConfig.screenWidth)
            return false;
        // Off the bottom once y minus (height + 2) is below the screen's bottom edge.
        if (y - (getHeight() + 2) > cameraY + GameConfig.screenHeight)
            return false;
        return true;
    }
}
