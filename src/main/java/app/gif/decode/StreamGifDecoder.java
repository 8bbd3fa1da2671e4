/*
 * Adapts a ByteBuffer GIF decoder to InputStream sources through Glide's ResourceDecoder
 * interface. handles turns a stream away when animation is disabled in the options, and otherwise
 * sniffs the header type with the given parsers and array pool. decode reads the whole stream into
 * memory, wraps the bytes in a ByteBuffer, and passes width, height and options through unchanged
 * to the stored decoder.
 */
package app.gif.decode;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

public final class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {

    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    public final ArrayPool byteArrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ByteBufferGifDecoder byteBufferDecoder, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }
    @Override
    public boolean handles(@NonNull InputStream source, Options options) throws IOException {
        // This check comes first, so a request with animation disabled never reads the stream's
        // header.
        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            return false;
        }
        return ImageHeaderParserUtils.getType(parsers, source, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height, Options options)
            throws IOException {
        byte[] data = inputStreamToBytes(source);
        // A read error comes back as null rather than an exception, so decode returns no resource.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return byteBufferDecoder.decode(byteBuffer, width, height, options);
    }

    // Reads the whole stream; returns null when reading fails.
    private byte[] inputStreamToBytes(InputStream is) {
        // Both buffers start at 16 KiB and the output buffer grows as needed. For example, a 40
        // KiB stream might arrive as reads of 16384, 16384 and 8192 bytes before read returns -1.
        // The stream is not closed here.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16 * 1024);
        try {
            int nRead;
            byte[] data = new byte[16 * 1024];

            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
        } catch (IOException ignore) {
            return null;
        }
        return buffer.toByteArray();
    }
}
