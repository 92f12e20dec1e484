/*
 * Stand-in for the city's ASP.NET web service (WebServices/IconSecureAccess.asmx on the
 * propertytax and wspayment hosts), which can't be had here. A small SOAP 1.1 server on the
 * JDK's HttpServer that answers only the methods WebserviceCall calls, shaped as an .asmx service
 * answers (<XResponse><XResult>...), on the data of seed.txt beside it; changes last for its run.
 * The app reaches it through the JVM's http.proxyHost and http.proxyPort, so each request names
 * the service's absolute URI.
 * Run: java -cp target/classes cityservice.CityService [port] [seed file]
 */
package cityservice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class CityService implements HttpHandler {

	public static final String NAMESPACE = "http://propertytax.municipal.example/";
	static final String PATH = "/WebServices/IconSecureAccess.asmx";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	private HttpServer server;

	/**
	 * Reads the seed: a line "#table|column|..." names the columns of that table, a line
	 * "table|value|..." adds a row to it.
	 */
	public CityService(Path seed) throws IOException {
		Map<String, String[]> columns = new HashMap<String, String[]>();
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			String[] cells = line.split("\\|", -1);
			if (line.startsWith("#")) {
				columns.put(cells[0].substring(1), cells);
			} else if (!line.isBlank()) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 1; i < cells.length; i++) {
					row.put(columns.get(cells[0])[i], cells[i]);
				}
				table(cells[0]).add(row);
			}
		}
	}

	public List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, key -> new ArrayList<Map<String, String>>());
	}

	/** Serves on 127.0.0.1 at that port (0 for any free one) and answers the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		// A GET, or any path other than PATH, gets a plain-text 404 here, unlike a default ASP.NET
		// .asmx service, which answers a GET on its path with an HTML help page.
		if (!"POST".equals(exchange.getRequestMethod()) || !PATH.equals(exchange.getRequestURI().getPath())) {
			status = 404;
			reply = "No service at " + exchange.getRequestURI();
		} else {
			try {
				reply = envelope(call(exchange));
			} catch (Exception e) {
				status = 500;
				reply = envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
						+ "</faultstring></soap:Fault>");
			}
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 404 ? "text/plain" : "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String call(HttpExchange exchange) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
		Element method = firstElement(body);
		String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		if (method == null || !NAMESPACE.equals(method.getNamespaceURI()) || !action.equals(NAMESPACE + method.getLocalName())) {
			throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (Node param = method.getFirstChild(); param != null; param = param.getNextSibling()) {
			if (param instanceof Element && NAMESPACE.equals(param.getNamespaceURI())) {
				params.put(param.getLocalName(), param.getTextContent());
			}
		}
		String name = method.getLocalName();
		String result = answer(name, params);
		return "<" + name + "Response xmlns=\"" + NAMESPACE + "\">"
				+ (result == null ? "" : "<" + name + "Result>" + result + "</" + name + "Result>") + "</" + name + "Response>";
	}

	private static Element firstElement(Node parent) {
		for (Node child = parent == null ? null : parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				return (Element) child;
			}
		}
		return null;
	}

	/** The content of the method's Result element, or null for none. */
	synchronized String answer(String method, Map<String, String> p) {
		switch (method) {
		case "SecureAccess": {
			Map<String, String> user = find("user", "Username", p.get("Username"), "Password", p.get("Password"));
			return user == null ? "<pkUserInfoId>0</pkUserInfoId>" : fields(user, "pkUserInfoId", "Name", "Email", "Mobile");
		}
		case "Login": {
			Map<String, String> user = find("user", "Username", p.get("Username"), "Password", p.get("Password"));
			return user == null ? "0" : user.get("pkUserInfoId");
		}
		case "UpdateEmail": {
			Map<String, String> user = find("user", "pkUserInfoId", p.get("pkUserInfoId"));
			if (user == null) {
				return "0";
			}
			user.put("Email", p.get("_email"));
			return "1";
		}
		case "GetBillDetails": {
			Map<String, String> account = find("account", "IdNo", p.get("AccountNo"));
			return account == null ? null : fields(account, "IdNo", "Name", "PropertyNo", "Mobile", "Block", "BillPeriod", "Balance");
		}
		case "GetImageSize":
			return table("setting").get(0).get("ImageSize");
		case "GetCategoryList":
			return list(table("category"), "ComplaintCategory", "ComplaintCategoryName");
		case "GetWardList":
			return list(table("ward"), "Ward", "pkWardId", "WardName");
		case "GetWorkListByWard": {
			List<Map<String, String>> works = new ArrayList<Map<String, String>>();
			for (Map<String, String> work : table("work")) {
				if (work.get("pkWardId").equals(p.get("pkWardId"))) {
					works.add(work);
				}
			}
			return list(works, "Work", "WorkName");
		}
		case "UploadImage":
			return upload(p);
		case "GetChallan": {
			// The type is the text of a radio button of activity_find_challan: the name of a number column, with spaces.
			Map<String, String> challan = find("challan", String.valueOf(p.get("_type")).replace(' ', '_'), p.get("Keyword"));
			return challan == null ? "<pkChallanId>0</pkChallanId>" : fields(challan, challan.keySet().toArray(new String[0]));
		}
		default:
			throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + NAMESPACE + method);
		}
	}

	/** Stores a complaint with all ten values; Id 0 and the reason when it can't. */
	private String upload(Map<String, String> p) {
		String reason = null;
		if (find("user", "pkUserInfoId", p.get("_pkUserInfoId")) == null) {
			reason = "Unknown user, please login again.";
		} else if (find("category", "ComplaintCategoryName", p.get("_categoryName")) == null) {
			reason = "Unknown complaint category: " + p.get("_categoryName");
		} else if (p.get("_Image") == null || Base64.getMimeDecoder().decode(p.get("_Image")).length == 0) {
			reason = "No image received.";
		}
		if (reason != null) {
			return "<Id>0</Id><Message>" + escape(reason) + "</Message>";
		}
		List<Map<String, String>> complaints = table("complaint");
		Map<String, String> complaint = new LinkedHashMap<String, String>(p);
		complaint.put("Id", String.valueOf(complaints.size() + 1));
		complaints.add(complaint);
		return "<Id>" + complaint.get("Id") + "</Id><Message>Complaint No. " + complaint.get("Id") + " registered.</Message>";
	}

	/** The first row of the table whose columns hold the given values: column, value, column, value, ... */
	private Map<String, String> find(String table, String... pairs) {
		for (Map<String, String> row : table(table)) {
			boolean match = true;
			for (int i = 0; i < pairs.length; i += 2) {
				match &= pairs[i + 1] != null && pairs[i + 1].equals(row.get(pairs[i]));
			}
			if (match) {
				return row;
			}
		}
		return null;
	}

	private static String fields(Map<String, String> row, String... names) {
		StringBuilder xml = new StringBuilder();
		for (String name : names) {
			xml.append('<').append(name).append('>').append(escape(row.get(name))).append("</").append(name).append('>');
		}
		return xml.toString();
	}

	private static String list(List<Map<String, String>> rows, String item, String... names) {
		StringBuilder xml = new StringBuilder();
		for (Map<String, String> row : rows) {
			xml.append('<').append(item).append('>').append(fields(row, names)).append("</").append(item).append('>');
		}
		return xml.toString();
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		CityService service = new CityService(Paths.get(args.length > 1 ? args[1] : "stubs/cityservice/seed.txt"));
		int port = service.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("City web service stand-in on 127.0.0.1:" + port + "; point http.proxyHost and http.proxyPort at it.");
	}
}
