/* Small replacement for the outside class of this name, which no registry serves: reorders by the
   Unicode bidirectional algorithm of ICU4J. */
package com.ibm.eNetwork.ECL.bidi;

import com.ibm.icu.text.Bidi;

public class HODbidiOrder
{
    /* Reorders buf in place: the paragraph direction is in's orientation, and the visual result
       is written left to right, or reversed when out's orientation is RTL. */
    public void order(HODbidiAttribute in, HODbidiAttribute out, char buf[])
    {
        Bidi bidi = new Bidi(new String(buf), in.isRTL() ? Bidi.DIRECTION_RIGHT_TO_LEFT : Bidi.DIRECTION_LEFT_TO_RIGHT);
        bidi.writeReordered(out.isRTL() ? Bidi.OUTPUT_REVERSE : 0).getChars(0, buf.length, buf, 0);
    }
}
