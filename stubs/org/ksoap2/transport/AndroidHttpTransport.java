/*
 * Stand-in for ksoap2-android's AndroidHttpTransport, which no registry here serves: posts the
 * envelope's SOAP 1.1 request to the service's URL over HttpURLConnection (so the JVM's proxy
 * settings apply) and reads the reply, or the fault, back into the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AndroidHttpTransport {

	private final String url;
	/** Set by callers; this stand-in keeps no dumps of the exchange. */
	public boolean debug;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(envelope.write().getBytes(StandardCharsets.UTF_8));
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			try (InputStream reply = in) {
				envelope.read(reply);
			}
		} finally {
			connection.disconnect();
		}
	}
}
