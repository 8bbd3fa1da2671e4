/*
 * Configures an ImageDecoder from inside its header callback, when the source's size and colour
 * space are first known. It picks hardware or software allocation, a low-memory policy for RGB_565
 * requests, a target size scaled by the downsample strategy, and a target colour space. All inputs
 * are captured by the constructor from ImageDecoderResourceDecoder.decodeBitmap.
 */
package image.decode;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

/**
 * Sets image decoder properties based on the requested size, the decode options and the image's
 * header.
 */
public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final ImageDecoderResourceDecoder decoder;
    public final int requestedWidth;
    public final int requestedHeight;
    public final boolean allowHardware;
    public final DecodeFormat decodeFormat;
    public final DownsampleStrategy strategy;
    public final PreferredColorSpace colorSpace;

    public ImageHeaderListener(
            ImageDecoderResourceDecoder decoder,
            int requestedWidth,
            int requestedHeight,
            boolean allowHardware,
            DecodeFormat decodeFormat,
            DownsampleStrategy strategy,
            PreferredColorSpace colorSpace) {
        this.decoder = decoder;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.allowHardware = allowHardware;
        this.decodeFormat = decodeFormat;
        this.strategy = strategy;
        this.colorSpace = colorSpace;
    }

    @SuppressLint("Override")
    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        HardwareConfigState hardwareConfigState = this.decoder.hardwareConfigState;

        // HardwareConfigState decides per request size whether a hardware bitmap is used, and the
        // decoder is set explicitly either way.
        boolean shouldAllocateHardwareBitmap =
                hardwareConfigState.isHardwareConfigAllowed(requestedWidth, requestedHeight, allowHardware, false);
        if (shouldAllocateHardwareBitmap) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }

        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                // The low-RAM policy lets the decoder save memory, for example with a smaller
                // pixel format; other formats keep the default policy.
                decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
            @Override
            public boolean onPartialImage(ImageDecoder.DecodeException e) {
                // Returning false aborts the decode on an incomplete or corrupt image, so
                // decodeBitmap throws instead of returning a partly filled bitmap.
                return false;
            }
        });

        android.util.Size size = info.getSize();
        //确定输出图像的大小
        int targetWidth = requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
        int targetHeight =
                requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;

        float scaleFactor =
                strategy.getScaleFactor(
                        size.getWidth(),
                        size.getHeight(),
                        targetWidth,
                        targetHeight
                );
        // Example: a 4000x3000 image and a strategy returning 0.25 give a 1000x750 target; each
        // side is rounded to the nearest pixel.
        int resizeWidth = Math.round(scaleFactor * size.getWidth());
        int resizeHeight = Math.round(scaleFactor * size.getHeight());

        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
            size.getWidth();
            size.getHeight();
        }
        decoder.setTargetSize(resizeWidth, resizeHeight);

        // From API 26 a target colour space is set; below it the decoder's default stays.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
            // Display P3 is chosen only when it is preferred and the image has a known, wide gamut
            // colour space; every other case decodes to sRGB.
            boolean isP3Eligible =
                    colorSpace == PreferredColorSpace.DISPLAY_P3
                            && info.getColorSpace() != null
                            && info.getColorSpace().isWideGamut();
            decoder.setTargetColorSpace(
                    ColorSpace.get(
                            isP3Eligible
                                    ? ColorSpace.Named.DISPLAY_P3
                                    : ColorSpace.Named.SRGB));
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        }
    }
}
