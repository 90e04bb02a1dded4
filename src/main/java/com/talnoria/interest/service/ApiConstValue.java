package com.talnoria.interest.service;

public class ApiConstValue {

    /**
     * The server on this machine (loopback); the port comes from the system property standin.port.
     */
    public static final String BASE_URL = "http://127.0.0.1:" + System.getProperty("standin.port", "8090") + "/";

    /**
     * Where file uploads go (ToolsUtils.upload's Qiniu Configuration): the stand-in server's Qiniu form upload.
     */
    public static final String QINIU_UP_HOST = BASE_URL.substring("http://".length()) + "qiniu";
}
