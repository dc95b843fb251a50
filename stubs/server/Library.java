/*
 * Part of the stand-in for the app's own backend (see AppServer): the data folder it serves, read once
 * at start. Layout (UTF-8 text, '#' starts a comment line, tab-separated tables):
 *   books/<bookId>/book.properties  title, author, category, tags (comma list), introduce, full (1 = finished),
 *                                   prices (coins per chapter in chapter order; 0 = free)
 *   books/<bookId>/<n>.txt          chapter n (1, 2, ...): first line its title, the rest its text
 *   channels.txt                    store channels: id, type (1 book lists, 2 categories, 3 ranking), title, book ids
 *   forms.txt                       the forms of a channel's page (8001), in page order: channel id, form style
 *                                   (style 7: "7/mockType"), columns (rowCol), caption, book ids (a channel without
 *                                   forms gets one style 3 list)
 *   users.txt                       id, account, password, nickname, coins, gift coins, VIP days left
 *   recharge.txt                    coin packs: shop item id, store product id, coins, bonus coins, price, title
 *   bundles.txt                     coin bundles (3708): shop item id, store product id, coins at once, coins a day,
 *                                   days, price, title
 *   gifts.txt                       gifts to an author: gift id, price in coins, name, multiple (1 = a count may be chosen)
 *   vip.txt                         VIP packs: store product id, days, price, title
 *   paychannels.txt                 the payment platform's channels (110001): pay code, pay type, pay id, name
 *   points.txt                      points mall items: id, name, points needed, item type, description
 *   purchases.txt                   chapters bought before the server started: account id, book id, chapter number
 *   favorites.txt                   the books each account keeps as favourites (1003): account id, book id
 *   gifts-sent.txt                  gifts sent before the server started (40017): account id, book id, gift id, count,
 *                                   time (yyyy-MM-dd HH:mm:ss)
 *   tickets-voted.txt               monthly tickets voted before the server started (40016): account id, book id, date
 *                                   (yyyy-MM-dd), count
 *   messages.txt                    the server's private messages (3011): id, sender id, sender nickname, account id
 *                                   (0 = every account), time (yyyy-MM-dd HH:mm:ss, UTC), text, ndaction a tap runs,
 *                                   and optionally its type (0 = a notice, 1 = private, the default)
 *   update-rewards.txt              readers' rewards that urge a book's update (400061): book id, nick, coins, time
 *   footlinks.txt                   the links below a chapter's text (30010): book id, chapter number, title, ndaction
 *   config.properties               sign.rewards, search.hot, search.hint (the search bar's hint words, 40053),
 *                                   remote.<KEY> (answers of 12042; {base} = server URL),
 *                                   guest.coins (coins a new device's guest account starts with)
 *                                   rating.chapters (chapters read before 3907 asks to rate the app)
 *                                   tickets.month (monthly tickets an account may vote each month)
 *                                   api.head (the app's API host, on which links the app signs are written)
 *                                   feedback.welcome (41006: the feedback screen's welcome word, "word|note"),
 *                                   feedback.questions (41005: its frequent questions, "question|1 for a red notice" each,
 *                                   ',' between)
 *                                   newer.gift ("name|gift coins"), newer.welfare ("title|remark" each, ',' between),
 *                                   newer.rules, newer.more (links of the newcomer welfare page, 3901)
 *                                   bundle.rules (3708: the coin bundle page's rules, "title|text" each, ';' between),
 *                                   bundle.cards (1: 3708 in its card form)
 */
package server;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Stream;

final class Library {

    static final class Book {
        long id;
        String title, author, category, introduce;
        List<String> tags = new ArrayList<>();
        boolean full;
        final List<Chapter> chapters = new ArrayList<>();

        int words() {
            int n = 0;
            for (Chapter c : chapters) n += c.text.length();
            return n;
        }

        Chapter chapter(long chapterId) {
            for (Chapter c : chapters) if (c.id == chapterId) return c;
            return null;
        }
    }

    static final class Chapter {
        Book book;
        int index;      // 1-based
        long id;        // bookId * 1000 + index
        String title, text;
        int price;      // coins; 0 = free
    }

    static final class Channel {
        long id;
        int type;
        String title;
        final List<Book> books = new ArrayList<>();
        final List<Form> forms = new ArrayList<>();
    }

