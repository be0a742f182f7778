/*
 * Shared mutable base address, which tests reassign to send requests to a local server.
 */
package com.rtxSetup;

public class rtx_api_config {
    public static String mApi = "https://api.example/";
}
