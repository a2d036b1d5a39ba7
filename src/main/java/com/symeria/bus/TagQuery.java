/*
 * Base type for Retrofit response objects. AbsQueryProduce tags each one with the request's Object
 * key, int key and load-more flag before posting it on the event bus, so subscribers can tell
 * which request a result answers.
 */
package com.symeria.bus;

public class TagQuery {

	/**
	 * Starts at -1, but AbsQueryProduce.success always overwrites it, with 0 when setKeyInt was
	 * never called.
	 */
	int keyInt_ = -1;
	Object key_;
	boolean loadMore_ = false;

	/**
	 * @param key
	 *            the key to set
	 */
	public void setKey(Object key) {
		this.key_ = key;
	}

	/**
	 * keyInt_ get keyInt_.
	 * 
	 * @return the keyInt_
	 */
	public int getKeyInt() {
		return keyInt_;
	}

	/**
	 * @param keyInt_
	 *            the keyInt_ to set
	 */
	public void setKeyInt(int keyInt_) {
		this.keyInt_ = keyInt_;
	}

	/**
	 * key_ get key_.
	 * 
	 * @return the key_
	 */
	public Object getKey() {
		return key_;
	}

	/**
	 * loadMore_ get loadMore_.
	 * 
	 * @return the loadMore_
	 */
	public boolean getLoadMore() {
		return loadMore_;
	}

	/**
	 * @param loadMore_
	 *            the loadMore_ to set
	 */
	public void setLoadMore(boolean loadMore_) {
		this.loadMore_ = loadMore_;
	}

}
