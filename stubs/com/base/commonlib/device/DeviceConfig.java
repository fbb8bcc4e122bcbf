/*
 * Stand-in for the Bilibili game SDK's device settings: which device details it may report. The
 * SDK stand-in reports no device details, so the settings are taken and not kept.
 */
package com.base.commonlib.device;

public class DeviceConfig {

    public static class Builder {
        public Builder enableIMEI(boolean enable) {
            return this;
        }

        public Builder enableMAC(boolean enable) {
            return this;
        }

        public Builder enableSensorInfo(boolean enable) {
            return this;
        }

        public Builder enableSN(boolean enable) {
            return this;
        }

        public Builder enableCameraInfo(boolean enable) {
            return this;
        }

        public DeviceConfig build() {
            return new DeviceConfig();
        }
    }
}
