/*
 * Stand-in for the app's backend (which can't be had): a small HTTP server on 127.0.0.1 that answers
 * the paths of com.example.config.network.ApiService. Its state lives in memory, seeded from
 * stubs/test/api-data.json, and every answer is computed from the request and that state: a sent
 * message is in the history after, unlocking spends the user's coins and is remembered, an unknown
 * girl id answers 404 and too few coins 402. Coins are only ever added by a test's own grantCoins call.
 */
package com.social.livechat.videocall.text.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ApiStubServer {
    /** The system property RemoteDataSource reads its base URL from. */
    private static final String BASE_URL_PROPERTY = "api.base.url";
    private static final String USER_ID = "u-local";
    private static ApiStubServer running;

    private final Gson gson = new Gson();
    private final JsonObject costConfig;
    private final JsonArray gifts;
    private final JsonObject products;
    private final List<String> likedAuthors = new ArrayList<>();
    private final List<JsonObject> coinLog = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private final Set<String> followed = new HashSet<>();
    private String roomStatus = "offline";

    private final List<JsonObject> orders = new ArrayList<>();
    private final Set<String> rateRewards = new HashSet<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, JsonObject> girls = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final Set<String> unlockedAuthors = new HashSet<>();
    private final Set<String> unlockedWhatsapp = new HashSet<>();
    private final Map<String, Set<String>> audiences = new HashMap<>();
    private final String terms;
    private int coins;
    private long nextMessageId = 1;
    private int calls;
    private JsonObject lastCall;
    private String fcmToken;
    private final List<JsonObject> analyticsEvents = new ArrayList<>();
    private String profile;
    private String auditInfo;
    private final HttpServer server;

    private ApiStubServer(HttpServer server) throws IOException {
        this.server = server;
        String text;
        try (InputStream in = ApiStubServer.class.getResourceAsStream("/api-data.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // the data file's pictures and videos ("${media}/...") are this server's own files, each a small
        // placeholder: nothing here is drawn or decoded, a player only needs an answer
        java.util.regex.Matcher file = java.util.regex.Pattern.compile("\\$\\{media}/([^\"]+)").matcher(text);
        while (file.find()) {
            media.put(file.group(1), ("placeholder " + file.group(1)).getBytes(StandardCharsets.UTF_8));
        }
        text = text.replace("${media}/", "http://127.0.0.1:" + server.getAddress().getPort() + "/kaiyan/media/");
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        coins = data.get("coins").getAsInt();
        terms = data.get("terms").getAsString();
        costConfig = data.getAsJsonObject("costConfig");
        gifts = data.getAsJsonArray("chatGiftList");
        products = data.getAsJsonObject("chatProducts");
        for (JsonElement girl : data.getAsJsonArray("girls")) {
            girls.put(girl.getAsJsonObject().get("udid").getAsString(), girl.getAsJsonObject());
            if (girl.getAsJsonObject().has("messages")) {
                // what she wrote before: each content model as the message's content
                String id = girl.getAsJsonObject().get("udid").getAsString();
                List<JsonObject> history = messages.computeIfAbsent(id, k -> new ArrayList<>());
                for (JsonElement content : girl.getAsJsonObject().getAsJsonArray("messages")) {
                    JsonObject item = message(id, id, USER_ID, content.getAsJsonObject().get("type").getAsString(), content.toString(), history.size());
                    item.addProperty("sendTime", System.currentTimeMillis() - 3600_000L + history.size());
                    history.add(item);
                }
            }
        }
    }

    private JsonObject message(String authorId, String from, String to, String type, String content, int before) {
        JsonObject item = new JsonObject();
        item.addProperty("id", nextMessageId++);
        item.addProperty("chatId", Math.abs(authorId.hashCode()));
        item.addProperty("fromId", from);
        item.addProperty("toId", to);
        item.addProperty("msgType", type);
        item.addProperty("content", content);
        item.addProperty("index", (long) before + 1);
        item.addProperty("sendTime", System.currentTimeMillis());
        return item;
    }

    /**
     * Starts the one server of this JVM, fresh from the data file, if none runs: on the port of the base
     * URL that the build sets (App's start-up calls go there before a test starts the server), else on a
     * free port that the base URL is then pointed at. The path prefix "kaiyan" is the one RequestParamInterceptor signs requests for.
     */
    public static synchronized ApiStubServer start() {
        if (running == null) {
            try {
                String preset = System.getProperty(BASE_URL_PROPERTY);
                int port = preset == null ? 0 : java.net.URI.create(preset).getPort();
                running = new ApiStubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
                running.server.createContext("/kaiyan/", running::handle);
                running.server.createContext("/sa", running::analytics);
                running.server.start();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:" + running.server.getAddress().getPort() + "/kaiyan/");
            if (System.getProperty("sensors.server.url") == null) {
                System.setProperty("sensors.server.url", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/sa?project=default");
            }
        }
        return running;
    }

    /** The user's coin balance on the server. */
    public synchronized int coins() {
        return coins;
    }

    /** The creator's last self-intro sent for review, as "thumbUrl videoUrl". */
    public synchronized String auditInfo() {
        return auditInfo;
    }

    /** Adds coins, as a completed purchase would; only a test calls this. */
    public synchronized void grantCoins(int amount) {
        coins += amount;
        logCoins(amount, "recharge");
    }

    /** The reports of authors received, as "authorId scene reason", and ratings, as "girlId rating stars". */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** The room and streams of the call the server set up last (callId, roomId, streamId, hisStreamId). */
    public synchronized JsonObject lastCall() {
        return lastCall;
    }

    /** The push token the app sent last. */
    public synchronized String fcmToken() {
        return fcmToken;
    }

    /** The profile last set, as "nickname gender avatar". */
    public synchronized String profile() {
        return profile;
    }

    /** "online" while the app is in front, "offline" after it left. */
    public synchronized String roomStatus() {
        return roomStatus;
    }


    /** The analytics SDK's upload: a form whose data_list is the events as gzip'd, base64'd JSON. */
    private void analytics(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        try (InputStream body = exchange.getRequestBody()) {
            parse(new String(body.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String list = params.getOrDefault("data_list", "");
        byte[] data = java.util.Base64.getMimeDecoder().decode(list);
        if ("1".equals(params.get("gzip"))) {
            try (InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
                data = in.readAllBytes();
            }
        }
        for (JsonElement event : JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonArray()) {
            synchronized (this) {
                analyticsEvents.add(event.getAsJsonObject());
            }
        }
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    /** The analytics events the app uploaded, oldest first. */
    public synchronized List<JsonObject> analyticsEvents() {
        return new ArrayList<>(analyticsEvents);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] sent;
        try (InputStream body = exchange.getRequestBody()) {
            sent = body.readAllBytes();
        }
        String path = exchange.getRequestURI().getPath().substring("/kaiyan/".length());
        if (path.startsWith("media/")) {
            // an uploaded file, as it was sent
            byte[] media;
            synchronized (this) {
                media = this.media.get(path.substring("media/".length()));
            }
            exchange.sendResponseHeaders(media == null ? 404 : 200, media == null || exchange.getRequestMethod().equals("HEAD") ? -1 : media.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (media != null && !exchange.getRequestMethod().equals("HEAD")) {
                    out.write(media);
                }
            }
            return;
        }
        if (path.equals("upload")) {
            synchronized (this) {
                String id = (this.media.size() + 1) + "_" + params.getOrDefault("name", "file");
                this.media.put(id, sent);
                params.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/kaiyan/media/" + id);
            }
        } else {
            parse(new String(sent, StandardCharsets.UTF_8), params);
        }
        int status = 200;
        Object answer;
        synchronized (this) {
            try {
                answer = answer(path, params);
            } catch (Refused refused) {
                status = refused.status;
                answer = response(refused.status, refused.getMessage(), null);
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "login": {
                // one user here; the session token is made from the device that logs in
                if (p.getOrDefault("deviceId", "").isEmpty()) {
                    throw new Refused(400, "no device id");
                }
                JsonObject user = new JsonObject();
                user.addProperty("udid", USER_ID);
                user.addProperty("token", "t-" + Integer.toHexString(p.get("deviceId").hashCode()));
                return response(0, "ok", user);
            }
            case "getConfig":
                return response(0, "ok", config());
            case "getGirlList":
                return girlList(girlsIn(p.get("area")), integer(p, "offset"), integer(p, "limit"));
            // the list calls' "page" is the offset of the first item: the callers add up the items they got
            case "getHotGirls": {
                List<JsonObject> hot = girlsIn(p.get("area"));
                hot.sort((a, b) -> b.get("likeCount").getAsInt() - a.get("likeCount").getAsInt());
                return girlList(hot, integer(p, "page"), integer(p, "limit"));
            }
            case "getILikeGirls": {
                List<JsonObject> liked = new ArrayList<>();
                for (int i = likedAuthors.size() - 1; i >= 0; i--) {
                    liked.add(girls.get(likedAuthors.get(i)));
                }
                return girlList(liked, integer(p, "page"), integer(p, "limit"));
            }
            case "getAreaList": {
                Set<String> areas = new java.util.TreeSet<>();
                for (JsonObject girl : girls.values()) {
                    areas.add(girl.get("locale").getAsString());
                }
                return areas;
            }
            case "getCoinLog": {
                JsonArray page = new JsonArray();
                for (int i = coinLog.size() - 1 - integer(p, "offset"); i >= 0 && page.size() < integer(p, "limit"); i--) {
                    page.add(coinLog.get(i));
                }
                JsonObject log = new JsonObject();
                log.addProperty("count", coinLog.size());
                log.add("itemList", page);
                return log;
            }
            case "getChatProducts":
                return products;
            case "like": {
                JsonObject girl = girl(p.get("authorId"));
                String id = girl.get("udid").getAsString();
                if (!likedAuthors.remove(id)) {
                    girl.addProperty("likeCount", girl.get("likeCount").getAsInt() + 1);
                }
                likedAuthors.add(id);
                return response(0, "ok", null);
            }
            case "getRankList":
                return rank();
            case "setProfile":
                profile = p.get("nickname") + " " + p.get("gender") + " " + p.get("avatar");
                return response(0, "ok", null);
            case "uploadAuditInfo":
                auditInfo = p.get("thumbUrl") + " " + p.get("videoUrl");
                return response(0, "ok", null);
            case "refreshToken":
                fcmToken = p.get("fcmToken");
                return response(0, "ok", null);
            case "reportResourceLoad":
            case "sendPushResult":
            case "reportLaunch":
                return response(0, "ok", null);
            case "createPayOrder": {
                JsonObject order = new JsonObject();
                order.addProperty("id", orders.size() + 1);
                order.addProperty("productId", p.get("productId"));
                order.addProperty("status", "unpaid");
                orders.add(order);
                JsonObject data = new JsonObject();
                data.addProperty("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/kaiyan/pay?order=" + orders.size());
                return response(0, "ok", data);
            }
            case "pay": {
                // the order's page: no payment service can be had here, so every order stays unpaid
                int order = integer(p, "order");
                if (order < 1 || order > orders.size()) {
                    throw new Refused(404, "no such order");
                }
                return orders.get(order - 1);
            }
            case "upload":
                // the stored file's address (the bytes were kept before the answer)
                return response(0, "ok", p.get("url"));
            case "payOrder":
                // a Google Play purchase can't be verified without Google, so none is credited
                return response(402, "purchase not verified", null);
            case "rateUp": {
                // the rate-us reward is credited once per reward
                if (!rateRewards.add(p.getOrDefault("id", ""))) {
                    return response(409, "already rewarded", null);
                }
                int reward = costConfig.get("coinsPerRate").getAsInt();
                coins += reward;
                logCoins(reward, "rate");
                return response(0, "ok", null);
            }
            case "getVideos":
            case "getGirlVideos": {
                JsonObject girl = girl(p.containsKey("udid") ? p.get("udid") : p.get("authorId"));
                p.putIfAbsent("limit", String.valueOf(Integer.MAX_VALUE));
                List<JsonObject> videos = new ArrayList<>();
                for (JsonElement video : girl.getAsJsonArray("resourceList")) {
                    videos.add(video.getAsJsonObject());
                }
                JsonObject page = new JsonObject();
                JsonArray items = new JsonArray();
                for (int i = Math.max(0, integer(p, "offset")); i < videos.size() && items.size() < integer(p, "limit"); i++) {
                    items.add(videos.get(i));
                }
                page.addProperty("count", videos.size());
                page.add("itemList", items);
                JsonObject info = girlAnswer(girl);
                info.addProperty("unLockWhatsappNum", unlockedWhatsapp.contains(girl.get("udid").getAsString()));
                if (!unlockedWhatsapp.contains(girl.get("udid").getAsString())) {
                    info.remove("whatsAppNum");
                }
                page.add("girlInfo", info);
                return page;
            }
            case "videoCallRecList": {
                List<JsonObject> others = new ArrayList<>();
                for (JsonObject girl : girls.values()) {
                    if (!girl.get("udid").getAsString().equals(p.get("udid"))) {
                        others.add(girl);
                    }
                }
                return girlList(others, 0, others.size());
            }
            case "refreshPlayUrl": {
                for (JsonObject girl : girls.values()) {
                    for (JsonElement video : girl.getAsJsonArray("resourceList")) {
                        JsonObject v = video.getAsJsonObject();
                        if (v.get("cover").getAsString().equals(p.get("url")) || v.get("originPlayUrl").getAsString().equals(p.get("url"))) {
                            return response(0, "ok", v.get("originPlayUrl").getAsString());
                        }
                    }
                }
                throw new Refused(404, "no such video: " + p.get("url"));
            }
            case "callDuration":
            case "reportCallDuration":
                girl(p.get("girlId"));
                return response(0, "ok", null);
            case "liveRoomSendMsg":
            case "cancelChat":
            case "matchLive":
            case "lotteryChooseResult":
                return response(0, "ok", null);
            case "livingList": {
                JsonArray rooms = new JsonArray();
                for (JsonObject girl : girls.values()) {
                    if (girl.get("status").getAsString().equals("online")) {
                        rooms.add(liveRoom(girl));
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = integer(p, "page"); i < rooms.size() && page.size() < integer(p, "size"); i++) {
                    page.add(rooms.get(i));
                }
                JsonObject list = new JsonObject();
                list.addProperty("count", rooms.size());
                list.add("itemList", page);
                return list;
            }
            case "enterLive": {
                JsonObject room = liveRoom(liveGirl(p.get("streamId")));
                audience(room).add(USER_ID);
                room.add("liveUserList", audienceList(room));
                room.addProperty("liveUserNum", audience(room).size());
                room.add("liveMessageList", new JsonArray());
                return response(0, "ok", room);
            }
            case "leaveLive":
                audience(liveRoom(liveGirl(p.get("streamId")))).remove(USER_ID);
                return response(0, "ok", null);
            case "liveUserList": {
                JsonObject room = liveRoom(liveGirl(p.get("roomId")));
                JsonArray users = new JsonArray();
                JsonArray all = audienceList(room);
                for (int i = integer(p, "offset"); i < all.size() && users.size() < integer(p, "limit"); i++) {
                    users.add(all.get(i));
                }
                JsonObject list = new JsonObject();
                list.add("liveUserList", users);
                list.addProperty("liveUserNum", all.size());
                return list;
            }
            case "liveRoomSendGift": {
                liveGirl(p.get("roomId"));
                JsonObject sent = JsonParser.parseString(p.get("message")).getAsJsonObject();
                JsonObject gift = null;
                for (JsonElement g : gifts) {
                    if (sent.has("giftId") && g.getAsJsonObject().get("id").getAsInt() == sent.get("giftId").getAsInt()) {
                        gift = g.getAsJsonObject();
                    }
                }
                if (gift == null) {
                    throw new Refused(404, "no such gift");
                }
                int count = sent.has("giftNum") ? Math.max(1, sent.get("giftNum").getAsInt()) : 1;
                spend(gift.get("coins").getAsInt() * count, "gift");
                sent.addProperty("giftValues", gift.get("coins").getAsInt() * count);
                JsonObject message = new JsonObject();
                message.addProperty("messageType", "gift");
                message.add("giftMessage", sent);
                return response(0, "ok", message);
            }
            case "notifyGirl": {
                JsonObject girl = girl(p.get("girlId"));
                JsonObject call = callRoom(girl, p.get("roomId"));
                call.addProperty("hisUdid", girl.get("udid").getAsString());
                return response(0, "ok", call);
            }
            case "matchUser": {
                List<JsonObject> candidates = "male".equals(p.get("filter")) ? new ArrayList<>() : girlsIn(p.get("area"));
                if (candidates.isEmpty()) {
                    return response(0, "no one to match", null);
                }
                JsonObject girl = candidates.get(calls % candidates.size());
                JsonObject match = new JsonObject();
                match.addProperty("girlId", girl.get("udid").getAsString());
                match.addProperty("nickname", girl.get("nickname").getAsString());
                match.addProperty("avatar", girl.get("avatar").getAsString());
                match.addProperty("age", girl.get("age").getAsInt());
                match.addProperty("locale", girl.get("locale").getAsString());
                match.addProperty("gender", "female");
                match.addProperty("likeCount", girl.get("likeCount").getAsString());
                // a paid call through the engine: it starts once the user accepts the price
                match.addProperty("videoCallType", "payZego");
                match.addProperty("coins", coins);
                match.addProperty("desc", "Video call " + costConfig.get("coinsPerVideoCall").getAsInt() + " coins/min");
                match.add("roomInfo", callRoom(girl, ""));
                JsonArray videos = girl.getAsJsonArray("resourceList");
                if (videos.size() > 0) {
                    JsonObject video = videos.get(0).getAsJsonObject();
                    JsonObject v = new JsonObject();
                    v.addProperty("id", video.get("id").getAsInt());
                    v.addProperty("cover", video.get("cover").getAsString());
                    v.addProperty("originPlayUrl", video.get("originPlayUrl").getAsString());
                    JsonArray urls = new JsonArray();
                    urls.add(video.get("originPlayUrl").getAsString());
                    v.add("playUrlList", urls);
                    match.add("video", v);
                }
                return response(0, "ok", match);
            }
            case "translate": {
                // no translator can be had here: each text comes back marked with the language asked for
                JsonArray translations = new JsonArray();
                for (String text : p.getOrDefault("q", "").split("\u0000", -1)) {
                    JsonObject t = new JsonObject();
                    t.addProperty("translatedText", "[" + p.get("target") + "] " + text);
                    t.addProperty("detectedSourceLanguage", "und");
                    translations.add(t);
                }
                JsonObject data = new JsonObject();
                data.add("translations", translations);
                return response(0, "ok", data);
            }
            case "getInsDetail": {
                for (JsonObject girl : girls.values()) {
                    for (JsonElement video : girl.getAsJsonArray("resourceList")) {
                        JsonObject v = video.getAsJsonObject();
                        if (v.has("link") && v.get("link").getAsString().equals(p.get("link"))) {
                            JsonObject media = new JsonObject();
                            media.addProperty("__typename", "GraphVideo");
                            media.addProperty("is_video", true);
                            media.addProperty("display_url", v.get("cover").getAsString());
                            media.addProperty("video_url", v.get("originPlayUrl").getAsString());
                            JsonObject graphql = new JsonObject();
                            graphql.add("shortcode_media", media);
                            JsonObject detail = new JsonObject();
                            detail.add("graphql", graphql);
                            return detail;
                        }
                    }
                }
                throw new Refused(404, "no such link: " + p.get("link"));
            }
            case "submitRating":
                reports.add(girl(p.get("girlId")).get("udid").getAsString() + " rating " + p.get("rating"));
                return response(0, "ok", null);
            case "report":
                reports.add(girl(p.get("authorId")).get("udid").getAsString() + " " + p.get("scene") + " " + p.get("reason"));
                return response(0, "ok", null);
            case "follow":
                followed.add(girl(p.get("authorId")).get("udid").getAsString());
                return response(0, "ok", null);
            case "getMsgList":
                return messageList(integer(p, "offset"), integer(p, "limit"));
            case "updateRoomStatus": {
                roomStatus = p.get("status");
                JsonObject data = new JsonObject();
                data.addProperty("callingStatus", "idle");
                data.addProperty("callId", "");
                return response(0, "ok", data);
            }
            case "sendMessage":
                return send(girl(p.get("authorId")), p);
            case "getChatHistory":
                return history(girl(p.get("authorId")), integer(p, "offset"), integer(p, "limit"));
            case "unlockAuthor":
                spendOnce(unlockedAuthors, girl(p.get("authorId")), "coinsPerUnLock");
                return response(0, "ok", null);
            case "fetchWhatsapp": {
                JsonObject girl = girl(p.get("authorId"));
                spendOnce(unlockedWhatsapp, girl, "coinsPerWhatsapp");
                return response(0, "ok", girl.get("whatsAppNum").getAsString());
            }
            default:
                throw new Refused(404, "no such path: " + path);
        }
    }

    /** One row per conversation, latest message first; girls here never write, so nothing is unread. */
    private JsonObject messageList(int offset, int limit) {
        List<JsonObject> latest = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> chat : messages.entrySet()) {
            JsonObject last = chat.getValue().get(chat.getValue().size() - 1);
            JsonObject girl = girls.get(chat.getKey());
            JsonObject user = new JsonObject();
            user.addProperty("udid", chat.getKey());
            user.addProperty("id", chat.getKey());
            user.addProperty("type", "mock");
            user.addProperty("nickname", girl.get("nickname").getAsString());
            user.addProperty("avatar", girl.get("avatar").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("chatId", last.get("chatId").getAsInt());
            item.addProperty("content", last.get("content").getAsString());
            item.addProperty("msgId", last.get("id").getAsLong());
            item.addProperty("sendTime", last.get("sendTime").getAsLong());
            item.addProperty("type", last.get("msgType").getAsString());
            item.addProperty("unread", 0);
            item.add("user", user);
            latest.add(item);
        }
        latest.sort((a, b) -> Long.compare(b.get("msgId").getAsLong(), a.get("msgId").getAsLong()));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < latest.size() && page.size() < limit; i++) {
            page.add(latest.get(i));
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", latest.size());
        list.addProperty("unread", 0);
        list.add("itemList", page);
        return list;
    }

    /** The girls ranked by their likes (charm), which the users' likes raise. */
    private JsonObject rank() {
        List<JsonObject> ranked = new ArrayList<>(girls.values());
        ranked.sort((a, b) -> b.get("likeCount").getAsInt() - a.get("likeCount").getAsInt());
        JsonArray items = new JsonArray();
        for (JsonObject girl : ranked) {
            JsonObject item = new JsonObject();
            item.addProperty("rank", items.size() + 1);
            item.addProperty("udid", girl.get("udid").getAsString());
            item.addProperty("nickname", girl.get("nickname").getAsString());
            item.addProperty("avatar", girl.get("avatar").getAsString());
            item.addProperty("age", girl.get("age").getAsInt());
            item.addProperty("country", girl.get("locale").getAsString());
            item.addProperty("charmValue", girl.get("likeCount").getAsInt());
            item.addProperty("gender", "female");
            item.addProperty("userType", "chatGirl");
            item.addProperty("girlOnlineStatus", girl.get("status").getAsString());
            items.add(item);
        }
        JsonObject model = new JsonObject();
        model.addProperty("count", items.size());
        model.add("itemList", items);
        return model;
    }

    private JsonObject config() {
        JsonObject config = new JsonObject();
        config.add("costConfig", costConfig);
        config.add("chatGiftList", gifts);
        config.addProperty("availableNum", coins);
        config.addProperty("terms", terms);
        JsonArray channels = new JsonArray();
        channels.add("googlePay");
        channels.add("paypal");
        config.add("chatSwitchList", channels);
        config.add("chatProducts", products);
        config.addProperty("countForSpecial", 2);
        config.addProperty("showPayZegoWindowCoins", 600);
        config.addProperty("specialProductLimitSeconds", 3600);
        config.addProperty("rateButtonShow", true);
        config.addProperty("showBuyButtonDesc", true);
        config.addProperty("chatRankListShowSwitch", true);
        JsonArray phrases = new JsonArray();
        phrases.add("Hi, how are you?");
        phrases.add("Send me a photo");
        config.add("chatListWhenVideoCall", phrases);
        JsonArray tipFirst = new JsonArray();
        tipFirst.add("whatsapp");
        tipFirst.add("chat");
        config.add("payAlertWindowList", tipFirst);
        config.addProperty("lockVideoMsgFreeSeconds", 3);
        JsonArray chatModes = new JsonArray();
        chatModes.add("mock");
        config.add("chatEnabledModes", chatModes);
        JsonArray meetTabs = new JsonArray();
        meetTabs.add("Recommend");
        meetTabs.add("VideoMatch");
        config.add("matchTabList", meetTabs);
        JsonArray homeTabs = new JsonArray();
        for (String tab : new String[] {"Call", "Meet", "Spin", "Message", "Profile"}) {
            homeTabs.add(tab);
        }
        config.add("indexTabList", homeTabs);
        return config;
    }

    private List<JsonObject> girlsIn(String area) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject girl : girls.values()) {
            if (area == null || area.isEmpty() || area.equalsIgnoreCase("All") || area.equals(girl.get("locale").getAsString())) {
                list.add(girl);
            }
        }
        return list;
    }

    private JsonObject girlList(List<JsonObject> all, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && page.size() < limit; i++) {
            page.add(girlAnswer(all.get(i)));
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", all.size());
        list.add("itemList", page);
        return list;
    }

    /** A girl as the app gets her: locked until unlocked, living while online (her room is on livingList). */
    private JsonObject girlAnswer(JsonObject data) {
        JsonObject girl = data.deepCopy();
        girl.addProperty("locked", girl.get("locked").getAsBoolean() && !unlockedAuthors.contains(girl.get("udid").getAsString()));
        girl.addProperty("authorId", girl.get("udid").getAsString());
        girl.addProperty("type", "mock");
        girl.addProperty("living", girl.get("status").getAsString().equals("online"));
        girl.remove("messages");
        return girl;
    }

    private JsonObject girl(String id) {
        JsonObject girl = id == null ? null : girls.get(id);
        if (girl == null) {
            throw new Refused(404, "no such girl: " + id);
        }
        return girl;
    }

    /** A message to a girl costs coinsPerChat; it is stored in her history with the next id and index. */
    private JsonObject send(JsonObject girl, Map<String, String> p) {
        if (Boolean.parseBoolean(p.get("gift")) && "gift".equals(p.get("msgType"))) {
            // a gift costs its price, times how many were sent
            JsonObject gift = JsonParser.parseString(p.get("content")).getAsJsonObject();
            int count = gift.has("giftNum") ? Math.max(1, gift.get("giftNum").getAsInt()) : 1;
            spend(gift.get("coins").getAsInt() * count, "gift");
        } else {
            spend(costConfig.get("coinsPerChat").getAsInt(), "coinsPerChat");
        }
        String authorId = girl.get("udid").getAsString();
        List<JsonObject> history = messages.computeIfAbsent(authorId, k -> new ArrayList<>());
        JsonObject item = message(authorId, USER_ID, authorId, p.getOrDefault("msgType", "text"), p.get("content"), history.size());
        history.add(item);
        return response(0, "ok", item);
    }

    /** The girl's messages, newest first, from offset. */
    private JsonObject history(JsonObject girl, int offset, int limit) {
        List<JsonObject> all = messages.getOrDefault(girl.get("udid").getAsString(), new ArrayList<>());
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1 - Math.max(0, offset); i >= 0 && page.size() < limit; i--) {
            page.add(all.get(i));
        }
        JsonObject model = new JsonObject();
        model.addProperty("count", all.size());
        model.add("itemList", page);
        model.addProperty("remainingMsgNum", coins / Math.max(1, costConfig.get("coinsPerChat").getAsInt()));
        return model;
    }

    /** The online girl of a live room, by its stream or room id: "stream_" or "room_" and her id. */
    private JsonObject liveGirl(String id) {
        JsonObject girl = girl(id == null ? null : id.replaceFirst("^(stream|room)_", ""));
        if (!girl.get("status").getAsString().equals("online")) {
            throw new Refused(404, "not live: " + id);
        }
        return girl;
    }

    private JsonObject liveRoom(JsonObject girl) {
        String id = girl.get("udid").getAsString();
        JsonObject roomInfo = new JsonObject();
        roomInfo.addProperty("roomId", "room_" + id);
        roomInfo.addProperty("streamId", "stream_" + id);
        roomInfo.addProperty("streamUrl", "");
        JsonObject room = new JsonObject();
        room.add("roomInfo", roomInfo);
        room.add("streamerInfo", user(girl));
        room.addProperty("liveUserNum", audiences.getOrDefault(id, Set.of()).size());
        room.addProperty("liveCover", girl.get("avatar").getAsString());
        room.addProperty("liveStatus", "Living");
        return room;
    }

    private Set<String> audience(JsonObject room) {
        String id = room.getAsJsonObject("roomInfo").get("roomId").getAsString().replace("room_", "");
        return audiences.computeIfAbsent(id, k -> new java.util.TreeSet<>());
    }

    private JsonArray audienceList(JsonObject room) {
        JsonArray users = new JsonArray();
        for (String id : audience(room)) {
            JsonObject user = new JsonObject();
            user.addProperty("udid", id);
            users.add(user);
        }
        return users;
    }

    private static JsonObject user(JsonObject girl) {
        JsonObject user = new JsonObject();
        user.addProperty("udid", girl.get("udid").getAsString());
        user.addProperty("nickname", girl.get("nickname").getAsString());
        user.addProperty("avatar", girl.get("avatar").getAsString());
        user.addProperty("age", girl.get("age").getAsInt());
        user.addProperty("country", girl.get("locale").getAsString());
        user.addProperty("gender", "female");
        return user;
    }

    /** A new call with the girl: its id, the user's stream, hers, and the room (the one given, else a new one). */
    private JsonObject callRoom(JsonObject girl, String roomId) {
        calls++;
        JsonObject call = new JsonObject();
        call.addProperty("callId", "call_" + calls);
        call.addProperty("streamId", "stream_" + USER_ID + "_" + calls);
        call.addProperty("hisStreamId", "stream_" + girl.get("udid").getAsString() + "_" + calls);
        call.addProperty("roomId", roomId == null || roomId.isEmpty() ? "room_call_" + calls : roomId);
        lastCall = call;
        return call;
    }

    private void spendOnce(Set<String> unlocked, JsonObject girl, String priceKey) {
        String id = girl.get("udid").getAsString();
        if (!unlocked.contains(id)) {
            spend(costConfig.get(priceKey).getAsInt(), priceKey);
            unlocked.add(id);
        }
    }

    private void spend(int price, String type) {
        if (price > coins) {
            throw new Refused(402, "not enough coins");
        }
        coins -= price;
        logCoins(-price, type);
    }

    private void logCoins(int change, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("id", coinLog.size() + 1);
        item.addProperty("changeCoins", change);
        item.addProperty("coinType", type);
        item.addProperty("createTime", System.currentTimeMillis());
        item.addProperty("udid", USER_ID);
        coinLog.add(item);
    }

    private static JsonObject response(int code, String msg, Object data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("msg", msg);
        if (data instanceof JsonElement) {
            response.add("data", (JsonElement) data);
        } else if (data != null) {
            response.addProperty("data", data.toString());
        }
        return response;
    }

    private static int integer(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // a repeated field (the texts to translate) keeps all its values, NUL-separated
            into.merge(name, value, (first, next) -> first + "\u0000" + next);
        }
    }

    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
