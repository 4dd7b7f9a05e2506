/*
 * Converts a stored string between visual and logical order and between left-to-right and
 * right-to-left orientation, using the HOD bidi ordering and shaping classes. A caller sets the
 * text with setBidiString, picks source and target modes and the codepage with the setters, calls
 * Order, then reads the result with getBidiString. Order reads the flags and overwrites BidiString
 * unless source and target modes match. Most branches pass the text through the CharSet codepage
 * before and after ordering, so characters may change. The main method runs each line of order.txt
 * through a visual left-to-right to logical left-to-right conversion and prints the results.
 */
package bidi;

import com.ibm.eNetwork.ECL.bidi.HODbidiAttribute;
import com.ibm.eNetwork.ECL.bidi.HODbidiOrder;
import com.ibm.eNetwork.ECL.bidi.HODbidiShape;
import com.ibm.eNetwork.HOD.common.HODUnsupportedCodepageException;
import com.ibm.eNetwork.HOD.common.StringX;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BidiOrderBean {

    
    /**
     * Shared by every Order call; most branches call setAttribute on these objects, so those
     * settings carry over into later calls.
     */
    HODbidiAttribute  inAttr,outAttr;
    HODbidiOrder      bdOrder;
    HODbidiShape      bdShape;  
    
    boolean bFromOriLTR=true;
    boolean bToOriLTR=true;
    boolean bFromTextVisual=true;
    boolean bToTextVisual = true;
    boolean bNeedShape = false;  
    
    /**
     * Used by both getEncodedBuff and setOrderString, so input and output go through the same
     * codepage.
     */
    String CharSet = "Cp1256";
    String BidiString;
    /**
     * Set only in setBidiString and used to size and fill the buffer in getEncodedBuff; reversal
     * in Order keeps the length, so it stays valid there.
     */
    private int count;

    
    public BidiOrderBean(){      
      
      /* Default input attributes */

        inAttr =new HODbidiAttribute(16987135L, 16777232L);
      
      /* Default output attributes */

        outAttr =new HODbidiAttribute(16987135L, 16777472L);
        
      bdOrder = new HODbidiOrder();
      bdShape = new HODbidiShape();

    }
    
    /**
     * The flag picks the pair order: true merges alef followed by lam (1604), false merges lam
     * followed by alef. Example with false on {1604, 1575, x}: at i=0 the pair matches, 65275 is
     * written, i skips to 2, the loop ends, and x is copied after it, giving two chars.
     */
    public String CompressLamAlef(String str, boolean LamAlef)
    {
      char ch[] = str.toCharArray();

      int nCount = ch.length,i,j;
      char MergedChar[] = new char[nCount];

      /* merge each lam (1604) / alef pair into a single lam-alef ligature */
      for(j=i=0;i < (nCount-1) ;i++)
        if(LamAlef && isAlef(ch[i]) && ch[i+1]==1604 || !LamAlef && isAlef(ch[i+1])
            && ch[i]==1604 ){
           
           // The condition has already matched an alef, so LamAlef finds it in the table and never
           // takes its zero fallback here.
           MergedChar[j++] = LamAlef(LamAlef?ch[i]:ch[i+1]);  
           i++;
        }
        else MergedChar[j++] = ch[i];
      
      // The loop stops one short of the end, so a last char not taken by a pair is copied here; if
      // a pair took the last two chars, i equals nCount and nothing is added. Empty input gives an
      // empty string.
      if (i < nCount)
        MergedChar[j++] = ch[i];
      // Each merge shortens the text by one, so only the first j slots are kept.
      char OutChar[] = new char[j];
      
      System.arraycopy(MergedChar,0,OutChar,0,j);
      return (new String(OutChar));
    }
    
    
  
    
    /**
     * Must be called before Order, since count is taken only here.
     */
    public void setBidiString(String Buff){

        BidiString = Buff;
        count = Buff.length();
          
    }
    
     public void setEncoding(String Buff){

        CharSet = Buff;        
          
    }

   public String getBidiString(){

        return(BidiString);
          
    }


    public void setFromOriLTR(boolean mode){
    
        bFromOriLTR = mode;

    }
      
   
    public void setToOriLTR(boolean mode){
    
        bToOriLTR = mode;

    }

    public void setFromTextVisual(boolean mode){
    
        bFromTextVisual = mode;

    }
      
   
    public void setToTextVisual(boolean mode){
    
        bToTextVisual = mode;

    }

    public void setNeedShape(boolean mode){
    
        bNeedShape = mode;

    }

    /**
     * Returns count chars of BidiString after the codepage round trip; if the codepage is
     * unsupported, the raw chars are used instead and a message is printed.
     */
    private char []  getEncodedBuff()
    {
    char OutBuf[]=new char[count];

    try
    {
    	// The chars go through CharSet both ways, so those it cannot hold come back as '?'.
    	new StringX(new StringX(BidiString).getBytes(CharSet),CharSet).getChars(0,count,OutBuf,0);
    }
    catch(HODUnsupportedCodepageException hCP)
    {	
    	BidiString.getChars(0,count,OutBuf,0);
		  System.out.println("Unsupported Converter : " + CharSet);
    }
     return OutBuf;
    }
    
    /**
     * Stores the ordered buffer back into BidiString through the same codepage round trip as the
     * input, falling back to the raw chars if the codepage is unsupported.
     */
    private void setOrderString(char lpOut[])
    {	
	    StringX OrderedString = new StringX(lpOut);
	    byte []BufBytes;
	    /* convert the ordered chars to bytes in the target charset */
	    
    	try
    	{
    		BufBytes = OrderedString.getBytes(CharSet);
    		BidiString = new StringX(BufBytes,CharSet).toString();
    	}
    	catch ( HODUnsupportedCodepageException hCP)
    	{	// fall back to the chars as they are
    		BidiString = new String(lpOut);
			System.out.println("----Unsupported Converter : " + CharSet);    		
    	}    	
    }
    
    
    /**
     * Parallel to LamAlefTable: the alef at index i maps to the ligature at the same index, so
     * 1575 at index 3 gives 65275.
     */
    int [] AlefTable = new int[] {1570,1571,1573,1575};
    int [] LamAlefTable = new int[] {65269,65271,65273,65275};
    
    /**
     * Linear search of AlefTable; returns char 0 when the char is not listed.
     */
    private char LamAlef(char alefChar)
    {
      for(int i=0;i < AlefTable.length;i++)
        if(AlefTable[i]==alefChar) return (char)LamAlefTable[i];

      return (char)0;
    }
    
    private boolean isAlef(char checkChar)
    {
      for(int i=0;i < AlefTable.length;i++)
        if(AlefTable[i]==checkChar) return true;

      return false;
    }

    
    /**
     * Picks one branch from the four flags; logical-to-logical with differing orientation matches
     * no branch and leaves BidiString unchanged.
     */
    public void Order()
    {	
      char lpOut[];
       
      if(bToTextVisual == bFromTextVisual && bToOriLTR == bFromOriLTR) return;
  
      /* Opposites */
      if (bToTextVisual && bFromTextVisual && (bToOriLTR != bFromOriLTR))
      {
        StringBuffer tmpbuf = new StringBuffer(BidiString);  
        BidiString = tmpbuf.reverse().toString();
        
        return;
        
      }

/*---------------- Visual to Logical ------------------*/    
      /* Visual to logical L to R */
      if (bFromTextVisual && !bToTextVisual && bFromOriLTR && !bToOriLTR)
      {               

        inAttr.setAttribute(196608L, 65536L);
        outAttr.setAttribute(196608L, 0L);

        lpOut= getEncodedBuff();
        bdOrder.order(inAttr,outAttr,lpOut);
    	    setOrderString(lpOut);   
                   
    	return;

      }
      /* Visual to logical L to L */
      
      if (bFromTextVisual && !bToTextVisual && bFromOriLTR && bToOriLTR)
      {

        inAttr.setAttribute(196608L, 0L);        

        outAttr.setAttribute(196608L, 0L);        

        lpOut = getEncodedBuff();
        // Refills the encoded buffer with the raw chars, so the codepage step has no effect on
        // this branch's input.
        BidiString.getChars(0,count,lpOut,0);                  
        bdOrder.order(inAttr,outAttr,lpOut);
    	setOrderString(lpOut);
    	// Replaces the result of setOrderString with the raw ordered chars.
    	BidiString = new String(lpOut);  	   
        
       return;
      }
 
      /* Visual to logical R to L */
      
      if (bFromTextVisual && !bToTextVisual && !bFromOriLTR && bToOriLTR)
      {        
        // Reverses the text before ordering, then orders with the same attribute values on both
        // sides.
        StringBuffer tmpbuf = new StringBuffer(BidiString);  
        BidiString = tmpbuf.reverse().toString();        

        inAttr.setAttribute(196608L, 0L);        

        outAttr.setAttribute(196608L, 0L);        

        lpOut = getEncodedBuff();
        bdOrder.order(inAttr,outAttr,lpOut);
    	setOrderString(lpOut);    	                 
        
        return;
      }   
      
     /* Visual to logical R to R */
      
      if (bFromTextVisual && !bToTextVisual && !bFromOriLTR && !bToOriLTR)
      {
        /* Bidi In */        
        
        inAttr.setAttribute(196608L, 65536L);        

        outAttr.setAttribute(196608L, 65536L);

        lpOut = getEncodedBuff();
        bdOrder.order(inAttr,outAttr,lpOut);
        
    	setOrderString(lpOut);   
	            
        return;
      }  
      
/*------------------LOGICAL  to VISUAL ----------------*/
      
      /* LOGICAL  to VISUAL, L to L */
      
      if (!bFromTextVisual && bToTextVisual && bFromOriLTR && bToOriLTR)
      {
        
        inAttr.setAttribute(196608L, 0L);        

        outAttr.setAttribute(196608L, 0L);        

        lpOut = getEncodedBuff();
        // This branch orders with its own attributes, so the fields keep theirs for later calls.
        HODbidiAttribute inAttr=new HODbidiAttribute(16987135L, 16777232L);
      
        HODbidiAttribute outAttr=new HODbidiAttribute(16987135L, 12544L);        

        bdOrder.order(inAttr,outAttr,lpOut);
        
        // Shaping runs on the already ordered buffer, and only when setNeedShape(true) was called.
        if (bNeedShape)
          bdShape.shape(inAttr,outAttr,lpOut);
         
        setOrderString(lpOut);
             
        return;
      
      }
      
      /* LOGICAL  to VISUAL, L to R */
      
      if (!bFromTextVisual && bToTextVisual && bFromOriLTR && !bToOriLTR)
      {
        StringBuffer tmpbuf = new StringBuffer(BidiString);  
        BidiString = tmpbuf.reverse().toString();

        inAttr.setAttribute(196608L, 0L);        

        outAttr.setAttribute(196608L, 0L);        

        lpOut = getEncodedBuff();
        bdOrder.order(inAttr,outAttr,lpOut);

        // Changed after ordering, so shaping sees a different output attribute than the order call
        // did.
        outAttr.setAttribute(196608L, 65536L);        

        if (bNeedShape)
          bdShape.shape(inAttr,outAttr,lpOut);
        
        setOrderString(lpOut);
        
        return;
      } 
      
      /* LOGICAL  to VISUAL, R to L */      
      
      if (!bFromTextVisual && bToTextVisual && !bFromOriLTR && bToOriLTR)
      {
        inAttr.setAttribute(196608L, 65536L);        

        outAttr.setAttribute(196608L, 0L);        

        lpOut = getEncodedBuff();
        bdOrder.order(inAttr,outAttr,lpOut);

        // Sets the same value as before ordering, so shaping sees the output attribute unchanged.
        outAttr.setAttribute(196608L, 0L);        

        if (bNeedShape)
          bdShape.shape(inAttr,outAttr,lpOut);
        
    	setOrderString(lpOut);   
	           
        return;
      }                     
            
      
      /* LOGICAL  to VISUAL, R to R */      
      
      if (!bFromTextVisual && bToTextVisual && !bFromOriLTR && !bToOriLTR)
      {
        inAttr.setAttribute(196608L, 65536L);        

        outAttr.setAttribute(196608L, 65536L);        

        lpOut = getEncodedBuff();
        bdOrder.order(inAttr,outAttr,lpOut);
        
        // Changed after ordering, so shaping sees a different input attribute than the order call
        // did.
        inAttr.setAttribute(196608L, 0L);        

        if (bNeedShape)
          bdShape.shape(inAttr,outAttr,lpOut);
        
   	    setOrderString(lpOut);
             
        return;
      }     
    }
    
    
    /**
     * Reads at most 600 lines of order.txt from the working directory into a 700-slot array.
     */
    public static void main (String a[]){    

    	BidiOrderBean  stOrder=new BidiOrderBean();
    	         
        String input[]=new String[700];
        int count=0;
           		
        	int i;
         
                try { 

             		BufferedReader DataInp = new BufferedReader( new FileReader ("order.txt"));         
               	String Inputstr = null;
              
             do
             {
                 Inputstr = DataInp.readLine();
                 
                 if(Inputstr != null)
                 {     
                    input[count]= Inputstr;
                    count++;
                    
                 }
                 
             }while((Inputstr != null) && (count < 600));
             DataInp.close();   
               
        		
              }catch(IOException  e) { System.out.println("Error in Loading");
            System.out.println("Exception : " + e.getMessage());
        }     
        
               // Every line uses the same settings: visual left-to-right to logical left-to-right
               // in windows-1256, which takes the Visual to logical L to L branch of Order.
               for (i = 0; i < count ; i++)
               {     
                   stOrder.setBidiString(input[i]);
                   stOrder.setFromOriLTR(true);
                   stOrder.setToOriLTR(true);
                   stOrder.setFromTextVisual(true);
                   stOrder.setToTextVisual(false);
                   stOrder.setEncoding("windows-1256");
            stOrder.Order();
            System.out.println(stOrder.getBidiString());             
               }
    }
}
