// Stand-in for AdMob's com.google.android.gms.ads.LoadAdError: the answer to every ad load here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
