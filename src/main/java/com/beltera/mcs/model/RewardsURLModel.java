/*
 * Describes a rewards link that Jackson fills from JSON: a title, a destination URL, a request
 * method and a body map. Unknown JSON properties are ignored, so extra fields in the input do not
 * cause the parse to fail.
 */
package com.beltera.mcs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.beltera.mcs.IntKeyXorDecoder;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardsURLModel {
	/**
	 * title starts with a default string from IntKeyXorDecoder. Because of Nulls.SKIP, an explicit
	 * JSON null leaves that default in place instead of replacing it with null, and a missing
	 * title keeps the default too.
	 */
	@JsonProperty("title")
	@JsonSetter(nulls = Nulls.SKIP)
	private String title = IntKeyXorDecoder.decryptStringWithKey(1813, "");

	@JsonProperty("destURL")
	private String destURL;

	@JsonProperty("method")
	private String method;

	@JsonProperty("body")
	private Map<String, Object> body;

	public Map<String, Object> getBody() {
		return body;
	}

	@JsonProperty("destURL")
	public String getDestURL() {
		return destURL;
	}

	@JsonProperty("method")
	public String getMethod() {
		return method;
	}

	public String getTitle() {
		return title;
	}

	public void setBody(Map<String, Object> body) {
		try {
			this.body = body;
		} catch (Exception e) {

		}
	}

	@JsonProperty("destURL")
	public void setDestURL(String destURL) {
		try {
			this.destURL = destURL;
		} catch (Exception e) {

		}
	}

	@JsonProperty("method")
	public void setMethod(String method) {
		try {
			this.method = method;
		} catch (Exception e) {

		}
	}

	public void setTitle(String title) {
		try {
			this.title = title;
		} catch (Exception e) {

		}
	}

}
