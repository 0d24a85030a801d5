package com.lorritor.upload;

/**
 * 常用的一些自定义类型
 */
public class Definitions {

    /**
     * The value becomes the batch token and is matched by clearBatchFor.
     */
    public enum ScanType {
        OCR_F ("sdk_ocr_front"),
        OCR_B ("sdk_ocr_back"),
        LIVE ("sdk_liveness"),
        MANUAL ("sdk_ocr_manual"),
        /**
         * PHOTO shares MANUAL's value, so the token alone cannot tell them apart.
         */
        PHOTO ("sdk_ocr_manual");
        String value;

        ScanType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The value is stored as the record name.
     */
    public enum LogLevel {
        D("debug"), I("info"), W("warn"), E("error");
        String value;

        LogLevel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
