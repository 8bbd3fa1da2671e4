package ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** Goes on loading the page despite its certificate error. */
public final class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslProceedListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
