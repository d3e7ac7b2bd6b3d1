// Stand-in for the ad service's SDK (not run here): an ad, as the listener callbacks name it.
package com.facebook.ads;

public interface Ad {
}