    static final class Form {
        int style, mock, columns;
        String caption;
        final List<Book> books = new ArrayList<>();
    }

    static final class User {
        long id;
        String account, password, nick;
        int coins, giftCoins;
        long vipUntil;  // epoch millis; 0 = never a VIP
    }

    static final class Pack {
        int shopItemId, coins, bonus;
        String productId, title;
        float price;
    }

    static final class Bundle {
        int shopItemId, coins, daily, days;
        String productId, title;
        float price;
    }

    static final class ShopItem {
        int id, needPoints, itemType;
        String name, description;
    }

    static final class Task {
        int id, reward;
        String title, condition;   // condition: signed (today), shelf (a book shelved), none (always met)
        String button = "", action = "";  // a task with an action: its button's word and the link it runs
    }

    static final class Gift {
        long id;
        int price;      // coins for one
        String name;
        boolean multiple;
    }

    static final class VipPack {
        String productId, title;
        int days;
        float price;
    }

    final Map<Long, Book> books = new TreeMap<>();
    final List<Channel> channels = new ArrayList<>();
    final Map<Long, User> users = new TreeMap<>();
    final List<Pack> packs = new ArrayList<>();
    final List<Bundle> bundles = new ArrayList<>();
    final List<VipPack> vipPacks = new ArrayList<>();
    final List<String[]> payChannels = new ArrayList<>();
    final List<ShopItem> shopItems = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final List<Task> tasks = new ArrayList<>();
    final Properties config = new Properties();
    final List<String[]> purchases = new ArrayList<>();
    final List<String[]> favorites = new ArrayList<>();
    final List<String[]> messages = new ArrayList<>();
    final List<String[]> giftsSent = new ArrayList<>();
    final List<String[]> ticketsVoted = new ArrayList<>();
    final List<String[]> updateRewards = new ArrayList<>();
    final List<String[]> footLinks = new ArrayList<>();

