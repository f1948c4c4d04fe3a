// Stand-in for Umeng push (com.umeng.message): no push server; registration hands out a device token kept in SharedPreferences and aliases are recorded locally, each reported through the callback.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /** State lives in SharedPreferences, so every instance sees the same token and aliases. */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        prefs.edit().putString("alias_" + type, alias).apply();
        callBack.onMessage(true, "alias " + type + "=" + alias);
    }

    /** The alias last bound for the type, or null. */
    public String getAlias(String type) {
        return prefs.getString("alias_" + type, null);
    }

    public void register(IUmengRegisterCallback callback) {
        String deviceToken = prefs.getString("device_token", null);
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", deviceToken).apply();
        }
        callback.onSuccess(deviceToken);
    }
}
