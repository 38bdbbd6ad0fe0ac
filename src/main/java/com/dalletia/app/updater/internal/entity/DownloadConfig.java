/*
 * Holds the thresholds for weak-network and no-network download conditions: two durations
 * defaulting to 5 * 1000 and two speeds defaulting to 50 * 1024 and 0. Builder setters ignore
 * negative values and keep the weak-network speed strictly above the no-network speed. `build`
 * copies all four values into a new instance.
 */
package com.dalletia.app.updater.internal.entity;

public class DownloadConfig {

    public int downloadWeakNetworkDuration;
    public int downloadWeakNetworkSpeed;
    public int downloadNoNetworkDuration;
    public int downloadNoNetworkSpeed;

    /**
     * Private, so instances come only from `Builder`, whose `build` overwrites all four defaults
     * set here.
     */
    private DownloadConfig() {
        downloadWeakNetworkDuration = 5 * 1000;
        downloadWeakNetworkSpeed = 50 * 1024;
        downloadNoNetworkDuration = 5 * 1000;
        downloadNoNetworkSpeed = 0;
    }

    public static final class Builder {

        private int downloadWeakNetworkDuration;
        private int downloadWeakNetworkSpeed;
        private int downloadNoNetworkDuration;
        private int downloadNoNetworkSpeed;

        public Builder() {
            downloadWeakNetworkDuration = 5 * 1000;
            downloadWeakNetworkSpeed = 50 * 1024;
            downloadNoNetworkDuration = 5 * 1000;
            downloadNoNetworkSpeed = 0;
        }

        public Builder downloadWeakNetworkDuration(int downloadWeakNetworkDuration) {
            // A negative value is ignored silently and the previous value kept; zero is accepted.
            if (downloadWeakNetworkDuration >= 0) {
                this.downloadWeakNetworkDuration = downloadWeakNetworkDuration;
            }
            return this;
        }

        public Builder downloadWeakNetworkSpeed(int downloadWeakNetworkSpeed) {
            // Checked against the no-network speed as it stands when this is called, so call order
            // matters. If no-network speed is 0, then `downloadNoNetworkSpeed(60 * 1024)` is
            // rejected because it is not below 51200; setting the weak speed to 100 * 1024 first
            // lets the same call succeed.
            if (downloadWeakNetworkSpeed >= 0 && downloadWeakNetworkSpeed > downloadNoNetworkSpeed) {
                this.downloadWeakNetworkSpeed = downloadWeakNetworkSpeed;
            }
            return this;
        }

        public Builder downloadNoNetworkDuration(int downloadNoNetworkDuration) {
            if (downloadNoNetworkDuration >= 0) {
                this.downloadNoNetworkDuration = downloadNoNetworkDuration;
            }
            return this;
        }

        public Builder downloadNoNetworkSpeed(int downloadNoNetworkSpeed) {
            // Must be strictly below the current weak speed, so with the default 51200 any value
            // from 0 to 51199 is accepted.
            if (downloadNoNetworkSpeed >= 0 && downloadNoNetworkSpeed < downloadWeakNetworkSpeed) {
                this.downloadNoNetworkSpeed = downloadNoNetworkSpeed;
            }
            return this;
        }

        public DownloadConfig build(){
            DownloadConfig downloadConfig=new DownloadConfig();
            downloadConfig.downloadWeakNetworkDuration=this.downloadWeakNetworkDuration;
            downloadConfig.downloadWeakNetworkSpeed=this.downloadWeakNetworkSpeed;
            downloadConfig.downloadNoNetworkDuration=this.downloadNoNetworkDuration;
            downloadConfig.downloadNoNetworkSpeed=this.downloadNoNetworkSpeed;

            return downloadConfig;
        }
    }
}
