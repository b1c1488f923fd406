/*
 * Static byte helpers: a lazily created shared SecureRandom, array concatenation, little-endian
 * encoding of short and long, low-byte packing of chars, and Base64 without padding or line
 * wrapping. Both random helpers draw from the shared generator.
 */
package app.util.codec;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

public class ByteUtils
{
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public static volatile SecureRandom secureRandom;

    /**
     * Double-checked locking: the volatile field makes a fully built generator visible to other
     * threads. The repeated null check under the lock ensures only one generator is ever assigned.
     */
    public static SecureRandom getSecureRandom()
    {
        if (secureRandom != null)
        {
            return secureRandom;
        }
        synchronized (ByteUtils.class)
        {
            if (secureRandom == null)
            {
                secureRandom = new SecureRandom();
            }
        }
        return secureRandom;
    }

    /**
     * Totals the lengths first, then sizes the result from the first array and appends the others
     * at a running offset. Example: {1,2} and {3} give size 3, copyOf makes {1,2,0}, and 3 lands
     * at offset 2, giving {1,2,3}. With no arrays the result stays null, and a null element throws
     * NullPointerException in the length loop.
     */
    public static byte[] concat(byte[]... arrays)
    {
        int offset = 0;
        int size = 0;
        for (byte[] array : arrays)
        {
            size += array.length;
        }

        byte[] result = null;
        for (byte[] array : arrays)
        {
            if (result == null)
            {
                result = Arrays.copyOf(array, size);
                offset = array.length;
            }
            else
            {
                System.arraycopy(array, 0, result, offset, array.length);
                offset += array.length;
            }
        }

        return result;
    }

    public static String toBase64(byte[] bytes)
    {
        // NO_PADDING drops the trailing '=' characters and NO_WRAP keeps the output on one line.
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static byte[] shortToBytes(short value)
    {
        final byte[] result = new byte[2];
        // Little-endian: 0x1234 becomes {0x34, 0x12}.
        result[0] = (byte) (value);
        result[1] = (byte) (value >> 8);
        return result;
    }

    public static byte[] byteToBytes(byte value)
    {
        return new byte[]{value};
    }

    public static byte[] charsToBytes(char lower, char higher)
    {
        final byte[] result = new byte[2];
        // Keeps only the low 8 bits of each char, so 'A' (0x41) stays 0x41 while a char such as
        // 0x0141 also becomes 0x41.
        result[0] = (byte) (lower & 0xFF);
        result[1] = (byte) (higher & 0xFF);
        return result;
    }

    public static byte[] longToBytes(long value)
    {
        final byte[] result = new byte[8];
        // Least significant byte first: 1L becomes {1,0,0,0,0,0,0,0}.
        result[0] = (byte) (value);
        result[1] = (byte) (value >> 8);
        result[2] = (byte) (value >> 16);
        result[3] = (byte) (value >> 24);
        result[4] = (byte) (value >> 32);
        result[5] = (byte) (value >> 40);
        result[6] = (byte) (value >> 48);
        result[7] = (byte) (value >> 56);
        return result;
    }

    public static byte[] randomTwoBytes()
    {
        byte[] result = new byte[2];
        getSecureRandom().nextBytes(result);
        return result;
    }

    public static byte[] randomFourBytes()
    {
        byte[] result = new byte[4];
        getSecureRandom().nextBytes(result);
        return result;
    }

}
