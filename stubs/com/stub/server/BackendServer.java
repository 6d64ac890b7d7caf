// Stand-in of the app's backend server (the real one can't be had): HTTP transport, files and the reads tests use.
package com.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Answers POST {@code <base><path>} with {@code {status, message, data}}; serves uploaded files under
 * {@code <base>files/} and seed pictures under {@code <base>img/}. Binds 127.0.0.1 only.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer mServer;
    private final Api mApi;

    public BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mServer.createContext("/", this::handle);
        mApi = new Api(getBaseUrl());
        Seed.seed(mApi);
    }

    public void start() {
        mServer.start();
        System.out.println("[backend] listening on " + getBaseUrl());
    }

    public void stop() {
        mServer.stop(0);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ---- reads for tests (public fields only, copies) ----

    /** The last SMS code made for this phone, or null. */
    public String lastCode(String phone) {
        synchronized (mApi) {
            return mApi.mCodes.get(phone);
        }
    }

    /** The user as getUserInfo answers it (with userCommunityList), or null. */
    public JsonObject user(String phone) {
        synchronized (mApi) {
            JsonObject u = mApi.userBy(phone);
            return u == null ? null : Api.pub(mApi.userInfo(u)).getAsJsonObject();
        }
    }

    /** Cart lines as getGoodsCarList shows them (with totalPrice). */
    public List<JsonObject> cartLines(String phone) {
        synchronized (mApi) {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject l : mApi.rows("cart", phone)) r.add(Api.pub(mApi.cartLine(l)).getAsJsonObject());
            return r;
        }
    }

    public List<JsonObject> orders(String phone) {
        return rows("order", phone);
    }

    public List<JsonObject> todos(String phone) {
        return rows("todo", phone);
    }

    /**
     * Rows of a table, of one user (phone) or of all (null). Tables: user, cart, order, todo, tobuy,
     * repair, suggestion, market, houseBuy, houseSell, houseAgent, houseResources, message, auth,
     * payment, propertyBill, carBill, city, community, building, room, category, goods, notice.
     */
    public List<JsonObject> rows(String table, String phone) {
        synchronized (mApi) {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject l : mApi.rows(table, phone)) r.add(Api.pub(l).getAsJsonObject());
            return r;
        }
    }

    /** The auth code (认证码) of a community, for validateUserInvitationCode. */
    public String authCode(int communityId) {
        synchronized (mApi) {
            JsonObject c = mApi.row("community", communityId);
            return c == null ? null : Api.s(c, "_authCode");
        }
    }

    /** Publishes an app version: versionCheck and versionManagerCheck answer it from now on. */
    public void publishVersion(int version) {
        synchronized (mApi) {
            mApi.mVersion.addProperty("version", version);
        }
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] b = path.startsWith("/img/") ? picture(path) : mApi.mFiles.get(path.substring(path.lastIndexOf('/') + 1));
                if (b == null || !path.startsWith("/files/") && !path.startsWith("/img/")) {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, type(path), b);
                }
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String json = new String(body, StandardCharsets.UTF_8);
            String fileUrl = null;
            if (ct.startsWith("multipart/")) {
                json = "{}";
                String bound = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                for (String p : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(bound))) {
                    int h = p.indexOf("\r\n\r\n");
                    Matcher nm = NAME.matcher(h < 0 ? "" : p.substring(0, h));
                    if (!nm.find()) continue;
                    String c = p.substring(h + 4);
                    byte[] bytes = (c.endsWith("\r\n") ? c.substring(0, c.length() - 2) : c).getBytes(StandardCharsets.ISO_8859_1);
                    Matcher fm = FILE_NAME.matcher(p.substring(0, h));
                    if ("json".equals(nm.group(1))) {
                        json = new String(bytes, StandardCharsets.UTF_8);
                    } else if ("file".equals(nm.group(1)) && bytes.length > 0) {
                        synchronized (mApi) {
                            fileUrl = mApi.store(fm.find() ? fm.group(1) : "file", bytes);
                        }
                    }
                }
            }
            JsonObject req;
            try {
                req = JsonParser.parseString(json).getAsJsonObject();
            } catch (RuntimeException e) {
                req = new JsonObject();
            }
            JsonObject answer = mApi.call(name, req, fileUrl);
            if (answer == null) {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html")) return "text/html; charset=UTF-8";
        return "application/octet-stream";
    }

    /** A plain 120x120 PNG whose colour follows the name, for the seed pictures. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Runs the server on a loopback port: args[0], else 8686. */
    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8686).start();
    }
}
