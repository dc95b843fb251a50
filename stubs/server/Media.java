/*
 * Part of the stand-in for the app's own backend (see AppServer): the media jobs' answers, computed from
 * the data folder's media/ files. Audio albums (media/albums/<id>.properties: title, author, sounder, desc,
 * chapter.<n>=name|seconds|price) answer 111 (album page extras) and 1009 (a page of chapters with their
 * voice URLs); <base>voice/<album>/<n>.wav is the chapter's audio, silence of its length (8 kHz mono).
 * <base>update?version=V&output=xml is the update check: the version in media/update.properties is
 * offered with <base>apk/update.apk when it is newer than V, otherwise the answer names no file.
 * <base>apk/<name>.apk is a small package (a zip with one entry) for the app and game downloads.
 * <base>apk/<name>.apk?delay=MS answers after MS milliseconds, as a slow link does (a download still running).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    private static final Pattern VOICE = Pattern.compile("/voice/(\\d+)/(\\d+)\\.wav");
    private static final Pattern APK = Pattern.compile("/apk/(\\w+)\\.apk");
    private static final int RATE = 8000;

    /** A served body and its content type. */
    static final class Answer {
        final String type;
        final byte[] body;

        Answer(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private final Path dir;
    private final String base;

    Media(Path dataDir, String base) {
        this.dir = dataDir.resolve("media");
        this.base = base;
    }

    /** The answer to a path or action this part serves, or null. */
    Answer serve(String path, Map<String, String> p) throws IOException {
        path = path.replaceAll("/+", "/");
        Matcher m;
        if ((m = VOICE.matcher(path)).matches()) {
            String[] c = chapter(album(Long.parseLong(m.group(1))), Integer.parseInt(m.group(2)));
            return c == null ? null : new Answer("audio/wav", wav(Integer.parseInt(c[1])));
        }
        if ((m = APK.matcher(path)).matches()) {
            slow(Backend.num(p.get("delay")));
            return new Answer("application/vnd.android.package-archive", apk(m.group(1)));
        }
        if (path.endsWith("/update")) return new Answer("text/xml", update(p.getOrDefault("version", "")));
        long action = Backend.num(p.get("actionid"));
        if (action == 111) return new Answer("application/octet-stream", Nd.ok(n -> n.s("").none().s("").s("0").i(0).s("").none()));
        if (action == 1009) return new Answer("application/octet-stream", albumPage(p));
        return null;
    }

    private Properties album(long id) throws IOException {
        Path f = dir.resolve("albums").resolve(id + ".properties");
        if (!Files.exists(f)) return null;
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    /** {name, seconds, price} of chapter n (from 1), or null. */
    private static String[] chapter(Properties album, int n) {
        String c = album == null ? null : album.getProperty("chapter." + n);
        return c == null ? null : c.split("\\|");
    }

    /** Response_1009: a page (pi from 1, ps chapters) of the album; a chapter with a price has license "1". */
    private byte[] albumPage(Map<String, String> p) throws IOException {
        long id = Backend.num(p.getOrDefault("albumid", p.get("bookid")));
        Properties a = album(id);
        if (a == null) return Nd.response(Backend.ERROR, "No such album", null);
        List<String[]> all = new ArrayList<>();
        for (int n = 1; chapter(a, n) != null; n++) all.add(chapter(a, n));
        Page<String[]> pg = new Page<>(p, "20", all);
        List<Integer> part = new ArrayList<>();
        for (int n = pg.from + 1; n <= pg.from + pg.items.size(); n++) part.add(n);
        String cover = base + "cover/" + id + ".png";
        return Nd.ok(n -> n.s(cover).s(a.getProperty("title", ""))
                .arr(part, (m, k) -> {
                    String[] c = all.get(k - 1);
                    int seconds = Integer.parseInt(c[1]);
                    m.s(Integer.parseInt(c[2]) > 0 ? "1" : "0").s(String.valueOf(k)).s(c[0])
                            .arr(List.of(k), (v, x) -> v.s(base + "voice/" + id + "/" + k + ".wav").i(seconds)
                                    .s((44 + seconds * RATE) / 1024 + "K"))
                            .s(c[2]).s(String.valueOf(id * 1000 + k));
                })
                .i(0).obj(pg::record)
                .i((int) id).s(a.getProperty("sounder", "")).s(a.getProperty("author", "")).i(0).i(0)
                .s(a.getProperty("desc", "")).s("").s(cover));
    }

    /** A WAV file of silence: 8-bit mono PCM at 8 kHz. */
    static byte[] wav(int seconds) {
        int data = seconds * RATE;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    private static void slow(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            z.write(("<manifest package=\"" + name + "\"/>").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The update check's XML: status 0; a file, content and version when the data's version is newer. */
    private byte[] update(String current) throws IOException {
        Properties u = new Properties();
        Path f = dir.resolve("update.properties");
        if (Files.exists(f)) {
            try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                u.load(r);
            }
        }
        String latest = u.getProperty("version", "");
        String returned = newer(latest, current)
                ? "<filelist><file>" + base + "apk/update.apk</file></filelist><content>" + u.getProperty("content", "")
                        + "</content><version>" + latest + "</version>"
                : "<version>0</version>";
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><status><code>0</code></status><data><returndata>"
                + returned + "</returndata></data></root>").getBytes(StandardCharsets.UTF_8);
    }

    /** Whether dotted version a is above b, part by part as numbers. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Backend.num(x[i]) : 0, q = i < y.length ? Backend.num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }
}
