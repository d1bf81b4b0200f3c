// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (firebase-config), not
// served. The stand-in server has no fetch limits, so the settings are only built.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
