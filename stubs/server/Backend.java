/*
 * Part of the stand-in for the app's own backend (see AppServer): answers each action code from the data
 * folder (Library) and from what earlier requests stored here (accounts bound to devices, coins spent,
 * chapters bought, comments, likes, sign-in days, shelves). Every answer is computed; nothing is canned.
 * Field order of each body follows the app's element parser for that type and stops after the last
 * field that carries data.
 */
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Consumer;

import server.Library.Book;
import server.Library.Channel;
import server.Library.Chapter;
import server.Library.User;

final class Backend {
    static final int OK = 10000, ERROR = 10001, RELOGIN = 10003, NEED_RECHARGE = 10011, NOT_ENOUGH_POINTS = 10014;
    /** Action code of the chapter list (GetChaptersResponse); the request is built by ChapterCatalogCache. */
    static final int CHAPTER_LIST = 20001;
    /** Action code of a portal page (Response_8001 with one book form), reached through ndaction:readbyte. */
    static final int PORTAL_PAGE = 8001;

    private final Library lib;
    private final String base;

    private final Map<String, Long> devices = new HashMap<>();      // device guid -> account
    private final Map<Long, String> tickets = new HashMap<>();      // account -> chapter download ticket
    private final Map<Long, Set<Long>> bought = new HashMap<>();    // account -> chapter ids
    private final Map<Long, List<String[]>> records = new HashMap<>(); // account -> {date-time, title, amount, detail}
    private final Map<Long, TreeSet<LocalDate>> signs = new HashMap<>();
    private final Map<Long, Map<LocalDate, Integer>> earned = new HashMap<>(); // gift coins from sign-ins and draws
    private final Map<Long, LinkedHashMap<Long, long[]>> shelves = new HashMap<>(); // book -> {chapter, readTime, added}
    private final Map<Long, Set<Integer>> claimed = new HashMap<>(); // account -> welfare tasks paid
    private final Map<Long, Set<Integer>> interests = new HashMap<>(); // account -> chosen category ids
    private final Map<Long, Integer> points = new HashMap<>();      // account -> points (jifen) left to spend
    private final Map<Long, String[]> addresses = new HashMap<>();  // account -> {name, address, phone}
    private final Map<Long, Set<String>> chaptersRead = new HashMap<>(); // account -> "book/chapter" opened in the reader
    private final Set<Long> newerGiftTaken = new HashSet<>();         // accounts that claimed the newcomer gift (3902)
    private final Set<Long> ratingAsked = new HashSet<>();           // accounts asked to rate the app
    private final Map<Long, LinkedHashMap<Long, Integer>> history = new HashMap<>(); // account -> book -> chapter read last, latest last
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, TreeMap<Integer, List<Comment>>> paragraphComments = new HashMap<>(); // "book/chapter" -> paragraph -> comments, newest first
    private final Map<Long, List<String[]>> feedback = new HashMap<>(); // account -> {to user id, time, text} sent
    private long nextId = 1, nextGuest = 900_000;

    static final class Comment {
        long id, bookId, userId, time;
        String nick, content, toName = "";
        int score;
        boolean paragraph, secret;
        final Set<Long> likes = new HashSet<>();
        final List<Comment> replies = new ArrayList<>();
    }

    Backend(Library lib, String base) {
        this.lib = lib;
        this.base = base;
        for (String[] r : lib.purchases) { // bought earlier: owned and in the account's records, nothing paid now
            User u = lib.users.get(num(r[0]));
            Book b = lib.books.get(num(r[1]));
            Chapter c = b == null ? null : b.chapters.get((int) num(r[2]) - 1);
            bought.computeIfAbsent(u.id, k -> new HashSet<>()).add(c.id);
            record(u, b.title, c.price, c.title);
        }
        for (String[] r : lib.ticketsVoted) votes.computeIfAbsent(num(r[1]), k -> new ArrayList<>()).add(new String[]{r[2], r[0], r[3]});
    }

    // ------------------------------------------------------------------ dispatch

    synchronized byte[] answer(Map<String, String> p) {
        int action = (int) num(p.get("actionid"));
        switch (action) {
            case 1202: return Nd.ok(n -> n.s(conf("start.ndaction")));
            case 12021: return Nd.ok(n -> n.s(conf("start.link")));
            case 12042: return remoteConfig();
            case 10011: return zoneConfig();
            case 601: return Nd.ok(n -> n.b(false).s(conf("app.ver")).b(false));
            case 1304: return signPush(p);
            case 3726: return productIds();
            case 20008: return Nd.response(OK, "", null); // the font list: its answer is its result alone
            case 140: return storeChannels();
            case 141: return storeLists(p);
            case 142: return storeBatch(p);
            case 143: return storeCategories();
            case 144: return storeRanking();
            case 145: return endRecommend(p);
            case 146: return Nd.response(OK, "", null);
            case PORTAL_PAGE: return portalPage(p);
            case 148: return detail(p);
            case 149: return authorPage(p);
            case 400061: return updateRewards(p);
            case 150: return related(p);
            case CHAPTER_LIST: return chapterList(p);
            case 105: return searchHome();
            case 40053: return hintWords();
            case 301: return desktopMenus();
            case 5001: return portal(search(p.get("keyword")), "Search");
            case 5002: return suggest(p.get("keyword"));
            case 400101: return withUser(p, u -> giftPanel(u, p));
            case 400103: return withUser(p, u -> giftCheck(u, p));
            case 400102: return withUser(p, u -> sendGift(u, p));
            case FANS_RANK: return fansRank(p);
            case 40064: return giftList(p, false);
            case 40063: return giftList(p, true);
            case 40021: return giftRank(p, false);
            case 40065: return giftRank(p, true);
            case 40013: return withUser(p, u -> ticketPanel(u, p));
            case 40012: return withUser(p, u -> vote(u, p));
            case 40016: return withUser(p, u -> ticketLog(u, p));
            case 31001: return withUser(p, u -> postParagraphComment(u, p));
            case 31002: return paragraphCounts(p);
            case 31003: return paragraphList(p);
            case 6660: return commentSummary(p);
            case 6661: return commentList(p);
            case 6663: return like(p);
            case 30001: return postComment(p, false);
            case 30004: return postComment(p, true);
            case 1001: return p.containsKey("account") ? login(p) : userInfo(p);
            case 1007: return register(p);
            case 1101: return logoff(p);
            case 1301: return languages();
            case 30011: return withUser(p, u -> editProfile(u, p));
            case 1204: return withUser(p, this::personalCenter);
            case 121: return withUser(p, u -> userPage(u, p));
            case 20002: return buy(p);
            case 20018: return chapterPayInfo(p);
            case 1028: return withUser(p, u -> transactions(u, p));
            case 1004: return withUser(p, u -> buyList(u, p));
            case 1003: return withUser(p, u -> favorites(u, p));
            case 20003: return multiBuy(p, false);
            case 20004: return multiBuy(p, true);
            case 20005: return boughtChapters(p);
            case 20011: return buyFullBook(p);
            case 3707: return rechargeItems();
            case 3703: return localRechargeItems();
            case 200182: return halfRecharge(p);
            case 3708: return bundles();
            case 10301: return vipItems(p);
            case 153: return vipPage(p);
            case 5701: return activityCenter(p);
            case 154: return Nd.ok(n -> n.arr(vipTabs(), (m, c) -> m.i(vipTabs().indexOf(c) + 1).s(c)));
            case 155: return vipTabBooks(p);
            case 5300: return welfarePage(p);
            case 5301: return withUser(p, u -> Nd.ok(n -> n.obj(m -> signInfo(m, u))));
            case 5302: return signCheck(p);
            case 5303: return withUser(p, u -> Nd.ok(n -> n.obj(m -> signReward(m, u))));
            case 5305: return withUser(p, u -> Nd.ok(n -> n.obj(m -> welfareHeader(m, u))));
            case 5306: return Nd.ok(n -> n.none().none());
            case 1031: return withUser(p, this::giftMoneyList);
            case 1038: return withUser(p, this::interestTags);
            case 1039: return withUser(p, u -> saveInterests(u, p.getOrDefault("cids", "")));
            case 1040: return Nd.response(OK, "", null);
            case 5307: return withUser(p, u -> claimTask(u, (int) num(p.get("taskid"))));
            case 5309: return Nd.ok(n -> n.b(false));
            case 5210: return withUser(p, this::readTask);
            case 3901: return withUser(p, this::newerWelfare);
            case 3902: return withUser(p, this::newerGift);
            case 40046: return withUser(p, u -> Nd.ok(n -> signCalendar(n, u)));
            case 40047: return withUser(p, u -> signDay(u, p.get("date")));
            case 40048: return withUser(p, u -> prizes(u, p.get("date")));
            case 40049: return withUser(p, u -> draw(u, p.get("date")));
            case 3503: return withUser(p, this::pointsPage);
            case 3504: return shopItems(p);
            case 3523: return withUser(p, u -> shopItemDetail(u, num(p.get("shopitemid"))));
            case 3508: return withUser(p, u -> exchange(u, num(p.get("shopitemid"))));
            case 3513: return withUser(p, u -> saveAddress(u, p));
            case 3516: return withUser(p, this::sendAddress);
            case 3907: return withUser(p, u -> readerChapter(u, p.getOrDefault("bookid", ""), p.getOrDefault("chapterindex", "")));
            case 30010: return chapterEnd(p);
            case 8102: return withUser(p, u -> readingHistory(u, p));
            case 3525: return shelfPage(p);
            case 90178: return shelfRemove(p);
            case 90184: return shelfSync(p);
            case 90185: return shelfAdd(p);
            case 1013: return bookUpdates(p);
            case 3011: return withUser(p, this::messages);
            case 41000: return withUser(p, u -> sendMessage(u, p));
            case 41006: return welcomeWord();
            case 41005: return frequentQuestions();
            case 40017: return withUser(p, u -> giftLog(u, p));
            default: return Nd.response(ERROR, "Unknown action " + action, null);
        }
    }

    // ------------------------------------------------------------------ the payment platform (<base>pay?ActionID=..)

    /**
     * 110001: the pay channel of a pay code (paychannels.txt), its pay type's pay id as JSON; 110011 (a code of
     * this stand-in's: the app names no order action): a new order, its id and the URL its payment is confirmed
     * at, which confirms none (real money stays with the billing stand-in: no coins are credited).
     */
    synchronized byte[] payAnswer(Map<String, String> p) {
        int action = (int) num(p.get("actionid")), app = (int) num(p.get("appid"));
        if (action == 110001) {
            for (String[] c : lib.payChannels) {
                if (c[0].equals(p.get("code"))) {
                    return Nd.payResponse(OK, "", action, app, n -> n.l(num(c[0])).s(c[3]).s("").i(Integer.parseInt(c[1]))
                            .d(0).i(0).d(0).i(1).i(0).s("[{\"PayType\":" + c[1] + ",\"PayID\":" + c[2] + "}]"));
                }
            }
            return Nd.payResponse(ERROR, "", action, app, null); // no channel: the app says "Pay fail"
        }
        if (action == 110011) {
            return Nd.payResponse(OK, "", action, app, n -> n.s("GP" + (nextId++)).s(base + "pay/notify").s(""));
        }
        return Nd.payResponse(ERROR, "Unknown action " + action, action, app, null);
    }

    // ------------------------------------------------------------------ accounts

    /** The account of the requesting device: the one it logged into, else a guest account made for it. */
    private User user(Map<String, String> p) {
        String device = p.getOrDefault("guid", p.getOrDefault("uniquecdreaderid", ""));
        if (device.isEmpty()) return null;
        Long id = devices.get(device);
        if (id == null) {
            User g = new User();
            g.id = nextGuest++;
            g.account = "guest" + g.id;
            g.nick = "Guest " + g.id;
            g.coins = Integer.parseInt(lib.config.getProperty("guest.coins", "0").trim());
            lib.users.put(g.id, g);
            devices.put(device, g.id);
            return g;
        }
        return lib.users.get(id);
    }

    private byte[] withUser(Map<String, String> p, java.util.function.Function<User, byte[]> f) {
        User u = user(p);
        return u == null ? Nd.response(RELOGIN, "Please log in", null) : f.apply(u);
    }

    private boolean isGuest(User u) {
        return u.password == null;
    }

    private boolean isVip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    private byte[] login(Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        String password = p.getOrDefault("password", p.getOrDefault("pwd", ""));
        String device = p.getOrDefault("guid", p.getOrDefault("uniquecdreaderid", ""));
        for (User u : lib.users.values()) {
            if (!isGuest(u) && u.account.equalsIgnoreCase(account) && u.password.equals(password)) {
                if (device.isEmpty()) return Nd.response(ERROR, "No device id", null);
                devices.put(device, u.id);
                return userInfoOf(u);
            }
        }
        return Nd.response(ERROR, "Wrong account or password", null);
    }

    /** A new account with its password; or the account of a third-party sign-in (type, openid), the device signed in with it. */
    private byte[] register(Map<String, String> p) {
        String openId = p.getOrDefault("openid", "");
        String account = openId.isEmpty() ? p.getOrDefault("account", "").trim() : p.get("type") + ":" + openId;
        String password = openId.isEmpty() ? p.getOrDefault("password", "") : "";
        if (account.isEmpty() || (openId.isEmpty() && password.isEmpty())) return Nd.response(ERROR, "Account and password are needed", null);
        User found = null;
        for (User u : lib.users.values()) {
            if (!isGuest(u) && u.account.equalsIgnoreCase(account)) found = u;
        }
        if (found != null && openId.isEmpty()) return Nd.response(ERROR, "The account exists already", null);
        if (found == null) {
            found = new User();
            found.id = 1;
            for (long id : lib.users.keySet()) if (id < 900_000 && id >= found.id) found.id = id + 1;
            found.account = account;
            found.password = password;
            found.nick = openId.isEmpty() ? account.replaceAll("@.*", "") : account;
            lib.users.put(found.id, found);
        }
        if (!openId.isEmpty()) {
            String device = p.getOrDefault("guid", p.getOrDefault("uniquecdreaderid", ""));
            if (device.isEmpty()) return Nd.response(ERROR, "No device id", null);
            devices.put(device, found.id);
        }
        return Nd.response(OK, "", null);
    }

    /** A profile edit: the nickname given is kept; the answer is the user's info. */
    private byte[] editProfile(User u, Map<String, String> p) {
        String nick = p.getOrDefault("nkname", "").trim();
        if (!nick.isEmpty()) u.nick = nick;
        return userInfoOf(u);
    }

    /** The personal tab (Response_1204): the user's head, nickname, VIP level and balances, then the menu list (personal.menus); no cards or banners. */
    private byte[] personalCenter(User u) {
        List<String[]> menus = new ArrayList<>();
        for (String s : conf("personal.menus").split(",")) if (!s.isBlank()) menus.add(s.trim().split("\\|"));
        return Nd.ok(n -> n.obj(m -> m.s(cover(u.id)).s("").s(u.nick).i(isVip(u) ? 1 : 0).s("").l(0).i(u.coins).i(u.giftCoins))
                .none().none().none().arr(menus, (m, d) -> m.s("").s(d[0]).i(0).s(d[1]).s("").l(menus.indexOf(d)).i(0).s("")));
    }

