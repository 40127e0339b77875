/*
 * A string-keyed store of objects backed by a synchronized Hashtable, so a null key or value
 * throws NullPointerException.
 */
package unnamed;

import java.util.Hashtable;

public final class Cache
{
    public Hashtable<String, Object> table = new Hashtable<String, Object>();

    public final Object get(Object key)
    {
        return table.get(key);
    }

    public final void put(String key, Object value)
    {
        table.put(key, value);
    }

    public final void remove(Object key)
    {
        table.remove(key);
    }
}
