// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings: records nothing.
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {
    public static void addTestDevices(Collection<String> deviceIds) {}
}
