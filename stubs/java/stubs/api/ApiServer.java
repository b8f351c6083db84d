// Stand-in for the app's REST API server: serves RestAPIService's calls from stubs/api-data.json and keeps users, check-ins and recalls in memory.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    public static final String TOKEN_HEADER = "x-iconn-auth-token";
    private static final int PAGE_SIZE = 20;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject mData;
    private final HttpServer mServer;
    private final List<JsonObject> mUsers = new ArrayList<>();
    private final Map<String, JsonObject> mUsersByToken = new HashMap<>();
    private final List<JsonObject> mCheckIns = new ArrayList<>();
    private final List<JsonObject> mRecalls = new ArrayList<>();
    private final List<String> mRequests = new ArrayList<>();

    /** Starts a server on 127.0.0.1; port 0 takes any free port (see getUrl). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API stand-in listening at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getUrl());
    }

    private ApiServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(ApiServer.class.getResourceAsStream("/stubs/api-data.json"), UTF_8)) {
            mData = new JsonParser().parse(reader).getAsJsonObject();
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** The base URL for Config.ENDPOINT, e.g. http://127.0.0.1:8080/ */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized List<JsonObject> getCheckIns() {
        return new ArrayList<>(mCheckIns);
    }

    public synchronized List<JsonObject> getRecalls() {
        return new ArrayList<>(mRecalls);
    }

    public synchronized List<JsonObject> getUsers() {
        return new ArrayList<>(mUsers);
    }

    /** Every request served so far, as "METHOD /path body". */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(mRequests);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        int code = 200;
        JsonElement answer;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            mRequests.add(route + " " + new String(body, UTF_8));
            JsonObject user = mUsersByToken.get(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
            answer = answer(route, query(exchange.getRequestURI().getRawQuery()), body, user,
                    exchange.getRequestHeaders().getFirst("Content-Type"));
        } catch (Refusal refusal) {
            code = refusal.mCode;
            answer = error(refusal.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            answer = error(e.toString());
        }
        if (answer == null) {
            code = 204;
        }
        System.out.println("[api stand-in] " + route + " -> " + code);
        byte[] out = answer == null ? null : mGson.toJson(answer).getBytes(UTF_8);
        if (out != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, out == null ? -1 : out.length);
        if (out != null) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private JsonElement answer(String route, Map<String, String> query, byte[] body, JsonObject user, String contentType) {
        switch (route) {
            case "GET /cities":
                return page("cities", cities(), 1, intParam(query, "perPage", 0));
            case "GET /features":
                return page("features", list(mData.getAsJsonArray("features")), 1, intParam(query, "perPage", 0));
            case "GET /tags":
                return page("tags", list(mData.getAsJsonArray("tags")), 1, intParam(query, "perPage", 0));
            case "GET /socialgroups":
                return page("groups", list(mData.getAsJsonArray("groups")), 1, 0);
            case "GET /checkins":
                return checkInsHistory(signedIn(user), query);
            case "POST /auth":
                return authorize(json(body));
            case "POST /auth/link":
                return link(signedIn(user), json(body));
            case "POST /places/search":
                return searchPlaces(json(body));
            case "POST /checkins":
                return checkIn(signedIn(user), json(body));
            case "POST /recalls":
                return recall(user, contentType, body);
            default:
                throw new Refusal(404, "Not found: " + route);
        }
    }

    // Counts are taken from the places whose address names the city and their active offer's options.
    private List<JsonElement> cities() {
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("cities")) {
            JsonObject city = copy(element.getAsJsonObject());
            int places = 0, gifts = 0, discounts = 0;
            for (JsonElement placeElement : mData.getAsJsonArray("places")) {
                JsonObject place = placeElement.getAsJsonObject();
                if (!str(city, "name").equals(str(place.getAsJsonObject("address"), "city"))) {
                    continue;
                }
                boolean gift = false, discount = false;
                for (JsonElement option : activeOptions(place)) {
                    int type = option.getAsJsonObject().get("type").getAsInt();
                    gift |= type == 1;
                    discount |= type == 0;
                }
                places++;
                gifts += gift ? 1 : 0;
                discounts += discount ? 1 : 0;
            }
            city.addProperty("placeCount", places);
            city.addProperty("giftCount", gifts);
            city.addProperty("discountCount", discounts);
            result.add(city);
        }
        return result;
    }

    private JsonArray activeOptions(JsonObject place) {
        for (JsonElement offer : place.getAsJsonArray("specialOffers")) {
            if (str(offer.getAsJsonObject(), "_id").equals(str(place, "activeSpecialOffer"))) {
                return offer.getAsJsonObject().getAsJsonArray("options");
            }
        }
        return new JsonArray();
    }

    private JsonElement authorize(JsonObject body) {
        JsonObject social = socials(body);
        String network = str(social, "network");
        JsonObject user = null;
        for (JsonObject known : mUsers) {
            JsonObject linked = known.getAsJsonObject("socials").getAsJsonObject(network);
            if (linked != null && str(social, "userId").equals(str(linked, "userId"))) {
                user = known;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("_id", "user-" + (mUsers.size() + 1));
            user.add("socials", new JsonObject());
            mUsers.add(user);
        }
        user.getAsJsonObject("socials").add(network, social);
        String token = UUID.randomUUID().toString();
        mUsersByToken.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("jwt", token);
        return answer;
    }

    private JsonElement link(JsonObject user, JsonObject body) {
        JsonObject social = socials(body);
        user.getAsJsonObject("socials").add(str(social, "network"), social);
        return null;
    }

    private static JsonObject socials(JsonObject body) {
        JsonObject social = body.get("socials") != null && body.get("socials").isJsonObject()
                ? body.getAsJsonObject("socials") : new JsonObject();
        for (String key : new String[]{"network", "authToken", "userId"}) {
            if (str(social, key) == null || str(social, key).isEmpty()) {
                throw new Refusal(400, "socials." + key + " is required");
            }
        }
        return social;
    }

    // A body with mapCoordinates asks for the places in that box; otherwise for a page of places nearest to location.
    private JsonElement searchPlaces(JsonObject body) {
        List<String> filters = strings(body.get("filters"));
        List<JsonElement> found = new ArrayList<>();
        if (body.has("mapCoordinates")) {
            JsonObject box = body.getAsJsonObject("mapCoordinates");
            JsonObject bottomLeft = box.getAsJsonObject("bottomLeft");
            JsonObject topRight = box.getAsJsonObject("topRight");
            String query = str(body, "query") == null ? null : str(body, "query").toLowerCase(Locale.ROOT);
            for (JsonElement element : mData.getAsJsonArray("places")) {
                JsonObject place = element.getAsJsonObject();
                double lat = num(place.getAsJsonObject("location"), "lat");
                double lon = num(place.getAsJsonObject("location"), "lon");
                double west = num(bottomLeft, "lon"), east = num(topRight, "lon");
                boolean inside = lat >= num(bottomLeft, "lat") && lat <= num(topRight, "lat")
                        && (west <= east ? lon >= west && lon <= east : lon >= west || lon <= east);
                if (inside && hasTags(place, filters)
                        && (query == null || str(place, "name").toLowerCase(Locale.ROOT).contains(query))) {
                    found.add(place);
                }
            }
            return page("places", found, 1, 0);
        }
        final JsonObject location = body.getAsJsonObject("location");
        if (location == null) {
            throw new Refusal(400, "location is required");
        }
        String groupId = str(body, "groupId");
        for (JsonElement element : mData.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            if (hasTags(place, filters) && (groupId == null || groupId.equals(str(place, "parent")))) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return Double.compare(distance(location, a.getAsJsonObject().getAsJsonObject("location")),
                        distance(location, b.getAsJsonObject().getAsJsonObject("location")));
            }
        });
        return page("places", found, body.has("page") ? body.get("page").getAsInt() : 1, PAGE_SIZE);
    }

    // Selected tags of one type are alternatives; every type that has selected tags must be met.
    private boolean hasTags(JsonObject place, List<String> filters) {
        Set<String> placeTags = new HashSet<>(strings(place.get("tags")));
        placeTags.add(str(place, "cat"));
        Map<String, Boolean> metByType = new HashMap<>();
        for (String tagId : filters) {
            String type = null;
            for (JsonElement tag : mData.getAsJsonArray("tags")) {
                if (tagId.equals(str(tag.getAsJsonObject(), "_id"))) {
                    type = str(tag.getAsJsonObject(), "type");
                }
            }
            metByType.put(type, Boolean.TRUE.equals(metByType.get(type)) || placeTags.contains(tagId));
        }
        return !metByType.containsValue(false);
    }

    private JsonElement checkIn(JsonObject user, JsonObject body) {
        JsonObject place = place(str(body, "placeId"));
        JsonObject checkIn = new JsonObject();
        String id = "checkin-" + (mCheckIns.size() + 1);
        checkIn.addProperty("_id", id);
        checkIn.addProperty("userId", str(user, "_id"));
        checkIn.addProperty("placeId", str(place, "_id"));
        for (String key : new String[]{"specialOfferId", "tableNumber", "gift", "socials", "location"}) {
            checkIn.add(key, body.get(key));
        }
        long millis = body.has("checkinDate") ? body.get("checkinDate").getAsLong() : System.currentTimeMillis();
        checkIn.addProperty("checkinDate", formatDate(new Date(millis)));
        checkIn.addProperty("qrString", id + "/" + str(place, "_id") + "/" + UUID.randomUUID().toString().substring(0, 8));
        mCheckIns.add(checkIn);
        return copy(checkIn);
    }

    // dateFrom/dateTo compare with the check-in date cut to their length, so "2016-03-01" takes that whole day.
    private JsonElement checkInsHistory(JsonObject user, Map<String, String> query) {
        String from = query.get("dateFrom"), to = query.get("dateTo");
        final String sort = query.containsKey("sort") ? query.get("sort") : "checkinDate";
        final boolean ascending = "asc".equalsIgnoreCase(query.get("dir"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject checkIn : mCheckIns) {
            String date = str(checkIn, "checkinDate");
            if (str(user, "_id").equals(str(checkIn, "userId"))
                    && (from == null || date.substring(0, Math.min(date.length(), from.length())).compareTo(from) >= 0)
                    && (to == null || date.substring(0, Math.min(date.length(), to.length())).compareTo(to) <= 0)) {
                found.add(copy(checkIn));
            }
        }
        Collections.sort(found, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                JsonElement x = a.getAsJsonObject().get(sort), y = b.getAsJsonObject().get(sort);
                int result = x != null && y != null && x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()
                        && y.isJsonPrimitive() && y.getAsJsonPrimitive().isNumber()
                        ? Double.compare(x.getAsDouble(), y.getAsDouble())
                        : String.valueOf(x).compareTo(String.valueOf(y));
                return ascending ? result : -result;
            }
        });
        return page("checkins", found, intParam(query, "page", 1), intParam(query, "perPage", PAGE_SIZE));
    }

    private JsonElement recall(JsonObject user, String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw new Refusal(400, "multipart/form-data body expected");
        }
        JsonObject recall = new JsonObject();
        recall.addProperty("_id", "recall-" + (mRecalls.size() + 1));
        recall.addProperty("userId", str(user, "_id"));
        recall.addProperty("photoSize", 0);
        for (String part : new String(body, LATIN_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(headersEnd + 4, part.length() - 2);
            if (part.substring(0, headersEnd).contains("filename=")) {
                recall.addProperty(name.group(1) + "Size", content.length());
            } else {
                recall.addProperty(name.group(1), new String(content.getBytes(LATIN_1), UTF_8));
            }
        }
        place(str(recall, "placeId"));
        mRecalls.add(recall);
        return null;
    }

    private JsonObject place(String id) {
        if (id == null) {
            throw new Refusal(400, "placeId is required");
        }
        for (JsonElement place : mData.getAsJsonArray("places")) {
            if (id.equals(str(place.getAsJsonObject(), "_id"))) {
                return place.getAsJsonObject();
            }
        }
        throw new Refusal(404, "No place " + id);
    }

    private static JsonObject signedIn(JsonObject user) {
        if (user == null) {
            throw new Refusal(401, "A known " + TOKEN_HEADER + " header is required");
        }
        return user;
    }

    // perPage 0 gives all items; pages count from 1.
    private static JsonObject page(String key, List<JsonElement> items, int page, int perPage) {
        int from = perPage == 0 ? 0 : Math.min(items.size(), (Math.max(page, 1) - 1) * perPage);
        int to = perPage == 0 ? items.size() : Math.min(items.size(), from + perPage);
        JsonArray array = new JsonArray();
        for (JsonElement item : items.subList(from, to)) {
            array.add(item);
        }
        JsonObject result = new JsonObject();
        result.add(key, array);
        return result;
    }

    private static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(num(a, "lat")), lat2 = Math.toRadians(num(b, "lat"));
        double dLat = lat2 - lat1, dLon = Math.toRadians(num(b, "lon") - num(a, "lon"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static JsonObject json(byte[] body) {
        JsonElement parsed = new JsonParser().parse(new String(body, UTF_8));
        if (!parsed.isJsonObject()) {
            throw new Refusal(400, "A JSON object body is required");
        }
        return parsed.getAsJsonObject();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static JsonObject copy(JsonObject object) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            copy.add(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element);
        }
        return list;
    }

    private static List<String> strings(JsonElement array) {
        List<String> strings = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                strings.add(element.getAsString());
            }
        }
        return strings;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double num(JsonObject object, String key) {
        return object.get(key).getAsDouble();
    }

    private static int intParam(Map<String, String> query, String key, int fallback) {
        return query.containsKey(key) ? Integer.parseInt(query.get(key)) : fallback;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static class Refusal extends RuntimeException {
        final int mCode;

        Refusal(int code, String message) {
            super(message);
            mCode = code;
        }
    }
}
