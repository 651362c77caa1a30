// Stand-in for the ad SDK (com.bytedance.msdk), which is not served: a load or show error.
package com.bytedance.msdk.api;

public class AdError {

    public int code;
    public String message;
}
