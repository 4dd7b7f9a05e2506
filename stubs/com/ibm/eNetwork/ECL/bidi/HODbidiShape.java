/* Small replacement for the outside class of this name, which no registry serves: shapes Arabic
   letters with ICU4J's ArabicShaping. */
package com.ibm.eNetwork.ECL.bidi;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

public class HODbidiShape
{
    /* Turns the Arabic letters of the visual text in buf, in place, into their joined
       presentation forms, the length kept. With out's orientation RTL, the Arabic runs of buf
       stand in logical order; else buf runs left to right. */
    public void shape(HODbidiAttribute in, HODbidiAttribute out, char buf[])
    {
        ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
            | ArabicShaping.LENGTH_FIXED_SPACES_NEAR
            | (out.isRTL() ? ArabicShaping.TEXT_DIRECTION_LOGICAL : ArabicShaping.TEXT_DIRECTION_VISUAL_LTR));
        try
        {
            shaping.shape(new String(buf)).getChars(0, buf.length, buf, 0);
        }
        catch (ArabicShapingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
