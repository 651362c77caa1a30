package com.mirodex.zjzgj.app;

public class Constant {

    public static final int APP_ID = 1001;

    /**
     * The API server, on this machine by default (stubs/server/ApiServer.java).
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";
}
