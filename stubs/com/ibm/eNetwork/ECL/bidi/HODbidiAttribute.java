/* Small replacement for the outside class of this name, which no registry serves: one attribute
   word, of which the replacement reads only the orientation field. */
package com.ibm.eNetwork.ECL.bidi;

public class HODbidiAttribute
{
    static final long ORIENTATION = 196608L, RTL = 65536L;

    long attr;

    public HODbidiAttribute(long mask, long value)
    {
        attr = value & mask;
    }

    public void setAttribute(long mask, long value)
    {
        attr = (attr & ~mask) | (value & mask);
    }

    boolean isRTL()
    {
        return (attr & ORIENTATION) == RTL;
    }
}
