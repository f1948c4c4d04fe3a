/*
 * Checks MyCallBack's filtering on a real request for the member data made through OkHttpUtils.
 * The subclass's two-argument onResponse calls the base class and then records each raw reply in
 * done, while the one-argument onResponse records in answers only the replies passed on to it.
 * When logged out, nothing reaches answers and the login prompt is shown as a toast. After login,
 * the saved authorization header lets the call succeed, and the reply reaches answers once.
 */
package com.example.administrator.qixing;

import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyCallBackTest extends AppTestCase {

    private final List<String> answers = new ArrayList<>();
    private final List<String> done = new ArrayList<>();

    private void getMembers() throws Exception {
        // done is cleared first, so that the await below waits for this call's reply and not an
        // earlier one.
        done.clear();
        OkHttpUtils.get().url(URL.MEMBERS)
                .addHeader("authorization", session().getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                done.add(response);
            }

            @Override
            public void onResponse(String response) {
                answers.add(response);
            }
        });
        await(() -> !done.isEmpty());
    }

    @Test
    public void onlySuccessPassesAndTheTokenIsKept() throws Exception {
        getMembers();
        assertTrue(answers.isEmpty());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login("13800000001", "123456");
        assertFalse(session().getString("headers", "").isEmpty());
        getMembers();
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).contains("13800000001"));
    }
}
