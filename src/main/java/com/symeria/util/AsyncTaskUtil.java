/*
 * doInBackground downloads and decodes the image on a worker thread, and onPostExecute hands the
 * result to the ImageView on the main thread; a null result stands for any failure.
 */
package com.symeria.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.InputStream;

/**
 * Loads a captcha image from the URL given to execute() and shows it in the ImageView. It uses the
 * client handed in (NetUtils.httpUtils.getHttpClient()), so the captcha belongs to the same
 * session as the form that later posts its text.
 */
public class AsyncTaskUtil extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;
    private final OkHttpClient client;

    public AsyncTaskUtil(ImageView imageView, OkHttpClient client) {
        this.imageView = imageView;
        this.client = client;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // Only the first URL passed to execute() is used; with none, the index throws and the
            // catch below returns null.
            Request request = new Request.Builder().url(params[0]).build();
            Response response = client.newCall(request).execute();
            InputStream in = response.body().byteStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w("AsyncTaskUtil", "captcha not loaded", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // On null the view keeps whatever it showed before; BitmapFactory also returns null for a
        // body that is not an image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
