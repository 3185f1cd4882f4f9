/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), not the real library:
 * the settings of the stand-in FirebaseRemoteConfig, of which it keeps the minimum fetch
 * interval.
 */
package com.google.firebase.remoteconfig;

/**
 * Settings for FirebaseRemoteConfig, made with {@link Builder}.
 */
public class FirebaseRemoteConfigSettings {

    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    /**
     * This is package-private here; in Firebase the getter is public.
     */
    long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        /**
         * 12 hours unless set.
         */
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public Builder() {
        }

        /**
         * A fetch within this many seconds of the last successful one reuses its values instead
         * of reading the server file again.
         */
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            if (duration < 0) {
                throw new IllegalArgumentException("Minimum fetch interval " + duration + " is negative");
            }
            this.minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
