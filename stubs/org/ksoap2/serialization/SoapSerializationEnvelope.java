/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope, which no registry here serves: writes
 * the SOAP 1.1 request around the outgoing SoapObject and reads the reply's Body into SoapObjects
 * and text values with the JDK's XML parser. Only the members that the app and the transport call.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

	public static final int VER11 = 110;
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Puts the request's properties in its namespace, as .NET services want. */
	public boolean dotNet;
	/** The reply's first Body element: XResponse of an .asmx service. */
	public Object bodyIn;
	Object bodyOut;

	public SoapSerializationEnvelope(int version) {
		if (version != VER11) {
			throw new IllegalArgumentException("Only SOAP 1.1 is written: " + version);
		}
	}

	public void setOutputSoapObject(Object request) {
		bodyOut = request;
	}

	/** The first property of the reply: XResult of an .asmx service. */
	public Object getResponse() {
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public String write() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(ENV).append("\"><soap:Body>");
		((SoapObject) bodyOut).write(xml, dotNet);
		return xml.append("</soap:Body></soap:Envelope>").toString();
	}

	/** Reads a reply into bodyIn; a SOAP Fault is thrown with its faultstring. */
	public void read(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
			Element first = null;
			for (Node child = body.getFirstChild(); child != null && first == null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					first = (Element) child;
				}
			}
			if (first != null && ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
				throw new IOException("SOAP Fault: " + first.getElementsByTagName("faultstring").item(0).getTextContent());
			}
			bodyIn = first == null ? new SoapObject(null, null) : SoapObject.read(first);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP reply: " + e, e);
		}
	}
}
