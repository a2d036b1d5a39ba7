/*
 * Retrofit callback that tags each result with the caller's Object key, int key and load-more
 * flag, then posts it on the shared event bus. On success the response object itself carries the
 * tags. On failure a RetrofitErrorObj is posted instead, with the same tags and a flag for network
 * errors. The setters return this, so they can be chained before the callback is handed to a
 * request.
 */
package com.symeria.bus;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AbsQueryProduce<TQUERY extends TagQuery> implements Callback<TQUERY> {

	Object key;
	int keyInt;
	boolean loadMore = false;

	
	/**
	 * 完成查询
	 */
	@Override
	public void success(TQUERY query, Response response) {
		query.setKey(key);
		query.setKeyInt(keyInt);
		query.setLoadMore(loadMore);
		BusProvider.getInstance().post(query);
	}

	@Override
	public void failure(RetrofitError error) {

		// Exceptions raised while building or posting the error event are printed and not
		// rethrown.
		try {
			boolean isNetErr = error.getKind() == RetrofitError.Kind.NETWORK;
			RetrofitErrorObj<TQUERY> err = new RetrofitErrorObj<TQUERY>(error, key);
			err.setKey(key);
			err.setKeyInt(keyInt);
			err.setLoadMore(loadMore);
			err.setNetErr(isNetErr);
			BusProvider.getInstance().post(err);
			Log.w(getClass().getSimpleName(), error.getKind().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The int is boxed into the Object key; keyInt is set separately through setKeyInt.
	 */
	public AbsQueryProduce<TQUERY> setKey(int key) {
		this.key = key;
		return this;
	}

	public AbsQueryProduce<TQUERY> setLoadMore(boolean loadMore) {
		this.loadMore = loadMore;
		return this;
	}

	public AbsQueryProduce<TQUERY> setKeyInt(int key) {
		this.keyInt = key;
		return this;
	}

}
