// Stand-in for the ad service's SDK (not served here): a(String) adds a test device hash.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> testDevices = new LinkedHashSet<>();

    public static void a(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
