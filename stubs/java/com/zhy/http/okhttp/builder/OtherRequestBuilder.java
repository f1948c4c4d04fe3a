// Stand-in for okhttputils (com.zhy.http.okhttp): body-less request with another method (DELETE).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(requestBuilder().url(url).method(method, null).build());
    }
}
