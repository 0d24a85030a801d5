/*
 * A builder whose setters each return itself and keep nothing; build always returns a new, empty
 * BugoutConfig.
 */
package com.testin.agent;

import android.content.Context;

/**
 * Stand-in for the Testin Bugout SDK's settings: the builder accepts the settings the apps give and
 * keeps none, since the Bugout stand-in sends nothing.
 */
public class BugoutConfig {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder withAppKey(String appKey) {
            return this;
        }

        public Builder withAppChannel(String appChannel) {
            return this;
        }

        public Builder withUserInfo(String userInfo) {
            return this;
        }

        public Builder withDebugModel(boolean debug) {
            return this;
        }

        public Builder withErrorActivity(boolean errorActivity) {
            return this;
        }

        public Builder withCollectNDKCrash(boolean collectNDKCrash) {
            return this;
        }

        public Builder withOpenCrash(boolean openCrash) {
            return this;
        }

        public Builder withOpenEx(boolean openEx) {
            return this;
        }

        public Builder withReportOnlyWifi(boolean reportOnlyWifi) {
            return this;
        }

        public Builder withReportOnBack(boolean reportOnBack) {
            return this;
        }

        public Builder withQAMaster(boolean qaMaster) {
            return this;
        }

        public Builder withCloseOption(boolean closeOption) {
            return this;
        }

        public BugoutConfig build() {
            return new BugoutConfig();
        }
    }
}
