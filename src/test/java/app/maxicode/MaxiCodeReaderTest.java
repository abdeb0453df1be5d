/*
 * Builds a MaxiCode symbol in memory and checks that MaxiCodeReader decodes it when given the
 * pure-barcode hint and throws NotFoundException without it. symbol() fills the 144 codewords and
 * adds Reed-Solomon parity. It then maps each bit to a module through ZXing's parser table and
 * draws the offset rows as a black and white image.
 */
package app.maxicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

public class MaxiCodeReaderTest {
    /**
     * Pixels per module side; it is even, so the half-module shift of odd rows is a whole number
     * of pixels (6 / 2 = 3).
     */
    private static final int MODULE = 6;

    /** A mode 4 MaxiCode symbol holding "HELLO" (code set A values) in its primary message, padded, drawn unrotated at MODULE pixels a module. */
    private static BinaryBitmap symbol() throws Exception {
        int[] primary = new int[20];
        // The first codeword holds the mode, 4.
        primary[0] = 4;
        int[] message = {8, 5, 12, 12, 15};
        // Codewords 1 to 9 hold the five message values followed by the pad value 33.
        for (int i = 1; i < 10; i++) primary[i] = i <= message.length ? message[i - 1] : 33;
        int[] secondary = new int[84];
        java.util.Arrays.fill(secondary, 33);
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        // Ten data codewords get ten parity codewords in positions 10 to 19, which fills the
        // 20-codeword primary block.
        rs.encode(primary, 10);
        int[] codewords = new int[144];
        System.arraycopy(primary, 0, codewords, 0, 20);
        // The secondary message is split into even and odd codewords. Each half gets 42 data and
        // 20 parity codewords, 62 in all, and the halves are interleaved back from codeword 20: 20
        // + 2 × 62 = 144.
        for (int parity = 0; parity < 2; parity++) {
            int[] half = new int[62];
            for (int k = 0; k < 42; k++) half[k] = secondary[2 * k + parity];
            rs.encode(half, 20);
            for (int k = 0; k < 62; k++) codewords[20 + 2 * k + parity] = half[k];
        }
        // The module-to-bit table is private in ZXing, so reflection reads it; entries below zero
        // carry no data bit.
        Field field = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        field.setAccessible(true);
        int[][] bitnr = (int[][]) field.get(null);
        // 30 by 33 modules, plus a 10-pixel margin on every side.
        BitMatrix image = new BitMatrix(30 * MODULE + 20, 33 * MODULE + 20);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                // Bit b lives in codeword b / 6, most significant bit first; for example, bit 7
                // tests the value 16 in codeword 1.
                if (bit >= 0 && (codewords[bit / 6] & (1 << (5 - bit % 6))) != 0) {
                    // Odd rows shift right by half a module, (y & 1) × 3 pixels.
                    image.setRegion(10 + x * MODULE + (y & 1) * MODULE / 2, 10 + y * MODULE, MODULE, MODULE);
                }
            }
        }
        // The two corner pixels make the enclosing rectangle of dark pixels span the whole 30 by
        // 33 module area, whatever modules the data sets.
        image.set(10, 10);
        image.set(10 + 30 * MODULE - 1, 10 + 33 * MODULE - 1);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // Dark modules become opaque black and light ones white for the luminance source.
            pixels[i] = image.get(i % image.getWidth(), i / image.getWidth()) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return new BinaryBitmap(new GlobalHistogramBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
    }

    @Test
    public void decodesPureSymbol() throws Exception {
        Map<DecodeHintType, ?> hints = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        Result result = new MaxiCodeReader().decode(symbol(), hints);
        assertEquals("HELLO", result.getText());
        // 94 raw bytes: 10 primary data codewords plus 84 secondary ones, with no parity.
        assertEquals(94, result.getRawBytes().length);
        // The mode is reported as the error correction level, here "4".
        assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void needsPureBarcodeHint() throws Exception {
        BinaryBitmap image = symbol();
        // Without the PURE_BARCODE hint, decoding this same image throws NotFoundException.
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(image));
    }
}
