// Stand-in for the unreachable BusinessObject web service: a SOAP 1.1 server on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Answers the BusinessObject operations the app calls, in the .NET SOAP form its parsers read
 * (MethodResponse / MethodResult holding text or child elements), computed from the request and
 * the {@link Store}: the seed file stubs/service/seed.txt plus what the app sent. An unknown
 * operation answers a soap:Fault with HTTP 500.
 */
public class StandInService {
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    /** The seed tables and the records the app sent, by kind. */
    public final Store store;
    private final HttpServer server;

    private StandInService(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Loads the seed (relative to the working directory) and serves on a free port. */
    public static StandInService start() {
        try {
            StandInService service = new StandInService(Store.load(Paths.get("stubs/service/seed.txt")));
            service.server.start();
            return service;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The address for WebServiceParameter.URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Services/Autocomplete.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element call = firstElement(((Element) root.getElementsByTagNameNS(SOAP, "Body").item(0)).getFirstChild());
            String method = call.getLocalName();
            Map<String, String> params = new HashMap<>();
            for (Element e = firstElement(call.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
                params.put(e.getLocalName(), e.getTextContent());
            }
            String answer;
            synchronized (store) {
                answer = answer(method, params);
            }
            body = "<" + method + "Response xmlns=\"BusinessObject\"><" + method + "Result>" + answer
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstElement(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    /** The MethodResult content of one operation. */
    private String answer(String method, Map<String, String> p) {
        String userId = p.get("UserID");
        Map<String, String> user = store.find("user", "id", userId);
        String id = p.get("ID");
        String name = p.get("name");
        switch (method) {
            case "Login":
                return login(p.get("UserName"), p.get("Password"));
            case "AttendanceCheck":
                return text(!store.select("attendance", Store.is("UserID", userId)
                        .and(Store.is("Interval", p.get("Interval"))).and(Store.is("Date", today()))).isEmpty());
            case "AttendanceAdd":
                return saved("attendance", p, !user.isEmpty(), "Decision", "pending", "Notified", "0");
            case "PendingAttendanceApproval":
                return pendingAttendance(userId);
            case "GetAttendanceImage":
                return attendanceImage(p.get("AttendanceID"));
            case "AttendanceApproval":
                return text(decide(p.get("CandidateAttendanceID"), "approved", userId));
            case "AttendanceReject":
                return text(decide(p.get("CandidateAttendanceID"), "rejected", userId));
            case "AttendanceNotify":
                return decidedAttendance(userId);
            case "CheckTLVisit":
                return visits(user);
            case "TLVisitAdd":
                return saved("visits", p, !user.isEmpty() && !store.find("outlet", "id", p.get("OutletID")).isEmpty());
            case "TypeOutlet":
                return suggest("outlet", Store.is("client", user.get("client")), name, "OutletAuto",
                        "OutletID", "id", "OutletCode", "code", "OutletName", "name");
            case "TypeCandidateName":
                Predicate<Map<String, String>> ofClient = Store.is("client", user.get("client"));
                return suggest("candidate", c -> ofClient.test(store.find("outlet", "id", c.get("outlet"))), name,
                        "CandidateNameAuto", "CandidateProID", "id", "OutletID", "outlet", "CandidateFName", "name");
            case "Candidate":
                return suggest("candidate", Store.is("outlet", id), name, "CompetitionAuto",
                        "candidateid", "id", "candidatename", "name");
            case "Client":
                return suggest("client", c -> true, name, "CompetitionAuto", "clientid", "id", "clientname", "name");
            case "ClientCompetitor":
                return suggest("competitor", Store.is("client", id), name, "CompetitionAuto",
                        "clientid", "id", "clientname", "name");
            case "Outlet":
                return suggest("outlet", Store.is("client", id), name, "CompetitionAuto",
                        "outletid", "id", "outletname", "name");
            case "Category":
                return suggest("category", Store.is("brand", id), name, "CategoryAuto",
                        "CatID", "id", "CatCode", "code", "CatName", "name");
            case "SubCategory":
                return suggest("subcategory", Store.is("category", id), name, "SubCategoryAuto",
                        "SubCatID", "id", "CatCode", "code", "CatName", "name");
            case "Model":
                return suggest("model", Store.is("subcategory", id), name, "ModelAuto",
                        "Modelid", "id", "MCode", "code", "MName", "name");
            case "ModelBrandWise":
                return suggest("model", Store.is("brand", id), name, "ModelAuto",
                        "Modelid", "id", "MCode", "code", "MName", "name");
            case "Slab":
                return suggest("slab", c -> true, name, "CompetitionAuto", "slabid", "id", "slabname", "name");
            case "Visibility":
                return suggest("visibility", c -> true, name, "CompetitionAuto", "visiid", "id", "visiname", "name");
            case "SubVisibility":
                return suggest("subvisibility", Store.is("visibility", id), name, "CompetitionAuto",
                        "visisubid", "id", "visisubname", "name");
            case "Activity":
                return suggest("activity", Store.is("type", p.get("Type")), null, "ActivityAuto",
                        "Activityid", "id", "Activityname", "name");
            case "BalanceQty":
                return text(quantity("stock", p) - quantity("sales", p));
            case "SalesAdd":
                return saved("sales", p, !user.isEmpty() && validEntry(p));
            case "StockAdd":
                return saved("stock", p, !user.isEmpty() && validEntry(p));
            case "CompetitionAdd":
                return saved("competitions", p, !user.isEmpty());
            case "CompetitionAddVM":
                return saved("vmCompetitions", p, !user.isEmpty());
            case "TLDashBoard":
                return "1".equals(p.get("dashboardID")) ? attendanceByRegion(userId, p)
                        : quantities(kindOf(p.get("dashboardID"), "2", "3"), team(user), p);
            case "EmployeeDashBoard":
                return quantities(kindOf(p.get("dashboardID"), "1", "2"), Collections.singletonList(user), p);
            default:
                throw new IllegalArgumentException("unknown operation " + method);
        }
    }

    /** The user's profile as one UserDetail, or nothing for a wrong or empty user name / password. */
    private String login(String userName, String password) {
        Map<String, String> u = store.find("user", "username", userName);
        if (u.isEmpty() || password == null || password.isEmpty() || !password.equals(u.get("password"))) {
            return "";
        }
        Map<String, String> outlet = store.find("outlet", "id", u.get("outlet"));
        return rows("UserDetail", row("UserID", u.get("id"), "UserName", u.get("username"),
                "FullName", u.get("fullname"), "RoleID", u.get("role"), "UserType", u.get("type"),
                "OutletID", u.get("outlet"), "OutletName", outlet.get("name"),
                "ClientID", u.get("client"), "ClientName", store.find("client", "id", u.get("client")).get("name"),
                "BrandID", u.get("brand"), "BrandName", store.find("brand", "id", u.get("brand")).get("name"),
                "ProfileID", u.get("profile"), "Region", u.get("region"), "Photo", u.get("photo")));
    }

    /** Stores the request's parameters (plus date, time and extra pairs) when ok; "true" / "false". */
    private String saved(String kind, Map<String, String> p, boolean ok, String... extra) {
        if (ok) {
            Map<String, String> record = new LinkedHashMap<>(p);
            record.put("Date", today());
            record.put("Time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
            record.putAll(row(extra));
            store.add(kind, record);
        }
        return text(ok);
    }

    private boolean validEntry(Map<String, String> p) {
        return !store.find("model", "id", p.get("ModelID")).isEmpty()
                && p.get("Quantity") != null && p.get("Quantity").matches("0*[1-9][0-9]{0,5}");
    }

    /** The sum of Quantity over the records of a kind for the request's model and outlet. */
    private int quantity(String kind, Map<String, String> p) {
        int sum = 0;
        for (Map<String, String> r : store.select(kind, Store.is("ModelID", p.get("ModelID"))
                .and(Store.is("OutletID", p.get("OutletID"))))) {
            sum += Integer.parseInt(r.get("Quantity"));
        }
        return sum;
    }

    /** The pending attendance of the leader's team, newest last. */
    private String pendingAttendance(String leaderId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : store.select("attendance", Store.is("Decision", "pending"))) {
            Map<String, String> u = store.find("user", "id", a.get("UserID"));
            if (leaderId != null && leaderId.equals(u.get("leader"))) {
                out.add(row("Date", shown(a.get("Date")),
                        "Time", a.get("Time"), "ProfileImage", u.get("photo"), "FullName", u.get("fullname"),
                        "Outlet", store.find("outlet", "id", a.get("OutletID")).get("name"),
                        "AttendanceImage", a.get("ImagePath"), "CandidateAttendenceid", a.get("ID")));
            }
        }
        return rows("PendingAttendance", out);
    }

    private String attendanceImage(String attendanceId) {
        Map<String, String> a = store.find("attendance", "ID", attendanceId);
        if (a.isEmpty()) {
            return "";
        }
        return rows("PendingAttendance", row("AttendanceImage", a.get("ImagePath"),
                "ProfileImage", store.find("user", "id", a.get("UserID")).get("photo")));
    }

    /** Records the decision on a pending attendance; false for an unknown or decided one. */
    private boolean decide(String attendanceId, String decision, String by) {
        Map<String, String> a = store.find("attendance", "ID", attendanceId);
        if (!"pending".equals(a.get("Decision"))) {
            return false;
        }
        a.put("Decision", decision);
        a.put("DecidedBy", by);
        return true;
    }

    /** The user's decided attendance not told before (then marked told). */
    private String decidedAttendance(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        Predicate<Map<String, String>> untold = Store.is("UserID", userId).and(Store.is("Notified", "0"));
        for (Map<String, String> a : store.select("attendance", untold)) {
            if (!"pending".equals(a.get("Decision"))) {
                a.put("Notified", "1");
                out.add(row("Date", a.get("Date"), "Interval", a.get("Interval"),
                        "Status", "approved".equals(a.get("Decision")) ? "1" : "2"));
            }
        }
        return rows("PendingAttendance", out);
    }

    private String visits(Map<String, String> user) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> v : store.select("visits", Store.is("UserID", user.get("id")))) {
            out.add(row("gsbimage", v.get("ImagePath"),
                    "visitdate", shown(v.get("Date")) + " " + v.get("Time"),
                    "outletname", store.find("outlet", "id", v.get("OutletID")).get("name"),
                    "username", user.get("fullname"), "lat", v.get("Lat"), "Log", v.get("Long"),
                    "remark", v.get("Remark"), "status", "Visited"));
        }
        return rows("GetSales", out);
    }

    /** Seed rows of a kind that pass the test and whose name starts with the typed text (any case). */
    private String suggest(String kind, Predicate<Map<String, String>> test, String typed, String element,
                           String... fields) {
        String prefix = typed == null ? "" : typed.toLowerCase();
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : store.select(kind, test)) {
            if (r.get("name").toLowerCase().startsWith(prefix)) {
                Map<String, String> s = new LinkedHashMap<>();
                for (int i = 0; i < fields.length; i += 2) {
                    s.put(fields[i], r.get(fields[i + 1]));
                }
                out.add(s);
            }
        }
        return rows(element, out);
    }

    /** The leader and the users whose leader is that user. */
    private List<Map<String, String>> team(Map<String, String> leader) {
        List<Map<String, String>> team = store.select("user", Store.is("leader", leader.get("id")));
        team.add(leader);
        return team;
    }

    /** "sales" or "stock" for those dashboard ids, else null. */
    private static String kindOf(String dashboardId, String salesId, String stockId) {
        return salesId.equals(dashboardId) ? "sales" : stockId.equals(dashboardId) ? "stock" : null;
    }

    private static boolean inRange(String date, Map<String, String> p) {
        return date.compareTo(p.get("Fdate")) >= 0 && date.compareTo(p.get("Todate")) <= 0;
    }

    /** Per region of the leader's team: allocated members, members with an outlet, members who marked attendance. */
    private String attendanceByRegion(String leaderId, Map<String, String> p) {
        Map<String, int[]> regions = new TreeMap<>();
        for (Map<String, String> u : store.select("user", Store.is("leader", leaderId))) {
            int[] counts = regions.computeIfAbsent(u.get("region"), r -> new int[3]);
            counts[0]++;
            counts[1] += u.get("outlet").isEmpty() ? 0 : 1;
            for (Map<String, String> a : store.select("attendance", Store.is("UserID", u.get("id")))) {
                if (inRange(a.get("Date"), p)) {
                    counts[2]++;
                    break;
                }
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : regions.entrySet()) {
            int[] counts = e.getValue();
            out.add(row("name", e.getKey(), "val1", String.valueOf(counts[0]), "val2", String.valueOf(counts[1]),
                    "val3", String.valueOf(counts[2])));
        }
        return rows("Dashboard", out);
    }

    /** Quantities per model of a kind in the range, entered by or for the given users. */
    private String quantities(String kind, List<Map<String, String>> users, Map<String, String> p) {
        if (kind == null) {
            return "";
        }
        Set<String> ids = new HashSet<>();
        Set<String> profiles = new HashSet<>();
        for (Map<String, String> u : users) {
            ids.add(u.get("id"));
            profiles.add(u.get("profile"));
        }
        Map<String, Integer> perModel = new TreeMap<>();
        for (Map<String, String> r : store.all(kind)) {
            boolean theirs = ids.contains(r.get("UserID")) || profiles.contains(r.get("CandidateProfileID"));
            if (theirs && inRange(r.get("Date"), p)) {
                String model = store.find("model", "id", r.get("ModelID")).get("name");
                perModel.merge(model, Integer.parseInt(r.get("Quantity")), Integer::sum);
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : perModel.entrySet()) {
            out.add(row("name", e.getKey(), "qty", String.valueOf(e.getValue())));
        }
        return rows("Dashboard", out);
    }

    /** yyyyMMdd as dd/MM/yyyy. */
    private static String shown(String date) {
        return LocalDate.parse(date, DAY).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private static String today() {
        return LocalDate.now().format(DAY);
    }

    /** A row from field / value pairs. */
    private static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** Text answer. */
    private static String text(Object value) {
        return esc(String.valueOf(value));
    }

    private static String rows(String element, Map<String, String> row) {
        return rows(element, Collections.singletonList(row));
    }

    /** Child-element answer: one element per row, one leaf per field. */
    private static String rows(String element, List<Map<String, String>> rows) {
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> row : rows) {
            xml.append('<').append(element).append('>');
            for (Map.Entry<String, String> f : row.entrySet()) {
                xml.append('<').append(f.getKey()).append('>').append(esc(f.getValue() == null ? "" : f.getValue()))
                        .append("</").append(f.getKey()).append('>');
            }
            xml.append("</").append(element).append('>');
        }
        return xml.toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
