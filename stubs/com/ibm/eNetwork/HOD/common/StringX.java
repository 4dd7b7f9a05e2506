/* Small replacement for the outside class of this name, which no registry serves: text held as a
   String, converted to and from bytes in a named codepage by java.nio.charset. */
package com.ibm.eNetwork.HOD.common;

import java.nio.charset.Charset;

public class StringX
{
    private final String text;

    public StringX(String text)
    {
        this.text = text;
    }

    public StringX(char chars[])
    {
        text = new String(chars);
    }

    public StringX(byte bytes[], String codepage) throws HODUnsupportedCodepageException
    {
        text = new String(bytes, charset(codepage));
    }

    public void getChars(int srcBegin, int srcEnd, char dst[], int dstBegin)
    {
        text.getChars(srcBegin, srcEnd, dst, dstBegin);
    }

    public byte[] getBytes(String codepage) throws HODUnsupportedCodepageException
    {
        Charset charset = charset(codepage);
        // A surrogate pair the codepage cannot hold becomes two '?', so the text keeps its length.
        StringBuilder chars = new StringBuilder(text);
        for (int i = 0; i + 1 < chars.length(); i++)
            if (Character.isSurrogatePair(chars.charAt(i), chars.charAt(i + 1))
                && !charset.newEncoder().canEncode(chars.subSequence(i, i + 2)))
                chars.replace(i, i + 2, "??");
        return chars.toString().getBytes(charset);
    }

    public String toString()
    {
        return text;
    }

    private static Charset charset(String codepage) throws HODUnsupportedCodepageException
    {
        try
        {
            return Charset.forName(codepage);
        }
        catch (IllegalArgumentException e)
        {
            throw new HODUnsupportedCodepageException(codepage);
        }
    }
}
