/*
 * A dialog button listener that cancels the held SSL error handler whichever button it is attached
 * to.
 */
package ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** Stops loading the page with the certificate error. */
public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslCancelListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
