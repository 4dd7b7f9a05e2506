/*
 * Tests a bean that reorders mixed Latin and Arabic text between visual and logical order and
 * between orientations, can shape the Arabic, and passes the text through a codepage. The order
 * helper builds a fresh bean, sets the four direction flags, the shaping flag and an optional
 * codepage, runs Order, and reads the result back. The printed helper captures console output, so
 * the tests can check both main reading order.txt and the error report for an unknown codepage.
 */
package bidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class BidiOrderBeanTest {

    /* S, L, A and M stand for the Arabic seen, lam, alef and meem. */
    static String arabic(String text){
        // The placeholders are ASCII and the Arabic letters are not, so each replace leaves the
        // earlier ones intact; "SLAM" becomes seen, lam, alef, meem.
        return text.replace('S','\u0633').replace('L','\u0644').replace('A','\u0627').replace('M','\u0645');
    }

    static String order(boolean fromVisual, boolean fromLTR, boolean toVisual, boolean toLTR,
                        String encoding, boolean shape){
        BidiOrderBean bean = new BidiOrderBean();
        bean.setBidiString(arabic("abc SLAM def"));
        bean.setFromTextVisual(fromVisual);
        bean.setFromOriLTR(fromLTR);
        bean.setToTextVisual(toVisual);
        bean.setToOriLTR(toLTR);
        bean.setNeedShape(shape);
        // A null encoding leaves the bean's default codepage, which the shaping test shows cannot
        // hold presentation forms.
        if (encoding != null) bean.setEncoding(encoding);
        bean.Order();
        return bean.getBidiString();
    }

    /* Runs the code with System.out caught, and returns what it printed. */
    static String printed(Runnable run){
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes each println reach buf at once, and the finally block restores
        // System.out even when run throws.
        System.setOut(new PrintStream(buf, true));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    static String runMain(){
        return printed(() -> BidiOrderBean.main(new String[0]));
    }

    @Test
    public void mainPrintsEachLineOfOrderTxtInLogicalOrder() throws Exception {
        File file = new File("order.txt");
        // The file holds visual text, so main is expected to print the Arabic run turned back to
        // logical order: "MALS" becomes "SLAM".
        Files.write(file.toPath(), Arrays.asList(arabic("abc MALS def"), "plain line"));
        try {
            String nl = System.lineSeparator();
            assertEquals(arabic("abc SLAM def") + nl + "plain line" + nl, runMain());
        } finally {
            // Deleting the file keeps the missing-file test meaningful whatever order the tests
            // run in.
            file.delete();
        }
    }

    @Test
    public void mainWithoutOrderTxtReportsError(){
        new File("order.txt").delete();
        assertTrue(runMain().startsWith("Error in Loading" + System.lineSeparator() + "Exception : "));
    }

    @Test
    public void visualToLogical(){
        // Only the Arabic run flips here ("SLAM" to "MALS"); the output orientation then decides
        // which Latin word stands first.
        assertEquals(arabic("abc MALS def"), order(true, true, false, true, null, false));
        assertEquals(arabic("def MALS abc"), order(true, true, false, false, null, false));
        assertEquals(arabic("fed SLAM cba"), order(true, false, false, true, null, false));
        assertEquals(arabic("cba SLAM fed"), order(true, false, false, false, null, false));
    }

    @Test
    public void logicalToVisual(){
        assertEquals(arabic("abc MALS def"), order(false, true, true, true, null, false));
        assertEquals(arabic("fed SLAM cba"), order(false, true, true, false, null, false));
        assertEquals(arabic("def MALS abc"), order(false, false, true, true, null, false));
        assertEquals(arabic("cba SLAM fed"), order(false, false, true, false, null, false));
    }

    @Test
    public void visualToVisualReversesOnlyForTheOtherOrientation(){
        // With different orientations, the whole string is reversed character by character; with
        // the same orientation, it is unchanged.
        assertEquals(arabic("fed MALS cba"), order(true, true, true, false, null, false));
        assertEquals(arabic("fed MALS cba"), order(true, false, true, true, null, false));
        assertEquals(arabic("abc SLAM def"), order(true, true, true, true, null, false));
    }

    @Test
    public void charsTheCodepageCannotHoldComeBackAsQuestionMarks(){
        // Shaping keeps the length: lam and alef merge into one ligature, and the freed slot
        // becomes a space, so "SLAM" gives meem, space, lam-alef, seen.
        assertEquals("abc \uFEE1 \uFEFC\uFEB3 def", order(false, true, true, true, "UTF-8", true));
        assertEquals("abc ? ?? def", order(false, true, true, true, null, true));
        BidiOrderBean bean = new BidiOrderBean();
        // An emoji is a surrogate pair the default codepage cannot hold, so it comes back as two
        // '?' and the length stays 3.
        bean.setBidiString("a\uD83D\uDE00");
        bean.setFromTextVisual(false);
        bean.Order();
        assertEquals("a??", bean.getBidiString());
    }

    @Test
    public void unknownCodepageIsReportedAndTheCharsOrderedAsTheyAre(){
        // A one-element array lets the lambda hand its result out.
        String result[] = new String[1];
        String printed = printed(() -> result[0] = order(false, true, true, true, "no-such-codepage", false));
        assertEquals(arabic("abc MALS def"), result[0]);
        assertTrue(printed.startsWith("Unsupported Converter : no-such-codepage"));
    }

    @Test
    public void compressLamAlefMergesEachPairIntoTheLigature(){
        BidiOrderBean bean = new BidiOrderBean();
        // With true, the pair alef-then-lam is merged; with false, lam-then-alef is merged, and
        // the other order stays unchanged.
        assertEquals("x\uFEFByz", bean.CompressLamAlef("x\u0627\u0644yz", true));
        assertEquals("x\uFEFB", bean.CompressLamAlef("x\u0644\u0627", false));
        assertEquals("\u0644\u0627", bean.CompressLamAlef("\u0644\u0627", true));
        assertEquals("", bean.CompressLamAlef("", true));
    }
}
