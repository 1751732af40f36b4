/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: written from
 * this app's calls, over Android's Bluetooth LE API.
 */
package com.clj.fastble.scan;

/** Which devices a scan reports, for how long, and how they are connected. */
public class BleScanRuleConfig {
    private String[] mDeviceNames;
    private boolean mFuzzy;
    private boolean mAutoConnect;
    private long mScanTimeOut = 10000;

    /** True when no name is set, or the name equals (fuzzy: contains) one of the names. */
    public boolean matchesName(String name) {
        if (mDeviceNames == null || mDeviceNames.length == 0) {
            return true;
        }
        for (String wanted : mDeviceNames) {
            if (name != null && (mFuzzy ? name.contains(wanted) : name.equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    public boolean isAutoConnect() {
        return mAutoConnect;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig mConfig = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... name) {
            mConfig.mFuzzy = fuzzy;
            mConfig.mDeviceNames = name;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            mConfig.mAutoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            mConfig.mScanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return mConfig;
        }
    }
}
