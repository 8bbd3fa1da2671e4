/*
 * Reads EBML variable-length integers, whose first byte's leading set bit gives the total length
 * of one to eight bytes. readVarint keeps state across calls, and decodeVarint turns the collected
 * bytes into a big-endian value.
 */
package extractor.ebml;

import androidx.media3.extractor.ExtractorInput;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

public final class VarintReader {
    /**
     * Entry i holds only the bit marking a length of i + 1 bytes, so scanning from index 0 finds
     * the highest set bit.
     */
    public static final long[] lengthMasks =
            new long[] {
                    0b10000000L,
                    0b01000000L,
                    0b00100000L,
                    0b00010000L,
                    0b00001000L,
                    0b00000100L,
                    0b00000010L,
                    0b00000001L
            };

    public final byte[] scratch = new byte[8];
    public int state;
    public int varintLength;

    public static long decodeVarint(byte[] array, int length, boolean removeLengthMask) {
        long value = array[0] & 0xFF;

        if (removeLengthMask) {
            // Example: bytes 0x40 0x02 with length 2 give 2 when the marker bit is cleared, and
            // 0x4002 = 16386 when it is kept.
            value &= ~lengthMasks[length - 1];
        }

        for (int i = 1; i < length; i++) {
            value = value << 8 | (array[i] & 0xFF);
        }

        return value;
    }

    /**
     * Returns -1 at the end of input and -2 when the varint is longer than maximumAllowedLength.
     */
    public final long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask,
            int maximumAllowedLength) throws EOFException, InterruptedIOException,
            IOException {
        if (state == 0) {
            if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            int firstByte = scratch[0] & 0xFF;
            int length = -1;
            for (int i = 0; i < 8; i++) {
                if ((lengthMasks[i] & firstByte) != 0L) {
                    length = i + 1;
                    break;
                }
            }
            varintLength = length;
            // A zero first byte has no marker bit, so its length cannot be known.
            if (length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            // Set before reading the rest so that, if that read throws, the next call resumes with
            // the saved first byte and length.
            state = 1;
        }

        if (varintLength > maximumAllowedLength) {
            // The first byte is already consumed when an oversized length is rejected.
            state = 0;
            return -2L;
        }

        if (varintLength != 1) {
            input.readFully(scratch, 1, varintLength - 1);
        }

        state = 0;
        return decodeVarint(scratch, varintLength, removeLengthMask);
    }
}
