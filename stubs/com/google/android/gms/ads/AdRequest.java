// Stand-in for AdMob's com.google.android.gms.ads.AdRequest: carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * AdMob's builder keeps this timeout for the request it builds; this one ignores the
         * value.
         */
        public Builder setHttpTimeoutMillis(int millis) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
