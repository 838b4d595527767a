/*
 * Builds a multipart form-data request body in memory and hands the raw NetworkResponse to the
 * caller's listener. getBody writes every text param first, then each file map in parts, then a
 * closing delimiter. writeTextPart and writeFilePart frame each part with the shared boundary. The
 * boundary is static and built once from the clock when the class loads, so all instances share it
 * and contentType carries the same value. parseNetworkResponse returns the response unchanged,
 * together with cache headers parsed by HttpHeaderParser.
 */
package com.beltera.mcs.dcs.api.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.http.RawNetworkRequest;
import com.beltera.mcs.logger.AppLogger;
import com.android.volley.NetworkResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class DcsMultipartRequest extends RawNetworkRequest {

	private com.android.volley.Response.Listener<NetworkResponse> responseListener;
	private com.android.volley.Response.ErrorListener errorListener;

	private Map<String, String> headers;
	private Map<String, String> params;
	private List<Map<String, DataPart>> parts;

	/**
	 * Both constants are set once at class initialization. contentType embeds this exact boundary,
	 * so the header and the body delimiters always agree.
	 */
	private static final String boundary = IntKeyXorDecoder.decryptStringWithKey(59, "") + System.currentTimeMillis();
	private static final String contentType = IntKeyXorDecoder.decryptStringWithKey(265, "") + boundary;

	/**
	 * getBody iterates this result without a null check, so callers must supply a non-null parts
	 * list.
	 */
	public List<Map<String, DataPart>> getParts()
	{
		if(parts == null)
		{
			return null;
		}
		else
		{
			return parts;
		}
	}

	public void notifyResponse(NetworkResponse networkResponse)
	{
		try
		{
			responseListener.onResponse(networkResponse);
		}
		catch(DcsMultipartRequest$NullPointerException e)
		{

		}
	}

	/**
	 * Each entry becomes one text part, in the map's iteration order. An
	 * UnsupportedEncodingException is logged and skips the remaining entries, after which getBody
	 * still writes the file parts. Other IOExceptions propagate to getBody.
	 */
	private void writeParams(DataOutputStream dataOutputStream,
								Map<String, String> params,
								String encoding) throws IOException
	{

	    try{
	        for(Map.Entry<String, String> entry : params.entrySet()) {
	            Map.Entry<String, String> field = Integer.parseInt("") != 0 ? null : entry;
	            writeTextPart(dataOutputStream, field.getKey(), field.getValue(), encoding);
	        }
	    } catch (UnsupportedEncodingException e) {
	        AppLogger logger = new AppLogger();
	        String tag = Integer.parseInt("") != 0 ? XorStringDecoder.decryptString(null, 0) : XorStringDecoder.decryptString("", 39*59);
	        StringBuilder message = Integer.parseInt("") != 0 ? null : new StringBuilder();
	        String prefix = Integer.parseInt("") != 0 ? "" : XorStringDecoder.decryptString("", 19*15);
	        message.append(prefix);
	        message.append(encoding);
	        String separator = Integer.parseInt("") != 0 ? XorStringDecoder.decryptString(null, 256/256) : XorStringDecoder.decryptString("", 977/198);
	        logger.logDebug(tag, message.append(separator).append(e.getMessage()).toString());
	    }
	}

	/**
	 * Each map key becomes the form field name of its file part.
	 */
	private void writeFileParts(DataOutputStream dataOutputStream,
								 Map<String, DataPart> fileData) throws IOException
	{
	    // populate file payload
	    for(Map.Entry<String, DataPart> entry : fileData.entrySet())
	    {
	        Map.Entry<String, DataPart> part = Integer.parseInt("") != 0 ? null : entry;
	        writeFilePart(dataOutputStream, part.getValue(), part.getKey());
	    }

	}

	/**
	 * Writes a single text form field.
	 */
	private void writeTextPart(DataOutputStream dataOutputStream,
								String key,
								String value,
								String encoding) throws IOException
	{
	    // Opens the part with a delimiter built from the shared boundary.
	    dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(805, "") + boundary + IntKeyXorDecoder.decryptStringWithKey(160, ""));
	    if(Integer.parseInt("") == 0)
	    {
			dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(1*5, "") + key + "" + IntKeyXorDecoder.decryptStringWithKey(3*5, ""));
	    }
	    dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(69, ""));
	    if(Integer.parseInt("") == 0)
	    {
	        dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(-87, ""));
	    }
	    // writeBytes keeps only the low eight bits of each char, so header text such as the key
	    // should be ASCII. Only the value is encoded with the given charset.
	    dataOutputStream.write(new StringBuilder(value).append(IntKeyXorDecoder.decryptStringWithKey(5, "")).toString().getBytes(encoding));

	}

	/**
	 * Writes a single file part, copying its data in chunks.
	 */
	private void writeFilePart(DataOutputStream dataOutputStream,
								DataPart dataFile,
								String inputName) throws IOException
	{
		dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(1*4, "") + boundary + IntKeyXorDecoder.decryptStringWithKey(41, ""));

		// The field name and the file name are inserted as-is, without escaping.
		dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(1*5, "") + inputName + IntKeyXorDecoder.decryptStringWithKey(116, "") + dataFile.getFileName() + "" + IntKeyXorDecoder.decryptStringWithKey(3, ""));

	    // A Content-Type header is written only when the part's type is non-blank.
	    if(dataFile.getContentType() != null && !dataFile.getContentType().trim().isEmpty())
	    {
			dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(6, "") + dataFile.getContentType() + IntKeyXorDecoder.decryptStringWithKey(6, ""));
	    }

	    dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(-55, ""));

	    ByteArrayInputStream inputStream;
	    if(Integer.parseInt("") != 0)
	    {
	        inputStream = null;
	    }
	    else
	    {
	        inputStream = new ByteArrayInputStream(dataFile.getData());
	    }
	    // available() on a byte-array stream is the count of bytes left. For 2.5 MiB of data the
	    // loop copies chunks of 1 MiB, 1 MiB and 0.5 MiB. The next read then asks for 0 bytes,
	    // gets 0 or less, and ends the loop. Empty data skips the loop entirely.
	    int bytesAvailable = inputStream.available();

	    // Each chunk is capped at 1,048,576 bytes.
	    int maxBufferSize = Integer.parseInt("") != 0 ? bytesAvailable : 1 * 1024 * 1024;
	    int bufferSize = Integer.parseInt("") != 0 ? 1 : Math.min(bytesAvailable, maxBufferSize);
	    byte[] buffer = new byte[bufferSize];

	    int bytesRead = inputStream.read(buffer, 0, bufferSize);
	    while (bytesRead > 0)
	    {
	        // bufferSize equals bytesRead here, because a byte-array stream fills the requested
	        // length whenever that many bytes remain.
	        dataOutputStream.write(buffer, 0, bufferSize);
	        bytesAvailable = Integer.parseInt("") != 0 ? 1 : inputStream.available();
	        bufferSize = Math.min(bytesAvailable, maxBufferSize);
	        bytesRead = inputStream.read(buffer, 0, bufferSize);
	    }

		// Ends the file data line before the next delimiter.
		dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(5*231, ""));
	}

	//-------------------------------------------------------------------------------------------//

	public DcsMultipartRequest(int method, String url,
								 List<Map<String, DataPart>> parts,
								 Map<String, String> params,
								 Map<String, String> headers,
								 com.android.volley.Response.Listener<NetworkResponse> listener,
								 com.android.volley.Response.ErrorListener errorListener)
	{
		// The listeners are kept locally because deliverResponse and deliverError call them
		// directly.
		super(method, url, listener, errorListener);
		this.responseListener = listener;
	    this.errorListener = errorListener;
	    this.headers = headers;
	    this.parts = parts;
	    this.params = params;
	}

	@Override
	public void deliverError(VolleyError error)
	{
		try
		{
			errorListener.onErrorResponse(error);
		}
		catch (DcsMultipartRequest$NullPointerException ae)
		{

		}
	}

	@Override
	public void deliverResponse(NetworkResponse object)
	{
		try
		{
			notifyResponse(object);
		}
		catch (DcsMultipartRequest$NullPointerException e)
		{

		}
	}

	@Override
	public byte[] getBody() throws AuthFailureError
	{
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

		try
		{
			// Falls back to the superclass params when none were given. A null or empty map writes
			// no text parts.
			Map<String, String> params = getParams();
			if (params != null && params.size() > 0)
			{
				writeParams(dataOutputStream, params, getParamsEncoding());
			}

			// Maps are written in list order, and null or empty maps are skipped.
			for(Map<String, DataPart> content : getParts())
			{
				if (content != null && content.size() > 0)
				{
					writeFileParts(dataOutputStream, content);
				}
			}
			
			// The closing delimiter marks the end of the last part. Without it a server cannot
			// tell where the body ends.
			dataOutputStream.writeBytes(IntKeyXorDecoder.decryptStringWithKey(47, "") + boundary + IntKeyXorDecoder.decryptStringWithKey(-62, "") + IntKeyXorDecoder.decryptStringWithKey(3, ""));
			return byteArrayOutputStream.toByteArray();

		}
		catch (IOException e)
		{
			// On an IOException the error is logged and the bytes written so far are returned, so
			// the body may be partial.
			new AppLogger().logDebug(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : -31, ""), e.getMessage());
			return byteArrayOutputStream.toByteArray();
		}
	}

	@Override
	public String getBodyContentType()
	{
		// The value includes the boundary and must match the delimiters written by getBody.
		return contentType;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		if(headers == null)
		{
			return super.getHeaders();
		}
		else
		{
			return headers;
		}
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError
	{
	    try
	    {
	        if(params == null)
	        {
	            return super.getParams();
	        }
	        else
	        {
	            return params;
	        }
	    }
	    catch (DcsMultipartRequest$NullPointerException e)
	    {
	        return null;
	    }
	}

	/**
	 * The response is not decoded. Any failure while reading the cache headers is returned as a
	 * ParseError.
	 */
	@Override
	public com.android.volley.Response<NetworkResponse> parseNetworkResponse(NetworkResponse response)
	{
		try
		{
            com.android.volley.Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
			return com.android.volley.Response.success(response, cacheEntry);
		}
		catch (Exception e)
		{
			ParseError parseError = new ParseError(e);
			return com.android.volley.Response.error(parseError);
		}
	}

	/**
	 * Holds a file name, raw bytes and a MIME type. The no-arg constructor leaves all three null,
	 * while writeFilePart needs non-null data.
	 */
	public static class DataPart
	{
		private String fileName;
		private byte[] data;
		private String contentType;

		public DataPart()
		{

		}

		public DataPart(String fileName, byte[] data, String mimeType)
		{
			this.fileName = fileName;
			this.data = data;
			this.contentType = mimeType;
		}

		public byte[] getData()
		{
			return this.data;
		}

		public String getFileName()
		{
			return this.fileName;
		}

		public String getContentType()
		{
			return this.contentType;
		}
	}
}
