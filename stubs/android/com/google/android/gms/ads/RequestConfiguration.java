// Stand-in for AdMob's com.google.android.gms.ads.RequestConfiguration: built and handed to
// MobileAds, which has no ad server to pass it on to.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
