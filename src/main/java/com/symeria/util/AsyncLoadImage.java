package com.symeria.util;

import android.graphics.drawable.Drawable;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Fetches an image of a bulletin body (an img tag handed to Html.ImageGetter) as a Drawable.
 */
public class AsyncLoadImage {

    public Drawable loadImageFromNet(final String url) throws Exception {
        // Html.ImageGetter calls this on the main thread, where a network call is refused, so the
        // fetch runs on its own thread and this waits for its drawable.
        FutureTask<Drawable> task = new FutureTask<Drawable>(new Callable<Drawable>() {
            @Override
            public Drawable call() throws IOException {
                Request request = new Request.Builder().url(url).build();
                Response response = NetUtils.httpUtils.getHttpClient().newCall(request).execute();
                InputStream in = response.body().byteStream();
                try {
                    return Drawable.createFromStream(in, url);
                } finally {
                    in.close();
                }
            }
        });
        new Thread(task).start();
        return task.get();
    }
}
