package com.talnoria.interest.service;

public class ApiConstValue {

    /**
     * The server on this machine (loopback); the port comes from the system property standin.port.
     */
    public static final String BASE_URL = "http://127.0.0.1:" + System.getProperty("standin.port", "8090") + "/";
}
