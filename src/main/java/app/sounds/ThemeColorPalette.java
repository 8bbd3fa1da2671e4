/*
 * Builds a fixed list of nine theme colors when the palette is constructed, turning each color
 * resource into a "#AARRGGBB" string. Entries in hexColors follow the order of the addColor calls.
 * Colors 08 and 09 come first, then 01 to 07, so an index does not match the resource's numeric
 * suffix.
 */
package app.sounds;

import android.graphics.Color;

import com.sweet.sleep.R;

import java.util.ArrayList;

import app.util.BackgroundUtils;

public final class ThemeColorPalette {

    public static ThemeColorPalette instance;
    public final ArrayList hexColors;

    public ThemeColorPalette() {
        this.hexColors = new ArrayList();
        hexColors.clear();
        addColor(R.color.bg_sounds_theme_custom_color_08);
        addColor(R.color.bg_sounds_theme_custom_color_09);
        addColor(R.color.bg_sounds_theme_custom_color_01);
        addColor(R.color.bg_sounds_theme_custom_color_02);
        addColor(R.color.bg_sounds_theme_custom_color_03);
        addColor(R.color.bg_sounds_theme_custom_color_04);
        addColor(R.color.bg_sounds_theme_custom_color_05);
        addColor(R.color.bg_sounds_theme_custom_color_06);
        addColor(R.color.bg_sounds_theme_custom_color_07);
    }

    // Stores the color resource as a "#AARRGGBB" string
    public final void addColor(int i) {
        int color = BackgroundUtils.getColor(i);
        StringBuilder sb = new StringBuilder();
        sb.append('#');
        int alpha = Color.alpha(color);
        // Integer.toHexString drops leading zeros, so each channel is padded to two digits below.
        String a = Integer.toHexString(alpha);

        int red = Color.red(color);
        String r = Integer.toHexString(red);
        int green = Color.green(color);
        String g = Integer.toHexString(green);
        int blue = Color.blue(color);
        String b = Integer.toHexString(blue);

        // For example, alpha 255 gives "ff", while a blue of 10 gives "a", which becomes "0a". A
        // color with red 0x12 and green 0x34 therefore yields "#ff12340a", still eight digits.
        if (a.length() == 1) {
            a= "0".concat(a);
        } 
        
        if (r.length() == 1) {
            r =  "0".concat(r);
        } 
        
        if (g.length() == 1) {
            g =  "0".concat(g);
        } 
        
        if (b.length() == 1) {
            b =  "0".concat(b);
        }
        
         // Letters stay lowercase, as Integer.toHexString produces them.
         sb.append(a)
                .append(r)
                .append(g)
                .append(b);

        String str = sb.toString();        

        String obj = str.toString();
        // Strings are appended in call order, so index 0 always holds resource 08.
        this.hexColors.add(obj);
    }
}
