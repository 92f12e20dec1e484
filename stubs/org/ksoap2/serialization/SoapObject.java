/*
 * Stand-in for ksoap2-android's SoapObject, which no registry here serves: a SOAP element with
 * its named properties, in order. Only the members that the app calls, and those the envelope
 * stand-in needs to write and read it.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property of that name, or null when there is none. */
	public Object getProperty(String name) {
		int index = names.indexOf(name);
		return index < 0 ? null : values.get(index);
	}

	public int getPropertyCount() {
		return values.size();
	}

	/** Writes this object as a request element; qualified puts its properties in its namespace, as .NET services want. */
	void write(StringBuilder xml, boolean qualified) {
		String tag = qualified ? name : "n0:" + name;
		xml.append('<').append(tag).append(qualified ? " xmlns=\"" : " xmlns:n0=\"").append(escape(namespace)).append("\">");
		for (int i = 0; i < names.size(); i++) {
			Object value = values.get(i);
			xml.append('<').append(names.get(i)).append('>').append(value == null ? "" : escape(value.toString()))
					.append("</").append(names.get(i)).append('>');
		}
		xml.append("</").append(tag).append('>');
	}

	/** An element with child elements, or with no content, reads as a SoapObject; one with only text as that text. */
	static Object read(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				object.addProperty(child.getLocalName(), read((Element) child));
			}
		}
		if (object.getPropertyCount() == 0 && element.hasChildNodes()) {
			return element.getTextContent();
		}
		return object;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
