// Stands in for the app's unreachable servers: the calendar API (get_calendar.php), get_data.php with the data file it names, and getVersionInfo.php.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    private static final String BASE = "/mobile_api/nirnay/";
    private static final double SYNODIC = 29.530588, NEW_MOON_2000 = 10962.76; // epoch day of the new moon of 2000-01-06 18:14 UTC
    private static final String[] MONTHS = "ચૈત્ર વૈશાખ જેઠ અષાઢ શ્રાવણ ભાદરવો આસો કારતક માગશર પોષ મહા ફાગણ".split(" ");
    private static final String[] MONTHS_EN = "Chaitra Vaishakh Jeth Ashadh Shravan Bhadarvo Aso Kartak Magshar Posh Maha Fagan".split(" ");
    private static final String[] RASHI = "મેષ વૃષભ મિથુન કર્ક સિંહ કન્યા તુલા વૃશ્ચિક ધન મકર કુંભ મીન".split(" ");
    private static final String[] VAR = "રવિવાર સોમવાર મંગળવાર બુધવાર ગુરુવાર શુક્રવાર શનિવાર".split(" ");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public volatile String latestVersion;
    /** get_data.php's status and message; anything but 1 and "Success" tells the app there is nothing to fetch. */
    public volatile int status = 1;
    public volatile String message = "Success";
    /** The data file that get_data.php names; only data.json is served. */
    public volatile String dataFile = "data.json";
    private final int port;
    private final AtomicInteger calendarRequests = new AtomicInteger();
    private final Map<String, JsonArray> eventsByDay = new HashMap<>();
    private HttpServer server;

    public StubServer(int port) {
        this.port = port;
        for (JsonElement row : JsonParser.parseString(read("data.json")).getAsJsonArray().get(10).getAsJsonObject().getAsJsonArray("data"))
            if (row.getAsJsonObject().get("PC_Meta_Title").getAsString().equals("version"))
                latestVersion = row.getAsJsonObject().get("PC_Description").getAsString();
        for (JsonElement e : JsonParser.parseString(read("events.json")).getAsJsonArray())
            eventsByDay.computeIfAbsent(e.getAsJsonObject().get("date").getAsString(), k -> new JsonArray()).add(e);
    }

    public int requests() { return calendarRequests.get(); }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() { server.stop(0); }

    private static Path file(String name) { return Paths.get("stubs/server", name); }

    private static String read(String name) {
        try {
            return Files.readString(file(name));
        } catch (IOException e) {
            throw new IllegalStateException("missing stub data file " + file(name).toAbsolutePath(), e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        ex.getRequestBody().readAllBytes();
        switch (route) {
            case "GET " + BASE + "webservices/get_calendar.php":
                calendarRequests.incrementAndGet();
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                LocalDate from, to;
                try {
                    from = LocalDate.parse(q.getOrDefault("from", ""));
                    to = LocalDate.parse(q.getOrDefault("to", ""));
                } catch (RuntimeException e) {
                    send(ex, 400, "text/plain", "from and to must be yyyy-MM-dd");
                    return;
                }
                if (to.isBefore(from)) { send(ex, 400, "text/plain", "to is before from"); return; }
                JsonArray days = new JsonArray();
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) days.add(day(d));
                JsonObject body = new JsonObject();
                body.add("mainArray", days);
                send(ex, 200, "application/json", GSON.toJson(body));
                return;
            case "POST " + BASE + "webservices/get_data.php":
                String host = ex.getRequestHeaders().getFirst("Host");
                JsonObject data = new JsonObject(), res = new JsonObject();
                data.addProperty("file", (host == null ? "api.example" : host.replaceFirst(":80$", "")) + BASE + "files/" + dataFile);
                data.addProperty("updated_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file("data.json").toFile().lastModified())));
                res.addProperty("status", status);
                res.addProperty("message", message);
                res.add("data", data);
                send(ex, 200, "application/json", GSON.toJson(res));
                return;
            case "GET " + BASE + "files/data.json":
                send(ex, 200, "application/json", read("data.json"));
                return;
            case "POST " + BASE + "webservices/getVersionInfo.php":
                send(ex, 200, "text/plain", latestVersion);
                return;
            default:
                send(ex, 404, "text/plain", "not found: " + route);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    /** Sunrise and sunset at Ahmedabad (23.02N 72.57E) in minutes after midnight IST, from declination and equation of time. */
    private static int[] sun(LocalDate d) {
        int n = d.getDayOfYear();
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI / 365 * (n + 10))), b = 2 * Math.PI / 365 * (n - 81);
        double eot = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b), lat = Math.toRadians(23.02);
        double h = Math.toDegrees(Math.acos((Math.sin(Math.toRadians(-0.833)) - Math.sin(lat) * Math.sin(decl)) / (Math.cos(lat) * Math.cos(decl))));
        double noon = 720 + 4 * (82.5 - 72.57) - eot;
        return new int[] {(int) Math.round(noon - 4 * h), (int) Math.round(noon + 4 * h)};
    }

    /** Mean moon age in days at sunrise of d. */
    private static double age(LocalDate d) {
        double t = d.toEpochDay() + sun(d)[0] / 1440.0 - 5.5 / 24;
        return ((t - NEW_MOON_2000) % SYNODIC + SYNODIC) % SYNODIC;
    }

    private static int tithiIndex(LocalDate d) { return (int) (age(d) / (SYNODIC / 30)); } // 0..29, 0..14 shukla

    /** Approximate sidereal longitude of the sun in degrees, 0 (Mesha) about 14 April. */
    private static double sunLon(LocalDate d) { return Math.floorMod(d.getDayOfYear() - 104, 365) * 360.0 / 365; }

    private static int sign(double lon) { return (int) (lon / 30) % 12; }

    private static String hm(int min) { return String.format("%02d:%02d", min / 60, min % 60); }

    private JsonObject day(LocalDate d) {
        int[] s = sun(d);
        int ti = tithiIndex(d), next = tithiIndex(d.plusDays(1)), tithi = ti % 15 + 1;
        double age = age(d);
        // Amanta month: named by the sun's sign at the new moon that began it (sun in Meena -> Chaitra).
        int month = (sign(sunLon(d.minusDays((long) Math.floor(age)))) + 1) % 12;
        String year = String.valueOf(d.getYear() + (d.getMonthValue() >= 10 && month >= 7 ? 57 : 56));
        String pakshGu = ti < 15 ? "સુદ" : "વદ", rise = hm(s[0]), set = hm(s[1]), len = String.valueOf((s[1] - s[0]) / 8);
        String label = MONTHS[month] + " " + pakshGu + " " + tithi, date = d.toString();
        JsonArray events = new JsonArray();
        boolean patotsav = false;
        for (JsonElement el : eventsByDay.getOrDefault(date.substring(5), new JsonArray())) {
            JsonObject src = el.getAsJsonObject(), e = new JsonObject();
            String title = src.get("title").getAsString(), desc = src.get("description").getAsString();
            patotsav |= desc.contains("પાટોત્સવ");
            e.addProperty("eventIDs", src.get("id").getAsString());
            for (String k : new String[] {"coverImage", "thumbnailImage", "optionalImage1", "androidAppLink", "desktopAppLink", "eventActionLink", "optionalImage", "extra3", "extra4"})
                e.addProperty(k, "");
            e.addProperty("eventTitle", title);
            e.addProperty("favourite", src.get("favourite").getAsString());
            e.addProperty("shortDescription", title);
            e.addProperty("description", desc);
            e.addProperty("extendedDescription", "<p>" + desc + "</p><p>" + label + ", " + year + "</p>");
            e.addProperty("eventActionText", "વધુ");
            e.addProperty("eventOrder", String.valueOf(events.size() + 1));
            e.addProperty("extra1", label);
            e.addProperty("extra2", year);
            e.addProperty("date", date);
            events.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", (int) (d.toEpochDay() - LocalDate.of(2000, 1, 1).toEpochDay()));
        o.addProperty("date", date);
        o.addProperty("alternateDate", d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        o.addProperty("tithi", String.valueOf(tithi));
        o.addProperty("alternateTitle", pakshGu + " " + tithi);
        o.addProperty("gujaratiDate", label);
        o.addProperty("englishDate", d.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH)));
        o.addProperty("hadiyaLen", len);
        o.addProperty("hadiyaStart", rise);
        o.addProperty("startTime", rise);
        o.addProperty("sunSet", set);
        o.addProperty("nextSunRise", hm(sun(d.plusDays(1))[0]));
        o.addProperty("gdhanType", "દિવસ");
        o.addProperty("gdha", String.valueOf((s[1] - s[0]) / 24)); // day length in ghadi of 24 minutes
        o.addProperty("sunRise", rise);
        o.addProperty("varTime", rise);
        o.addProperty("dayDescription", "<b>" + label + "</b> " + VAR[d.getDayOfWeek().getValue() % 7] + ", tithi " + tithi + ", sunrise " + rise + ", sunset " + set);
        o.addProperty("nirnayText", "નિર્ણય " + year);
        o.addProperty("paksh", ti < 15 ? "shukla" : "krishna");
        o.addProperty("nirnay", year);
        o.addProperty("pcTodayScMain", rise + "-" + set);
        o.addProperty("monthNameH", MONTHS_EN[month]);
        o.addProperty("pcNextScMain", hm(sun(d.plusDays(1))[0]));
        o.addProperty("monthNamePvtms", MONTHS[month] + " " + year);
        o.addProperty("tidhiKshya", next == (ti + 2) % 30 ? "1" : "0");
        o.addProperty("tidhiVrudhi", next == ti ? "1" : "0");
        o.addProperty("monthName", MONTHS[month]);
        o.addProperty("patotsavTime", patotsav ? rise : "");
        o.addProperty("hadiyaComment", "દિવસના ચોઘડિયા, દરેક " + len + " મિનિટ");
        o.addProperty("pcTidhiMain", label);
        o.addProperty("hadiyaImage", "");
        o.addProperty("pcRashi", RASHI[sign(sunLon(d) + age / SYNODIC * 360)]);
        o.addProperty("pcMonth", MONTHS[month]);
        o.addProperty("planetName", "સૂર્ય " + RASHI[sign(sunLon(d))]);
        o.addProperty("year", year);
        o.addProperty("moonPhase", String.format(Locale.ROOT, "%.1f", age));
        o.addProperty("postTypeId", "1");
        o.addProperty("varName", VAR[d.getDayOfWeek().getValue() % 7]);
        o.addProperty("hadiyaEnd", set);
        o.addProperty("pcTodayInBetweenJpBpMain", ti < 15 ? "shukla" : "krishna");
        o.addProperty("pcNextBpMain", (next < 15 ? "સુદ " : "વદ ") + (next % 15 + 1));
        o.addProperty("pcTodayJpBpMain", pakshGu + " " + tithi);
        o.addProperty("pcTodayBpSc", set);
        o.add("events", events);
        return o;
    }
}
