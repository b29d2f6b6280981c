/*
 * Stand-in for the fused location client of Google Play services, which only talks to the Play
 * services app and so cannot run here: it hands on to Android's LocationManager.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;
    /**
     * The only setting the stand-in acts on: how often updates may arrive.
     */
    private long fastestInterval = 600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long interval) {
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public static class Builder {
        private final LocationRequest request = new LocationRequest();

        public Builder(int priority, long interval) {
            request.setFastestInterval(interval);
        }

        public Builder setWaitForAccurateLocation(boolean wait) {
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long interval) {
            request.setFastestInterval(interval);
            return this;
        }

        public Builder setMaxUpdateDelayMillis(long delay) {
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
