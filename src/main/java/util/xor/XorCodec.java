/*
 * XORs each byte in place with the key character at the same index modulo the key length. decode
 * returns the result as a String, and xorBytes returns the same array.
 */
package util.xor;

public class XorCodec {
    public static String decode(byte[] b, String key) {
        int blen = b.length;
        int slen = key.length();

        for(int i = 0; i < blen; ++i) {
            // The input array is changed in place, and the key must be non-empty whenever there
            // are bytes, since the index is taken modulo its length.
            b[i] = (byte)(b[i] ^ key.charAt(i % slen));
        }

        // Uses the platform default charset.
        return new String(b);
    }

    public static byte[] xorBytes(byte[] b, String key) {
        int blen = b.length;
        int slen = key.length();

        for(int i = 0; i < blen; ++i) {
            b[i] = (byte)(b[i] ^ key.charAt(i % slen));
        }

        return b;
    }
}
