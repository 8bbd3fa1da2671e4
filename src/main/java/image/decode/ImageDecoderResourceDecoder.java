package image.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import bitmap.BitmapPool;
import bitmap.BitmapResource;
import bitmap.DecodeOptionKeys;
import bitmap.Downsampler;
import bitmap.ImageDecoderConfig;

import java.io.IOException;

import loader.ColorSpaceOption;
import loader.DecodeFormat;
import loader.Option;
import loader.Options;
import loader.ResourceDecoder;

import resource.Resource;

/**
 * Decodes ImageDecoder.Source inputs into bitmap resources. Sizing and options are applied by
 * ImageHeaderListener once the header is read.
 */
public abstract class ImageDecoderResourceDecoder<T> implements ResourceDecoder {

    public final BitmapPool bitmapPool;

    public ImageDecoderResourceDecoder() {
        // Lazily creates the shared instance.
        if (BitmapPool.instance == null) {
            // The second check inside the lock keeps two threads that both saw null from each
            // creating a pool.
            synchronized (BitmapPool.class) {
                if (BitmapPool.instance == null) {
                    BitmapPool.instance = new BitmapPool();
                }
            }
        }
        bitmapPool = BitmapPool.instance;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        return decodeBitmap((ImageDecoder.Source) source, width, height, options);
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // A source of any other type throws ClassCastException here; every ImageDecoder.Source is
        // accepted.
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
        return true;
    }

    /**
     * Decodes a bitmap from the given source.
     *
     * @param width The requested width of the output in pixels.
     * @param height The requested height of the output in pixels.
     * @param options decode options
     */
    public final BitmapResource decodeBitmap (
            ImageDecoder.Source source, int width, int height, Options options)
            throws IOException {
        DecodeFormat decodeFormat = options.get(DecodeOptionKeys.DECODE_FORMAT);
        Downsampler strategy = options.get(Downsampler.OPTION);
        Option<Boolean> allowHardwareDecodeOption = DecodeOptionKeys.ALLOW_HARDWARE;
        // A missing ALLOW_HARDWARE option counts as false.
        boolean allowHardwareDecode =
                options.get(allowHardwareDecodeOption) != null
                        && options.get(allowHardwareDecodeOption);

        ColorSpaceOption colorSpace = options.get(DecodeOptionKeys.COLOR_SPACE);

        // Every subclass must also be an ImageDecoderConfig. The cast runs before decoding, so a
        // wrong subclass fails before any work is done.
        ImageDecoderConfig config = (ImageDecoderConfig) this;
        // width and height may be Integer.MIN_VALUE to keep the source size on that axis.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new ImageHeaderListener(this, width, height,
                allowHardwareDecode, decodeFormat, strategy, colorSpace));

        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            bitmap.getWidth();
            bitmap.getHeight();
        }

        return new BitmapResource(bitmap, config.resourcePool);
    }
}
