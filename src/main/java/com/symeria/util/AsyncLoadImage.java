/*
 * Downloads one image with the app's shared HTTP client and decodes it into a Drawable on the
 * calling thread.
 */
package com.symeria.util;

import android.graphics.drawable.Drawable;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches an image of a bulletin body (an img tag handed to Html.ImageGetter) as a Drawable.
 */
public class AsyncLoadImage {

    /**
     * Network errors surface as IOException and an undecodable body as a null Drawable; the stream
     * is closed either way.
     */
    public Drawable loadImageFromNet(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = NetUtils.httpUtils.getHttpClient().newCall(request).execute();
        InputStream in = response.body().byteStream();
        try {
            return Drawable.createFromStream(in, url);
        } finally {
            in.close();
        }
    }
}
