/*
 * An OkHttp interceptor that copies each outgoing request with five identity headers read from
 * FlowLinear's companion and passes the copy down the chain; header replaces any value of the same
 * name.
 */
package util;

import com.torvavel.qualera.FlowLinear;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the app's identity, as FlowLinear holds it, to every request. */
public final class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        FlowLinear.Companion flow = FlowLinear.Companion;
        // Null strings go out as empty headers. versionCode is sent as its decimal text, and
        // package comes from the application FlowLinear holds.
        Request request = chain.request().newBuilder()
                .header("appId", orEmpty(flow.getAppId()))
                .header("uuid", orEmpty(flow.getUuid()))
                .header("countryCode", orEmpty(flow.getCountryCode()))
                .header("versionCode", String.valueOf(flow.getVersionCode()))
                .header("package", flow.getApp().getPackageName())
                .build();
        return chain.proceed(request);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
