/*
 * Loads a GlideUrl as an InputStream for Glide through an OkHttp call. loadData builds a request
 * from the model's URL and headers, stores Glide's callback and enqueues the call with this object
 * as the OkHttp Callback. OkHttp then calls onResponse or onFailure, which report a stream or an
 * error to the stored callback. The response body and the stream wrapped around it stay in fields
 * until cleanup closes them and drops the callback; cancel works on whichever call was last
 * created.
 */
package app.remote;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpFetcher implements DataFetcher<InputStream>, Callback {
    public final Call.Factory callFactory;
    public final GlideUrl model;

    public InputStream wrapper;
    public ResponseBody responseBody;
    /**
     * Volatile so that cancel(), which may run on another thread, reads the call most recently
     * stored by loadData.
     */
    public volatile Call call;

    public DataFetcher.DataCallback<? super InputStream> callback;

    public OkHttpFetcher(Call.Factory callFactory, GlideUrl model) {
        this.callFactory = callFactory;
        this.model = model;
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void cleanup() {
        try {
            // The wrapper is set only after a successful response, so it can be null here. A
            // failed close is ignored so that the body below is still closed.
            if (wrapper != null) {
                wrapper.close();
            }
        } catch (IOException ignored) {
        }

        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public final void cancel() {
        // The field is read once into a local so the null check and the cancel act on the same
        // call object.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(model.toStringUrl());

        // Every header the model carries is copied onto the request, alongside its URL.
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // The callback is stored before the call is enqueued, so it is already set when OkHttp
        // invokes onResponse or onFailure.
        this.callback = callback;

        call = callFactory.newCall(request);
        call.enqueue(this);
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onLoadFailed(e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The body is kept even for error statuses so that cleanup() can close it.
        responseBody = response.body();
        if (response.isSuccessful()) {
            Preconditions.checkNotNull(responseBody);
            long contentLength = responseBody.contentLength();
            // The raw body stream is wrapped together with the length the response reports, and
            // that wrapper is what Glide receives and what cleanup() closes.
            wrapper = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(wrapper);
        } else {
            // Any non-2xx status becomes an HttpException carrying the code and message.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }
}
