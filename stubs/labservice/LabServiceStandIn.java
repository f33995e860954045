// Stands in for the lab's SOAP service (namespace http://tempuri.org/, operation = SOAPAction). It
// keeps patients and reports in a text file that a person can edit (e.g. a doctor's answer), prints
// the e-mails it would send, and serves the report photos at /photos/<name>.
// Run: java labservice.LabServiceStandIn PORT DATAFILE
package labservice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class LabServiceStandIn implements HttpHandler {
	static final String NS = "http://tempuri.org/";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final List<String> OPS = Arrays.asList("GetUserByMailAndPassword", "GetUserByMail", "AddUser", "ActivateUser",
			"GetPasswordUserByMail", "UpdateUserByEmail", "AddNbrReportByEmail", "GetListMedicalConsultationByUserEmail",
			"DeleteMedicalConsultation", "SendMedicalConsultation");
	static final String[] PATIENT_OUT = { "patientId", "name", "email", "password", "state", "inscriptionDate", "deviceToken", "nbrReport" };
	static final String[] REPORT_OUT = { "reportId", "sentDate", "state", "patientName", "doctorName", "sex", "isPregnant",
			"weight", "height", "age", "information", "response", "language" };
	static final String HEADER = "# Lab service stand-in data: [patient] / [report] records of key=value lines.\n"
			+ "# In values \\n is a line break. A doctor answers a report by setting response= and state=2.\n";

	private HttpServer server;
	private File dataFile;
	private File photoDir;
	private List<Map<String, String>> patients = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	private Random random = new Random();
	private String lastMail;

	public static void main(String[] args) throws IOException {
		System.out.println("Lab service stand-in at " + start(Integer.parseInt(args[0]), new File(args[1])).getAddress());
	}

	// Port 0 takes a free port; it listens on 127.0.0.1 only.
	public static LabServiceStandIn start(int port, File dataFile) throws IOException {
		LabServiceStandIn s = new LabServiceStandIn();
		s.dataFile = dataFile;
		s.photoDir = new File(dataFile.getAbsoluteFile().getParentFile(), "photos");
		s.load();
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.server.createContext("/", s);
		s.server.start();
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getAddress() {
		return "http://127.0.0.1:" + getPort() + "/service.asmx";
	}

	// The text of the last e-mail it would have sent (activation code or password).
	public String getLastMail() {
		return lastMail;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/photos/")) {
			File f = new File(photoDir, path.substring(8));
			boolean found = path.substring(8).matches("[\\w.-]+") && f.isFile();
			ex.getResponseHeaders().set("Content-Type", "image/jpeg");
			ex.sendResponseHeaders(found ? 200 : 404, found ? f.length() : -1);
			if (found)
				Files.copy(f.toPath(), ex.getResponseBody());
			ex.close();
			return;
		}
		int code = 200;
		String body;
		try {
			String op = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "").replace(NS, "");
			if (!OPS.contains(op))
				throw new IOException("Unknown operation " + op);
			Map<String, String> p = params(ex.getRequestBody());
			load();
			body = "<" + op + "Response xmlns=\"" + NS + "\"><" + op + "Result>"
					+ call(op, p, "http://" + ex.getRequestHeaders().getFirst("Host") + "/photos/")
					+ "</" + op + "Result></" + op + "Response>";
		} catch (Exception e) {
			code = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e)) + "</faultstring></soap:Fault>";
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private String call(String op, Map<String, String> p, String photoBase) throws IOException {
		if (op.equals("DeleteMedicalConsultation")) {
			Map<String, String> r = find(reports, "reportId", p.get("Id"));
			if (r == null)
				return result(-7, "Unknown report", "");
			reports.remove(r);
			for (String name : r.getOrDefault("photos", "").split(","))
				if (name.trim().length() > 0)
					new File(photoDir, name.trim()).delete();
			save();
			return done(1);
		}
		String email = p.containsKey("oldEmail") ? p.get("oldEmail") : p.containsKey("userEmail") ? p.get("userEmail")
				: p.containsKey("mail") ? p.get("mail") : p.containsKey("Mail") ? p.get("Mail") : p.get("email");
		Map<String, String> u = find(patients, "email", email);
		if (op.equals("AddUser")) {
			if (u != null)
				return result(-3, "E-mail already registered", "");
			u = new LinkedHashMap<String, String>();
			u.put("patientId", nextId(patients, "patientId"));
			u.put("name", p.get("name"));
			u.put("email", email);
			u.put("password", p.get("password"));
			u.put("state", "2");
			u.put("code", String.valueOf(100000 + random.nextInt(900000)));
			u.put("nbrReport", "0");
			u.put("inscriptionDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			u.put("deviceToken", p.get("deviceToken"));
			patients.add(u);
			save();
			mail(email, "Your activation code is " + u.get("code"));
			return done(1);
		}
		if (u == null)
			return result(-4, "Unknown e-mail", "");
		if (op.equals("GetUserByMail"))
			return result(1, "OK", item("Patient", u, PATIENT_OUT, ""));
		if (op.equals("GetUserByMailAndPassword"))
			return u.get("password").equals(p.get("password")) ? result(1, "OK", item("Patient", u, PATIENT_OUT, ""))
					: result(-2, "Wrong password", "");
		if (op.equals("GetPasswordUserByMail")) {
			mail(email, "Your password is " + u.get("password"));
			return done(0);
		}
		if (op.equals("ActivateUser")) {
			if (!u.get("code").equals(p.get("codeActivation")))
				return result(-5, "Wrong activation code", "");
			u.put("state", "1");
		} else if (op.equals("UpdateUserByEmail")) {
			if (!u.get("password").equals(p.get("oldPassword")))
				return result(-2, "Wrong password", "");
			Map<String, String> other = find(patients, "email", p.get("email"));
			if (other != null && other != u)
				return result(-8, "New e-mail already registered", "");
			// An empty new value keeps the old one.
			for (String k : new String[] { "name", "email", "password", "deviceToken" })
				if (p.get(k) != null && p.get(k).length() > 0)
					u.put(k, p.get(k));
		} else if (op.equals("AddNbrReportByEmail")) {
			u.put("nbrReport", String.valueOf(Integer.parseInt(u.get("nbrReport")) + Integer.parseInt(p.get("nbrReport"))));
		} else if (op.equals("GetListMedicalConsultationByUserEmail")) {
			StringBuilder items = new StringBuilder();
			for (Map<String, String> r : reports)
				if (u.get("patientId").equals(r.get("patientId")))
					items.append(item("Report", r, REPORT_OUT, photos(r, photoBase)));
			return result(1, "OK", items.toString());
		} else {
			if (Integer.parseInt(u.get("nbrReport")) <= 0)
				return result(-6, "No report credit left", "");
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("reportId", nextId(reports, "reportId"));
			r.put("patientId", u.get("patientId"));
			r.put("patientName", u.get("name"));
			r.put("sentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			r.put("state", "1");
			for (String k : new String[] { "sex", "isPregnant", "weight", "height", "age", "language", "information" })
				r.put(k, p.get(k));
			r.put("doctorName", "");
			r.put("response", "");
			String names = "";
			for (int i = 1; i <= 5; i++) {
				String photo = p.get("photo" + i);
				if (photo != null && photo.length() > 0) {
					String name = "report" + r.get("reportId") + "-" + i + ".jpg";
					photoDir.mkdirs();
					Files.write(new File(photoDir, name).toPath(), Base64.getMimeDecoder().decode(photo));
					names += (names.length() > 0 ? "," : "") + name;
				}
			}
			r.put("photos", names);
			reports.add(r);
			u.put("nbrReport", String.valueOf(Integer.parseInt(u.get("nbrReport")) - 1));
		}
		save();
		return done(1);
	}

	// A report without photos gets one link ending in "/", which the app shows as "no picture".
	private static String photos(Map<String, String> r, String photoBase) {
		String[] names = r.getOrDefault("photos", "").split(",");
		StringBuilder b = new StringBuilder("<photos>");
		for (int i = 0; i < names.length; i++)
			b.append("<Photo><photoId>" + (i + 1) + "</photoId><photoLink>" + esc(photoBase + names[i].trim()) + "</photoLink></Photo>");
		return b.append("</photos>").toString();
	}

	private static String item(String type, Map<String, String> r, String[] keys, String more) {
		StringBuilder b = new StringBuilder("<" + type + ">");
		for (String k : keys)
			if (r.get(k) != null)
				b.append("<" + k + ">" + esc(r.get(k)) + "</" + k + ">");
		return b.append(more + "</" + type + ">").toString();
	}

	private static String result(int num, String message, String items) {
		return "<resultObject>" + items + "</resultObject><resultNum>" + num + "</resultNum><resultMessage>" + esc(message) + "</resultMessage>";
	}

	private static String done(int rows) {
		return result(1, "OK", "<TallevioNonQuery><nbrAffectedRows>" + rows + "</nbrAffectedRows></TallevioNonQuery>");
	}

	private void mail(String to, String text) {
		lastMail = text;
		System.out.println("E-mail to " + to + ": " + text);
	}

	private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
		for (Map<String, String> m : list)
			if (m.get(key) != null && m.get(key).equalsIgnoreCase(String.valueOf(value)))
				return m;
		return null;
	}

	private static String nextId(List<Map<String, String>> list, String key) {
		int max = 0;
		for (Map<String, String> m : list)
			max = Math.max(max, Integer.parseInt(m.get(key)));
		return String.valueOf(max + 1);
	}

	// The request's body element and its parameters, by local name; a nil parameter reads as "".
	private static Map<String, String> params(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element body = (Element) f.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		NodeList list = body.getElementsByTagName("*");
		Map<String, String> p = new HashMap<String, String>();
		for (int i = 0; i < list.getLength(); i++)
			p.put(list.item(i).getLocalName(), list.item(i).getTextContent());
		return p;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private void load() throws IOException {
		patients.clear();
		reports.clear();
		if (!dataFile.exists())
			return;
		Map<String, String> rec = null;
		for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			if (line.trim().equals("[patient]") || line.trim().equals("[report]"))
				(line.trim().equals("[patient]") ? patients : reports).add(rec = new LinkedHashMap<String, String>());
			else if (rec != null && eq > 0 && !line.startsWith("#")) {
				StringBuilder v = new StringBuilder();
				for (int i = eq + 1; i < line.length(); i++) {
					char c = line.charAt(i);
					if (c == '\\' && i + 1 < line.length())
						c = line.charAt(++i) == 'n' ? '\n' : line.charAt(i);
					v.append(c);
				}
				rec.put(line.substring(0, eq).trim(), v.toString());
			}
		}
	}

	private void save() throws IOException {
		StringBuilder b = new StringBuilder(HEADER);
		for (List<Map<String, String>> list : Arrays.asList(patients, reports))
			for (Map<String, String> rec : list) {
				b.append(list == patients ? "\n[patient]\n" : "\n[report]\n");
				for (Map.Entry<String, String> e : rec.entrySet())
					b.append(e.getKey() + "=" + String.valueOf(e.getValue()).replace("\\", "\\\\").replace("\r", "").replace("\n", "\\n") + "\n");
			}
		Files.write(dataFile.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
	}
}
