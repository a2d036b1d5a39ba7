/*
 * Serializes any object to a JSON string, using a new Jackson ObjectMapper on each call.
 */
package com.symeria.bus;

import org.codehaus.jackson.map.ObjectMapper;

public class JsonGUtil {
	
	public static String generate(Object object) throws Exception {
		ObjectMapper om = new ObjectMapper();
        return om.writeValueAsString(object);
    }

}
