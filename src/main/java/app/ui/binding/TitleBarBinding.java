/*
 * View binding for a title bar. bind finds the back image and the title text inside a
 * LinearLayout, and that layout serves as both root and layout. Fields are held as Object and cast
 * on use. getRoot and getRootLayout cast root to LinearLayout whatever the kind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppLog;
import androidx.viewbinding.ViewBinding;
import com.sweet.sleep.R;

/**
 * kind 2 comes from bind and holds title bar views.
 */
public final class TitleBarBinding implements ViewBinding {
    public final Object root;
    public final Object ivBack;
    public final Object layout;
    public Object tvTitle;
    public final int kind;

    public TitleBarBinding(Object root, Object ivBack, Object layout, Object tvTitle, int kind) {
        this.kind = kind;
        this.root = root;
        this.ivBack = ivBack;
        this.layout = layout;
        this.tvTitle = tvTitle;
    }

    public final LinearLayout getRootLayout() {
        return switch (kind) {
            default -> (LinearLayout) root;
            case 2 -> (LinearLayout) root;
        };
    }

    @Override
    public final View getRoot() {
        int i = kind;
        return switch (i) {
            default -> getRootLayout();
            case 2 -> getRootLayout();
        };
    }

    public static TitleBarBinding bind(View view) {
        // i tracks the id being looked up, so the exception names the first missing view. Example:
        // back image found but no title reports the tvTitle resource.
        int i = R.id.ivBack;
        ImageView imageView = (ImageView) AppLog.findChildViewById(R.id.ivBack, view);
        if (imageView != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.tvTitle;
            TextView textView = (TextView) AppLog.findChildViewById(R.id.tvTitle, view);
            if (textView != null) {
                return new TitleBarBinding(linearLayout, imageView, linearLayout, textView, 2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
