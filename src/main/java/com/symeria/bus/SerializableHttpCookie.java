/*
 * Makes an HttpCookie storable through Java serialization, since HttpCookie itself is not
 * Serializable. Both cookie fields are transient. writeObject writes the preferred cookie's
 * attributes one at a time, and readObject reads them back in the same order into a new
 * clientCookie. getCookie prefers clientCookie, so after deserialization callers get the rebuilt
 * cookie while the final cookie field stays null.
 */
package com.symeria.bus;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

/**
 * ClassName:SerializableHttpCookie 
 * Function: 可序列化的HttpCookie包装
 */
public class SerializableHttpCookie implements Serializable {
	/**
	 * Fixed, so streams written earlier still load after compatible changes to the class.
	 */
	private static final long	serialVersionUID	= 6374381323722046732L;
	
	/** 构造时传入的cookie */
	private final transient HttpCookie	cookie;
	/** 反序列化时重建的cookie */
	private transient HttpCookie		clientCookie;

	/**
	 * Constructor
	 * 
	 * @param cookie
	 */
	public SerializableHttpCookie(HttpCookie cookie) {
		this.cookie = cookie;
	}

	/**
	 * getCookie:(优先返回反序列化得到的clientCookie)
	 * 
	 * @return
	 */
	public HttpCookie getCookie() {
		HttpCookie bestCookie = cookie;
		if (null != clientCookie) {
			bestCookie = clientCookie;
		}
		return bestCookie;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Writes whichever cookie getCookie prefers, so a deserialized instance re-serializes its
		// rebuilt cookie; a null cookie throws NullPointerException here.
		HttpCookie cookie = getCookie();
		// The order of fields here must match readObject exactly; reordering or adding a field
		// breaks reading existing streams.
		out.writeObject(cookie.getName());
		out.writeObject(cookie.getValue());
		out.writeObject(cookie.getComment());
		out.writeObject(cookie.getCommentURL());
		out.writeObject(cookie.getDomain());
		// maxAge is a long and goes through writeLong, so readObject must use readLong at the same
		// point.
		out.writeLong(cookie.getMaxAge());
		out.writeObject(cookie.getPath());
		out.writeObject(cookie.getPortlist());
		out.writeInt(cookie.getVersion());
		out.writeBoolean(cookie.getSecure());
		out.writeBoolean(cookie.getDiscard());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		// Name and value go through the constructor, which rejects an invalid name with
		// IllegalArgumentException.
		clientCookie = new HttpCookie(name, value);
		clientCookie.setComment((String) in.readObject());
		clientCookie.setCommentURL((String) in.readObject());
		clientCookie.setDomain((String) in.readObject());
		clientCookie.setMaxAge(in.readLong());
		clientCookie.setPath((String) in.readObject());
		clientCookie.setPortlist((String) in.readObject());
		clientCookie.setVersion(in.readInt());
		clientCookie.setSecure(in.readBoolean());
		clientCookie.setDiscard(in.readBoolean());
	}

}
