/*
 * Event object that carries a failed Retrofit request's error together with the tags its caller
 * attached: an Object key, an int key, a load-more flag and a network-error flag, plus an optional
 * payload of type T. Subscribers on the event bus read these tags to match a failure to the
 * request that caused it. The fields are package-visible as well as exposed through getters and
 * setters. The two constructors differ only in which key they fill.
 */
package com.symeria.bus;

import retrofit.RetrofitError;

public class RetrofitErrorObj<T> {
	
	RetrofitError error;
	int keyInt;
	Object key;
	/**
	 * Optional payload; only setT assigns it, so it stays null unless a caller provides one.
	 */
	T t;
	boolean loadMore = false;
	/**
	 * Defaults to false; AbsQueryProduce sets it when the error kind is NETWORK.
	 */
	private boolean isNetErr = false;

	
	public RetrofitErrorObj(){}

	/**
	 * @param error
	 * @param keyInt
	 */
	public RetrofitErrorObj(RetrofitError error, int keyInt) {
		super();
		this.error = error;
		this.keyInt = keyInt;
	}

	/**
	 * @param error
	 * @param key
	 */
	public RetrofitErrorObj(RetrofitError error, Object key) {
		// An int argument resolves to the int overload instead, leaving key null; AbsQueryProduce
		// passes its Object key, so it lands here.
		super();
		this.error = error;
		this.key = key;
	}

	/**
	 * error get error.
	 * 
	 * @return the error
	 */
	public RetrofitError getError() {
		return error;
	}

	/**
	 * @param error
	 *            the error to set
	 */
	public void setError(RetrofitError error) {
		this.error = error;
	}

	/**
	 * t get t.
	 * 
	 * @return the t
	 */
	public T getT() {
		return t;
	}

	/**
	 * @param t
	 *            the t to set
	 */
	public void setT(T t) {
		this.t = t;
	}

	/**
	 * keyInt get keyInt.
	 * 
	 * @return the keyInt
	 */
	public int getKeyInt() {
		return keyInt;
	}

	/**
	 * @param keyInt
	 *            the keyInt to set
	 */
	public void setKeyInt(int keyInt) {
		this.keyInt = keyInt;
	}

	/**
	 * key get key.
	 * 
	 * @return the key
	 */
	public Object getKey() {
		return key;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public void setKey(Object key) {
		this.key = key;
	}

	/**
	 * loadMore get loadMore.
	 * 
	 * @return the loadMore
	 */
	public boolean isLoadMore() {
		return loadMore;
	}

	/**
	 * @param loadMore
	 *            the loadMore to set
	 */
	public void setLoadMore(boolean loadMore) {
		this.loadMore = loadMore;
	}
	

	/** @return the isNetErr */
	public boolean isNetError() {
		return isNetErr;
	}

	/** @param isNetErr the isNetErr to set */
	public void setNetErr(boolean isNetErr) {
		this.isNetErr = isNetErr;
	}

}
