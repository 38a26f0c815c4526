// Stand-in for the app's own API server (NetworkService /api/app) and upload host (/api/file): in memory, seeded from seed.json.
package com.dorvarel.ring.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers every method NetworkService posts to /api/app, stores the images posted to /api/file and
 * serves them, and the seeded images, under /files/. Point the app at it with
 * -Dring.server=&lt;address()&gt;. Started by hand: java ... ApiServer [port]
 */
public class ApiServer {

    /** Error codes the app reads from error_code. */
    public static final int ERROR_PARAM = 1; // ActionException.PARAM_ERROR: the message is shown
    public static final int ERROR_TOKEN = 7; // BaseHandler.onFinish sends message 10013 on it

    /** ResponseHandler.parsePaging counts pages of 10. */
    private static final int PAGE_SIZE = 10;

    private static final String SEED = "seed.json";
    private static final String SEED_PATH = "stubs/server/com/dorvarel/ring/server/" + SEED;

    private static final List<String> NEEDS_USER = Arrays.asList("User/addComment", "User/addLike",
            "User/addCollection", "User/updateNickname", "User/updatePhoneNumber",
            "Circle/createCircle", "Circle/getCircleList", "Dynamic/createDynamic");

    private static class User {
        String id, phone, nickname, headimg;
    }

    private static class Article {
        String id, category, title, source, author, authorHead, content;
        List<String> images = new ArrayList<>();
        long publishTime; // epoch seconds
        boolean noAd; // its detail carries no ad_data
    }

    private static class Comment {
        String id, articleId, text; // text as the app sends it, \\u-escaped
        User user;
        long cts;
    }

    private static class Circle {
        String id, name, categoryName, cover, headImg, brief, ownerName;
        User owner;
        int members;
    }

    private static class Dynamic {
        String id, content, imgList, isSync, status;
        List<String> circleIds;
        User user;
        long cts;
    }

    private static class Upload {
        String type;
        byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final String address;
    private final Random random = new Random();
    private int lastId;

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByThirdParty = new HashMap<>(); // "qq:", "wx:", "tourist:" + id
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone -> code sent, until used
    private final Map<String, String> deviceInfos = new HashMap<>(); // token -> deviceinfo
    private final Map<String, Article> articles = new LinkedHashMap<>(); // newest first
    private final List<Comment> comments = new ArrayList<>(); // newest first
    private final Map<String, Set<String>> likes = new HashMap<>(); // article or comment id -> user ids
    private final Map<String, Set<String>> collections = new HashMap<>(); // article id -> user ids
    private final Map<String, String> categories = new LinkedHashMap<>(); // circle category id -> name
    private final List<String> defaultCovers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>(); // newest first
    private final List<Dynamic> dynamics = new ArrayList<>(); // newest first
    private final Map<String, Upload> files = new HashMap<>();
    private final JSONObject ad = new JSONObject();
    private String avatar;

    public static ApiServer start() throws IOException {
        return start(0);
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ApiServer on " + server.base() + "  (-Dring.server=" + server.address() + ")");
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        address = "127.0.0.1:" + http.getAddress().getPort();
        loadSeed();
        http.createContext("/", this::handle);
        http.start();
    }

    /** host:port, the value of the ring.server property. */
    public String address() {
        return address;
    }

    public String base() {
        return "http://" + address;
    }

