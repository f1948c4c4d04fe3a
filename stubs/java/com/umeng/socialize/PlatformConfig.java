// Stand-in for Umeng share (com.umeng.socialize): platform keys; with no share service there is nothing to configure.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }
}
