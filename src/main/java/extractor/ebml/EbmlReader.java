/*
 * Holds parsing state for EBML, the element format handled by media3's EbmlProcessor: position,
 * depth and state, a stack of open elements with their ids and end positions, and a varint reader.
 */
package extractor.ebml;

import java.util.ArrayDeque;

import androidx.media3.extractor.mkv.EbmlProcessor;

public final class EbmlReader {
    public static final class ElementInfo {
        public final int elementId;
        public final long endPosition;

        public ElementInfo(int elementId, long endPosition) {
            this.elementId = elementId;
            this.endPosition = endPosition;
        }
    }

    public EbmlProcessor output;
    public final byte[] scratch = new byte[8];

    public long position;
    public int elementDepth;
    public int parseState;

    public final ArrayDeque<ElementInfo> elementStack = new ArrayDeque<>();
    public final VarintReader varintReader = new VarintReader();
}