    /** The code last sent to a phone and not used yet, as the SMS would tell it (for tests). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream(SEED);
        byte[] raw = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get(SEED_PATH));
        JSONObject seed = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));

        JSONObject images = seed.getJSONObject("images");
        for (String name : images.keySet()) {
            files.put(name, new Upload("image/jpeg", jpeg(images.getString(name))));
        }
        avatar = url(seed.getString("avatar"));
        JSONObject seedAd = seed.getJSONObject("ad");
        ad.put("title", seedAd.getString("title"));
        ad.put("subtitle", seedAd.getString("subtitle"));
        ad.put("pic", url(seedAd.getString("pic")));
        ad.put("url", url(seedAd.getString("url")));

        List<Article> list = new ArrayList<>();
        for (Object o : seed.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            Article article = new Article();
            article.id = a.getString("id");
            article.category = a.getString("category");
            article.title = a.getString("title");
            article.source = a.getString("source");
            article.author = a.getString("author");
            article.authorHead = url(a.getString("authorHead"));
            article.content = a.getString("content");
            for (Object image : a.getJSONArray("images")) {
                article.images.add(url((String) image));
            }
            article.publishTime = a.getLongValue("publishTime");
            article.noAd = a.getBooleanValue("noAd");
            list.add(article);
        }
        list.sort((x, y) -> Long.compare(y.publishTime, x.publishTime));
        for (Article article : list) {
            articles.put(article.id, article);
        }

        for (Object o : seed.getJSONArray("circleCategories")) {
            categories.put(((JSONObject) o).getString("id"), ((JSONObject) o).getString("name"));
        }
        for (Object cover : seed.getJSONArray("defaultCovers")) {
            defaultCovers.add(url((String) cover));
        }
        for (Object o : seed.getJSONArray("circles")) {
            JSONObject c = (JSONObject) o;
            Circle circle = new Circle();
            circle.id = nextId("k");
            circle.name = c.getString("name");
            circle.categoryName = categories.get(c.getString("category"));
            circle.cover = url(c.getString("cover"));
            circle.headImg = url(c.getString("headImg"));
            circle.brief = c.getString("brief");
            circle.ownerName = c.getString("ownerName");
            circle.members = c.getIntValue("members");
            circles.add(0, circle);
        }
    }

    /** A plain image of one colour ("#rrggbb"), enough for the app to load and re-upload. */
    private static byte[] jpeg(String color) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private String url(String fileName) {
        return base() + "/files/" + fileName;
    }

    private String nextId(String prefix) {
        return prefix + (++lastId);
    }

