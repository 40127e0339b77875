/*
 * Splits a string on a literal separator rather than a regular expression.
 */
package unnamed;

import java.util.Vector;

public final class StringUtil
{
    // The pieces of data between the separators, in order.
    public static String[] split(String data, String separator)
    {
        Vector<String> pieces = new Vector<String>();
        int start = 0;
        int end;
        // Every separator closes a piece, so empty pieces are kept: "a;;b" gives a, empty, b, and
        // an empty string gives one empty piece.
        while ((end = data.indexOf(separator, start)) >= 0)
        {
            pieces.addElement(data.substring(start, end));
            start = end + separator.length();
        }
        pieces.addElement(data.substring(start));
        String[] result = new String[pieces.size()];
        pieces.copyInto(result);
        return result;
    }
}
