package com.syridex.driver.Utilities;

public class Constants {
    // The API server's base address; points at the server on this machine. The start and the tests
    // set it to the port their server listens on.
    public static String BASE_URL = "http://localhost:8080/api/";
    public static String AUTHTOKEN = "";
    public static boolean ISAPPRUNNING = false;
}
