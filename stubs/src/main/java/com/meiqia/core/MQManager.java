package com.meiqia.core;

/**
 * Stand-in for the Meiqia customer-chat SDK's MQManager: debug mode is accepted and changes nothing.
 */
public class MQManager {

    public static void setDebugMode(boolean debugMode) {
    }
}
