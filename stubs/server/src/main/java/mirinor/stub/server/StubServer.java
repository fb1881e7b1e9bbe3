/*
 * Stand-in for MiriNor's own backend server, which can't be had here. It serves the HTTP API the
 * app calls (POST /api/{apiType}), the socket.io chat, the uploaded media, and the outside
 * look-ups the app makes (public IP echo, IP-to-country, places autocomplete), all in memory on
 * 127.0.0.1 only.
 */
package mirinor.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

public class StubServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** ISO code, country name, dial code. */
    static final String[][] COUNTRIES = {
        {"IN", "India", "+91"}, {"US", "United States", "+1"}, {"GB", "United Kingdom", "+44"},
        {"SE", "Sweden", "+46"}, {"CN", "China", "+86"}, {"PH", "Philippines", "+63"},
        {"BT", "Bhutan", "+975"}, {"DE", "Germany", "+49"}, {"AU", "Australia", "+61"},
        {"AE", "United Arab Emirates", "+971"}};

    /** Address blocks with a known country (public test blocks of GeoIP databases, Google DNS). */
    static final String[][] RANGES = {
        {"81.2.69.0/24", "GB"}, {"2.125.160.216/29", "GB"}, {"216.160.83.56/29", "US"},
        {"8.8.8.0/24", "US"}, {"8.8.4.0/24", "US"}, {"89.160.20.112/28", "SE"},
        {"175.16.199.0/24", "CN"}, {"202.196.224.0/20", "PH"}, {"67.43.156.0/24", "BT"}};

    private final int httpPort;
    private final int socketPort;
    final File uploadDir;
    private final boolean ownUploadDir;
    final String localCountry;
    private final Http http;
    final Chat chat;
    final Api api;

    private StubServer(int httpPort, int socketPort) throws IOException {
        this.httpPort = httpPort;
        this.socketPort = socketPort;
        String dir = System.getProperty("stub.uploadDir");
        this.ownUploadDir = dir == null;
        this.uploadDir = dir != null ? new File(dir) : Files.createTempDirectory("mirinor-uploads").toFile();
        this.uploadDir.mkdirs();
        this.localCountry = System.getProperty("stub.localCountry", "IN").toUpperCase();
        this.api = new Api(this);
        this.chat = new Chat(this, socketPort);
        this.http = new Http(httpPort);
    }

    /** Starts both servers on 127.0.0.1 with fresh, empty state. */
    public static StubServer start(int httpPort, int socketPort) throws IOException {
        StubServer server = new StubServer(httpPort, socketPort);
        server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            server.chat.start();
        } catch (Exception e) { // netty rethrows a BindException unchecked
            server.http.stop();
            throw new IOException("socket.io port " + socketPort + ": " + e, e);
        }
        return server;
    }

    public void stop() {
        http.stop();
        chat.stop();
        if (ownUploadDir) {
            File[] files = uploadDir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
            uploadDir.delete();
        }
    }

    /** Drops all accounts, posts, chats and everything else. */
    public void reset() {
        synchronized (api) {
            api.s = new Store();
        }
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getSocketPort() {
        return socketPort;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    public String getSocketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    /** The last mail the server would have sent to this address (forgot password), or null. */
    public String lastMail(String email) {
        synchronized (api) {
            return api.s.mails.get(email.toLowerCase());
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = Integer.parseInt(System.getProperty("stub.httpPort", "8089"));
        int socketPort = Integer.parseInt(System.getProperty("stub.socketPort", "8090"));
        final StubServer server = start(httpPort, socketPort);
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
                done.countDown();
                System.out.println("MiriNor stub server stopped");
            }
        });
        System.out.println("MiriNor stub server: API " + server.getBaseUrl() + "api/{apiType}, socket.io "
                + server.getSocketUrl() + ", uploads in " + server.uploadDir + " (Ctrl-C stops)");
        done.await();
    }

    String countryName(String iso) {
        String name = System.getProperty("stub.localCountryName");
        if (name != null && iso.equals(localCountry)) {
            return name;
        }
        for (String[] c : COUNTRIES) {
            if (c[0].equals(iso)) {
                return c[1];
            }
        }
        return iso;
    }

    static String isoForDial(String dial, String fallback) {
        for (String[] c : COUNTRIES) {
            if (c[2].equals(dial)) {
                return c[0];
            }
        }
        return fallback;
    }

    /** Country for an IPv4/IPv6 address: local and private addresses give the configured country. */
    Map<String, Object> lookUp(String ip) {
        Map<String, Object> r = new java.util.LinkedHashMap<String, Object>();
        String iso = null;
        try {
            if (!ip.trim().matches("[0-9a-fA-F:.]+")) {
                throw new IOException("not an address");
            }
            InetAddress a = InetAddress.getByName(ip.trim());
            // Loopback, private, link-local and wildcard addresses are answered here with the
            // configured local country, while a real IP-to-country service has no location for
            // such addresses.
            if (a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress() || a.isAnyLocalAddress()) {
                iso = localCountry;
            } else {
                byte[] b = a.getAddress();
                // Only the fixed IPv4 blocks in RANGES are known, so any other public address
                // gives status "fail" where a real look-up service resolves most public addresses.
                // Every public IPv6 address also fails here, because the loop runs only for
                // four-byte addresses.
                for (int i = 0; b.length == 4 && i < RANGES.length && iso == null; i++) {
                    String[] cidr = RANGES[i][0].split("/");
                    byte[] net = InetAddress.getByName(cidr[0]).getAddress();
                    int bits = Integer.parseInt(cidr[1]);
                    long mask = bits == 0 ? 0 : 0xFFFFFFFFL << (32 - bits) & 0xFFFFFFFFL;
                    if ((toLong(b) & mask) == (toLong(net) & mask)) {
                        iso = RANGES[i][1];
                    }
                }
            }
            r.put("query", ip.trim());
            if (iso == null) {
                r.put("status", "fail");
                r.put("message", "no country known for this address");
            } else {
                r.put("status", "success");
                r.put("country", countryName(iso));
                r.put("countryCode", iso);
            }
        } catch (IOException e) {
            r.put("status", "fail");
            r.put("message", "invalid query");
            r.put("query", ip);
        }
        return r;
    }

    private static long toLong(byte[] b) {
        return ((b[0] & 0xFFL) << 24) | ((b[1] & 0xFFL) << 16) | ((b[2] & 0xFFL) << 8) | (b[3] & 0xFFL);
    }

    /** One API call: its text parameters and its file parts, which are saved only when used. */
    class Req {
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> fileData = new HashMap<String, byte[]>();
        final Map<String, String> fileNames = new HashMap<String, String>();
        String token;

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int getInt(String key, int fallback) {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        boolean hasFile(String key) {
            return fileData.containsKey(key) && fileData.get(key).length > 0;
        }

        /** Saves the file part under a new name in the upload dir; returns "uploads/<name>" or null. */
        String save(String key) throws IOException {
            if (!hasFile(key)) {
                return null;
            }
            String original = fileNames.get(key);
            String ext = original != null && original.lastIndexOf('.') > 0
                    ? original.substring(original.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : "";
            String name;
            synchronized (StubServer.this) {
                name = "f" + System.currentTimeMillis() + "_" + (++uploadCount) + ext.toLowerCase();
            }
            Files.write(new File(uploadDir, name).toPath(), fileData.get(key));
            return "uploads/" + name;
        }
    }

    private int uploadCount;

    private class Http extends NanoHTTPD {

        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            String uri = session.getUri();
            try {
                if (uri.startsWith("/api/")) {
                    Req req = parse(session);
                    String auth = session.getHeaders().get("authorization");
                    if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                        auth = auth.substring(7);
                    }
                    req.token = auth == null ? "" : auth.trim();
                    Map<String, Object> reply;
                    synchronized (api) {
                        reply = api.handle(uri.substring(5), req);
                    }
                    return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(reply));
                }
                if (uri.equals("/maps/api/place/autocomplete/json")) {
                    // Only the input parameter is read, and the API key and every other parameter
                    // of the public places autocomplete API are ignored. The public API refuses
                    // requests that lack a valid key.
                    List<String> input = session.getParameters().get("input");
                    Map<String, Object> reply;
                    synchronized (api) {
                        reply = api.placePredictions(input == null ? "" : input.get(0));
                    }
                    return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(reply));
                }
                if (uri.equals("/ip") || uri.equals("/ip/")) {
                    return newFixedLengthResponse(Response.Status.OK, "text/plain", session.getRemoteIpAddress() + "\n");
                }
                if (uri.equals("/json") || uri.startsWith("/json/")) {
                    String ip = uri.length() > 6 ? uri.substring(6) : "";
                    return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8",
                            GSON.toJson(lookUp(ip.isEmpty() ? session.getRemoteIpAddress() : ip)));
                }
                Matcher avatar = Pattern.compile("/public/profile/real/(\\d+)\\.jpg").matcher(uri);
                if (avatar.matches()) {
                    String pic;
                    synchronized (api) {
                        Store.User u = api.s.users.get(Integer.parseInt(avatar.group(1)));
                        pic = u == null ? null : u.profilePicture;
                    }
                    return pic == null ? notFound() : file(pic.substring("uploads/".length()));
                }
                if (uri.startsWith("/uploads/")) {
                    return file(uri.substring("/uploads/".length()));
                }
                return notFound();
            } catch (Exception e) {
                e.printStackTrace();
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "Server error: " + e);
            }
        }

        private Response notFound() {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found");
        }

        private Response file(String name) throws IOException {
            File f = new File(uploadDir, name);
            if (name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
                return notFound();
            }
            String mime = NanoHTTPD.getMimeTypeForFile(name);
            if (name.endsWith(".3gp") || name.endsWith(".aac") || name.endsWith(".wav") || name.endsWith(".m4a")) {
                mime = "audio/" + name.substring(name.lastIndexOf('.') + 1);
            }
            return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(f), f.length());
        }

        /** Query string, then the body: multipart (parsed here, UTF-8 text parts) or url-encoded. */
        private Req parse(IHTTPSession session) throws Exception {
            Req req = new Req();
            String type = session.getHeaders().get("content-type");
            if (session.getMethod() == Method.POST && type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(readBody(session), type, req);
            } else if (session.getMethod() == Method.POST) {
                session.parseBody(new HashMap<String, String>());
            }
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                if (!e.getValue().isEmpty() && !req.params.containsKey(e.getKey())) {
                    req.params.put(e.getKey(), e.getValue().get(0));
                }
            }
            String data = req.params.remove("data");
            if (data != null && data.trim().startsWith("[")) {
                JsonArray array = new JsonParser().parse(data).getAsJsonArray();
                if (array.size() > 0 && array.get(0).isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) array.get(0)).entrySet()) {
                        req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else if (data != null) {
                req.params.put("data", data);
            }
            return req;
        }

        private byte[] readBody(IHTTPSession session) throws IOException {
            String length = session.getHeaders().get("content-length");
            long size = length == null ? 0 : Long.parseLong(length.trim());
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(size, 1 << 20));
            InputStream in = session.getInputStream();
            byte[] buf = new byte[65536];
            while (size > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, size));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                size -= n;
            }
            return out.toByteArray();
        }

        private void parseMultipart(byte[] body, String contentType, Req req) {
            Matcher m = Pattern.compile("boundary=\"?([^\";,]+)\"?").matcher(contentType);
            if (!m.find()) {
                return;
            }
            byte[] delim = ("--" + m.group(1)).getBytes(LATIN1);
            int pos = indexOf(body, delim, 0);
            Pattern nameP = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
            Pattern fileP = Pattern.compile("(?i)filename=\"([^\"]*)\"");
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                    break;
                }
                start += 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(LATIN1), start);
                int next = headerEnd < 0 ? -1 : indexOf(body, delim, headerEnd + 4);
                if (next < 0) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, UTF8);
                int dataStart = headerEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2);
                Matcher name = nameP.matcher(headers);
                if (name.find()) {
                    Matcher file = fileP.matcher(headers);
                    if (file.find()) {
                        byte[] data = new byte[dataEnd - dataStart];
                        System.arraycopy(body, dataStart, data, 0, data.length);
                        req.fileData.put(name.group(1), data);
                        req.fileNames.put(name.group(1), file.group(1));
                    } else {
                        req.params.put(name.group(1), new String(body, dataStart, dataEnd - dataStart, UTF8));
                    }
                }
                pos = next;
            }
        }

        private int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
