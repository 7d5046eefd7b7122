// Stand-in for the app-catalogue server: a local HTTP server answering from catalogue.json.
package catalogue;

import com.ironsource.hoolappapis.utils.AesCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers "{lang}/query" requests by their type param: ref, apps, cats, charts, search. Params come
 * as the client's query string, in a form-encoded POST body, or AES-encrypted in "sf" (then the
 * answer is hex AES too). Images named relatively in the data are served from this folder and
 * answered as absolute URLs on the address the request came to.
 */
public class CatalogueServer {
    public static final int PORT = 8585;
    private static final File DIR = new File("stubs/catalogue");

    private final int port;
    private HttpServer server;
    private JSONObject data;
    private final List<JSONObject> apps = new ArrayList<JSONObject>();

    public CatalogueServer(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "catalogue.json").toPath()), "UTF-8"));
            JSONArray list = data.getJSONArray("apps");
            for (int i = 0; i < list.length(); i++)
                apps.add(list.getJSONObject(i));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            File image = new File(DIR, new File(path).getName());
            if (path.endsWith(".png") && image.isFile()) {
                send(ex, Files.readAllBytes(image.toPath()), "image/png", false);
                return;
            }
            Map<String, String> params = params(ex);
            boolean secure = params.containsKey("sf");
            if (secure)
                params = split(new String(new AesCrypto().decrypt(params.get("sf")), "UTF-8").trim(), false);
            String text = answer(params, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
            if (secure)
                text = AesCrypto.encryptToHex(text);
            String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
            send(ex, text.getBytes("UTF-8"), "application/json", accept != null && accept.contains("gzip"));
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    private static void send(HttpExchange ex, byte[] body, String type, boolean gzip) throws IOException {
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(zipped);
            out.write(body);
            out.close();
            body = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Values as QueryStringBuilder.buildQueryString gives them: each element still URL-encoded
     * once.
     */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = split(query == null ? "" : query, false);
        if ("POST".equals(ex.getRequestMethod())) {
            // the form body encodes the already encoded values once more
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;)
                body.write(buffer, 0, n);
            params.putAll(split(body.toString("UTF-8"), true));
        }
        return params;
    }

    private static Map<String, String> split(String query, boolean decode) throws Exception {
        Map<String, String> res = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                res.put(pair.substring(0, eq), decode ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : pair.substring(eq + 1));
        }
        return res;
    }

    private static String get(Map<String, String> params, String key) throws Exception {
        return params.containsKey(key) ? URLDecoder.decode(params.get(key), "UTF-8") : null;
    }

    private static List<String> list(Map<String, String> params, String key) throws Exception {
        List<String> res = new ArrayList<String>();
        if (params.containsKey(key))
            for (String item : params.get(key).split(","))
                res.add(URLDecoder.decode(item, "UTF-8"));
        return res;
    }

    private String answer(Map<String, String> params, String base) throws Exception {
        String type = get(params, "type");
        Object res;
        if ("ref".equals(type)) {
            JSONObject ref = new JSONObject(data.getJSONObject("ref").toString());
            JSONObject banners = new JSONObject();
            JSONObject bannerApps = data.getJSONObject("banners");
            for (Iterator<String> keys = bannerApps.keys(); keys.hasNext();) {
                String key = keys.next();
                banners.put(key, find("id", bannerApps.getString(key)));
            }
            res = ref.put("banners", banners);
        } else if ("apps".equals(type)) {
            // items_key 1: internal ids, 2: store (package) ids
            String field = "2".equals(get(params, "items_key")) ? "package" : "id";
            JSONArray found = new JSONArray();
            for (String id : list(params, "items"))
                if (find(field, id) != null)
                    found.put(find(field, id));
            res = new JSONObject().put("apps", found);
        } else if ("cats".equals(type) || "charts".equals(type)) {
            JSONObject groups = new JSONObject();
            JSONArray found = new JSONArray();
            for (String id : list(params, type)) {
                List<JSONObject> members = new ArrayList<JSONObject>();
                if ("charts".equals(type)) {
                    JSONArray ids = data.getJSONObject("charts").optJSONArray(id);
                    for (int i = 0; ids != null && i < ids.length(); i++)
                        members.add(find("id", ids.getString(i)));
                } else {
                    for (JSONObject app : apps)
                        if (id.equals(app.getString("category")) && priced(app, params))
                            members.add(app);
                }
                JSONArray appIds = new JSONArray();
                for (JSONObject app : page(members, params)) {
                    appIds.put(app.getInt("id"));
                    found.put(app);
                }
                groups.put(id, appIds);
            }
            res = new JSONObject().put("apps", found).put("groups", groups);
        } else if ("search".equals(type)) {
            String title = get(params, "title").toLowerCase();
            List<JSONObject> matches = new ArrayList<JSONObject>();
            for (JSONObject app : apps)
                if (app.getString("name").toLowerCase().contains(title) && priced(app, params))
                    matches.add(app);
            JSONArray ids = new JSONArray();
            for (JSONObject app : page(matches, params))
                ids.put(app.getInt("id"));
            res = ids;
        } else {
            throw new IllegalArgumentException("unknown type " + type);
        }
        return absolute(res, base).toString();
    }

    private JSONObject find(String field, String value) throws JSONException {
        for (JSONObject app : apps)
            if (value.equals(app.getString(field)))
                return app;
        return null;
    }

    /**
     * paid 1: free apps only, 2: paid apps only, absent: all.
     */
    private static boolean priced(JSONObject app, Map<String, String> params) throws Exception {
        String paid = get(params, "paid");
        return paid == null || "0".equals(app.getString("price")) == "1".equals(paid);
    }

    /**
     * page is a 0-based page index and count the page size; without count, one page holds all.
     */
    private static List<JSONObject> page(List<JSONObject> items, Map<String, String> params) throws Exception {
        String page = get(params, "page"), count = get(params, "count");
        int size = count == null ? items.size() : Integer.parseInt(count);
        int from = page == null ? 0 : Integer.parseInt(page) * size;
        return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
    }

    /**
     * A copy of json with the relative image names made absolute on base.
     */
    private static Object absolute(Object json, String base) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject res = new JSONObject();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext();) {
                String key = keys.next();
                res.put(key, absolute(((JSONObject) json).get(key), base));
            }
            return res;
        }
        if (json instanceof JSONArray) {
            JSONArray res = new JSONArray();
            for (int i = 0; i < ((JSONArray) json).length(); i++)
                res.put(absolute(((JSONArray) json).get(i), base));
            return res;
        }
        if (json instanceof String && ((String) json).endsWith(".png") && !((String) json).contains("://"))
            return base + json;
        return json;
    }
}