    /**
     * A user's page (Response_121) for UserId, else the requester's own: its head (UserInfo, the 32-bit week reading
     * time of the not-initialized order), then no recent books, comments, hot books, VIP, assets, buttons or books.
     */
    private byte[] userPage(User me, Map<String, String> p) {
        User u = lib.users.getOrDefault(num(p.get("userid")), me);
        return Nd.ok(n -> n.obj(m -> m.s(cover(u.id)).s(u.nick).i(0).i(isVip(u) ? 1 : 0).i(0).i(0).s("").i(0).s("").f(0)
                        .s("").b(u == me).b(false).s("").s(""))
                .s("").none().s("").s("").s("").none().obj(m -> m.i(1).i(1).i(20).i(0)).s("").none().obj(null)
                .i(0).i(0).none());
    }

    /** Logs the device's account off: the device goes back to a new guest account. */
    private byte[] logoff(Map<String, String> p) {
        String device = p.getOrDefault("guid", p.getOrDefault("uniquecdreaderid", ""));
        if (device.isEmpty()) return Nd.response(RELOGIN, "Please log in", null);
        devices.remove(device);
        return Nd.response(OK, "", null);
    }

    private byte[] userInfo(Map<String, String> p) {
        return withUser(p, this::userInfoOf);
    }

    /** GetUserInfoResponse up to langListIsShow (the fields after facebook in the not-initialized order). */
    private byte[] userInfoOf(User u) {
        boolean signed = signs.getOrDefault(u.id, new TreeSet<>()).contains(LocalDate.now());
        return Nd.ok(n -> n.s(u.account).l(u.id).s(u.nick).i(0).i(u.coins).i(u.giftCoins).b(signed)
                .s(cover(u.id)).s(action(3707)).i(isVip(u) ? 1 : 0).i(0).b(isGuest(u)).i(0).s("").s("").i(0).s("")
                .i(0)                                  // no plug-in record
                .s("").s("").s("").s("").b(false).s("").i(0).s("").s("").b(false)
                .i(0)                                  // no orders
                .l(0).i(0).b(isVip(u))
                .s("").s("").s("").s("").s("").b(false).s("")   // facebook, noAdTime, line, twitter, google, sign card, VIP device
                .s("").b(false).b(false).b(false).b(false).s("") // introduction ... month card expiry
                .none()                                        // no VipInfo (a nested object)
                .b(false).i(0).b(false).s("").s("").i(0).i(1)  // ... defaultSexy, logged-on devices
                .s("").b(false).b(!isGuest(u) && conf("personal.tab").equals("1"))
                .b(false).s("").b(false).i(0).none()           // closeChangeLanguage ... userShopType, no searchEndEnter
                .s("").s("").b(false).none().i(0)              // bonus links, isNewBatchBuy, no screenConfig, red point
                .i(conf("lang.list").isEmpty() ? 0 : 1));      // langListIsShow: the shelf's language entry
    }

    /** 1301: the languages of lang.list ("id:name,..."). */
    private byte[] languages() {
        List<String> langs = conf("lang.list").isEmpty() ? List.of() : List.of(conf("lang.list").split(","));
        return Nd.ok(n -> n.arr(langs, (m, e) -> m.i(Integer.parseInt(e.split(":")[0])).s(e.split(":")[1])));
    }