    Library(Path dir) throws IOException {
        try (Stream<Path> s = Files.isDirectory(dir.resolve("books")) ? Files.list(dir.resolve("books")) : Stream.empty()) {
            for (Path p : (Iterable<Path>) s.sorted()::iterator) {
                if (Files.isDirectory(p)) readBook(p);
            }
        }
        for (String[] r : table(dir.resolve("channels.txt"))) {
            Channel c = new Channel();
            c.id = Long.parseLong(r[0]);
            c.type = Integer.parseInt(r[1]);
            c.title = r[2];
            for (String id : r[3].split(",")) {
                Book b = books.get(Long.parseLong(id.trim()));
                if (b != null) c.books.add(b);
            }
            channels.add(c);
        }
        for (String[] r : table(dir.resolve("forms.txt"))) {
            Form f = new Form();
            String[] style = r[1].split("/");
            f.style = Integer.parseInt(style[0]);
            f.mock = style.length > 1 ? Integer.parseInt(style[1]) : 0;
            f.columns = Integer.parseInt(r[2]);
            f.caption = r[3];
            for (String id : r[4].split(",")) {
                Book b = books.get(Long.parseLong(id.trim()));
                if (b != null) f.books.add(b);
            }
            for (Channel c : channels) if (c.id == Long.parseLong(r[0])) c.forms.add(f);
        }
        long now = System.currentTimeMillis();
        for (String[] r : table(dir.resolve("users.txt"))) {
            User u = new User();
            u.id = Long.parseLong(r[0]);
            u.account = r[1];
            u.password = r[2];
            u.nick = r[3];
            u.coins = Integer.parseInt(r[4]);
            u.giftCoins = Integer.parseInt(r[5]);
            int vipDays = Integer.parseInt(r[6]);
            u.vipUntil = vipDays > 0 ? now + vipDays * 86_400_000L : 0;
            users.put(u.id, u);
        }
        for (String[] r : table(dir.resolve("gifts.txt"))) {
            Gift g = new Gift();
            g.id = Long.parseLong(r[0]);
            g.price = Integer.parseInt(r[1]);
            g.name = r[2];
            g.multiple = "1".equals(r[3]);
            gifts.add(g);
        }
        for (String[] r : table(dir.resolve("recharge.txt"))) {
            Pack p = new Pack();
            p.shopItemId = Integer.parseInt(r[0]);
            p.productId = r[1];
            p.coins = Integer.parseInt(r[2]);
            p.bonus = Integer.parseInt(r[3]);
            p.price = Float.parseFloat(r[4]);
            p.title = r[5];
            packs.add(p);
        }
        for (String[] r : table(dir.resolve("bundles.txt"))) {
            Bundle k = new Bundle();
            k.shopItemId = Integer.parseInt(r[0]);
            k.productId = r[1];
            k.coins = Integer.parseInt(r[2]);
            k.daily = Integer.parseInt(r[3]);
            k.days = Integer.parseInt(r[4]);
            k.price = Float.parseFloat(r[5]);
            k.title = r[6];
            bundles.add(k);
        }
        for (String[] r : table(dir.resolve("vip.txt"))) {
            VipPack v = new VipPack();
            v.productId = r[0];
            v.days = Integer.parseInt(r[1]);
            v.price = Float.parseFloat(r[2]);
            v.title = r[3];
            vipPacks.add(v);
        }
        for (String[] r : table(dir.resolve("points.txt"))) {
            ShopItem i = new ShopItem();
            i.id = Integer.parseInt(r[0]);
            i.name = r[1];
            i.needPoints = Integer.parseInt(r[2]);
            i.itemType = Integer.parseInt(r[3]);
            i.description = r[4];
            shopItems.add(i);
        }
        for (String[] r : table(dir.resolve("tasks.txt"))) {
            Task t = new Task();
            t.id = Integer.parseInt(r[0]);
            t.title = r[1];
            t.reward = Integer.parseInt(r[2]);
            t.condition = r[3];
            if (r.length > 5) {
                t.button = r[4];
                t.action = r[5];
            }
            tasks.add(t);
        }
        payChannels.addAll(table(dir.resolve("paychannels.txt")));
        purchases.addAll(table(dir.resolve("purchases.txt")));
        favorites.addAll(table(dir.resolve("favorites.txt")));
        messages.addAll(table(dir.resolve("messages.txt")));
        giftsSent.addAll(table(dir.resolve("gifts-sent.txt")));
        ticketsVoted.addAll(table(dir.resolve("tickets-voted.txt")));
        updateRewards.addAll(table(dir.resolve("update-rewards.txt")));
        footLinks.addAll(table(dir.resolve("footlinks.txt")));
        try (Reader r = Files.newBufferedReader(dir.resolve("config.properties"), StandardCharsets.UTF_8)) {
            config.load(r);
        }
    }

    private void readBook(Path dir) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(dir.resolve("book.properties"), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        Book b = new Book();
        b.id = Long.parseLong(dir.getFileName().toString());
        b.title = p.getProperty("title", "");
        b.author = p.getProperty("author", "");
        b.category = p.getProperty("category", "");
        b.introduce = p.getProperty("introduce", "");
        b.full = "1".equals(p.getProperty("full"));
        for (String t : p.getProperty("tags", "").split(",")) if (!t.isBlank()) b.tags.add(t.trim());
        String[] prices = p.getProperty("prices", "").split(",");
        for (int n = 1; Files.exists(dir.resolve(n + ".txt")); n++) {
            String all = Files.readString(dir.resolve(n + ".txt"), StandardCharsets.UTF_8);
            int nl = all.indexOf('\n');
            Chapter c = new Chapter();
            c.book = b;
            c.index = n;
            c.id = b.id * 1000 + n;
            c.title = (nl < 0 ? all : all.substring(0, nl)).trim();
            c.text = nl < 0 ? "" : all.substring(nl + 1);
            c.price = n <= prices.length && !prices[n - 1].isBlank() ? Integer.parseInt(prices[n - 1].trim()) : 0;
            b.chapters.add(c);
        }
        books.put(b.id, b);
    }

    private static List<String[]> table(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        if (!Files.exists(file)) return rows; // a data folder may leave a table out
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            rows.add(Arrays.stream(line.split("\t")).map(String::trim).toArray(String[]::new));
        }
        return rows;
    }

    List<Integer> signRewards() {
        List<Integer> r = new ArrayList<>();
        for (String s : config.getProperty("sign.rewards", "10").split(",")) r.add(Integer.parseInt(s.trim()));
        return r;
    }
}
