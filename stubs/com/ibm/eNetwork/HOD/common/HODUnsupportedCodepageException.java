/* Small replacement for the outside class of this name, which no registry serves: thrown by
   StringX for a codepage that Java does not know. */
package com.ibm.eNetwork.HOD.common;

public class HODUnsupportedCodepageException extends Exception
{
    public HODUnsupportedCodepageException(String codepage)
    {
        super(codepage);
    }
}
