/*
 * Stand-in for the app's backend, which can't be had here: a small working replacement on the
 * JDK's HTTP server, on loopback. It decodes the app's sealed "data" query with its own RSA key
 * pair, keeps users, verification codes, cars, collections and orders in memory, and serves the
 * catalogue, stores, offers and city data of data.json beside this folder. Verification codes go
 * to its log in place of an SMS.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class Backend {
    private static Backend sRunning;

    private final HttpServer server;
    private final KeyPair keys;
    private final String base;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<String> log = new ArrayList<>();

    private final JsonObject data;
    private final Map<Integer, JsonObject> products = new HashMap<>();
    private final Map<Long, JsonObject> series = new HashMap<>();
    private final Map<Long, JsonObject> stores = new LinkedHashMap<>();
    private final Map<Long, JsonObject> packages = new HashMap<>();
    private final Map<Long, JsonObject> materias = new HashMap<>();
    private final Map<Long, JsonObject> services = new HashMap<>();
    private final Map<Long, JsonObject> offers = new LinkedHashMap<>();

    private final Map<Long, JsonObject> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, List<JsonObject>> cars = new HashMap<>();
    private final Set<String> collections = new HashSet<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private long nextId = 1;

    /** The stand-in of this JVM, started on a free loopback port on first use. */
    public static synchronized Backend running() throws Exception {
        if (sRunning == null) {
            sRunning = new Backend(0);
        }
        return sRunning;
    }

    public Backend(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("${img}", base + "img/plain.png").replace("${base}", base)).getAsJsonObject();
        images.put("plain.png", Files.readAllBytes(Paths.get("stubs/backend/plain.png")));
        index();
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** The API base, for the app's "carservant.api" setting. */
    public String api() {
        return base + "api/";
    }

    /** The public key, Base64 X.509, for the app's "carservant.key" setting. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Points the app at this stand-in. */
    public Backend configure() {
        System.setProperty("carservant.api", api());
        System.setProperty("carservant.key", publicKey());
        return this;
    }

    /** What the stand-in logged, verification codes among it. */
    public synchronized String log() {
        return String.join("\n", log);
    }

    /** The last verification code sent to the mobile. */
    public synchronized String lastCode(String mobile) {
        String code = null;
        for (String line : log) {
            if (line.startsWith("验证码 " + mobile + " ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** Sets an order's status, as the payment's notice or the store would. */
    public synchronized void setOrderStatus(String orderno, int status) {
        JsonObject order = order(orderno);
        order.addProperty("status", status);
        order.addProperty("statusdesc", statusText(status));
    }

    private synchronized void say(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- catalogue

    private void index() {
        for (JsonElement b : data.getAsJsonArray("brands")) {
            JsonObject brand = b.getAsJsonObject();
            for (JsonElement s : brand.getAsJsonArray("series")) {
                JsonObject one = s.getAsJsonObject();
                one.addProperty("brandname", str(brand, "brandname"));
                series.put(one.get("seriesid").getAsLong(), one);
                for (JsonElement p : one.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject();
                    product.addProperty("productname", str(product, "cnname"));
                    product.addProperty("brandname", str(brand, "brandname"));
                    product.addProperty("seriesname", str(one, "seriesname"));
                    product.addProperty("brandlogourl", str(brand, "brandlogourl"));
                    product.addProperty("carimgurl", str(one, "carimgurl"));
                    products.put(product.get("productid").getAsInt(), product);
                }
            }
        }
        for (JsonElement s : data.getAsJsonArray("stores")) {
            JsonObject store = s.getAsJsonObject();
            long storeid = store.get("storeid").getAsLong();
            stores.put(storeid, store);
            int kind = 1;
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("packages").entrySet()) {
                JsonObject pack = new JsonObject();
                long packageid = storeid * 10 + kind++;
                pack.addProperty("packageid", packageid);
                pack.addProperty("name", entry.getKey());
                pack.addProperty("_storeid", storeid);
                JsonArray items = entry.getValue().deepCopy().getAsJsonArray();
                float total = 0;
                for (int i = 0; i < items.size(); i++) {
                    JsonObject item = items.get(i).getAsJsonObject();
                    item.addProperty("packageitemid", packageid * 10 + i);
                    JsonArray pjlist = item.getAsJsonArray("pjlist");
                    for (int j = 0; j < pjlist.size(); j++) {
                        JsonObject materia = pjlist.get(j).getAsJsonObject();
                        materia.addProperty("pjid", (packageid * 10 + i) * 10 + j);
                        materia.addProperty("isdefault", j == 0 ? 1 : 0);
                        materias.put(materia.get("pjid").getAsLong(), materia);
                        if (j == 0) {
                            total += materia.get("saleprice").getAsFloat();
                        }
                    }
                }
                pack.add("packageitemlist", items);
                pack.addProperty("saleprice", String.valueOf(total));
                pack.addProperty("amount", (int) total);
                pack.addProperty("discountamount", 0);
                pack.addProperty("payamount", (int) total);
                packages.put(packageid, pack);
            }
            JsonArray list = store.getAsJsonArray("services");
            for (int i = 0; i < list.size(); i++) {
                JsonObject service = list.get(i).getAsJsonObject();
                service.addProperty("serviceid", storeid * 100 + i);
                service.addProperty("_storeid", storeid);
                services.put(service.get("serviceid").getAsLong(), service);
            }
        }
        for (JsonElement o : data.getAsJsonArray("offers")) {
            JsonObject offer = o.getAsJsonObject();
            JsonObject product = products.get(offer.get("productid").getAsInt());
            for (String key : new String[]{"brandname", "seriesname", "productname", "cnname", "carimgurl"}) {
                offer.addProperty(key, str(product, key));
            }
            offers.put(offer.get("nsid").getAsLong(), offer);
        }
    }

    private JsonObject city(String name) {
        for (JsonElement c : data.getAsJsonArray("cities")) {
            if (str(c.getAsJsonObject(), "cnname").equals(name)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject packageOf(long storeid, String name) {
        for (JsonObject pack : packages.values()) {
            if (pack.get("_storeid").getAsLong() == storeid && str(pack, "name").equals(name)) {
                return pack;
            }
        }
        return null;
    }

    /** The store as a reply shows it to the user, with its distance from the point when given. */
    private JsonObject storeInfo(JsonObject store, double[] from, String userid, String packageName) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"storeid", "mapid", "storename", "address", "phone", "score", "ordercount"}) {
            info.add(key, store.get(key));
        }
        info.addProperty("distance", from == null ? 0 : Math.round(distance(from, store)));
        JsonObject pack = packageOf(store.get("storeid").getAsLong(), packageName);
        info.addProperty("saleprice", pack == null ? 0 : pack.get("amount").getAsInt());
        info.addProperty("iscollect", collections.contains(userid + ":0:" + store.get("storeid").getAsLong()) ? 1 : 0);
        return info;
    }

    private static double distance(double[] from, JsonObject to) {
        double lat1 = Math.toRadians(from[1]), lat2 = Math.toRadians(to.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(to.get("lng").getAsDouble() - from[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                byte[] image = images.get(path.substring(5));
                send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
            } else if (path.startsWith("/page/")) {
                String page = "<html><body><h1>" + path.substring(6) + "</h1></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
                JsonObject reply;
                synchronized (this) {
                    reply = answer(path.substring(5), params, exchange);
                }
                byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", body);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Opens data = Base64(Base64(RSA(Base64(query)))): the query's pairs, split at the first "=".
     */
    private Map<String, String> params(String rawQuery) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || !rawQuery.startsWith("data=")) {
            return params;
        }
        String sealed = rawQuery.substring(5).replace(' ', '+').replaceAll("%0A|%0D|\\s", "");
        byte[] cipherText = Base64.getDecoder().decode(new String(Base64.getDecoder().decode(sealed), StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int offset = 0; offset < cipherText.length; offset += 128) {
            plain.write(cipher.doFinal(cipherText, offset, Math.min(128, cipherText.length - offset)));
        }
        String query = new String(Base64.getDecoder().decode(plain.toString("UTF-8")), StandardCharsets.UTF_8);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorcode", 0);
        reply.addProperty("message", "成功");
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorcode", 1);
        reply.addProperty("message", message);
        return reply;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long num(Map<String, String> params, String key) {
        try {
            return Long.parseLong(params.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> p, HttpExchange exchange) throws Exception {
        switch (endpoint) {
            case "home/time": {
                JsonObject reply = ok();
                reply.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
                return reply;
            }
            case "home/guess": {
                JsonObject reply = ok();
                reply.add("list", data.getAsJsonArray("guess"));
                return reply;
            }
            case "home/banner": {
                JsonObject reply = ok();
                reply.add("listbanner", data.getAsJsonArray("banners"));
                return reply;
            }
            case "home/limit": {
                JsonObject city = city(p.get("city"));
                if (city == null) {
                    return fail("没有该城市的限行信息");
                }
                JsonObject reply = ok();
                String limit = str(city, "limit");
                reply.addProperty("islimit", limit.isEmpty() ? 0 : 1);
                reply.addProperty("num", limit);
                return reply;
            }
            case "home/weather": {
                JsonObject city = city(p.get("city"));
                if (city == null) {
                    return fail("没有该城市的天气");
                }
                JsonObject reply = ok();
                for (Map.Entry<String, JsonElement> entry : city.getAsJsonObject("weather").entrySet()) {
                    reply.add(entry.getKey(), entry.getValue());
                }
                reply.addProperty("city", str(city, "cnname"));
                return reply;
            }
            case "home/city": {
                JsonArray hot = new JsonArray(), all = new JsonArray();
                List<JsonObject> cities = new ArrayList<>();
                for (JsonElement c : data.getAsJsonArray("cities")) {
                    cities.add(c.getAsJsonObject());
                }
                cities.sort(Comparator.comparing(c -> str(c, "fchar")));
                for (JsonObject c : cities) {
                    JsonObject city = new JsonObject();
                    for (String key : new String[]{"id", "cnname", "enname", "fchar", "isrestriction"}) {
                        city.add(key, c.get(key));
                    }
                    all.add(city);
                    if (c.get("hot").getAsBoolean()) {
                        hot.add(city);
                    }
                }
                JsonObject reply = ok();
                reply.add("hotlist", hot);
                reply.add("citylist", all);
                return reply;
            }
            case "home/sendvcode": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) {
                    return fail("手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile + "/" + p.get("type"), code);
                say("验证码 " + mobile + " 类型" + p.get("type") + " " + p.get("appname") + " " + code);
                return ok();
            }
            case "pay/alipaysign": {
                JsonObject order = order(p.get("orderno"));
                if (order == null) {
                    return fail("订单不存在");
                }
                String info = "out_trade_no=\"" + str(order, "orderno") + "\"&subject=\"" + str(order, "storename")
                        + "\"&total_fee=\"" + str(order, "amount") + "\"";
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initSign(keys.getPrivate());
                signature.update(info.getBytes(StandardCharsets.UTF_8));
                JsonObject reply = ok();
                reply.addProperty("result", info + "&sign=\"" + Base64.getEncoder().encodeToString(signature.sign()) + "\"&sign_type=\"RSA\"");
                return reply;
            }
        }
        if (endpoint.startsWith("user/")) {
            return user(endpoint.substring(5), p, exchange);
        }
        if (endpoint.startsWith("store/")) {
            return store(endpoint.substring(6), p);
        }
        if (endpoint.startsWith("car/")) {
            return car(endpoint.substring(4), p);
        }
        return fail("没有该接口");
    }

    // ---------------------------------------------------------------- user

    private boolean checkCode(String mobile, String type, String code) {
        String sent = codes.get(mobile + "/" + type);
        if (sent != null && sent.equals(code)) {
            codes.remove(mobile + "/" + type);
            return true;
        }
        return false;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (str(user, "mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("_pwd");
        return shown;
    }

    private JsonObject user(String name, Map<String, String> p, HttpExchange exchange) throws Exception {
        switch (name) {
            case "registe": {
                String mobile = p.getOrDefault("mobile", "");
                if (userByMobile(mobile) != null) {
                    return fail("该手机号已注册");
                }
                if (!checkCode(mobile, "0", p.get("vcode"))) {
                    return fail("验证码错误");
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", nextId++);
                user.addProperty("mobile", mobile);
                user.addProperty("userName", "车主" + mobile.substring(Math.max(0, mobile.length() - 4)));
                user.addProperty("gender", 1);
                user.addProperty("address", "");
                user.addProperty("headImgUrl", "");
                user.addProperty("commonCityName", "");
                user.addProperty("_pwd", p.get("pwd"));
                users.put(user.get("id").getAsLong(), user);
                return ok();
            }
            case "login": {
                JsonObject user = userByMobile(p.getOrDefault("mobile", ""));
                if (user == null) {
                    return fail("该手机号未注册");
                }
                if (!str(user, "_pwd").equals(p.get("pwd"))) {
                    return fail("密码错误");
                }
                JsonObject reply = ok();
                reply.add("user", publicUser(user));
                return reply;
            }
            case "resetpwd": {
                JsonObject user = userByMobile(p.getOrDefault("mobile", ""));
                if (user == null) {
                    return fail("该手机号未注册");
                }
                if (!checkCode(str(user, "mobile"), "3", p.get("vcode"))) {
                    return fail("验证码错误");
                }
                user.addProperty("_pwd", p.get("pwd"));
                return ok();
            }
        }
        JsonObject user = users.get(num(p, "userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        long userid = user.get("id").getAsLong();
        switch (name) {
            case "changepwd":
                if (!str(user, "_pwd").equals(p.get("pwd"))) {
                    return fail("旧密码错误");
                }
                if (!checkCode(str(user, "mobile"), "0", p.get("vcode"))) {
                    return fail("验证码错误");
                }
                user.addProperty("_pwd", p.get("newpwd"));
                return ok();
            case "changenickname":
                user.addProperty("userName", p.get("nickname"));
                return ok();
            case "changegender":
                user.addProperty("gender", num(p, "gender"));
                return ok();
            case "changeaddress":
                user.addProperty("address", p.get("address"));
                return ok();
            case "changecity":
                for (JsonElement c : data.getAsJsonArray("cities")) {
                    if (c.getAsJsonObject().get("id").getAsLong() == num(p, "cityid")) {
                        user.addProperty("commonCityName", str(c.getAsJsonObject(), "cnname"));
                        return ok();
                    }
                }
                return fail("城市不存在");
            case "changeheadimg": {
                byte[] image = filePart(exchange);
                if (image == null) {
                    return fail("没有图片");
                }
                String file = "head-" + userid + "-" + nextId++ + ".png";
                images.put(file, image);
                user.addProperty("headImgUrl", base + "img/" + file);
                JsonObject reply = ok();
                reply.addProperty("url", base + "img/" + file);
                return reply;
            }
            case "getcarlist": {
                JsonObject reply = ok();
                reply.add("carlist", gson.toJsonTree(cars.getOrDefault(userid, new ArrayList<>())));
                return reply;
            }
            case "addcar":
            case "updatecar": {
                JsonObject product = products.get((int) num(p, "productid"));
                if (product == null) {
                    return fail("车型不存在");
                }
                List<JsonObject> mine = cars.computeIfAbsent(userid, k -> new ArrayList<>());
                JsonObject car = null;
                for (JsonObject one : mine) {
                    long id = num(p, "usercarid");
                    // addcar always adds; updatecar finds the car by its id, or by its model without one.
                    if (name.equals("updatecar") && (id != 0 ? one.get("usercarid").getAsLong() == id : one.get("productid").getAsInt() == product.get("productid").getAsInt())) {
                        car = one;
                    }
                }
                if (car == null) {
                    if (name.equals("updatecar") && num(p, "usercarid") != 0) {
                        return fail("车辆不存在");
                    }
                    car = product.deepCopy();
                    car.addProperty("usercarid", nextId++);
                    car.addProperty("id", car.get("usercarid").getAsLong());
                    mine.add(car);
                }
                String province = p.getOrDefault("province", "");
                car.addProperty("province", province);
                car.addProperty("carnumberprovince", province);
                for (String key : new String[]{"carnumber", "vincode", "enginenumber", "buytime", "isdefault"}) {
                    car.addProperty(key, p.getOrDefault(key, ""));
                }
                car.addProperty("buytimedesc", str(car, "buytime"));
                car.addProperty("range", num(p, "range"));
                if (str(car, "isdefault").equals("1")) {
                    mine.remove(car);
                    mine.add(0, car);
                }
                return ok();
            }
            case "deletecar":
                if (cars.getOrDefault(userid, new ArrayList<>()).removeIf(car -> car.get("usercarid").getAsLong() == num(p, "usercarid"))) {
                    return ok();
                }
                return fail("车辆不存在");
            case "collect":
                collections.add(userid + ":" + num(p, "typeid") + ":" + num(p, "fkid"));
                return ok();
            case "remove":
                if (collections.remove(userid + ":" + num(p, "typeid") + ":" + num(p, "fkid"))) {
                    return ok();
                }
                return fail("没有收藏");
            case "collectlist": {
                JsonArray list = new JsonArray();
                long typeid = num(p, "typeid");
                for (String key : collections) {
                    String[] parts = key.split(":");
                    if (Long.parseLong(parts[0]) == userid && Long.parseLong(parts[1]) == typeid) {
                        long fkid = Long.parseLong(parts[2]);
                        if (typeid == 0 && stores.containsKey(fkid)) {
                            list.add(storeInfo(stores.get(fkid), null, String.valueOf(userid), "小保养"));
                        } else if (typeid == 2 && offers.containsKey(fkid)) {
                            list.add(saleInfo(offers.get(fkid), userid));
                        }
                    }
                }
                JsonObject reply = ok();
                reply.add("list", list);
                return reply;
            }
            case "byorder":
                return maintainOrder(user, p);
            case "serviceorder":
                return serviceOrder(user, p);
            case "commodityorder":
                return commodityOrder(user, p);
            case "xcorder":
                return newCarOrder(user, p);
            case "byorderlist":
                return orderList(userid, "byorder", p);
            case "serviceorderlist":
                return orderList(userid, "service", p);
            case "commodityorderlist":
                return orderList(userid, "commodity", p);
            case "xcorderlist":
                return orderList(userid, "xcorder", p);
            case "getbyorder":
            case "getxcorder": {
                JsonObject order = order(p.get("orderno"));
                if (order == null || order.get("_userid").getAsLong() != userid) {
                    return fail("订单不存在");
                }
                JsonObject reply = ok();
                reply.add("model", shown(order));
                return reply;
            }
            case "cancelbyorder": {
                JsonObject order = order(p.get("orderno"));
                if (order == null || order.get("_userid").getAsLong() != userid) {
                    return fail("订单不存在");
                }
                if (order.get("status").getAsInt() != 0) {
                    return fail("该订单不能取消");
                }
                setOrderStatus(str(order, "orderno"), -9);
                return ok();
            }
            case "commentorder": {
                JsonObject order = order(p.get("orderno"));
                if (order == null || order.get("_userid").getAsLong() != userid) {
                    return fail("订单不存在");
                }
                if (order.get("status").getAsInt() != 1) {
                    return fail("订单未完成，不能评价");
                }
                if (p.getOrDefault("comment", "").length() < 10) {
                    return fail("内容不得少于10个字");
                }
                order.addProperty("_comment", p.get("comment"));
                order.addProperty("_score", num(p, "score"));
                say("评价 " + str(order, "orderno") + " " + num(p, "score") + "分 " + p.get("comment"));
                return ok();
            }
            case "payorder": {
                JsonObject order = order(p.get("orderno"));
                if (order == null || order.get("_userid").getAsLong() != userid) {
                    return fail("订单不存在");
                }
                setOrderStatus(str(order, "orderno"), 1);
                return ok();
            }
        }
        return fail("没有该接口");
    }

    /** The bytes of the multipart body's file part. */
    private static byte[] filePart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("filename=");
        if (part < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1), start);
        byte[] file = new byte[end - start];
        System.arraycopy(body, start, file, 0, file.length);
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- orders

    private static String statusText(int status) {
        switch (status) {
            case 0:
                return "待支付";
            case 1:
                return "已完成";
            case -2:
                return "退款";
            default:
                return "已关闭";
        }
    }

    private JsonObject order(String orderno) {
        for (JsonObject order : orders) {
            if (str(order, "orderno").equals(orderno)) {
                return order;
            }
        }
        return null;
    }

    private JsonObject newOrder(String kind, JsonObject user, float amount) {
        JsonObject order = new JsonObject();
        order.addProperty("orderno", kind.substring(0, 2).toUpperCase() + System.currentTimeMillis() % 100000000 + nextId++);
        order.addProperty("_kind", kind);
        order.addProperty("_userid", user.get("id").getAsLong());
        order.addProperty("amount", amount);
        order.addProperty("status", 0);
        order.addProperty("statusdesc", statusText(0));
        order.addProperty("username", str(user, "userName"));
        order.addProperty("usermobile", str(user, "mobile"));
        orders.add(order);
        return order;
    }

    private static JsonObject created(JsonObject order) {
        JsonObject reply = ok();
        reply.addProperty("orderno", str(order, "orderno"));
        return reply;
    }

    private static JsonObject shown(JsonObject order) {
        JsonObject shown = order.deepCopy();
        shown.remove("_kind");
        shown.remove("_userid");
        shown.remove("_comment");
        shown.remove("_score");
        return shown;
    }

    /** The user's car of the product, or the catalogue's product, as an order shows it. */
    private JsonObject userCar(long userid, JsonObject product) {
        for (JsonObject car : cars.getOrDefault(userid, new ArrayList<>())) {
            if (car.get("productid").getAsInt() == product.get("productid").getAsInt()) {
                return car.deepCopy();
            }
        }
        return product.deepCopy();
    }

    private JsonObject maintainOrder(JsonObject user, Map<String, String> p) {
        JsonObject pack = packages.get(num(p, "packageid"));
        JsonObject product = products.get((int) num(p, "productid"));
        if (pack == null || product == null) {
            return fail("套餐或车型不存在");
        }
        if (p.getOrDefault("mobile", "").isEmpty() || p.getOrDefault("booktime", "").isEmpty()) {
            return fail("手机号和预约时间不能为空");
        }
        JsonArray chosen = new JsonArray();
        float amount = 0;
        for (String item : p.getOrDefault("item", "").split("\\|")) {
            String[] parts = item.split(":");
            JsonObject materia = parts.length == 2 ? materias.get(Long.parseLong(parts[1])) : null;
            if (materia != null && Long.parseLong(parts[1]) / 100 == pack.get("packageid").getAsLong()) {
                chosen.add(materia);
                amount += materia.get("saleprice").getAsFloat();
            }
        }
        if (chosen.size() == 0) {
            return fail("请选择配件");
        }
        JsonObject store = stores.get(pack.get("_storeid").getAsLong());
        JsonObject order = newOrder("byorder", user, amount);
        order.addProperty("packagename", str(pack, "name"));
        order.addProperty("storename", str(store, "storename"));
        order.addProperty("storeid", store.get("storeid").getAsLong());
        order.addProperty("booktimedesc", p.get("booktime"));
        order.addProperty("usermobile", p.get("mobile"));
        order.add("usercarmodel", userCar(user.get("id").getAsLong(), product));
        order.add("pjlist", chosen);
        order.add("byservicelist", new JsonArray());
        return created(order);
    }

    private JsonObject serviceOrder(JsonObject user, Map<String, String> p) {
        JsonObject product = products.get((int) num(p, "productid"));
        JsonArray chosen = new JsonArray();
        float amount = 0;
        JsonObject store = null;
        for (String id : p.getOrDefault("service", "").split(",")) {
            JsonObject service = id.trim().isEmpty() ? null : services.get(Long.parseLong(id.trim()));
            if (service != null) {
                JsonObject shown = service.deepCopy();
                shown.remove("_storeid");
                chosen.add(shown);
                amount += service.get("saleprice").getAsFloat();
                store = stores.get(service.get("_storeid").getAsLong());
            }
        }
        if (chosen.size() == 0 || product == null) {
            return fail("请选择至少一个服务项目");
        }
        JsonObject order = newOrder("service", user, amount);
        order.addProperty("packagename", "单项服务");
        order.addProperty("storename", str(store, "storename"));
        order.addProperty("storeid", store.get("storeid").getAsLong());
        order.addProperty("booktimedesc", "");
        order.add("usercarmodel", userCar(user.get("id").getAsLong(), product));
        order.add("byservicelist", chosen);
        order.add("pjlist", new JsonArray());
        return created(order);
    }

    private JsonObject commodityOrder(JsonObject user, Map<String, String> p) {
        JsonObject store = stores.get(num(p, "storeid"));
        if (store == null || !store.has("commodities")) {
            return fail("店铺没有商品");
        }
        JsonArray chosen = new JsonArray();
        float amount = 0;
        for (String item : p.getOrDefault("item", "").split("\\|")) {
            String[] parts = item.split(":");
            for (JsonElement c : store.getAsJsonArray("commodities")) {
                JsonObject commodity = c.getAsJsonObject();
                if (parts.length == 2 && str(commodity, "commodityno").equals(parts[0]) && Integer.parseInt(parts[1]) > 0) {
                    JsonObject line = commodity.deepCopy();
                    int count = Integer.parseInt(parts[1]);
                    line.addProperty("count", count);
                    line.addProperty("amount", count * commodity.get("saleprice").getAsFloat());
                    chosen.add(line);
                    amount += count * commodity.get("saleprice").getAsFloat();
                }
            }
        }
        if (chosen.size() == 0) {
            return fail("至少选择一样商品");
        }
        JsonObject order = newOrder("commodity", user, amount);
        order.addProperty("storename", str(store, "storename"));
        order.add("listcommodity", chosen);
        return created(order);
    }

    private JsonObject newCarOrder(JsonObject user, Map<String, String> p) {
        JsonObject offer = offers.get(num(p, "nsid"));
        if (offer == null) {
            return fail("报价不存在");
        }
        if (p.getOrDefault("username", "").isEmpty() || p.getOrDefault("mobile", "").isEmpty()) {
            return fail("请输入姓名和手机号");
        }
        // The intention money is a fixed 100 yuan, whatever the car.
        JsonObject order = newOrder("xcorder", user, 100);
        order.addProperty("username", p.get("username"));
        order.addProperty("mobile", p.get("mobile"));
        order.addProperty("storename", str(offer, "storename"));
        for (String key : new String[]{"brandname", "seriesname", "productname"}) {
            order.addProperty(key, str(offer, key));
        }
        order.addProperty("licensecityname", p.get("city"));
        order.addProperty("metrictype", "旧车置换".equals(p.get("metrictype")) ? 1 : 0);
        order.addProperty("paycategory", "全款".equals(p.get("paycategory")) ? 1 : 0);
        order.add("carnewsalemodel", saleInfo(offer, user.get("id").getAsLong()));
        return created(order);
    }

    private JsonObject orderList(long userid, String kind, Map<String, String> p) {
        long status = num(p, "status");
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (order.get("_userid").getAsLong() == userid && str(order, "_kind").equals(kind)
                    && (status == 10 || order.get("status").getAsLong() == status)) {
                list.add(shown(order));
            }
        }
        JsonObject reply = ok();
        reply.add("list", list);
        return reply;
    }

    // ---------------------------------------------------------------- store

    private JsonObject store(String name, Map<String, String> p) {
        switch (name) {
            case "list": {
                String key = p.getOrDefault("key", "");
                JsonArray list = new JsonArray();
                for (JsonObject store : stores.values()) {
                    if (!key.isEmpty() && (str(store, "storename").contains(key) || str(store, "address").contains(key))) {
                        list.add(storeInfo(store, null, "", "小保养"));
                    }
                }
                JsonObject reply = ok();
                reply.add("list", list);
                return reply;
            }
            case "getbylocation": {
                String[] location = p.getOrDefault("location", "").split(",");
                if (location.length != 2) {
                    return fail("位置不正确");
                }
                double[] from = {Double.parseDouble(location[0]), Double.parseDouble(location[1])};
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject store : stores.values()) {
                    if (str(store, "category").equals(p.getOrDefault("category", "0"))) {
                        found.add(store);
                    }
                }
                found.sort(Comparator.comparingDouble(store -> distance(from, store)));
                JsonArray list = new JsonArray();
                for (JsonObject store : found) {
                    JsonObject item = new JsonObject();
                    item.add("storeinfo", storeInfo(store, from, p.getOrDefault("userid", ""), p.getOrDefault("name", "小保养")));
                    list.add(item);
                }
                JsonObject reply = ok();
                reply.add("list", list);
                return reply;
            }
            case "getbyitem": {
                JsonObject store = null;
                for (JsonObject one : stores.values()) {
                    if (one.get("mapid").getAsLong() == num(p, "mapid")) {
                        store = one;
                    }
                }
                if (store == null) {
                    return fail("店铺不存在");
                }
                String packageName = p.getOrDefault("name", "").isEmpty() ? "小保养" : p.get("name");
                JsonObject pack = packageOf(store.get("storeid").getAsLong(), packageName);
                if (pack == null) {
                    return fail("没有该保养套餐");
                }
                JsonObject shownPack = pack.deepCopy();
                shownPack.remove("_storeid");
                JsonArray packs = new JsonArray();
                packs.add(shownPack);
                JsonArray list = new JsonArray();
                for (JsonElement s : store.getAsJsonArray("services")) {
                    JsonObject service = s.getAsJsonObject().deepCopy();
                    service.remove("_storeid");
                    list.add(service);
                }
                JsonObject model = new JsonObject();
                model.add("packagelist", packs);
                model.add("byservicelist", list);
                JsonObject reply = ok();
                reply.add("model", model);
                return reply;
            }
            case "getcommoditylist": {
                JsonObject store = stores.get(num(p, "storeid"));
                if (store == null || !store.has("commodities")) {
                    return fail("店铺没有商品");
                }
                JsonObject model = new JsonObject();
                model.add("storeinfo", storeInfo(store, null, "", "小保养"));
                model.add("commoditylist", store.getAsJsonArray("commodities"));
                JsonObject reply = ok();
                reply.add("model", model);
                return reply;
            }
        }
        return fail("没有该接口");
    }

    // ---------------------------------------------------------------- car

    private JsonObject saleInfo(JsonObject offer, long userid) {
        JsonObject info = offer.deepCopy();
        info.remove("imglist");
        info.remove("productid");
        info.addProperty("iscollect", collections.contains(userid + ":2:" + offer.get("nsid").getAsLong()) ? 1 : 0);
        return info;
    }

    private JsonObject car(String name, Map<String, String> p) {
        switch (name) {
            case "brand": {
                JsonArray list = new JsonArray();
                for (JsonElement b : data.getAsJsonArray("brands")) {
                    JsonObject brand = new JsonObject();
                    for (String key : new String[]{"brandname", "firstchar", "brandlogourl"}) {
                        brand.add(key, b.getAsJsonObject().get(key));
                    }
                    list.add(brand);
                }
                JsonObject reply = ok();
                reply.add("brandlist", list);
                return reply;
            }
            case "series": {
                JsonArray list = new JsonArray();
                for (JsonObject one : series.values()) {
                    if (str(one, "brandname").equals(p.get("brand"))) {
                        list.add(seriesInfo(one));
                    }
                }
                JsonObject reply = ok();
                reply.add("serieslist", list);
                return reply;
            }
            case "product": {
                JsonObject one = series.get(num(p, "seriesid"));
                if (one == null) {
                    return fail("车系不存在");
                }
                JsonObject reply = ok();
                reply.add("productlist", one.getAsJsonArray("products"));
                return reply;
            }
            case "bysc": {
                if (!products.containsKey((int) num(p, "productid"))) {
                    return fail("车型不存在");
                }
                JsonArray result = new JsonArray();
                for (JsonElement m : data.getAsJsonArray("manual")) {
                    JsonObject row = new JsonObject();
                    JsonObject plan = new JsonObject();
                    plan.add("mileage", m.getAsJsonObject().get("mileage"));
                    row.add("plan", plan);
                    row.add("items", itemNames(m.getAsJsonObject().getAsJsonArray("items")));
                    row.add("nearItems", itemNames(m.getAsJsonObject().getAsJsonArray("nearItems")));
                    result.add(row);
                }
                JsonObject bysc = new JsonObject();
                bysc.add("result", result);
                JsonObject reply = ok();
                reply.add("bysc", bysc);
                return reply;
            }
            case "ns_serieslist": {
                JsonArray list = new JsonArray();
                long min = num(p, "minprice"), max = num(p, "maxprice");
                for (JsonObject one : series.values()) {
                    boolean matches = (max == 0 || Long.parseLong(str(one, "minprice")) <= max) && Long.parseLong(str(one, "maxprice")) >= min;
                    for (String key : new String[]{"brandname", "category", "nation", "transmissions", "seat", "displacement", "fuel", "suction", "drive"}) {
                        String wanted = p.getOrDefault(key, "");
                        matches &= wanted.isEmpty() || str(one, key).equals(wanted);
                    }
                    for (String config : p.getOrDefault("configure", "").split(",")) {
                        matches &= config.isEmpty() || ("," + str(one, "configure") + ",").contains("," + config + ",");
                    }
                    if (matches) {
                        list.add(seriesInfo(one));
                    }
                }
                JsonObject reply = ok();
                reply.add("serieslist", list);
                return reply;
            }
            case "ns_salelist": {
                JsonArray list = new JsonArray(), colors = new JsonArray(), cities = new JsonArray();
                for (JsonObject offer : offers.values()) {
                    if (offer.get("productid").getAsLong() == num(p, "productid")) {
                        list.add(saleInfo(offer, 0));
                        if (!colors.contains(offer.get("carcolor"))) {
                            colors.add(offer.get("carcolor"));
                        }
                        if (!cities.contains(offer.get("cityname"))) {
                            cities.add(offer.get("cityname"));
                        }
                    }
                }
                JsonObject reply = ok();
                reply.add("salelist", list);
                reply.add("colorlist", colors);
                reply.add("citylist", cities);
                return reply;
            }
            case "ns_saleinfo": {
                JsonObject offer = offers.get(num(p, "nsid"));
                if (offer == null) {
                    return fail("报价不存在");
                }
                JsonObject model = saleInfo(offer, num(p, "userid"));
                model.add("imglist", offer.get("imglist"));
                JsonObject reply = ok();
                reply.add("salemodel", model);
                return reply;
            }
        }
        return fail("没有该接口");
    }

    private static JsonObject seriesInfo(JsonObject one) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"seriesid", "seriesname", "carimgurl", "minprice", "maxprice"}) {
            info.add(key, one.get(key));
        }
        return info;
    }

    private static JsonArray itemNames(JsonArray names) {
        JsonArray items = new JsonArray();
        for (JsonElement name : names) {
            JsonObject item = new JsonObject();
            item.add("itemName", name);
            items.add(item);
        }
        return items;
    }
}
