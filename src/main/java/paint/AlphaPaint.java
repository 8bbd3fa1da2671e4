/*
 * Paint whose setAlpha clamps the value to 0–255 and whose setTextLocales ignores its argument.
 * Its constructors can also set flags and a Porter-Duff transfer mode.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class AlphaPaint extends Paint {

    public AlphaPaint() {
    }

    public AlphaPaint(int flags) {
        super(flags);
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaPaint(PorterDuff.Mode mode, int flags) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setAlpha(int alpha) {
        // Below API 30, the clamped alpha is written into the top byte of the colour and the RGB
        // is kept. For example, 300 clamps to 255, giving 0xFF over the old RGB, and −5 becomes 0.
        if (Build.VERSION.SDK_INT < 30) {
            int currentColor = getColor();
            alpha = Math.max(0, Math.min(255, alpha));
            setColor(alpha << 24 | (currentColor & 0xFFFFFF));
        } else {
            super.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }

    @Override
    public final void setTextLocales(LocaleList locales) {

    }
}
