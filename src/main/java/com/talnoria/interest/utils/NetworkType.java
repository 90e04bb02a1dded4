package com.talnoria.interest.utils;

/**
 * The kind of network NetStateChangeReceiver reports as connected.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    /**
     * Any connected type other than Wi-Fi or mobile, e.g. Ethernet.
     */
    NETWORK_OTHER
}
