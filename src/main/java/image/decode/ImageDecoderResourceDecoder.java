/*
 * Glide resource decoder that decodes images with the platform ImageDecoder. decode casts the
 * source to ImageDecoder.Source. decodeBitmap then reads Glide's format, downsampling, hardware
 * and colour space options and hands them to an ImageHeaderListener, which configures the decoder
 * once the image header is known. The decoded bitmap is wrapped in a BitmapResource backed by a
 * BitmapPoolAdapter.
 */
package image.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import java.io.IOException;

public abstract class ImageDecoderResourceDecoder<T> implements ResourceDecoder {

    public final HardwareConfigState hardwareConfigState;

    public ImageDecoderResourceDecoder() {
        // The listener reads this field on each header to decide whether a hardware bitmap is
        // allowed.
        hardwareConfigState = HardwareConfigState.getInstance();
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        return decodeBitmap((ImageDecoder.Source) source, width, height, options);
    }

    @Override
    public final boolean handles(Object source, Options options) {
        // Every source is accepted; one that is not an ImageDecoder.Source makes this cast throw
        // ClassCastException.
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
        DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        DownsampleStrategy strategy = options.get(DownsampleStrategy.OPTION);
        Option<Boolean> allowHardwareDecodeOption = Downsampler.ALLOW_HARDWARE_CONFIG;
        // An unset option counts as false, so hardware bitmaps need an explicit true.
        boolean allowHardwareDecode =
                options.get(allowHardwareDecodeOption) != null
                        && options.get(allowHardwareDecodeOption);

        PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);

        // Allocator, target size and colour space are all chosen inside the listener callback,
        // during this call.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new ImageHeaderListener(this, width, height,
                allowHardwareDecode, decodeFormat, strategy, colorSpace));

        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            bitmap.getWidth();
            bitmap.getHeight();
        }

        return new BitmapResource(bitmap, new BitmapPoolAdapter());
    }
}