    private String ticket(User u) {
        return tickets.computeIfAbsent(u.id, k -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** The account a chapter download ticket belongs to, or null. */
    synchronized User ticketUser(String ticket) {
        for (Map.Entry<Long, String> e : tickets.entrySet()) {
            if (e.getValue().equals(ticket)) return lib.users.get(e.getKey());
        }
        return null;
    }

    // ------------------------------------------------------------------ links

    private String action(int code) {
        return base + "?actionid=" + code;
    }

    /** A request on the app's API host (config api.head), for links the app signs: the QA host map points it here. */
    private String apiAction(int code) {
        return conf("api.head") + "?actionid=" + code;
    }

    private static String enc(Object s) {
        return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8).replace("+", "%20");
    }

    private String cover(long id) {
        return base + "cover/" + id + ".png";
    }

    private String detailHref(Book b) {
        return "ndaction:readbyte(" + action(PORTAL_PAGE) + "&id=" + b.id + "&pull_tag=" + PORTAL_PAGE + ")";
    }

    private static String readHref(Book b, int chapter) {
        return "ndaction:readonline(bookid=" + b.id + "&name=" + enc(b.title) + "&chapterindex=" + chapter + ")";
    }

    /**
     * A keyword's search list (5001) in a style page of its own: the page requests a readbyte link by its pull tag,
     * signed, on the app's API host (config api.head).
     */
    private String searchHref(String keyword) {
        return "ndaction:readbyte(" + apiAction(5001) + "&keyword=" + enc(keyword) + "&pull_tag=5001)";
    }

    /** A list header's More: the channel's page (8001) in a style page of its own. */
    private String listHref(Channel c) {
        return "ndaction:tobooklist(actionid=" + PORTAL_PAGE + "&channelId=" + c.id + ")";
    }

    private String chapterUrl(Chapter c, User u) {
        if (c.price > 0 && (u == null || !owns(u, c))) {
            return action(20002) + "&BookId=" + c.book.id + "&ChapterId=" + c.id;
        }
        String url = base + "chapter/" + c.book.id + "/" + c.index + ".zip";
        return c.price > 0 ? url + "?t=" + ticket(u) : url;
    }

    /** The crash and ANR monitor's switches (its POST .../downByDeviceId): config.properties monitor.switches, or null. */
    String monitorSwitches() {
        String json = conf("monitor.switches");
        return json.isEmpty() ? null : json;
    }

    private String conf(String key) {
        return lib.config.getProperty(key, "").replace("{base}", base);
    }

    // ------------------------------------------------------------------ start and config

    private byte[] remoteConfig() {
        List<String[]> kv = new ArrayList<>();
        for (String k : new TreeSet<>(lib.config.stringPropertyNames())) {
            if (k.startsWith("remote.")) kv.add(new String[]{k.substring(7), conf(k)});
        }
        return Nd.ok(n -> n.arr(kv, (m, e) -> m.s(e[0]).s(e[1])));
    }

    /** Response_10011: the page URLs all point back here. */
    private byte[] zoneConfig() {
        String store = lib.channels.isEmpty() ? "" : action(PORTAL_PAGE) + "&channelId=" + lib.channels.get(0).id;
        return Nd.ok(n -> n.superHead(10011).s(store).s(store).s(store).s(store).s(store)
                .s(action(148)).s(action(5001)).s(action(6661))
                .i(500).i(500).i(500).i(500).i(500).i(1));
    }

    /** Response_1304: the sign-in reminder, worded by today's state. */
    private byte[] signPush(Map<String, String> p) {
        return withUser(p, u -> {
            boolean signed = signs.getOrDefault(u.id, new TreeSet<>()).contains(LocalDate.now());
            int reward = nextReward(u);
            return Nd.ok(n -> n.obj(m -> m.s(signed ? "Signed in today" : "Sign in today").s("")
                            .s(signed ? "Come back tomorrow" : "Get " + reward + " coins").s("").i(0).s("").s("")
                            .s("ndaction:towelfarecenter()").l(1))
                    .b(!signed).s(conf("sign.pushTime")));
        });
    }

    /** Response3726: store product ids of the coin packs and VIP packs. */
    private byte[] productIds() {
        StringBuilder all = new StringBuilder();
        lib.packs.forEach(k -> all.append(k.productId).append(k.price));
        lib.vipPacks.forEach(k -> all.append(k.productId).append(k.price));
        return Nd.ok(n -> n.arr(lib.packs, (m, k) -> m.s(k.productId).i(Math.round(k.price * 100)).s(k.title).s(k.title))
                .arr(lib.vipPacks, (m, k) -> m.s(k.productId).i(Math.round(k.price * 100)).s(k.title).s(k.title))
                .s(Integer.toHexString(all.toString().hashCode())).i(0).none());
    }

    // ------------------------------------------------------------------ store

    private Channel channel(Map<String, String> p) {
        long id = num(p.get("channelid"));
        for (Channel c : lib.channels) if (c.id == id) return c;
        return lib.channels.isEmpty() ? null : lib.channels.get(0);
    }

    private int schemeId() {
        StringBuilder s = new StringBuilder();
        for (Channel c : lib.channels) s.append(c.id).append(c.type).append(c.title).append(c.books.size());
        return s.toString().hashCode() & 0x7fffffff;
    }

    private byte[] storeChannels() {
        return Nd.ok(n -> n.arr(lib.channels, (m, c) -> m.l(c.id).i(c.type).s(c.title).s("channel_" + c.id).s(""))
                .i(0).i(schemeId()));
    }

    /** BookInfoViewDto up to price. */
    private void bookView(Nd n, Book b, int sort) {
        int price = 0;
        for (Chapter c : b.chapters) price += c.price;
        int total = price;
        n.l(b.id).s(b.title).arr(b.tags, (m, t) -> m.s(t).i(0).s(searchHref(t)))
                .s(b.introduce).obj(null).s(detailHref(b)).s(readHref(b, 1)).s(cover(b.id))
                .s(String.valueOf(readers(b))).s(b.author).s(String.valueOf(b.words())).i(sort).i(total);
    }

    private int readers(Book b) {
        int n = 0;
        for (LinkedHashMap<Long, long[]> s : shelves.values()) if (s.containsKey(b.id)) n++;
        return n;
    }

    /** BookListViewDto: a header and the books. */
    private void bookList(Nd n, int id, String title, List<Book> books, String more) {
        n.obj(h -> h.i(id).s(title).i(1).s("A1").s(more).s(more.isEmpty() ? "" : "More").s("").i(0)
                        .i(books.size()).i(1))
                .arr(indexed(books), (m, e) -> bookView(m, e.book, e.sort));
    }

    private record Sorted(Book book, int sort) {}

    private static List<Sorted> indexed(List<Book> books) {
        List<Sorted> r = new ArrayList<>();
        for (int k = 0; k < books.size(); k++) r.add(new Sorted(books.get(k), k + 1));
        return r;
    }

    /** Response141: one list per channel; a request for the next page gets no more lists. */
    private byte[] storeLists(Map<String, String> p) {
        Channel c = channel(p);
        if (c == null) return Nd.response(ERROR, "No such channel", null);
        boolean more = num(p.get("lastlistindex")) > 0;
        List<Channel> lists = more ? List.of() : List.of(c);
        return Nd.ok(n -> n.i(lists.size()).i(0)
                .arr(lists, (m, ch) -> bookList(m, (int) ch.id, ch.title, ch.books, listHref(ch))));
    }

    /** Response142 ("change batch"): the channel's books after the first skipBooks of them. */
    private byte[] storeBatch(Map<String, String> p) {
        Channel c = channel(p);
        if (c == null) return Nd.response(ERROR, "No such channel", null);
        int skip = (int) num(p.get("skipbooks"));
        if (skip >= c.books.size()) skip = 0;
        List<Book> rest = new ArrayList<>(c.books.subList(skip, c.books.size()));
        int next = skip + rest.size();
        return Nd.ok(n -> n.i(next).obj(m -> bookList(m, (int) c.id, c.title, rest, listHref(c))));
    }

    /** Response143: the categories of the catalogue, each opening a search on it. */
    private byte[] storeCategories() {
        Map<String, List<Book>> byCategory = new LinkedHashMap<>();
        for (Book b : lib.books.values()) byCategory.computeIfAbsent(b.category, k -> new ArrayList<>()).add(b);
        return Nd.ok(n -> n.i(1).rec(top -> top.s("Categories").s("")
                .arr(byCategory.entrySet(), (m, e) -> m.s(e.getKey()).s(cover(e.getValue().get(0).id)).s("")
                        .s(searchHref(e.getKey())))));
    }

    /** Response144: books ranked by readers (shelves), then by words. */
    private byte[] storeRanking() {
        List<Book> ranked = new ArrayList<>(lib.books.values());
        ranked.sort((a, b) -> readers(b) != readers(a) ? readers(b) - readers(a) : b.words() - a.words());
        return Nd.ok(n -> n.obj(m -> m.none().none().none().arr(indexed(ranked), (k, e) -> bookView(k, e.book, e.sort))
                .i(ranked.size())));
    }

    /** Response145: at a book's end, another book of the same category (else the next one). */
    private byte[] endRecommend(Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        Book next = null;
        for (Book o : lib.books.values()) if (o != b && o.category.equals(b.category)) next = o;
        for (Book o : lib.books.values()) if (next == null && o.id > b.id) next = o;
        for (Book o : lib.books.values()) if (next == null && o != b) next = o;
        Book rec = next;
        Channel c = channel(p);
        return Nd.ok(n -> n.i(schemeId()).obj(c == null ? null : m -> m.l(c.id).i(c.type).s(c.title))
                .obj(rec == null ? null : m -> m.l(rec.id).s(rec.title).none().s(rec.introduce).obj(null)
                        .s(detailHref(rec)).s(readHref(rec, 1)).s(cover(rec.id)).s(String.valueOf(readers(rec)))
                        .s(rec.author).s(String.valueOf(rec.words())).i(0).i(0).i(0).i(0)
                        .s(rec.chapters.isEmpty() ? "" : rec.chapters.get(0).title).s(""))
                .i(b.full ? 1 : 0).s(b.full ? "Finished" : "To be continued"));
    }

    /** 8001: the page of a book (id) or of a channel (channelId). */
    private byte[] portalPage(Map<String, String> p) {
        Book b = lib.books.get(num(p.get("id")));
        if (b != null) return portal(List.of(b), b.title);
        Channel c = channel(p);
        if (c == null) return Nd.response(ERROR, "No such page", null);
        return c.forms.isEmpty() ? portal(c.books, c.title) : portalForms(c, p);
    }

    /**
     * Response_8001 of a channel with forms (forms.txt): each form in its style, its books as that style's items
     * (a style 50 form is one item: its books' categories to choose from, the sub form of a choice asked for with
     * rank, which this page answers with the channel's books of that category as a style 3 list).
     */
    private byte[] portalForms(Channel c, Map<String, String> p) {
        if (p.containsKey("rank")) {
            List<Book> books = new ArrayList<>();
            for (Book b : c.books) if (p.get("rank").isEmpty() || b.category.equals(p.get("rank"))) books.add(b);
            return portal(books, c.title);
        }
        return Nd.ok(n -> n.arr(c.forms, (f, form) -> f.i(form.style).s(form.caption).s("").i(0).s("").s("").s("")
                .l(form.books.size()).i(form.columns).i(0)
                .arr(form.style == 50 ? List.<Object>of(form) : List.<Object>copyOf(form.books), (m, x) -> {
                    if (x instanceof Book b) formItem(m, form, b);
                    else choices(m, c, form);
                })).s(c.title));
    }

    /**
     * The item of a style 50 form: "All" and its books' categories, the sub form's link (rank = the choice), written
     * on the app's API host (config api.head) as the app signs it.
     */
    private void choices(Nd m, Channel c, Library.Form form) {
        Set<String> categories = new TreeSet<>();
        for (Book b : form.books) categories.add(b.category);
        List<String> values = new ArrayList<>(List.of(""));
        values.addAll(categories);
        m.s(form.caption).arr(values, (k, v) -> k.s(v.isEmpty() ? "All" : v).s(v)).none()
                .s("ndaction:readbyte(" + apiAction(PORTAL_PAGE) + "&channelId=" + c.id + "&rank=:rank)").i(0);
    }

    /** A book as an item of a form style: the fields its PortalItem_Style parser reads, in their order. */
    private void formItem(Nd m, Library.Form form, Book b) {
        int style = form.style;
        switch (style) {
            case 1 -> {
                m.s(b.title).s(cover(b.id)).s(detailHref(b)).i(0).i(0).s(String.valueOf(b.id));
                return;
            }
            case 2, 122 -> {
                m.s(b.title).s(cover(b.id)).s(detailHref(b)).s(String.valueOf(b.id));
                return;
            }
            case 3 -> {
                m.s("").s(b.title).s(detailHref(b)).s("").s(b.author).s("").i(0).s(String.valueOf(b.id));
                return;
            }
            case 4 -> {
                m.s(cover(b.id)).s(b.title).s("").s(b.author).s(b.introduce).s("").s("").s("").s("").s("").s("")
                        .s(detailHref(b)).s(String.valueOf(b.id));
                return;
            }
            case 7 -> {
                m.i(form.mock).s(b.title).s(cover(b.id)).s(detailHref(b)).s(String.valueOf(b.id)).s(String.valueOf(b.id));
                return;
            }
            case 8 -> {
                m.s(String.valueOf(b.id)).s("").s("").s(cover(b.id)).s(b.title).s("").s(String.valueOf(averageScore(bookComments(b.id))))
                        .i(0).s("0").s("0").s("").s("").s(b.introduce).i(0).i(0).s(String.valueOf(b.id)).s("").s("").s("").s("")
                        .s(readers(b) + " readers");
                return;
            }
            case 20 -> {
                m.s(String.valueOf(b.id)).s("").s(b.author).s("").s("").s(b.title).i(3).i(1).i(0).s(detailHref(b));
                return;
            }
            case 80 -> {
                m.s(String.valueOf(b.id)).s(b.title).s(cover(b.id)).s(detailHref(b));
                return;
            }
            case 82 -> {
                tags(m.s(cover(b.id)).s(b.title), b).s(b.introduce).arr(List.of(b.author), (t, name) -> t.s("").s("").s(name))
                        .s(detailHref(b));
                return;
            }
            case 100, 112 -> {
                m.s(b.title).s(b.introduce).s(cover(b.id)).s(detailHref(b)).i(0).s(String.valueOf(b.id));
                if (style == 100) tags(m, b);
                return;
            }
            case 104 -> {
                m.s(b.title).s(b.introduce).s(detailHref(b)).s(cover(b.id)).s("").s("");
                return;
            }
            case 108, 111 -> {
                m.l(b.id).s(b.title).s(cover(b.id)).s(detailHref(b));
                return;
            }
            default -> m.l(b.id).s(b.title).s(cover(b.id)).s(detailHref(b));
        }
        switch (style) {
            case 102 -> tags(m.s(b.introduce).none(), b);
            case 103 -> m.s(b.introduce).obj(r -> r.s("").s(b.author).s(""));
            case 105 -> m.none();
            case 106 -> tags(m.none(), b).s("").s("");
            case 109 -> tags(m.s(b.introduce), b);
            case 116, 117 -> tags(m.s(b.category).s(b.author), b);
            case 118 -> tags(m, b).s("").s("").s(b.author);
            case 119 -> tags(m.s(String.valueOf(readers(b))), b);
            default -> tags(m, b);
        }
    }

    /** The book's tags as Tag records (icon, night icon, name). */
    private static Nd tags(Nd m, Book b) {
        return m.arr(b.tags, (t, name) -> t.s("").s("").s(name));
    }

    /** Response_8001 (no element parser; layout: formList, title): one form of style 3 book rows. */
    private byte[] portal(List<Book> books, String caption) {
        return Nd.ok(n -> n.i(1).rec(f -> f.i(3).s(caption).s("").i(0).s("").s("").s("")
                .l(books.size()).i(1).i(0)
                .arr(books, (m, b) -> m.s("").s(b.title).s(detailHref(b)).s("").s("").s("").i(0).s(String.valueOf(b.id))
                        .i(0).s(cover(b.id)).s("").s(b.introduce).s(b.author))).s(caption));
    }

    // ------------------------------------------------------------------ book detail

    private byte[] detail(Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        User u = user(p);
        List<Comment> cs = bookComments(b.id);
        Chapter last = b.chapters.isEmpty() ? null : b.chapters.get(b.chapters.size() - 1);
        List<Book> related = related(b);
        boolean onShelf = u != null && shelves.getOrDefault(u.id, new LinkedHashMap<>()).containsKey(b.id);
        return Nd.ok(n -> n.i(schemeId()).i(0)
                .obj(d -> d.l(b.id).s(b.title).s(b.author).s(b.category)
                        .s(searchHref(b.category))
                        .s(b.full ? "Finished" : "To be continued").s("").s(cover(b.id)).obj(null).s(b.introduce)
                        .arr(b.tags, (m, t) -> m.s(t).s(searchHref(t)).i(0))
                        .s(String.valueOf(averageScore(cs))).s(String.valueOf(averageScore(cs))).s(String.valueOf(readers(b)))
                        .s(String.valueOf(b.words())).obj(null)
                        .obj(last == null ? null : m -> m.l(last.id).l(last.index).s(last.title)
                                .s(b.chapters.size() + " chapters").s(readHref(b, last.index)).s("Catalogue").s(""))
                        .obj(null).obj(r -> supporters(r, b, p)).s("").s(""))
                .i(3)
                .rec(l -> l.obj(h -> h.i(1).s("Comments").i(0).s("S9")).obj(m -> commentBlock(m, cs, u)))
                .rec(l -> l.obj(h -> h.i(2).s("You may also like").i(0).s("H8").i(1).i(related.size()))
                        .obj(null).arr(indexed(related), (m, e) -> bookView(m, e.book, e.sort)))
                .rec(l -> l.obj(h -> h.i(3).s("Fans").i(0).s("S11")).obj(null).none().obj(null).obj(null)
                        .obj(f -> fanList(f, b)))
                .obj(nav -> nav.obj(null).s("").b(onShelf).l(b.chapters.isEmpty() ? 0 : b.chapters.get(0).id)
                        .s("ndaction:torewardview(bookId=" + b.id + ")").s(readHref(b, 1))));
    }

    private List<Book> related(Book b) {
        List<Book> r = new ArrayList<>();
        for (Book o : lib.books.values()) if (o != b && o.category.equals(b.category)) r.add(o);
        for (Book o : lib.books.values()) if (o != b && !r.contains(o)) r.add(o);
        return r;
    }

    /** Response149: the author of the book asked for (name, tag, picture), the author's books and one page record. */
    private byte[] authorPage(Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        List<Book> books = new ArrayList<>();
        for (Book o : lib.books.values()) if (o.author.equals(b.author)) books.add(o);
        return Nd.ok(n -> n.obj(a -> a.s(b.author).s("").s("")).arr(indexed(books), (m, e) -> bookView(m, e.book, e.sort))
                .obj(m -> m.i(1).i(1).i(books.size()).i(books.size())));
    }

    /**
     * Response_400061: the book's chase-update page: the page record, a page of the readers' rewards that urge its
     * update (update-rewards.txt), their count, the limit (addupdate.limit), the coins given, a remark and the rules
     * (config addupdate.remark, addupdate.rules split at '|').
     */
    private byte[] updateRewards(Map<String, String> p) {
        List<String[]> rows = new ArrayList<>();
        int coins = 0;
        for (String[] r : lib.updateRewards) {
            if (num(r[0]) == num(p.get("bookid"))) {
                rows.add(r);
                coins += (int) num(r[2]);
            }
        }
        int total = coins;
        Page<String[]> pg = new Page<>(p, "20", rows);
        List<String> rules = conf("addupdate.rules").isEmpty() ? List.of() : List.of(conf("addupdate.rules").split("\\|"));
        return Nd.ok(n -> n.obj(m -> m.i(pg.index).i(Math.max(1, pg.pages())).i(pg.size).i(pg.total))
                .arr(pg.items, (m, r) -> m.s(r[1]).s("").i((int) num(r[2])).s(r[3]).s("").b(false).s(""))
                .i(rows.size()).s(conf("addupdate.limit")).i(total).s(conf("addupdate.remark")).strs(rules));
    }

    /** The VIP book list's tabs (154): the books' categories, in the order the books come. */
    private List<String> vipTabs() {
        List<String> tabs = new ArrayList<>();
        for (Book b : lib.books.values()) if (!b.category.isEmpty() && !tabs.contains(b.category)) tabs.add(b.category);
        return tabs;
    }

    /** Response155: a page (pi, ps) of the books of the VIP list's tab tabid (VipSearchBookVo each). */
    private byte[] vipTabBooks(Map<String, String> p) {
        int tab = (int) num(p.get("tabid"));
        String category = tab >= 1 && tab <= vipTabs().size() ? vipTabs().get(tab - 1) : "";
        List<Book> books = new ArrayList<>();
        for (Book b : lib.books.values()) if (b.category.equals(category)) books.add(b);
        List<Book> page = new Page<>(p, "10", books).items;
        return Nd.ok(n -> n.arr(page, (m, b) -> m.l(b.id).s(b.title).arr(b.tags, (k, t) -> k.s(t).i(0).s(searchHref(t)))
                .s(b.introduce).obj(null).s(detailHref(b)).s(cover(b.id)).s(b.author)));
    }

    /**
     * Response_5701: a page (pi, ps) of the activity center's cards (config activity.center: "link|picture|seconds
     * to its end" each, ',' between; 0 seconds shows no countdown).
     */
    private byte[] activityCenter(Map<String, String> p) {
        List<String[]> cards = new ArrayList<>();
        for (String c : conf("activity.center").split(",")) if (!c.isBlank()) cards.add(c.trim().split("\\|"));
        List<String[]> page = new Page<>(p, "20", cards).items;
        return Nd.ok(n -> n.arr(page, (m, c) -> m.s(c[0]).s(c[1]).i((int) num(c[2])).s("").b(num(c[2]) > 0)));
    }

    /** Response150: the related list, after skipBooks of them. */
    private byte[] related(Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        List<Book> all = related(b);
        int skip = Math.min((int) num(p.get("skipbooks")), all.size());
        List<Book> rest = all.subList(skip, all.size());
        return Nd.ok(n -> n.i(all.size()).obj(l -> l.obj(h -> h.i(2).s("You may also like").i(0).s("H8").i(1).i(rest.size()))
                .obj(null).arr(indexed(rest), (m, e) -> bookView(m, e.book, e.sort))));
    }

    // ------------------------------------------------------------------ chapters

    private boolean owns(User u, Chapter c) {
        return c.price == 0 || bought.getOrDefault(u.id, Set.of()).contains(c.id);
    }

    /** GetChaptersResponse: 100 chapters a page; license "1" and isLock 1 mark a chapter still to buy. */
    private byte[] chapterList(Map<String, String> p) {
        Book b = lib.books.get(num(p.getOrDefault("bookid", p.get("id"))));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        User u = user(p);
        Page<Chapter> pg = new Page<>(b.chapters, num(p.getOrDefault("ps", p.getOrDefault("pagesize", "100"))),
                num(p.getOrDefault("pi", p.getOrDefault("pageindex", "1"))));
        int fullPrice = 0;
        for (Chapter c : b.chapters) if (u == null || !owns(u, c)) fullPrice += c.price;
        int full = fullPrice;
        List<int[]> batches = batches(b, u);
        return Nd.ok(n -> n.s("Buy chapter: {0} coins").s(b.title).s(base + "chapter/" + b.id + "/").s("").s("")
                .arr(pg.items, (m, c) -> {
                    boolean locked = u == null || !owns(u, c);
                    m.s(String.valueOf(c.id)).s(c.title).s(locked ? "1" : "0").s(chapterUrl(c, u))
                            .s(String.valueOf(c.price)).s(String.valueOf(c.index)).s(String.valueOf(c.price)).s("")
                            .s("").i(0).i(c.index).b(locked).i(0).i(0).i(0);
                })
                .obj(pg::record)
                .s("0").s(b.full ? "1" : "0").i(0).s("").i(0).s("").i(0).i(full).i(full).i(0).s("").b(false).s("").s("")
                .arr(batches, (m, k) -> m.s(String.valueOf(k[0])).s("Next " + k[0] + " chapters").s(String.valueOf(k[0]))
                        .s("").s(action(20003) + "&BookId=" + b.id + "&ChapterId=" + k[1] + "&count=" + k[0])
                        .i(k[2]).i(k[2])));
    }

    /** Batch offers from the first chapter still to buy: {count, first chapter id, price}. */
    private List<int[]> batches(Book b, User u) {
        List<Chapter> locked = new ArrayList<>();
        for (Chapter c : b.chapters) if (c.price > 0 && (u == null || !owns(u, c))) locked.add(c);
        List<int[]> r = new ArrayList<>();
        for (int count : new int[]{5, 10}) {
            if (locked.size() < count && (r.size() > 0 || locked.isEmpty())) break;
            int k = Math.min(count, locked.size()), price = 0;
            for (int j = 0; j < k; j++) price += locked.get(j).price;
            r.add(new int[]{k, (int) locked.get(0).id, price});
            if (k < count) break;
        }
        return r;
    }

    /** The zip of a chapter, or null when the ticket's account does not own a paid chapter. */
    synchronized Chapter chapterFor(long bookId, int index, String ticket) {
        Book b = lib.books.get(bookId);
        if (b == null || index < 1 || index > b.chapters.size()) return null;
        Chapter c = b.chapters.get(index - 1);
        if (c.price == 0) return c;
        User u = ticket == null ? null : ticketUser(ticket);
        return u != null && owns(u, c) ? c : null;
    }

    // ------------------------------------------------------------------ gifts to a book's author

    private final Map<Long, List<String[]>> giftRecords = new HashMap<>(); // book -> {nick, gift, count, user, gift id, coins, time}
    private final Map<Long, List<String[]>> giftsSent = new HashMap<>(); // account -> {book, gift, count, time}, latest first
    private final Map<Long, Map<Long, Integer>> fanPoints = new HashMap<>(); // book -> user -> coins given
    /** Action code of a book's fans ranking (FansRankModel), reached through ndaction:readbyte. */
    static final int FANS_RANK = 400141;

    /** One fan of a ranking: rank, nick, head, frame, points, level icon. */
    private void fan(Nd n, int rank, User u, int points) {
        n.i(rank).s(u.nick).s(cover(u.id)).s("").s(points + " fan value").s("");
    }

    /** 400141: a page of the book's fans, most coins given first, then the caller's own place. */
    private synchronized byte[] fansRank(Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        List<Map.Entry<Long, Integer>> ranked = new ArrayList<>(fanPoints.getOrDefault(b.id, new HashMap<>()).entrySet());
        ranked.sort((x, y) -> y.getValue() - x.getValue());
        Page<Map.Entry<Long, Integer>> pg = new Page<>(p, "20", ranked);
        User me = user(p);
        int mine = 0;
        for (int k = 0; me != null && k < ranked.size(); k++) if (ranked.get(k).getKey() == me.id) mine = k + 1;
        int myRank = mine;
        int myPoints = myRank == 0 ? 0 : ranked.get(myRank - 1).getValue();
        String tip = myRank == 1 ? "You are the top fan" : myRank == 0 ? "Send a gift to join the ranking"
                : (ranked.get(myRank - 2).getValue() - myPoints + 1) + " fan value to climb a place";
        return Nd.ok(n -> n.arr(pg.items, (m, e) -> fan(m, pg.from + pg.items.indexOf(e) + 1, lib.users.get(e.getKey()), e.getValue()))
                .obj(me == null ? null : m -> { fan(m, myRank, me, myPoints); m.s(tip); })
                .s("ndaction:torewardview(bookId=" + b.id + ")").s(""));
    }

    /** A book detail's fans section (FanListDto): the top six fans' heads, a count, the ranking's readbyte link. */
    private synchronized void fanList(Nd n, Book b) {
        List<Map.Entry<Long, Integer>> ranked = new ArrayList<>(fanPoints.getOrDefault(b.id, new HashMap<>()).entrySet());
        ranked.sort((x, y) -> y.getValue() - x.getValue());
        n.arr(ranked.subList(0, Math.min(6, ranked.size())), (m, e) -> m.s(cover(e.getKey())).s("").i(0).s(""))
                .s(ranked.size() + " fans")
                .s("ndaction:readbyte(" + action(FANS_RANK) + "&bookid=" + b.id + "&pull_tag=" + FANS_RANK + ")");
    }

    private Library.Gift gift(Map<String, String> p) {
        long id = Long.parseLong(p.getOrDefault("giftid", "0"));
        for (Library.Gift g : lib.gifts) if (g.id == id) return g;
        return null;
    }

    private int giftPrice(Library.Gift g, Map<String, String> p) {
        int num = g.multiple ? Math.max(1, Integer.parseInt(p.getOrDefault("num", "1"))) : 1;
        return g.price * num;
    }

    /** 400101: balances, the gifts, the latest sends for the book, the quantities and the author. */
    private synchronized byte[] giftPanel(User u, Map<String, String> p) {
        Book b = lib.books.get(Long.parseLong(p.getOrDefault("bookid", "0")));
        List<String[]> records = giftRecords.getOrDefault(b == null ? 0L : b.id, new ArrayList<>());
        String author = b == null ? "" : b.author;
        return Nd.ok(n -> n.i(u.coins).i(u.giftCoins)
                .arr(lib.gifts, (m, g) -> m.s(base + "cover/" + g.id + ".png").i(g.price).s(g.price + " coins")
                        .s(g.price + " coins").s("").l(g.id).i(g == lib.gifts.get(0) ? 1 : 0).s("").s("").i(1)
                        .s(g.name).b(g.multiple).s("").s("").b(true))
                .arr(records, (m, r) -> m.s("").s(r[1]).s(r[0]).s("").s(r[2]).s("x" + r[2]))
                .arr(List.of(1, 5, 10, 66), (m, k) -> m.s(String.valueOf(k)).i(k))
                .obj(m -> m.s("").s(author).s("Author").s("")));
    }

    /** 400103: whether the balance covers the gift; the text is shown when it does not. */
    private synchronized byte[] giftCheck(User u, Map<String, String> p) {
        Library.Gift g = gift(p);
        if (g == null) return Nd.response(ERROR, "No such gift", null);
        int price = giftPrice(g, p);
        boolean enough = u.coins + u.giftCoins >= price;
        return Nd.ok(n -> n.b(enough).s(enough ? "" : "Not enough coins: " + price + " needed, "
                + (u.coins + u.giftCoins) + " left"));
    }

    /** 400102: spends the price from the balance and records the send; refused when it falls short. */
    private synchronized byte[] sendGift(User u, Map<String, String> p) {
        Library.Gift g = gift(p);
        Book b = lib.books.get(Long.parseLong(p.getOrDefault("bookid", "0")));
        if (g == null || b == null) return Nd.response(ERROR, "No such gift or book", null);
        int price = giftPrice(g, p);
        if (!pay(u, price)) return Nd.response(NEED_RECHARGE, "Not enough coins", null);
        giftRecords.computeIfAbsent(b.id, k -> new ArrayList<>())
                .add(0, new String[]{u.nick, g.name, String.valueOf(price / g.price), String.valueOf(u.id), String.valueOf(g.id),
                        String.valueOf(price), java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')});
        fanPoints.computeIfAbsent(b.id, k -> new HashMap<>()).merge(u.id, price, Integer::sum);
        giftsSent.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, new String[]{String.valueOf(b.id), String.valueOf(g.id),
                String.valueOf(price / g.price), java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')});
        return Nd.ok(n -> n.s(base + "cover/" + g.id + ".png").s("").s("+" + price + " fan value").s("")
                .s(b.author).s("Thank you, " + u.nick));
    }

    /** The book's header of the reward lists: title, coins given this week, its place among the books that week. */
    private void rewardHead(Nd n, Book b) {
        String since = LocalDate.now().minusDays(6).toString();
        Map<Long, Integer> week = new HashMap<>();
        for (Book o : lib.books.values()) {
            for (String[] r : giftRecords.getOrDefault(o.id, List.of())) {
                if (r[6].compareTo(since) >= 0) week.merge(o.id, Integer.parseInt(r[5]), Integer::sum);
            }
        }
        int mine = week.getOrDefault(b.id, 0), rank = 1;
        for (int v : week.values()) if (v > mine) rank++;
        n.s(b.title).s(mine + " coins this week").s(mine == 0 ? "" : "No. " + rank + " this week").s("").s(cover(b.id))
                .s("Send a gift").s("ndaction:torewardview(bookId=" + b.id + ")");
    }

    /** 40064 (GiftListActivity) and 40063 (RewardListActivity): the gifts sent to the book, newest first. */
    private synchronized byte[] giftList(Map<String, String> p, boolean rewards) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        List<String[]> page = new Page<>(p, "20", giftRecords.getOrDefault(b.id, List.of())).items;
        if (rewards) {
            return Nd.ok(n -> rewardHead(n.arr(page, (m, r) -> m.s(cover(num(r[3]))).i(0).s("").s("").s(r[5]).s(r[0]).s(r[6]).s("")), b));
        }
        return Nd.ok(n -> n.arr(page, (m, r) -> m.s(cover(num(r[3]))).i(0).s("").s(base + "cover/" + r[4] + ".png").s("")
                .s(r[0]).i(Integer.parseInt(r[5])).s(r[6]).s("")).s("Send a gift").s("ndaction:torewardview(bookId=" + b.id + ")"));
    }

    /** 40021 (GiftListActivity, with each fan's gifts) and 40065 (RewardListActivity, coins): the fans, most coins first. */
    private synchronized byte[] giftRank(Map<String, String> p, boolean rewards) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        List<Map.Entry<Long, Integer>> ranked = new ArrayList<>(fanPoints.getOrDefault(b.id, new HashMap<>()).entrySet());
        ranked.sort((x, y) -> y.getValue() - x.getValue());
        List<Map.Entry<Long, Integer>> page = new Page<>(p, "20", ranked).items;
        if (rewards) {
            return Nd.ok(n -> rewardHead(n.arr(page, (m, e) -> m.s(cover(e.getKey())).i(0).s("").s("")
                    .s(String.valueOf(ranked.indexOf(e) + 1)).s(lib.users.get(e.getKey()).nick).s(String.valueOf(e.getValue())).s("")), b));
        }
        return Nd.ok(n -> n.arr(page, (m, e) -> {
            Map<String, Integer> sent = new LinkedHashMap<>(); // gift id -> count
            for (String[] r : giftRecords.getOrDefault(b.id, List.of())) {
                if (r[3].equals(String.valueOf(e.getKey()))) sent.merge(r[4], Integer.parseInt(r[2]), Integer::sum);
            }
            m.s(cover(e.getKey())).s(lib.users.get(e.getKey()).nick).s(String.valueOf(ranked.indexOf(e) + 1))
                    .arr(sent.entrySet(), (g, k) -> g.s("").s("").s(base + "cover/" + k.getKey() + ".png").i(k.getValue()))
                    .i(0).s("").s("").s("");
        }).s("Send a gift").s("ndaction:torewardview(bookId=" + b.id + ")"));
    }

    /** Response_40017: a page of the account's gifts sent (gifts-sent.txt, then 400102), latest first, as RewardLogs after the page record. */
    private synchronized byte[] giftLog(User u, Map<String, String> p) {
        List<String[]> mine = new ArrayList<>(giftsSent.getOrDefault(u.id, List.of()));
        for (String[] r : lib.giftsSent) if (num(r[0]) == u.id) mine.add(new String[]{r[1], r[2], r[3], r[4]});
        Page<String[]> pg = new Page<>(p, "20", mine);
        return Nd.ok(n -> n.obj(pg::record)
                .arr(pg.items, (m, r) -> {
                    Book b = lib.books.get(num(r[0]));
                    Library.Gift g = gift(Map.of("giftid", r[1]));
                    int coins = g == null ? 0 : g.price * Integer.parseInt(r[2]);
                    m.s(b == null ? "" : b.title).s(String.valueOf(coins)).s(cover(num(r[0]))).s(r[3]).s(b == null ? "" : detailHref(b))
                            .s(b == null ? "" : b.author).s(base + "cover/" + r[1] + ".png").s(g == null ? "" : g.name).l(Long.parseLong(r[2]))
                            .s(coins + " coins").s("").s("x" + r[2]).i(1);
                }));
    }

    // ------------------------------------------------------------------ monthly tickets

    private final Map<String, Integer> ticketsSpent = new HashMap<>(); // "account/yyyy-MM" -> tickets voted that month
    private final Map<Long, List<String[]>> votes = new HashMap<>();  // book -> {date, account, count}, latest first

    /** The tickets an account has left this month (tickets.month each month, less those voted). */
    private int ticketsLeft(User u) {
        int month = Integer.parseInt(lib.config.getProperty("tickets.month", "0").trim());
        return Math.max(0, month - ticketsSpent.getOrDefault(u.id + "/" + YearMonth.now(), 0));
    }

    /** Tickets voted for a book on the dates that start with the prefix (a month "yyyy-MM" or a day). */
    private int votesOf(long bookId, String prefix) {
        int n = 0;
        for (String[] v : votes.getOrDefault(bookId, List.of())) if (v[0].startsWith(prefix)) n += Integer.parseInt(v[2]);
        return n;
    }

    /** 40013: the user's tickets left, the book's votes this month and today, the gap to the book above, the options. */
    private synchronized byte[] ticketPanel(User u, Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        String month = YearMonth.now().toString();
        int mine = votesOf(b.id, month), above = Integer.MAX_VALUE;
        for (Book o : lib.books.values()) {
            int v = votesOf(o.id, month);
            if (v > mine && v < above) above = v;
        }
        int gap = above == Integer.MAX_VALUE ? 0 : above - mine + 1;
        return Nd.ok(n -> n.s("").i(ticketsLeft(u)).s("").s(cover(u.id)).s(u.nick).s(b.title).s(b.author)
                .s(String.valueOf(mine)).s(String.valueOf(votesOf(b.id, LocalDate.now().toString()))).s(String.valueOf(gap))
                .arr(List.of(1, 2, 5, 10), Nd::i).i(0));
    }

    /**
     * A book detail's supporters row (BookRewardDto): this month's voters, most tickets first (nick, head, tickets,
     * speech), or the author's call to vote while there are none; its link opens the ticket screen (readuserdo type 6).
     * The link is written on the app's API host (config api.head), which the app signs and maps to this server, and
     * names the caller's device, as the screen's first request goes unsigned.
     */
    private void supporters(Nd n, Book b, Map<String, String> p) {
        String month = YearMonth.now().toString();
        Map<Long, Integer> by = new LinkedHashMap<>();
        for (String[] v : votes.getOrDefault(b.id, List.of())) {
            if (v[0].startsWith(month)) by.merge(Long.parseLong(v[1]), Integer.parseInt(v[2]), Integer::sum);
        }
        List<Map.Entry<Long, Integer>> ranked = new ArrayList<>(by.entrySet());
        ranked.sort((x, y) -> y.getValue() - x.getValue());
        if (ranked.isEmpty()) n.arr(List.of(b), (m, x) -> m.s(x.author).s("").i(0).s("Vote a monthly ticket for this book"));
        else n.arr(ranked, (m, e) -> m.s(lib.users.get(e.getKey()).nick).s(cover(e.getKey())).i(e.getValue()).s(""));
        n.s("ndaction:readuserdo(" + apiAction(40012) + "&bookid=" + b.id + "&id=" + b.id
                + "&guid=" + enc(p.getOrDefault("guid", "")) + ",6)");
    }

    /** 40012 (Response_7001): spends TicketNum of the month's tickets on the book; refused when fewer are left. */
    private synchronized byte[] vote(User u, Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        int count = (int) num(p.get("ticketnum"));
        if (count <= 0) return Nd.response(ERROR, "Choose how many tickets to vote", null);
        if (count > ticketsLeft(u)) return Nd.response(ERROR, "Not enough monthly tickets: " + ticketsLeft(u) + " left", null);
        ticketsSpent.merge(u.id + "/" + YearMonth.now(), count, Integer::sum);
        votes.computeIfAbsent(b.id, k -> new ArrayList<>()).add(0, new String[]{LocalDate.now().toString(), String.valueOf(u.id), String.valueOf(count)});
        int month = votesOf(b.id, YearMonth.now().toString());
        return Nd.ok(n -> n.none().i(month).i(1).s("Voted " + count + " monthly tickets").s(String.valueOf(month)));
    }

    /** 40016: a page of the account's monthly tickets (tickets-voted.txt, then 40012), latest first, as TicketLogs after the page record. */
    private synchronized byte[] ticketLog(User u, Map<String, String> p) {
        List<String[]> mine = new ArrayList<>(); // {book, date, count}
        votes.forEach((book, vs) -> vs.stream().filter(v -> num(v[1]) == u.id).forEach(v -> mine.add(new String[]{String.valueOf(book), v[0], v[2]})));
        mine.sort((x, y) -> y[1].compareTo(x[1]));
        Page<String[]> pg = new Page<>(p, "20", mine);
        return Nd.ok(n -> n.obj(pg::record).arr(pg.items, (m, r) -> {
            Book b = lib.books.get(num(r[0]));
            m.s(b == null ? "" : b.title).s(r[2]).s(cover(num(r[0]))).s(r[1]).s(b == null ? "" : detailHref(b)).s(b == null ? "" : b.author);
        }));
    }

    // ------------------------------------------------------------------ purchases

    /** Takes gift coins first, then coins; false when the two together fall short. */
    private boolean pay(User u, int price) {
        if (u.coins + u.giftCoins < price) return false;
        int fromGift = Math.min(u.giftCoins, price);
        u.giftCoins -= fromGift;
        u.coins -= price - fromGift;
        return true;
    }

    private byte[] notEnough(User u, int price) {
        int need = price - u.coins - u.giftCoins;
        return Nd.response(NEED_RECHARGE, "Not enough coins", n -> n.s("").s("").i(0).s("").i(0).s("").s(action(3707))
                .i(u.coins).i(u.giftCoins).i(need).obj(null)
                .obj(m -> amountNotEnough(m, u, price)));
    }

    /** A purchase with coins, newest first in the account's transactions. */
    private void record(User u, String title, int coins, String detail) {
        String at = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        records.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, new String[]{at, title, "-" + coins + " coins", detail});
    }

    /** Response_1028: the balances, then a page of the account's purchases in the year and month picked (all before a date is picked: year 0). */
    private byte[] transactions(User u, Map<String, String> p) {
        String month = num(p.get("year")) > 0 && num(p.get("month")) > 0
                ? String.format("%04d-%02d", num(p.get("year")), num(p.get("month"))) : "";
        List<String[]> mine = new ArrayList<>();
        for (String[] r : records.getOrDefault(u.id, List.of())) if (r[0].startsWith(month)) mine.add(r);
        List<String[]> page = new Page<>(p, "20", mine).items;
        return Nd.ok(n -> n.i(u.coins).i(u.giftCoins).arr(page, (m, r) -> m.s(r[1]).s(r[2]).s(r[3]).s(r[0])));
    }

    /** GetBuyListResponse (1004): a page of the account's purchases (BuyItem: book, price, time, chapters), then the page record. */
    private byte[] buyList(User u, Map<String, String> p) {
        List<String[]> mine = records.getOrDefault(u.id, List.of());
        Page<String[]> pg = new Page<>(p, "20", mine);
        return Nd.ok(n -> n.arr(pg.items, (m, r) -> m.s("").s("").s(r[1]).s(r[2]).s(r[0]).i(0).s(r[3]).i(0).l(0).s(r[2]))
                .obj(pg::record));
    }

    /** GetUserFavoriteResponse (1003): a page of the account's favourite books (favorites.txt; books are resType 5), then the page record. */
    private byte[] favorites(User u, Map<String, String> p) {
        List<Book> mine = new ArrayList<>();
        for (String[] r : lib.favorites) {
            if (num(r[0]) == u.id && lib.books.containsKey(num(r[1])) && num(p.get("restype")) == 5) mine.add(lib.books.get(num(r[1])));
        }
        Page<Book> pg = new Page<>(p, "20", mine);
        return Nd.ok(n -> n.arr(pg.items, (m, b) -> m.s(detailHref(b)).s(b.author).s(String.valueOf(b.id)).s(b.title).s(b.category).s(cover(b.id)))
                .obj(pg::record));
    }

    /** Response_3011: the server's messages (messages.txt; private unless typed 0, a notice) to the account or to every account, in MsgInfo's order. */
    private byte[] messages(User u) {
        List<String[]> mine = new ArrayList<>();
        for (String[] r : lib.messages) if (num(r[3]) == 0 || num(r[3]) == u.id) mine.add(r);
        return Nd.ok(n -> n.arr(mine, (m, r) -> m.l(num(r[0])).l(num(r[1])).s(r[2]).s(cover(num(r[1]))).l(num(r[3]))
                .s(r[5]).s(r[4]).i(r.length > 7 ? (int) num(r[7]) : 1).s(r.length > 6 ? r[6] : "").l(millis(r[4]))));
    }

    /** A message (41000) to ToUserId, kept with its time; SendMessageResponse gives that time (ts, ts2), no auto-reply. */
    private byte[] sendMessage(User u, Map<String, String> p) {
        String text = p.getOrDefault("message", "").trim();
        if (text.isEmpty()) return Nd.response(ERROR, "Say something first", null);
        String at = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).withNano(0).toString().replace('T', ' ');
        feedback.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new String[]{p.getOrDefault("touserid", ""), at, text});
        return Nd.ok(n -> n.s(at).l(millis(at)));
    }

    /** WelcomeWordResponse (41006): customer service offline, the feedback screen's welcome word and its note (feedback.welcome). */
    private byte[] welcomeWord() {
        String[] w = (conf("feedback.welcome") + "|").split("\\|", -1);
        return Nd.ok(n -> n.b(false).s(w[0].trim()).s(w[1].trim()));
    }

    /** GetHostProblemResponse (41005): the feedback screen's frequent questions (feedback.questions), each with its red notice. */
    private byte[] frequentQuestions() {
        List<String[]> asked = new ArrayList<>();
        for (String q : conf("feedback.questions").split(",")) if (!q.isBlank()) asked.add(q.trim().split("\\|"));
        return Nd.ok(n -> n.arr(asked, (m, q) -> m.b("1".equals(q.length > 1 ? q[1].trim() : "")).s(q[0].trim())));
    }

    private static long millis(String at) {
        return java.time.LocalDateTime.parse(at.replace(' ', 'T')).toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
    }

    /** Response_20002_AmountNotEnough: what the balance lacks and the way to the coin shop (its button's label). */
    private void amountNotEnough(Nd m, User u, int price) {
        int need = price - u.coins - u.giftCoins;
        m.s("This costs " + price + " coins; you have " + (u.coins + u.giftCoins) + ". Recharge " + need + " more.")
                .i(need).none().s("ndaction:tocoinshop()").s("Recharge now");
    }

    /** Action_20018_Response: a chapter's price, the balance, and whether it covers the price. */
    private byte[] chapterPayInfo(Map<String, String> p) {
        return withUser(p, u -> {
            Book b = lib.books.get(num(p.get("bookid")));
            Chapter c = b == null ? null : b.chapter(num(p.get("chapterid")));
            if (c == null) return Nd.response(ERROR, "No such chapter", null);
            boolean owned = owns(u, c), enough = owned || u.coins + u.giftCoins >= c.price;
            String url = owned ? chapterUrl(c, u) : "";
            return Nd.ok(n -> n.i(u.coins).i(u.giftCoins).i(enough ? 0 : c.price - u.coins - u.giftCoins)
                    .b(enough).b(false).b(owned).s(url).s("").none()
                    .obj(enough ? null : m -> amountNotEnough(m, u, c.price))
                    .s("Unlock this chapter for " + c.price + " coins")
                    // isAdReadMode, adReadMode, multi-WML list, statues, prompt, speed texts, lockType, exclusive gift
                    .b(false).none().none().i(0).s("").s("").s("").i(0).none()
                    .obj(owned ? null : watchAd(c)));
        });
    }

    /**
     * AdmobAdDto20018: the pay page's "watch an ad" offer, from config key ad.chapter ("sdk:adType:unitId"); its link
     * runs ndaction:requestadvertise with the unit (sdk|adType|unitId) and the chapter to unlock after the reward.
     */
    private java.util.function.Consumer<Nd> watchAd(Chapter c) {
        String[] f = conf("ad.chapter").split(":", 3);
        if (f.length < 3) return null;
        String link = "ndaction:requestadvertise(advertise=" + f[0] + "|" + f[1] + "|" + f[2] + "&bookId=" + c.book.id
                + "&chapterId=" + c.id + "&afterViewObtainType=3&adpositionid=302)";
        // unitID, adType, adShowType, titles and id, link, awardType, showType 1 (one watch), max and current watches,
        // trackPosition, sensorsData, watchable, browsing seconds, extraParam, browsingText, guideSeconds, fireFly
        return m -> m.s(f[2]).i(Integer.parseInt(f[1])).i(1).s("Watch an ad to read this chapter free").i(1).s("")
                .s(link).i(1).i(1).i(1).i(0).s("").s("").b(true).i(0).s("").s("").i(0).s("");
    }

    /** BuyResponse (20002): one chapter. */
    private byte[] buy(Map<String, String> p) {
        return withUser(p, u -> {
            Book b = lib.books.get(num(p.get("bookid")));
            Chapter c = b == null ? null : b.chapter(num(p.get("chapterid")));
            if (c == null) return Nd.response(ERROR, "No such chapter", null);
            if (!owns(u, c)) {
                if (!pay(u, c.price)) return notEnough(u, c.price);
                bought.computeIfAbsent(u.id, k -> new HashSet<>()).add(c.id);
                record(u, b.title, c.price, c.title);
            }
            String url = chapterUrl(c, u);
            return Nd.ok(n -> n.s(url).s(url).i(1).s("").i(0).s("").s("").i(u.coins).i(u.giftCoins).i(0));
        });
    }

    /**
     * 20004 checks (MultiBuyCheckResponse, laid out as Response_20023), 20003 buys (MultiBuyResponse: downloadCount,
     * items [itemId, downloadUrl]) count chapters from ChapterId on, those not owned yet. No element parsers.
     */
    private byte[] multiBuy(Map<String, String> p, boolean checkOnly) {
        return withUser(p, u -> {
            Book b = lib.books.get(num(p.get("bookid")));
            Chapter first = b == null ? null : b.chapter(num(p.get("chapterid")));
            if (first == null) return Nd.response(ERROR, "No such chapter", null);
            int count = (int) Math.max(1, num(p.getOrDefault("count", "1")));
            List<Chapter> toBuy = new ArrayList<>();
            for (Chapter c : b.chapters.subList(first.index - 1, Math.min(first.index - 1 + count, b.chapters.size()))) {
                if (!owns(u, c)) toBuy.add(c);
            }
            int price = 0;
            for (Chapter c : toBuy) price += c.price;
            int total = price;
            if (checkOnly) {
                boolean enough = u.coins + u.giftCoins >= total;
                String msg = toBuy.size() + " chapters for " + total + " coins";
                return Nd.response(enough ? OK : NEED_RECHARGE, enough ? "" : "Not enough coins", n -> n
                        .obj(m -> m.s(msg).s(action(20003) + "&BookId=" + b.id + "&ChapterId=" + first.id + "&count=" + count)
                                .i(enough ? 0 : 1))
                        .s("").s(action(3707)).i(u.coins).i(u.giftCoins).i(Math.max(0, total - u.coins - u.giftCoins)));
            }
            if (!pay(u, total)) return notEnough(u, total);
            for (Chapter c : toBuy) bought.computeIfAbsent(u.id, k -> new HashSet<>()).add(c.id);
            if (total > 0) record(u, b.title, total, toBuy.size() + " chapters");
            return Nd.ok(n -> n.i(toBuy.size()).arr(toBuy, (m, c) -> m.s(String.valueOf(c.id)).s(chapterUrl(c, u))));
        });
    }

    /** GetBuyChaptersInfoResponse (20005): the ids of the chapters of a book the account bought. */
    private byte[] boughtChapters(Map<String, String> p) {
        return withUser(p, u -> {
            Book b = lib.books.get(num(p.get("bookid")));
            if (b == null) return Nd.response(ERROR, "No such book", null);
            List<Long> ids = new ArrayList<>();
            for (Chapter c : b.chapters) if (c.price > 0 && owns(u, c)) ids.add(c.id);
            return Nd.ok(n -> n.longs(ids).none().i(0));
        });
    }

    /** BuyFullBookResponse (20011; no element parser; layout: book = Response_8002_Book): every chapter not yet owned. */
    private byte[] buyFullBook(Map<String, String> p) {
        return withUser(p, u -> {
            Book b = lib.books.get(num(p.get("bookid")));
            if (b == null) return Nd.response(ERROR, "No such book", null);
            int price = 0;
            for (Chapter c : b.chapters) if (!owns(u, c)) price += c.price;
            if (!pay(u, price)) return notEnough(u, price);
            for (Chapter c : b.chapters) bought.computeIfAbsent(u.id, k -> new HashSet<>()).add(c.id);
            if (price > 0) record(u, b.title, price, "Whole book");
            Chapter last = b.chapters.isEmpty() ? null : b.chapters.get(b.chapters.size() - 1);
            return Nd.ok(n -> n.obj(m -> m.l(b.id).s(b.title).s(b.author).s(cover(b.id)).s(b.introduce).s(readHref(b, 1))
                    .s(last == null ? "" : last.title).i(b.chapters.size())));
        });
    }

    // ------------------------------------------------------------------ recharge and VIP (offers only: paying is real money)

    /**
     * Response_3707: the coin packs as items, and again as the one group of style-1 areas the coin shop lists;
     * no pay channel of its own (the app falls back to the store's), the fields in between empty.
     */
    private byte[] rechargeItems() {
        return Nd.ok(n -> n.arr(lib.packs, this::chargeItem).l(0).none().none().s("").b(false).s("shop")
                .none().none().none().i(0).b(true).s("").none().s("").none().b(false).s("").none().none().none()
                .arr(List.of("Coins"), (g, title) -> g.s(title).i(0).i(0)
                        .arr(lib.packs, (a, k) -> a.i(1).none().none().obj(c -> chargeItem(c, k)).none())
                        .s("").l(0)));
    }

    /**
     * Response_200182: the half-screen recharge sheet; its shop screen (Response_20002_NewShopScreen) lists the coin
     * packs as style-1 mixing areas, as 3707 does, with no pay channel; then the balance against the chapter's price.
     */
    private byte[] halfRecharge(Map<String, String> p) {
        return withUser(p, u -> {
            Book b = lib.books.get(num(p.get("bookid")));
            Chapter c = b == null ? null : b.chapter(num(p.get("chapterid")));
            int price = c == null ? 0 : c.price, need = Math.max(0, price - u.coins - u.giftCoins);
            return Nd.ok(n -> n.obj(m -> m.none().none().none().s("half").i(0).none().b(false).s("").none().s("").none()
                            .none().none().b(false).s("").none().none().i(0).i(0)
                            .arr(lib.packs, (a, k) -> a.i(1).none().none().obj(ci -> chargeItem(ci, k)).none())
                            .none().s("").i(0))
                    .none().b(need == 0).s("This chapter needs " + price + " coins").s(need > 0 ? "Balance not enough" : "")
                    .i(u.coins).i(u.giftCoins).i(need).i(0).s(""));
        });
    }

    /**
     * Response_3703: the local pay screen's coin packs (ChargeItem_3703: the pack's title as its detail, its price as
     * its title, paid at once on a tap: shopPayType 2), an hour left of the first-charge offer, no third-party pay.
     */
    private byte[] localRechargeItems() {
        return Nd.ok(n -> n.arr(lib.packs, (m, k) -> m.i(k.shopItemId).s(k.productId).s("$" + k.price).s(k.title)
                        .s(String.valueOf(Math.round(k.price * 100))).b(k.shopItemId == lib.packs.get(0).shopItemId).s("")
                        .i(k.shopItemId).i(2).s("").s(""))
                .l(3600).b(false).s("local"));
    }

    /** ChargeItem_3707 up to priceMoney. */
    private void chargeItem(Nd m, Library.Pack k) {
        m.i(k.shopItemId).s(k.title)
                .s(k.bonus > 0 ? "+" + k.bonus + " bonus" : "").s("").s("").s("").i(k.shopItemId).s(k.productId).i(0).s("")
                .f(k.price).b(k.shopItemId == lib.packs.get(0).shopItemId).i(0).b(false).b(false).s("")
                .i(k.coins + k.bonus).i(Math.round(k.price * 100));
    }

    /**
     * Response_3708: the coin bundle page in its list form (isNewResponse false): the bundles as ChargeBonus_3708
     * (coins at once, coins a day, the whole over its days; a Buy button for its store product, no pay channel),
     * the rules of bundle.rules ("title|text" each, ';' between), the pay source. With bundle.cards=1 its card form
     * (isNewResponse true): the same bundles and rules in NewResponse3708, each bundle a CardInfo.
     */
    private byte[] bundles() {
        List<String[]> rules = new ArrayList<>();
        for (String s : conf("bundle.rules").split(";")) if (!s.isBlank()) rules.add((s.trim() + "|").split("\\|", -1));
        boolean cards = "1".equals(conf("bundle.cards"));
        Consumer<Nd> cardForm = m -> m.s("Coin bundles").s("Coins at once, then coins every day").arr(lib.bundles, this::bundleCard)
                .i(0).none().arr(rules, (r, t) -> r.s(t[0]).s(t[1])).none().none().s("").s("").b(false);
        return Nd.ok(n -> n.arr(cards ? List.<Library.Bundle>of() : lib.bundles, (m, k) -> m.s(k.title).s("")
                        .s(String.valueOf(k.coins)).s("").s(String.valueOf(k.daily)).s(String.valueOf(k.coins + k.daily * k.days))
                        .s("Buy").s("").i(0).s("coins in " + k.days + " days").s(k.productId).s("").s(String.valueOf(k.shopItemId))
                        .f(k.price).i(k.shopItemId))
                .arr(cards ? List.<String[]>of() : rules, (m, r) -> m.s(r[0]).s(r[1])).none().none().none().none().s("")
                .s("bundle").b(cards).obj(cards ? cardForm : null).s(""));
    }

    /** CardInfo up to its amounts' texts: the coins at once, the daily coins over the bundle's days as its monthly gift. */
    private void bundleCard(Nd m, Library.Bundle k) {
        int month = k.daily * k.days, total = k.coins + month;
        m.l(k.shopItemId).s(k.title).i(k.shopItemId).s(k.productId).i(total).i(total).i(k.coins).i(0).i(0).s("").i(month).i(0)
                .b(false).i(0).i(k.days).i(0).none().b(false).none().i(0).s("").i(Math.round(k.price * 100)).s("")
                .s(String.valueOf(total)).s(String.valueOf(total)).s(String.valueOf(k.coins)).s("").s("")
                .s(String.valueOf(month)).s("");
    }

    /**
     * Response153: the VIP page (member head, status and end date, the VIP packs as plans whose buttons run the
     * pay action for the pack's store product) and no books.
     */
    private byte[] vipPage(Map<String, String> p) {
        return withUser(p, u -> {
            String end = isVip(u) ? "VIP until " + DateTimeFormatter.ISO_LOCAL_DATE.format(
                    java.time.Instant.ofEpochMilli(u.vipUntil).atZone(java.time.ZoneId.systemDefault())) : "Not a VIP yet";
            return Nd.ok(n -> n.none().i(0).obj(v -> v.s(cover(u.id)).s(u.nick).i(isVip(u) ? 3 : u.vipUntil > 0 ? 2 : 1)
                    .s("").s(end).none()
                    .arr(lib.vipPacks, (m, k) -> m.s("1").i(Math.round(k.price * 100)).i(k.days).s("")
                            .s(String.format(Locale.ROOT, "%.2f", k.price)).s(k.title)
                            .s(k.title + " " + String.format(Locale.ROOT, "%.2f", k.price))
                            .s("ndaction:rechargecoin(itemid=" + k.productId + ")")
                            .f(0).f(k.price).f(k.price).i(Math.round(k.price * 100)))
                    .s("")).s("VIP"));
        });
    }

    /** Response_10301: the VIP packs and the account's VIP end date. */
    private byte[] vipItems(Map<String, String> p) {
        return withUser(p, u -> {
            String end = isVip(u) ? DateTimeFormatter.ISO_LOCAL_DATE.format(
                    java.time.Instant.ofEpochMilli(u.vipUntil).atZone(java.time.ZoneId.systemDefault())) : "";
            long days = isVip(u) ? (u.vipUntil - System.currentTimeMillis()) / 86_400_000L : 0;
            return Nd.ok(n -> n.none().s("").s("VIP")
                    .arr(lib.vipPacks, (m, k) -> m.i(Math.round(k.price * 100)).s(k.title).s(k.days + " days").s(k.productId)
                            .s(k.productId).i(0).i(0).s("").s("").i(Math.round(k.price * 100)).b(true))
                    .none()
                    .i(1).rec(m -> m.i(0).s(end).s("").i((int) days).i(0))
                    .i(1).rec(m -> m.s(u.nick).s(cover(u.id)).b(isVip(u)).s(end).s("").s("")
                            .s(isVip(u) ? "" : "You are not a VIP")));
        });
    }

    // ------------------------------------------------------------------ search

    private List<Book> search(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Book> r = new ArrayList<>();
        for (Book b : lib.books.values()) {
            String hay = (b.title + "\n" + b.author + "\n" + b.category + "\n" + String.join("\n", b.tags)).toLowerCase(Locale.ROOT);
            if (!k.isEmpty() && hay.contains(k)) r.add(b);
        }
        return r;
    }

    /** Response_105: hot words, then the most read books. */
    /** Response_301: the launcher's menu shortcuts, from desk.menus ("title|ndaction", comma-separated). */
    private byte[] desktopMenus() {
        List<String[]> menus = new ArrayList<>();
        for (String s : conf("desk.menus").split(",")) if (!s.isBlank()) menus.add(s.trim().split("\\|"));
        return Nd.ok(n -> n.arr(menus, (m, d) -> m.s(d[0]).s("").s("").s(d[1]).s("menu")));
    }

    private List<String> searchWords(String key) {
        List<String> hot = new ArrayList<>();
        for (String s : conf(key).split(",")) if (!s.isBlank()) hot.add(s.trim());
        return hot;
    }

    private byte[] searchHome() {
        List<String> hot = searchWords("search.hot");
        List<Book> top = new ArrayList<>(lib.books.values());
        top.sort((a, b) -> readers(b) - readers(a));
        return Nd.ok(n -> n.arr(hot, (m, w) -> m.s(w).s("").s("ndaction:searchbook(keyword=" + enc(w) + ")"))
                .obj(m -> bookList(m, 0, "Popular", top, "")));
    }

    /** Response_40053: the search bar's hint words (search.hint; an empty box searches the shown one), each with its search link, then the sensors string. */
    private byte[] hintWords() {
        return Nd.ok(n -> n.arr(searchWords("search.hint"), (m, w) -> m.s(w).s("ndaction:searchbook(keyword=" + enc(w) + ")")).s(""));
    }

    /** Response_8001 for 5002: one form of style 44 (tag name, tag link) with the matching titles. */
    private byte[] suggest(String keyword) {
        List<Book> found = search(keyword);
        return Nd.ok(n -> n.i(1).rec(f -> f.i(44).s("").s("").i(0).s("").s("").s("")
                .l(found.size()).i(1).i(0).arr(found, (m, b) -> m.s(b.title).s(detailHref(b)).i(0))));
    }

    // ------------------------------------------------------------------ comments

    private List<Comment> bookComments(long bookId) {
        List<Comment> r = new ArrayList<>();
        for (int k = comments.size() - 1; k >= 0; k--) if (comments.get(k).bookId == bookId) r.add(comments.get(k));
        return r;
    }

    private static double averageScore(List<Comment> cs) {
        int sum = 0, n = 0;
        for (Comment c : cs) if (c.score > 0) { sum += c.score; n++; }
        return n == 0 ? 0 : Math.round(sum * 10.0 / n) / 10.0;
    }

    private static String time(long t) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(
                java.time.Instant.ofEpochMilli(t).atZone(java.time.ZoneId.systemDefault()));
    }

    /** DetailCommentDto. */
    private void commentBlock(Nd n, List<Comment> cs, User viewer) {
        n.l(cs.size()).arr(cs.subList(0, Math.min(3, cs.size())), (m, c) -> m.l(c.id).s(c.nick).s(cover(c.userId)).s("")
                        .s(c.content).i(c.score).s(time(c.time)).i(c.likes.size()).i(c.replies.size())
                        .b(viewer != null && c.likes.contains(viewer.id))
                        .arr(c.replies, (r, x) -> r.s(x.nick).s(x.content).s(x.toName).s("")))
                .s(cs.isEmpty() ? "No comments yet" : "");
    }

    private byte[] commentSummary(Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        User u = user(p);
        int replies = 0;
        List<Comment> cs = bookComments(b.id);
        for (Comment c : cs) replies += c.replies.size();
        int total = cs.size() + replies;
        boolean author = u != null && u.nick.equals(b.author);
        return Nd.ok(n -> n.l(b.id).s(b.title).s(cover(b.id)).s(String.valueOf(readers(b))).s(String.valueOf(total)).b(author));
    }

    /** Response_6799: a page of the book's comments, newest first. */
    private byte[] commentList(Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        if (b == null) return Nd.response(ERROR, "No such book", null);
        User u = user(p);
        List<Comment> cs = bookComments(b.id);
        Page<Comment> pg = new Page<>(p, "20", cs);
        int replies = 0;
        for (Comment c : cs) replies += c.replies.size();
        int replyNum = replies;
        return Nd.ok(n -> n.i(1).rec(list -> list.arr(pg.items, (m, c) -> m.s(cover(c.userId)).s(detailHref(b)).s(c.nick).s("")
                        .s(time(c.time)).s("").s(c.content).s("").i(c.score).s(String.valueOf(c.likes.size()))
                        .s(String.valueOf(c.replies.size())).s("0").i(0).i(0).i(c.paragraph ? 1 : 0).s("").i(0).i(0)
                        .i(u != null && c.likes.contains(u.id) ? 1 : 0)
                        .arr(c.replies, (r, x) -> r.s(x.nick).s(x.content).i(0).i(0).i(0).s("").i(0).i(0).i(0).l(x.id).i(0).s(x.toName))
                        .s(String.valueOf(c.id)).s(String.valueOf(c.id))))
                .s(b.title).i(replyNum).obj(pg::record));
    }

    private Comment findComment(long id) {
        for (Comment c : comments) {
            if (c.id == id) return c;
            for (Comment r : c.replies) if (r.id == id) return r;
        }
        return null;
    }

    /** 6663 (Response_7701; no element parser; layout: actionNewCountString): like or unlike. */
    private byte[] like(Map<String, String> p) {
        return withUser(p, u -> {
            Comment c = findComment(num(p.get("commentid")));
            if (c == null) return Nd.response(ERROR, "No such comment", null);
            boolean on = num(p.getOrDefault("statetype", "1")) != 0;
            if (on) c.likes.add(u.id); else c.likes.remove(u.id);
            return Nd.ok(n -> n.s(String.valueOf(c.likes.size())));
        });
    }

    /**
     * 30001 posts a comment, 30004 replies to CommentId (Response_7001; no element parser; layout: formList,
     * actionNewCount, actionNewStatus, message, actionNewCountString).
     */
    private byte[] postComment(Map<String, String> p, boolean reply) {
        return withUser(p, u -> {
            Book b = lib.books.get(num(p.get("bookid")));
            if (b == null) return Nd.response(ERROR, "No such book", null);
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) return Nd.response(ERROR, "The comment is empty", null);
            if (content.length() > 500) return Nd.response(ERROR, "The comment is too long", null);
            Comment c = new Comment();
            c.id = nextId++;
            c.bookId = b.id;
            c.userId = u.id;
            c.nick = u.nick;
            c.content = content;
            c.time = System.currentTimeMillis();
            c.paragraph = num(p.get("isparagraph")) == 1;
            if (reply) {
                Comment to = findComment(num(p.get("commentid")));
                if (to == null || to.bookId != b.id) return Nd.response(ERROR, "No such comment", null);
                c.toName = p.getOrDefault("toname", to.nick);
                to.replies.add(c);
            } else {
                c.score = (int) Math.max(0, Math.min(5, num(p.get("score"))));
                comments.add(c);
            }
            int count = bookComments(b.id).size();
            // formList: one style-9 form holding the comment posted, which the book detail adds to its list
            return Nd.ok(n -> n.i(1).rec(f -> f.i(9).s("").s("").i(0).s("").s("").s("").l(1).i(1).i(0)
                            .arr(List.of(c), (m, x) -> commentItem(m, x, b)))
                    .i(count).i(1).s(reply ? "Reply posted" : "Comment posted").s(String.valueOf(count)));
        });
    }

    /** PortalItem_Style9: a comment (or a reply, with its toName) as a portal row. */
    private void commentItem(Nd m, Comment c, Book b) {
        m.s(cover(c.userId)).s(detailHref(b)).s(c.nick).s("").s("").s("").s(c.content).s(time(c.time)).i(c.score)
                .s(String.valueOf(c.likes.size())).s(String.valueOf(c.replies.size())).s("").i(0).i(0).s("").s("")
                .i(0).i(0).i(0).none().s(String.valueOf(c.id)).s(String.valueOf(c.id)).i(0).s("").s("").none()
                .s("").s("").i(0).i(0).i(0).s("").s("").s(c.toName == null ? "" : c.toName);
    }

    /** PCommentEntity: id, head, nick, date, content, liked, likes, secret, VIP, icons, head frame. */
    private void paragraphItem(Nd m, Comment c) {
        m.l(c.id).s(cover(c.userId)).s(c.nick).s(time(c.time)).s(c.content).i(0).s("0").i(c.secret ? 1 : 0).i(0).none().s("");
    }

    private TreeMap<Integer, List<Comment>> paragraphs(Map<String, String> p) {
        return paragraphComments.computeIfAbsent(num(p.get("bookid")) + "/" + num(p.get("chapterid")), k -> new TreeMap<>());
    }

    /** 31001: a comment on a chapter's paragraph (PIndex), given back as the answer's one entity. */
    private byte[] postParagraphComment(User u, Map<String, String> p) {
        if (lib.books.get(num(p.get("bookid"))) == null) return Nd.response(ERROR, "No such book", null);
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) return Nd.response(ERROR, "The comment is empty", null);
        if (content.length() > 500) return Nd.response(ERROR, "The comment is too long", null);
        Comment c = new Comment();
        c.id = nextId++;
        c.bookId = num(p.get("bookid"));
        c.userId = u.id;
        c.nick = u.nick;
        c.content = content;
        c.time = System.currentTimeMillis();
        c.paragraph = true;
        c.secret = num(p.get("issecret")) == 1;
        paragraphs(p).computeIfAbsent((int) num(p.get("pindex")), k -> new ArrayList<>()).add(0, c);
        return Nd.ok(n -> n.arr(List.of(c), this::paragraphItem));
    }

    /** 31002: a chapter's commented paragraphs: index, count and the newest comment of each. */
    private byte[] paragraphCounts(Map<String, String> p) {
        TreeMap<Integer, List<Comment>> all = paragraphs(p);
        return Nd.ok(n -> n.arr(all.entrySet(), (m, e) -> m.i(e.getKey()).i(e.getValue().size())
                .arr(e.getValue().subList(0, 1), this::paragraphItem).i(0)));
    }

    /** 31003: a page (pi, ps) of a paragraph's comments, newest first, and the page info. */
    private byte[] paragraphList(Map<String, String> p) {
        List<Comment> all = paragraphs(p).getOrDefault((int) num(p.get("pindex")), List.of());
        Page<Comment> pg = new Page<>(p, "20", all);
        return Nd.ok(n -> n.arr(pg.items, this::paragraphItem)
                .obj(m -> m.i(pg.index).i(Math.max(1, pg.pages())).i(pg.size).i(pg.total)));
    }

    // ------------------------------------------------------------------ welfare and sign-in

    private TreeSet<LocalDate> signDays(User u) {
        return signs.computeIfAbsent(u.id, k -> new TreeSet<>());
    }

    /** Days in a row up to yesterday (or today, when signed today). */
    private int streak(User u) {
        TreeSet<LocalDate> days = signDays(u);
        LocalDate d = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(d)) { n++; d = d.minusDays(1); }
        return n;
    }

    private int rewardForDay(int streakDay) {
        List<Integer> r = lib.signRewards();
        return r.get(Math.min(streakDay, r.size()) - 1);
    }

    private int nextReward(User u) {
        return rewardForDay(streak(u) + (signDays(u).contains(LocalDate.now()) ? 0 : 1));
    }

    /** Signs today in: false when already signed today. */
    private boolean signToday(User u) {
        if (!signDays(u).add(LocalDate.now())) return false;
        earn(u, LocalDate.now(), rewardForDay(streak(u)));
        return true;
    }

    private void earn(User u, LocalDate d, int coins) {
        u.giftCoins += coins;
        earned.computeIfAbsent(u.id, k -> new HashMap<>()).merge(d, coins, Integer::sum);
    }

    /** WelfareCenterSignInfoVo: a week from the start of the streak. */
    private void signInfo(Nd n, User u) {
        TreeSet<LocalDate> days = signDays(u);
        boolean today = days.contains(LocalDate.now());
        int s = streak(u);
        LocalDate start = LocalDate.now().minusDays(today ? s - 1 : s);
        int size = lib.signRewards().size();
        List<LocalDate> week = new ArrayList<>();
        for (int k = 0; k < Math.max(size, 7); k++) week.add(start.plusDays(k));
        n.s(today ? "Signed in " + s + " days in a row" : "Sign in today")
                .s((today ? "Tomorrow: " + rewardForDay(s + 1) : "Today: " + nextReward(u)) + " coins").b(today).b(false)
                .arr(week, (m, d) -> {
                    int reward = rewardForDay((int) (d.toEpochDay() - start.toEpochDay()) + 1);
                    m.s(d.toString()).s(String.valueOf(d.toEpochDay() - start.toEpochDay() + 1))
                            .i(days.contains(d) ? 1 : 0).b(d.equals(LocalDate.now())).b(false)
                            .arr(List.of(reward), (r, x) -> r.s("Coins").s("").s(String.valueOf(x)).i(1).s("coins"));
                })
                .obj(null)
                .obj(m -> m.s(today ? "Signed" : "Sign in").s("").s("").i(today ? 0 : 1))
                .i(1).i(0).i(0);
    }

    private void welfareHeader(Nd n, User u) {
        n.s("Welfare").i(0).s("").i(u.coins).s("ndaction:tocoinshop()").i(u.giftCoins).s("ndaction:togiftmoney()")
                .i(pointsOf(u)).s("ndaction:startactivity(class=com.tormelin.sign.NewSignActivity)");
    }

    /**
     * Response_5210: the read task (rewarded videos), its title and each step's gift coins from the data's config
     * (readtask.title, readtask.steps), none watched yet (no ad provider plays one), the user's balances.
     */
    private byte[] readTask(User u) {
        List<String> steps = List.of(conf("readtask.steps").split(","));
        return Nd.ok(n -> n.obj(m -> m.s(conf("readtask.title")).s("").i(0).i(steps.size()).i(0).s("")
                .arr(steps, (k, g) -> k.i(steps.indexOf(g) + 1).b(false).b(false).i(steps.indexOf(g) + 1).i(0).i(0)
                        .i(Integer.parseInt(g.trim())))
                .i(0).i(1).i(0).i(u.coins).i(u.giftCoins).i(pointsOf(u)).s("").i(0).i(0).s("")));
    }

    /**
     * Response_3901, the newcomer welfare page: step one the gift (config newer.gift "name|gift coins"), step two
     * the welfare items (newer.welfare "title|remark" each) and a task a day (the welfare tasks, the first today),
     * step three the library's books and their categories; the rules link (newer.rules) last.
     */
    private byte[] newerWelfare(User u) {
        String[] gift = conf("newer.gift").split("\\|");
        boolean got = newerGiftTaken.contains(u.id);
        List<String[]> welfare = new ArrayList<>();
        for (String w : conf("newer.welfare").split(",")) if (!w.isBlank()) welfare.add(w.trim().split("\\|"));
        List<Book> books = new ArrayList<>(lib.books.values());
        Map<String, List<Book>> byCategory = new LinkedHashMap<>();
        for (Book b : books) byCategory.computeIfAbsent(b.category, k -> new ArrayList<>()).add(b);
        Map<Long, long[]> shelf = shelves.getOrDefault(u.id, new LinkedHashMap<>());
        return Nd.ok(n -> n.obj(f -> f.s("Step 1: your newcomer gift").s("").s(gift[0]).s("Claim").b(got)
                        .s("Ends in").s("7 days").i(got ? 0 : 7 * 24 * 3600))
                .obj(s -> s.s("Step 2: seven days of welfare").s("A task a day").s("Come back tomorrow").i(1)
                        .arr(welfare, (m, w) -> welfareInfo(m, w[0], w.length > 1 ? w[1] : ""))
                        .obj(c -> c.s("Daily reminder").b(false).arr(lib.tasks, (m, t) -> m.s("Day " + (lib.tasks.indexOf(t) + 1)).s(t.title)))
                        .arr(lib.tasks, (m, t) -> {
                            int day = lib.tasks.indexOf(t) + 1;
                            int status = taskStatus(u, t);
                            m.i(t.id).s("Day " + day).s(t.reward + " gift coins").s(day == 1 ? "Today" : "").b(day == 1)
                                    .i(day == 1 ? (status == 2 ? 2 : 3) : 1).s(t.action == null ? "" : t.action)
                                    .s("Opens on day " + day).s(status == 2 ? "Claimed" : status == 1 ? "Done" : "To do").s(t.title)
                                    .arr(List.of(t), (k, x) -> welfareInfo(k, x.reward + " gift coins", x.title))
                                    .s(t.button == null ? "" : t.button).i(0);
                        }))
                .obj(t -> t.s("Step 3: pick a book").arr(books, (m, b) -> m.l(b.id).i(0).i(0).s(b.title).s(b.author).i(0).s(b.category)
                                .s(b.introduce).s(b.chapters.size() + " chapters").s(b.full ? "Finished" : "To be continued").s(cover(b.id))
                                .b(shelf.containsKey(b.id)).l(b.chapters.isEmpty() ? 0 : b.chapters.get(0).id).s(readHref(b, 1))
                                .s("ndaction:pushtoshelf(bookid=" + b.id + ")"))
                        .obj(c -> c.s("Categories").s("Books by kind").arr(byCategory.entrySet(), (m, e) -> m.i(0).s(e.getKey())
                                .s(e.getValue().size() + " books").i(0).i(0).i(0).s(searchHref(e.getKey()))).s(conf("newer.more"))))
                .s(conf("newer.rules")));
    }

    private static void welfareInfo(Nd m, String title, String remark) {
        m.s("").s(title).s(remark).s("").s("OK");
    }

    /** 3902: the newcomer gift's coins, once an account. */
    private byte[] newerGift(User u) {
        if (!newerGiftTaken.add(u.id)) return Nd.response(ERROR, "Gift already claimed", null);
        String[] gift = conf("newer.gift").split("\\|");
        u.giftCoins += gift.length > 1 ? Integer.parseInt(gift[1].trim()) : 0;
        return Nd.response(OK, "Claimed: " + gift[0], null);
    }

    private void signReward(Nd n, User u) {
        boolean today = signDays(u).contains(LocalDate.now());
        n.s(today ? "Signed in today" : "Not signed in today").s("Streak: " + streak(u) + " days").s("").s("").s("")
                .i(today ? 1 : 0).arr(List.of(rewardForDay(Math.max(1, streak(u)))),
                        (r, x) -> r.s("Coins").s("").s(String.valueOf(x)).i(1).s("coins")).b(today);
    }

    /** Response_5300: the header, the sign-in module (6102) and the task module (6103). */
    private byte[] welfarePage(Map<String, String> p) {
        return withUser(p, u -> Nd.ok(n -> n.obj(page -> page.obj(h -> welfareHeader(h, u)).none()
                .arr(List.of(6102, 6103), (m, type) -> m.i(type).i(type == 6102 ? 1 : 2)
                        .arr(type == 6103 ? lib.tasks : List.<Library.Task>of(), (t, task) -> task(t, task, u))
                        .none().obj(type == 6102 ? s -> signInfo(s, u) : null).i(lib.tasks.size())))));
    }

    /** 0 to do, 1 done and not claimed, 2 claimed. */
    private int taskStatus(User u, Library.Task t) {
        if (claimed.getOrDefault(u.id, Set.of()).contains(t.id)) return 2;
        boolean met = switch (t.condition) {
            case "signed" -> signDays(u).contains(LocalDate.now());
            case "shelf" -> !shelf(u).isEmpty();
            default -> true;
        };
        return met ? 1 : 0;
    }

    /** TaskVo up to btnNdaction (a task with an action shows its own button word and runs the link). */
    private void task(Nd n, Library.Task t, User u) {
        int status = taskStatus(u, t);
        String button = !t.action.isEmpty() ? t.button : status == 2 ? "Claimed" : status == 1 ? "Claim" : "To do";
        n.s(t.title).i(1).i(1).s(t.title).s("+" + t.reward + " coins").s("")
                .s(button).i(1).i(status == 0 ? 0 : 1).i(status).l(0)
                .arr(List.of(t.reward), (r, x) -> r.i(1).s("+" + x + " coins")).none().none().i(t.id).i(0).i(t.id).s(t.action);
    }

    /** Response_5307 (GetTaskRewardVo, dataType 2: the rewards shown): pays a done task once. */
    private byte[] claimTask(User u, int taskId) {
        Library.Task t = lib.tasks.stream().filter(x -> x.id == taskId).findFirst().orElse(null);
        if (t == null) return Nd.response(ERROR, "No such task", null);
        int status = taskStatus(u, t);
        if (status == 2) return Nd.response(ERROR, "Reward already claimed", null);
        if (status == 0) return Nd.response(ERROR, "Task not finished yet", null);
        claimed.computeIfAbsent(u.id, k -> new HashSet<>()).add(t.id);
        earn(u, LocalDate.now(), t.reward);
        return Nd.ok(n -> n.obj(d -> d.obj(r -> r.s("OK").s("").s("").arr(List.of(t.reward), (m, x) -> m.s("").s("+" + x + " coins"))
                .s(t.title)).i(2).l(0).i(t.id).i(1)));
    }

    /** Response_5302: checkType 0 signs today in (refused a second time the same day); 1 only reads. */
    private byte[] signCheck(Map<String, String> p) {
        return withUser(p, u -> {
            if (num(p.get("checktype")) == 0 && !signToday(u)) {
                return Nd.response(ERROR, "Already signed in today", null);
            }
            int reward = rewardForDay(Math.max(1, streak(u)));
            return Nd.ok(n -> n.arr(List.of(reward), (r, x) -> r.s("Coins").s("").s(String.valueOf(x)).i(1).s("coins"))
                    .obj(m -> signInfo(m, u)));
        });
    }

    // The legacy sign-in page (SignActivity). Its types have no element parser: their bodies follow the
    // field order of ProtocolData's classes, leaving out resultState/errMsg (the header carries them).

    private final Map<Long, Set<LocalDate>> draws = new HashMap<>();

    private static LocalDate day(String date) {
        try {
            return LocalDate.parse(date == null ? "" : date.trim());
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    private List<Integer> prizeTable() {
        List<Integer> r = new ArrayList<>();
        for (String v : conf("lottery.prizes").split(",")) if (!v.isBlank()) r.add(Integer.parseInt(v.trim()));
        return r;
    }

    /** Response_40046 up to signItems: the month's calendar, the books not yet shelved. */
    private void signCalendar(Nd n, User u) {
        LocalDate today = LocalDate.now();
        List<LocalDate> month = new ArrayList<>();
        for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) month.add(d);
        int week = 0;
        for (Map.Entry<LocalDate, Integer> e : earned.getOrDefault(u.id, Map.of()).entrySet()) {
            if (!e.getKey().isBefore(today.minusDays(6))) week += e.getValue();
        }
        List<Book> books = new ArrayList<>();
        for (Book b : lib.books.values()) if (!shelf(u).containsKey(b.id)) books.add(b);
        n.i(earned.getOrDefault(u.id, Map.of()).getOrDefault(today, 0)).i(0).i(streak(u)).s("").s("").i(week).f(0).s("").s("")
                .arr(books, (m, b) -> m.s(cover(b.id)).s(b.title).s(detailHref(b)))
                .b(signDays(u).contains(today)).s("").i(0).none().none().s("").s("")
                .arr(month, (m, d) -> m.i(0).s(d.toString()).i(signDays(u).contains(d) ? 1 : 0)
                        .b(signDays(u).contains(d) && !draws.getOrDefault(u.id, Set.of()).contains(d))
                        .b(d.equals(today)));
    }

    /** 40047 (BaseResponse): signs date in; a missed earlier day of this month costs sign.makeUpCost coins. */
    private byte[] signDay(User u, String date) {
        LocalDate d = day(date), today = LocalDate.now();
        if (signDays(u).contains(d)) return Nd.response(ERROR, "Already signed in", null);
        if (d.isAfter(today) || d.getMonth() != today.getMonth() || d.getYear() != today.getYear()) {
            return Nd.response(ERROR, "This day cannot be signed", null);
        }
        if (d.equals(today)) {
            signToday(u);
            return Nd.response(OK, "Signed in", null);
        }
        int cost = (int) num(conf("sign.makeUpCost"));
        if (!pay(u, cost)) return Nd.response(NEED_RECHARGE, "Not enough coins", null);
        signDays(u).add(d);
        return Nd.response(OK, "Signed in for " + d, null);
    }

    /** Response_40048: the prizes a signed day may draw from, and whether it was drawn. */
    private byte[] prizes(User u, String date) {
        LocalDate d = day(date);
        boolean drawn = draws.getOrDefault(u.id, Set.of()).contains(d);
        List<Integer> table = prizeTable();
        return Nd.ok(n -> n.arr(indexes(table.size()), (m, k) -> m.s("").i(k))
                .b(signDays(u).contains(d)).b(drawn).s(drawn ? "Drawn on " + d : ""));
    }

    private static List<Integer> indexes(int size) {
        List<Integer> r = new ArrayList<>();
        for (int k = 0; k < size; k++) r.add(k);
        return r;
    }

    /** Response_40049: one draw for a signed day; the prize is fixed by account and day, paid as gift coins. */
    private byte[] draw(User u, String date) {
        LocalDate d = day(date);
        List<Integer> table = prizeTable();
        if (!signDays(u).contains(d) || table.isEmpty()) return Nd.response(ERROR, "Sign in first", null);
        if (!draws.computeIfAbsent(u.id, k -> new HashSet<>()).add(d)) return Nd.response(ERROR, "Already drawn", null);
        int k = (int) Math.floorMod(u.id + d.toEpochDay(), (long) table.size());
        int coins = table.get(k);
        earn(u, d, coins);
        return Nd.ok(n -> n.i(k).i(coins).s("+" + coins + " coins").i(0));
    }

    // ------------------------------------------------------------------ shelf

    private LinkedHashMap<Long, long[]> shelf(User u) {
        return shelves.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    /** BookShelfDto. */
    private void shelfBook(Nd n, Book b, long[] at) {
        int index = at == null ? 0 : (int) at[0];
        Chapter c = index >= 1 && index <= b.chapters.size() ? b.chapters.get(index - 1) : null;
        n.l(b.id).l(c == null ? 0 : c.id).s(cover(b.id)).s(b.title).l(b.chapters.size()).i(index).obj(null)
                .l(at == null ? 0 : at[2]).l(at == null ? 0 : at[1]).s(b.introduce).s(b.author).s(c == null ? "" : c.title);
    }

    /** Response_3525: books the account has not shelved yet, and today's sign-in state. */
    private byte[] shelfPage(Map<String, String> p) {
        return withUser(p, u -> {
            List<Book> rec = new ArrayList<>();
            for (Book b : lib.books.values()) if (!shelf(u).containsKey(b.id)) rec.add(b);
            boolean signed = signDays(u).contains(LocalDate.now());
            return Nd.ok(n -> n.arr(rec, (m, b) -> m.s(cover(b.id)).s(b.title).s(b.introduce).s(detailHref(b))
                            .s(String.valueOf(b.id)).s(b.author).s(b.category))
                    .none().i(1).rec(m -> m.b(signed).b(false).i(streak(u)))
                    // no video task; ShelfAdInfo: id, everyNum (-1: one ad), positionIndex, delAdUrl, units, isShowDelAd,
                    // maxNum, ad position id
                    .b(false).i(0).obj(m -> adUnits(m.i(1).i(-1).i(1).s(""), "shelf").b(false).i(1).i(301)));
        });
    }

    /** AdmobAdDto list of config key ad.SLOT: "sdk:showType:unitId" each (AdvertiseConverter's ids: sdk 7 is AdMob; show type 1 banner, 2 native, 3 rewarded). */
    private Nd adUnits(Nd n, String slot) {
        List<String[]> units = new ArrayList<>();
        for (String s : conf("ad." + slot).split(",")) if (!s.isBlank()) units.add(s.trim().split(":", 3));
        return n.arr(units, (m, f) -> m.s(f[2]).i(Integer.parseInt(f[0])).i(Integer.parseInt(f[1])).i(0).i(0).s("").s(""));
    }

    private byte[] shelfAdd(Map<String, String> p) {
        return withUser(p, u -> {
            Book b = lib.books.get(num(p.get("bookid")));
            if (b == null) return Nd.response(ERROR, "No such book", null);
            long now = System.currentTimeMillis() / 1000;
            long[] at = shelf(u).computeIfAbsent(b.id, k -> new long[]{0, 0, now});
            return Nd.ok(n -> n.obj(m -> shelfBook(m, b, at)));
        });
    }

    /** 90184: the reading place of a shelved book, kept when it is newer than the stored one. */
    private byte[] shelfSync(Map<String, String> p) {
        return withUser(p, u -> {
            Book b = lib.books.get(num(p.get("bookid")));
            if (b == null) return Nd.response(ERROR, "No such book", null);
            long[] at = shelf(u).computeIfAbsent(b.id, k -> new long[]{0, 0, System.currentTimeMillis() / 1000});
            long time = num(p.get("localreadtime"));
            if (time >= at[1]) {
                at[0] = num(p.get("localchapterindex"));
                at[1] = time;
            }
            return Nd.ok(n -> n.obj(m -> shelfBook(m, b, at)));
        });
    }

    private byte[] shelfRemove(Map<String, String> p) {
        return withUser(p, u -> {
            for (String id : p.getOrDefault("bookids", "").split(",")) {
                if (!id.isBlank()) shelf(u).remove(num(id));
            }
            return Nd.response(OK, "", null);
        });
    }

    /** Response_1013 (SuperByteNdData): the latest chapter of each book asked about. */
    private byte[] bookUpdates(Map<String, String> p) {
        List<Book> asked = new ArrayList<>();
        for (String id : p.getOrDefault("bookids", "").split(",")) {
            Book b = id.isBlank() ? null : lib.books.get(num(id));
            if (b != null && !b.chapters.isEmpty()) asked.add(b);
        }
        return Nd.ok(n -> n.superHead(1013).arr(asked, (m, b) -> {
            Chapter last = b.chapters.get(b.chapters.size() - 1);
            m.s(String.valueOf(b.id)).s(String.valueOf(last.id)).s(last.title).s(b.title).s(readHref(b, last.index))
                    .s(b.full ? "1" : "0").s("").s(String.valueOf(b.chapters.size()));
        }));
    }

    /** Response_1031: the daily sign-in that earns gift coins, then what each day earned, newest first. */
    private byte[] giftMoneyList(User u) {
        boolean signed = signDays(u).contains(LocalDate.now());
        List<Map.Entry<LocalDate, Integer>> days = new ArrayList<>(earned.getOrDefault(u.id, Map.of()).entrySet());
        days.sort(Map.Entry.<LocalDate, Integer>comparingByKey().reversed());
        List<java.util.function.Consumer<Nd>> rows = new ArrayList<>();
        rows.add(m -> m.s("sign").s("ndaction:towelfarecenter()").s("").s("Daily sign-in").s("Streak: " + streak(u) + " days")
                .b(!signed).s(signed ? "Signed" : "Sign in"));
        for (Map.Entry<LocalDate, Integer> d : days) {
            rows.add(m -> m.s("earned").s("").s("").s("+" + d.getValue() + " gift coins").s(d.getKey().toString()).b(false).s("Earned"));
        }
        return Nd.response(OK, u.giftCoins + " gift coins", n -> n.arr(rows, (m, row) -> row.accept(m)));
    }

    // ------------------------------------------------------------------ interest tags

    /** The catalogue's categories, in order; a category's id is its place from 1. */
    private List<String> categories() {
        List<String> list = new ArrayList<>();
        for (Book b : lib.books.values()) if (!list.contains(b.category)) list.add(b.category);
        return list;
    }

    /** Response_1038: one tag a category (InterestTagsVo), checked when the account chose it. */
    private byte[] interestTags(User u) {
        List<String> all = categories();
        Set<Integer> chosen = interests.getOrDefault(u.id, Set.of());
        return Nd.ok(n -> n.arr(all, (m, c) -> {
            int id = all.indexOf(c) + 1;
            m.s(c).arr(List.of(id), Nd::i).s("").s("").b(chosen.contains(id));
        }));
    }

    /** 1039 (BaseResponse): keeps the chosen category ids (CIDs, comma list) in place of the earlier ones. */
    private byte[] saveInterests(User u, String cids) {
        Set<Integer> chosen = new HashSet<>();
        for (String id : cids.split(",")) {
            long v = num(id);
            if (v >= 1 && v <= categories().size()) chosen.add((int) v);
        }
        if (chosen.isEmpty()) return Nd.response(ERROR, "Choose at least one tag", null);
        interests.put(u.id, chosen);
        return Nd.response(OK, "Tags saved", null);
    }

    // ------------------------------------------------------------------ points mall

    private int pointsOf(User u) {
        return points.computeIfAbsent(u.id, k -> Integer.parseInt(lib.config.getProperty("points.start", "0").trim()));
    }

    /** 3504: page pi (from 1) of ps shop items, then the page count. */
    private byte[] shopItems(Map<String, String> p) {
        Page<Library.ShopItem> pg = new Page<>(p, "40", lib.shopItems);
        return Nd.ok(n -> n.arr(pg.items, this::shopItem).i(pg.pages()));
    }

    /** JiFenShopItem as its parser reads it. */
    private void shopItem(Nd m, Library.ShopItem it) {
        m.i(it.id).s(it.name).s("").s("").i(it.needPoints).i(0).s(it.description)
                .b(false).i(it.itemType).i(0).s("").s("").s("").s("").s("").s(it.description);
    }

    /**
     * Response_3503 (the sign-in page): the user, the points, the shop items, the welfare tasks (a
     * task with an action carries it as its link), and this week's days with the signed ones marked.
     */
    private byte[] pointsPage(User u) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        List<LocalDate> week = new ArrayList<>();
        for (int k = 0; k < 7; k++) week.add(monday.plusDays(k));
        return Nd.ok(n -> n.s(u.nick).s("").i(pointsOf(u)).i(0).i(0).i(streak(u)).none()
                .arr(lib.shopItems, this::shopItem)
                .arr(lib.tasks, (m, t) -> {
                    int status = taskStatus(u, t);
                    m.i(t.id).s(t.title).s("+" + t.reward + " coins").s("").b(status > 0).b(status == 2).s("").i(0).s(t.action);
                })
                .none().none()
                .arr(week, (m, d) -> m.s(String.valueOf(d.getDayOfMonth())).i(signDays(u).contains(d) ? 1 : 0)
                        .i(0).b(d.equals(today)).b(draws.getOrDefault(u.id, Set.of()).contains(d)))
                .none().none().s("").s("").b(false).none().s("").i(0));
    }

    /** 3523: one item's detail as its parser reads it; it can be exchanged while the user's points cover it. */
    private byte[] shopItemDetail(User u, long itemId) {
        Library.ShopItem item = lib.shopItems.stream().filter(i -> i.id == itemId).findFirst().orElse(null);
        if (item == null) return Nd.response(ERROR, "No such item", null);
        return Nd.ok(n -> n.i(item.id).strs(List.of("")).s(item.name).i(item.needPoints).i(0).b(pointsOf(u) >= item.needPoints));
    }

    /** 3508: spends the item's points; 10014 when the points are short, nothing is spent then. */
    private byte[] exchange(User u, long itemId) {
        Library.ShopItem item = lib.shopItems.stream().filter(i -> i.id == itemId).findFirst().orElse(null);
        if (item == null) return Nd.response(ERROR, "No such item", null);
        int left = pointsOf(u);
        if (left < item.needPoints) return Nd.response(NOT_ENOUGH_POINTS, "Not enough points", null);
        points.put(u.id, left - item.needPoints);
        return Nd.response(OK, "Exchanged " + item.name, null);
    }

    /** 3513: keeps the address that physical items are sent to. */
    private byte[] saveAddress(User u, Map<String, String> p) {
        String name = p.getOrDefault("sendname", ""), address = p.getOrDefault("sendaddress", ""),
                phone = p.getOrDefault("sendphone", "");
        if (name.isBlank() || address.isBlank() || phone.isBlank()) {
            return Nd.response(ERROR, "Name, address and phone are needed", null);
        }
        addresses.put(u.id, new String[]{name, address, phone});
        return Nd.response(OK, "Address saved", null);
    }

    /**
     * 3907, the reader's per-chapter answer: the app-evaluate prompt shows once, when the account has opened
     * rating.chapters chapters (config; none asks without it); no pop panel.
     */
    private byte[] readerChapter(User u, String bookId, String chapter) {
        Set<String> read = chaptersRead.computeIfAbsent(u.id, k -> new HashSet<>());
        read.add(bookId + "/" + chapter);
        Book book = lib.books.get(num(bookId));
        if (book != null) {
            LinkedHashMap<Long, Integer> books = history.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
            books.remove(book.id);
            books.put(book.id, (int) Math.max(1, num(chapter)));
        }
        String need = lib.config.getProperty("rating.chapters", "").trim();
        boolean due = !need.isEmpty() && read.size() >= Integer.parseInt(need);
        boolean show = due && ratingAsked.add(u.id);
        return Nd.ok(n -> n.obj(e -> e.b(show).b(due).none().i(0).b(false).s("reader").none())
                .b(false).s("").s("").s("").s("").s("").s("").i(0));
    }

    /**
     * 30010, what a chapter's end shows below its text: the chapter's foot links (footlinks.txt: title and link, in
     * file order), no author's word, comments, VIP offer, end push or charge offer; a chapter without foot links has
     * no chapter end (an error, as before the server knew the code).
     */
    private byte[] chapterEnd(Map<String, String> p) {
        Book b = lib.books.get(num(p.get("bookid")));
        Chapter c = b == null ? null : b.chapter(num(p.get("chapterid")));
        List<String[]> links = new ArrayList<>();
        for (String[] r : lib.footLinks) if (c != null && num(r[0]) == b.id && num(r[1]) == c.index) links.add(r);
        if (links.isEmpty()) return Nd.response(ERROR, "No chapter end", null);
        return Nd.ok(n -> n.none().none().none().i(0).i(0).none().arr(links, (m, r) -> m.s(r[2]).s(r[3])));
    }

    /** Response_8102: the books the account read in the reader (3907), the latest first, a page of them. */
    private byte[] readingHistory(User u, Map<String, String> p) {
        List<Long> ids = new ArrayList<>(history.getOrDefault(u.id, new LinkedHashMap<>()).keySet());
        java.util.Collections.reverse(ids);
        Page<Long> pg = new Page<>(p, "20", ids);
        Map<Long, long[]> shelf = shelves.getOrDefault(u.id, new LinkedHashMap<>());
        return Nd.ok(n -> n.arr(pg.items, (m, id) -> {
            Book b = lib.books.get(id);
            Chapter c = b.chapters.get(Math.min(history.get(u.id).get(id), b.chapters.size()) - 1);
            m.l(b.id).s(b.title).s(b.author).s(cover(b.id)).l(c.id).s(LocalDate.now().toString())
                    .i(shelf.containsKey(b.id) ? 1 : 0).s(c.title).s(c.index + "/" + b.chapters.size()).s(readHref(b, c.index));
        }).obj(pg::record));
    }

    /** 3516: the address kept by 3513 (address, name, phone), empty before one is saved. */
    private byte[] sendAddress(User u) {
        String[] a = addresses.getOrDefault(u.id, new String[]{"", "", ""});
        return Nd.ok(n -> n.s(a[1]).s(a[0]).s(a[2]));
    }

    // ------------------------------------------------------------------

    static long num(String s) {
        if (s == null) return 0;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