    // ---------------------------------------------------------------- http

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String verb = exchange.getRequestMethod();
            if (path.equals("/api/app") && verb.equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply(exchange, 200, "application/json; charset=utf-8", answer(JSON.parseObject(body)));
            } else if (path.equals("/api/file") && verb.equals("POST")) {
                upload(exchange);
            } else if (path.startsWith("/files/") && verb.equals("GET") && files.containsKey(path.substring(7))) {
                Upload file = files.get(path.substring(7));
                reply(exchange, 200, file.type, file.bytes);
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, JSONObject answer) throws IOException {
        reply(exchange, status, type, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Body {"method": ..., "system": {"token": ...}, "param": {...}}, as RequestFactory builds it. */
    private JSONObject answer(JSONObject request) {
        String method = request.getString("method");
        JSONObject system = request.getJSONObject("system");
        JSONObject p = request.getJSONObject("param");
        if (p == null) {
            p = new JSONObject();
        }
        String token = system == null ? null : system.getString("token");
        User user = token == null ? null : tokens.get(token);
        if (user == null && NEEDS_USER.contains(method)) {
            return error(ERROR_TOKEN, "请先登录");
        }
        switch (method == null ? "" : method) {
            case "Auth/UploadDeviceInfo":
                deviceInfos.put(token == null ? "" : token, value(p, "deviceinfo"));
                return ok("ok", new JSONObject());
            case "":
                return touristLogin(p);
            case "Auth/authCode":
                return authCode(p);
            case "Auth/loginWithAuthCode":
                return phoneLogin(p, "");
            case "Auth/register":
                return phoneLogin(p, value(p, "username"));
            case "Auth/loginWithQQ":
                return thirdPartyLogin("qq:", value(p, "uid"), p);
            case "Auth/loginWithWechat":
                return thirdPartyLogin("wx:", value(p, "unionid"), p);
            case "Article/articleList":
                return articleList(p);
            case "Article/articleDetail":
                return articleDetail(user, p);
            case "User/getComment":
                return getComment(user, p);
            case "User/addComment":
                return addComment(user, p);
            case "User/addLike":
                return addLike(user, p);
            case "User/addCollection":
                return addCollection(user, p);
            case "User/updateNickname":
                return updateNickname(user, p);
            case "User/updatePhoneNumber":
                return updatePhoneNumber(user, p);
            case "Circle/getCircleCategory":
                return getCircleCategory();
            case "Circle/verifyCircleName":
                JSONObject used = new JSONObject();
                used.put("used", circleNamed(value(p, "cname")) != null ? 1 : 0);
                return ok("ok", used);
            case "Circle/getDefaultCover":
                return getDefaultCover();
            case "Circle/createCircle":
                return createCircle(user, p);
            case "Circle/getRecommendCircleList":
                return circleList(p, circles);
            case "Circle/getCircleList":
                List<Circle> mine = new ArrayList<>();
                for (Circle circle : circles) {
                    if (circle.owner == user) {
                        mine.add(circle);
                    }
                }
                return circleList(p, mine);
            case "Dynamic/getDynamicList":
                return getDynamicList(user, p);
            case "Dynamic/createDynamic":
                return createDynamic(user, p);
            default:
                return error(ERROR_PARAM, "未知方法: " + method);
        }
    }

    private static JSONObject ok(String message, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("error_code", 0);
        answer.put("mssage", message);
        answer.put("data", data);
        return answer;
    }

    private static JSONObject error(int code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("error_code", code);
        answer.put("mssage", message);
        return answer;
    }

    /** Every param value is a string; absent reads as "". */
    private static String value(JSONObject p, String key) {
        String value = p.getString(key);
        return value == null ? "" : value.trim();
    }

    /** One page of the list, with pageno and totalcomment as ResponseHandler.parsePaging reads them. */
    private static JSONObject page(String pageNo, int size, String key, List<JSONObject> items) {
        int page = pageNo.matches("\\d{1,9}") ? Math.max(1, Integer.parseInt(pageNo)) : 1;
        int from = (int) Math.min((long) (page - 1) * size, items.size());
        JSONObject data = new JSONObject(true);
        data.put("pageno", page);
        data.put("totalcomment", items.size());
        data.put(key, new ArrayList<>(items.subList(from, Math.min(from + size, items.size()))));
        return data;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String flag(Set<String> userIds, User user) {
        return user != null && userIds.contains(user.id) ? "1" : "0";
    }

    private Set<String> likesOf(String id) {
        return likes.getOrDefault(id, Collections.emptySet());
    }

    // ---------------------------------------------------------------- Auth

    private User newUser(String phone, String nickname) {
        User user = new User();
        user.id = nextId("u");
        user.phone = phone;
        user.nickname = !nickname.isEmpty() ? nickname
                : phone != null ? "用户" + phone.substring(phone.length() - 4) : "用户" + user.id;
        user.headimg = avatar;
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** RegistInfo, read by RegisterHandler. */
    private JSONObject regist(User user) {
        JSONObject data = new JSONObject(true);
        data.put("id", user.id);
        data.put("phone", user.phone == null ? "" : user.phone);
        data.put("token", newToken(user));
        data.put("nickname", user.nickname);
        data.put("headimg", user.headimg);
        return data;
    }

    private JSONObject touristLogin(JSONObject p) {
        String customer = value(p, "lgCustomerId");
        if (customer.isEmpty()) {
            return error(ERROR_PARAM, "缺少lgCustomerId");
        }
        User user = usersByThirdParty.get("tourist:" + customer);
        if (user == null) {
            user = newUser(null, "");
            user.nickname = "游客" + user.id.substring(1);
            usersByThirdParty.put("tourist:" + customer, user);
        }
        JSONObject data = new JSONObject(true);
        data.put("id", user.id);
        data.put("ubiId", user.id);
        data.put("ubiNickName", user.nickname);
        data.put("token", newToken(user));
        return ok("游客登录成功", data);
    }

    private JSONObject authCode(JSONObject p) {
        String phone = value(p, "phone");
        if (!phone.matches("\\d{11}")) {
            return error(ERROR_PARAM, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": code " + code);
        return ok("验证码已发送", new JSONObject());
    }

    private boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** Login and register alike: the right code logs the phone's user in, made on first use. */
    private JSONObject phoneLogin(JSONObject p, String nickname) {
        String phone = value(p, "phone");
        if (!useCode(phone, value(p, "code"))) {
            return error(ERROR_PARAM, "验证码错误");
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = newUser(phone, nickname);
            usersByPhone.put(phone, user);
        }
        return ok("登录成功", regist(user));
    }

    private JSONObject thirdPartyLogin(String kind, String id, JSONObject p) {
        if (id.isEmpty()) {
            id = value(p, "openid");
        }
        if (id.isEmpty()) {
            return error(ERROR_PARAM, "缺少第三方账号");
        }
        User user = usersByThirdParty.get(kind + id);
        if (user == null) {
            user = newUser(null, value(p, "name"));
            if (!value(p, "profile_img_url").isEmpty()) {
                user.headimg = value(p, "profile_img_url");
            }
            usersByThirdParty.put(kind + id, user);
        }
        return ok("授权成功", regist(user));
    }

    // ---------------------------------------------------------------- Article and User

    private int commentCount(String articleId) {
        int count = 0;
        for (Comment comment : comments) {
            if (comment.articleId.equals(articleId)) {
                count++;
            }
        }
        return count;
    }

    /** Unknown channel codes get every article. */
    private JSONObject articleList(JSONObject p) {
        String category = value(p, "categoryid");
        boolean known = false;
        for (Article article : articles.values()) {
            known |= article.category.equals(category);
        }
        List<JSONObject> items = new ArrayList<>();
        for (Article article : articles.values()) {
            if (!known || article.category.equals(category)) {
                JSONObject item = new JSONObject(true);
                item.put("id", article.id);
                item.put("title", article.title);
                item.put("source", article.source);
                item.put("imageList", String.join("&@&", article.images));
                item.put("commentCount", String.valueOf(commentCount(article.id)));
                item.put("likeCount", String.valueOf(likesOf(article.id).size()));
                item.put("publishTime", String.valueOf(article.publishTime));
                items.add(item);
            }
        }
        return ok("ok", page(value(p, "pageNo"), PAGE_SIZE, "list", items));
    }

    private JSONObject articleDetail(User user, JSONObject p) {
        Article article = articles.get(value(p, "articleid"));
        if (article == null) {
            return error(ERROR_PARAM, "文章不存在");
        }
        Set<String> collectors = collections.getOrDefault(article.id, Collections.emptySet());
        JSONObject detail = new JSONObject(true);
        detail.put("id", article.id);
        detail.put("title", article.title);
        detail.put("content", article.content);
        detail.put("author", article.author);
        detail.put("authorHead", article.authorHead);
        detail.put("cts", time(article.publishTime * 1000));
        detail.put("islike", flag(likesOf(article.id), user));
        detail.put("totallike", String.valueOf(likesOf(article.id).size()));
        detail.put("isCollected", Integer.valueOf(flag(collectors, user)));
        detail.put("isCollect", Integer.valueOf(flag(collectors, user)));

        // up to three others, the same channel first
        List<JSONObject> recommend = new ArrayList<>();
        for (boolean sameCategory : new boolean[] {true, false}) {
            for (Article other : articles.values()) {
                if (recommend.size() < 3 && other != article && other.category.equals(article.category) == sameCategory) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", other.id);
                    item.put("title", other.title);
                    item.put("imagList", String.join("&@&", other.images));
                    item.put("cts", time(other.publishTime * 1000));
                    recommend.add(item);
                }
            }
        }

        // the most liked comment, if any has a like
        Comment god = null;
        for (Comment comment : comments) {
            if (comment.articleId.equals(article.id) && likesOf(comment.id).size() > 0
                    && (god == null || likesOf(comment.id).size() > likesOf(god.id).size())) {
                god = comment;
            }
        }
        Object godComment = new JSONArray();
        if (god != null) {
            JSONObject item = new JSONObject(true);
            item.put("id", god.id);
            item.put("commentData", unescape(god.text));
            item.put("nickname", god.user.nickname);
            item.put("islike", flag(likesOf(god.id), user));
            item.put("likeCount", String.valueOf(likesOf(god.id).size()));
            godComment = item;
        }

        JSONObject data = new JSONObject(true);
        data.put("articleData", detail);
        data.put("recommend_article", recommend);
        if (!article.noAd) {
            data.put("ad_data", ad);
        }
        data.put("god_comment", godComment);
        return ok("ok", data);
    }

    /** The text as EmotionMainFragment.toUnicodeEscape sent it, read back. */
    private static String unescape(String text) {
        StringBuilder plain = new StringBuilder();
        for (String hex : text.split("\\\\u")) {
            if (!hex.isEmpty()) {
                plain.append((char) Integer.parseInt(hex, 16));
            }
        }
        return plain.toString();
    }

    private JSONObject getComment(User user, JSONObject p) {
        String articleId = value(p, "article_id");
        if (!articles.containsKey(articleId)) {
            return error(ERROR_PARAM, "文章不存在");
        }
        List<JSONObject> items = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.articleId.equals(articleId)) {
                JSONObject item = new JSONObject(true);
                item.put("id", comment.id);
                item.put("nickname", comment.user.nickname);
                item.put("commentText", comment.text);
                item.put("likeCount", String.valueOf(likesOf(comment.id).size()));
                item.put("islike", flag(likesOf(comment.id), user));
                item.put("cts", time(comment.cts));
                items.add(item);
            }
        }
        return ok("ok", page(value(p, "pageNo"), PAGE_SIZE, "comment_result", items));
    }

    private JSONObject addComment(User user, JSONObject p) {
        String articleId = value(p, "article_id");
        if (!articles.containsKey(articleId)) {
            return error(ERROR_PARAM, "文章不存在");
        }
        String text = value(p, "comment_text");
        // the list decodes it as \\u + hex per char; anything else would break it
        if (!text.matches("(\\\\u[0-9a-fA-F]{1,4})+")) {
            return error(ERROR_PARAM, "评论内容不能为空");
        }
        Comment comment = new Comment();
        comment.id = nextId("c");
        comment.articleId = articleId;
        comment.user = user;
        comment.text = text;
        comment.cts = System.currentTimeMillis();
        comments.add(0, comment);
        JSONObject data = new JSONObject();
        data.put("count", String.valueOf(commentCount(articleId)));
        return ok("评论成功", data);
    }

    /** typeid is an article or a comment id (liketype is always 2). */
    private JSONObject addLike(User user, JSONObject p) {
        String id = value(p, "typeid");
        boolean known = articles.containsKey(id);
        for (Comment comment : comments) {
            known |= comment.id.equals(id);
        }
        if (!known) {
            return error(ERROR_PARAM, "点赞对象不存在");
        }
        Set<String> userIds = likes.computeIfAbsent(id, k -> new HashSet<>());
        if ("1".equals(value(p, "status"))) {
            userIds.add(user.id);
        } else {
            userIds.remove(user.id);
        }
        JSONObject data = new JSONObject(true);
        data.put("id", id);
        data.put("likeCount", String.valueOf(userIds.size()));
        data.put("islike", flag(userIds, user));
        return ok("ok", data);
    }

    private JSONObject addCollection(User user, JSONObject p) {
        String articleId = value(p, "article_id");
        if (!articles.containsKey(articleId)) {
            return error(ERROR_PARAM, "文章不存在");
        }
        Set<String> userIds = collections.computeIfAbsent(articleId, k -> new HashSet<>());
        if ("1".equals(value(p, "status"))) {
            userIds.add(user.id);
        } else {
            userIds.remove(user.id);
        }
        JSONObject data = new JSONObject();
        data.put("collectStatus", flag(userIds, user));
        return ok("ok", data);
    }

    private JSONObject updateNickname(User user, JSONObject p) {
        String nickname = value(p, "newnickname");
        if (nickname.isEmpty()) {
            return error(ERROR_PARAM, "昵称不能为空");
        }
        user.nickname = nickname;
        return ok("修改成功", new JSONObject());
    }

    private JSONObject updatePhoneNumber(User user, JSONObject p) {
        String phone = value(p, "phone");
        User holder = usersByPhone.get(phone);
        if (holder != null && holder != user) {
            return error(ERROR_PARAM, "该手机号已被使用");
        }
        if (!useCode(phone, value(p, "code"))) {
            return error(ERROR_PARAM, "验证码错误");
        }
        if (user.phone != null) {
            usersByPhone.remove(user.phone);
        }
        user.phone = phone;
        usersByPhone.put(phone, user);
        return ok("修改成功", new JSONObject());
    }

    // ---------------------------------------------------------------- Circle and Dynamic

    private JSONObject getCircleCategory() {
        JSONArray category = new JSONArray();
        for (Map.Entry<String, String> entry : categories.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("id", entry.getKey());
            item.put("name", entry.getValue());
            category.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("category", category);
        return ok("ok", data);
    }

    private JSONObject getDefaultCover() {
        JSONArray covers = new JSONArray();
        for (String url : defaultCovers) {
            JSONObject item = new JSONObject();
            item.put("url", url);
            covers.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("defaultcover", covers);
        return ok("ok", data);
    }

    private Circle circleNamed(String name) {
        for (Circle circle : circles) {
            if (circle.name.equalsIgnoreCase(name.trim())) {
                return circle;
            }
        }
        return null;
    }

    private JSONObject createCircle(User user, JSONObject p) {
        String name = value(p, "cname");
        if (name.isEmpty()) {
            return error(ERROR_PARAM, "圈子名称不能为空");
        }
        if (circleNamed(name) != null) {
            return error(ERROR_PARAM, "圈子名称已被使用");
        }
        String categoryName = categories.get(value(p, "category_id"));
        if (categoryName == null) {
            return error(ERROR_PARAM, "圈子分类不存在");
        }
        String cover = value(p, "cover");
        String headImg = value(p, "head_img");
        Circle circle = new Circle();
        circle.id = nextId("k");
        circle.name = name;
        circle.categoryName = categoryName;
        circle.cover = cover.isEmpty() ? headImg : cover;
        circle.headImg = headImg.isEmpty() ? user.headimg : headImg;
        circle.brief = value(p, "brief");
        circle.owner = user;
        circle.members = 1;
        circles.add(0, circle);
        return ok("创建成功", circleItem(circle));
    }

    /** CircleNewsInfo. */
    private static JSONObject circleItem(Circle circle) {
        JSONObject item = new JSONObject(true);
        item.put("id", circle.id);
        item.put("name", circle.name);
        item.put("cover", circle.cover);
        item.put("headImg", circle.headImg);
        item.put("ownerName", circle.owner != null ? circle.owner.nickname : circle.ownerName);
        item.put("memberCount", String.valueOf(circle.members));
        item.put("categoryName", circle.categoryName);
        item.put("brief", circle.brief);
        return item;
    }

    /** CircleInfoHandler keeps no page info, so the app only ever asks page 1: it gets them all. */
    private static JSONObject circleList(JSONObject p, List<Circle> list) {
        List<JSONObject> items = new ArrayList<>();
        for (Circle circle : list) {
            items.add(circleItem(circle));
        }
        return ok("ok", page(value(p, "page"), Math.max(1, items.size()), "circleList", items));
    }

    private Circle circle(String id) {
        for (Circle circle : circles) {
            if (circle.id.equals(id)) {
                return circle;
            }
        }
        return null;
    }

    private static List<String> parts(String commaList) {
        List<String> parts = new ArrayList<>();
        for (String part : commaList.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    /** CircleDetailListInfo / SendCircleCircleInfo, in their @JSONField names. */
    private static JSONObject dynamicItem(Dynamic dynamic, User viewer) {
        JSONObject item = new JSONObject(true);
        item.put("dynamic_id", dynamic.id);
        item.put("user_id", dynamic.user.id);
        item.put("nickname", dynamic.user.nickname);
        item.put("headimg", dynamic.user.headimg);
        item.put("jobtitle", "");
        item.put("is_v", 0);
        item.put("identity", dynamic.user == viewer ? 1 : 2);
        item.put("is_follow", 0);
        item.put("content", dynamic.content);
        item.put("img_list", dynamic.imgList);
        item.put("cts_time", time(dynamic.cts));
        item.put("like_num", 0);
        item.put("comment_num", 0);
        item.put("like_content", "");
        item.put("is_like", "0");
        return item;
    }

    private JSONObject getDynamicList(User user, JSONObject p) {
        String circleId = value(p, "circle_id");
        List<JSONObject> items = new ArrayList<>();
        for (Dynamic dynamic : dynamics) {
            if (dynamic.circleIds.contains(circleId)) {
                items.add(dynamicItem(dynamic, user));
            }
        }
        return ok("ok", page(value(p, "page"), PAGE_SIZE, "dynamicList", items));
    }

    private JSONObject createDynamic(User user, JSONObject p) {
        List<String> circleIds = parts(value(p, "circle_ids"));
        for (String id : circleIds) {
            if (circle(id) == null) {
                return error(ERROR_PARAM, "圈子不存在");
            }
        }
        String images = String.join(",", parts(value(p, "img_list")));
        String content = value(p, "content");
        if (circleIds.isEmpty() || content.isEmpty() && images.isEmpty()) {
            return error(ERROR_PARAM, "请选择圈子并填写内容");
        }
        Dynamic dynamic = new Dynamic();
        dynamic.id = nextId("d");
        dynamic.circleIds = circleIds;
        dynamic.user = user;
        dynamic.content = content;
        dynamic.imgList = images;
        dynamic.isSync = value(p, "is_sync");
        dynamic.status = value(p, "status");
        dynamic.cts = System.currentTimeMillis();
        dynamics.add(0, dynamic);
        JSONObject data = new JSONObject();
        data.put("result", dynamicItem(dynamic, user));
        return ok("发布成功", data);
    }

    // ---------------------------------------------------------------- upload

    /** POST /api/file?token=..., multipart with one part "file"; answers its url at the top level. */
    private void upload(HttpExchange exchange) throws IOException {
        String token = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("token=")) {
                token = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
        }
        if (token == null || !tokens.containsKey(token)) {
            reply(exchange, 401, "application/json; charset=utf-8", error(ERROR_TOKEN, "请先登录"));
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (boundary.find()) {
            // ISO-8859-1 keeps every byte as one char, so the file's bytes come back unchanged
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0 || !Pattern.compile("\\bname=\"file\"").matcher(part.substring(0, headerEnd)).find()) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                Matcher fileName = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(headers);
                Matcher partType = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                String name = nextId("f") + (fileName.find() && fileName.group(1) != null ? fileName.group(1).toLowerCase() : "");
                String type = partType.find() ? partType.group(1) : "application/octet-stream";
                byte[] bytes = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                files.put(name, new Upload(type, bytes));
                JSONObject answer = new JSONObject(true);
                answer.put("error_code", 0);
                answer.put("mssage", "上传成功");
                answer.put("url", url(name));
                reply(exchange, 200, "application/json; charset=utf-8", answer);
                return;
            }
        }
        reply(exchange, 400, "application/json; charset=utf-8", error(ERROR_PARAM, "缺少文件"));
    }
}
