package app.chapter2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import storage.PathUtils;

/**
 * Opens an EPUB book: unpacks it under the app's temp/&lt;name&gt; folder (where the chapter loader
 * looks for chapter files), reads its package file for title, author and identifier, and its table
 * of contents (or else its reading order) for the chapters. The last book parsed stays cached until
 * release().
 */
public class EpubParser {
    public static final String TEMP_DIR = "temp" + File.separator;

    private static Book current;

    public static synchronized EpubBook parse(String path) {
        if (current != null && current.path.equals(path)) {
            return current;
        }
        try {
            current = read(path);
        } catch (Exception e) {
            current = null;
        }
        return current;
    }

    public static synchronized void release() {
        current = null;
    }

    private static Book read(String path) throws Exception {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        Book book = new Book(path, dot > 0 ? name.substring(0, dot) : name);
        File dir = new File(PathUtils.normalize(TEMP_DIR + book.name));
        Map<String, byte[]> xml = new HashMap<>();
        try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()
                        || !out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        Element rootfile = first(load(new File(dir, "META-INF/container.xml")), "rootfile");
        String opfPath = rootfile.getAttribute("full-path");
        String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
        Element opf = load(new File(dir, opfPath));

        EpubMetadata meta = new EpubMetadata(text(opf, "title"));
        meta.setName(text(opf, "creator"));
        meta.setKey(text(opf, "identifier"));
        meta.setDescription(text(opf, "description"));
        meta.setUrl(path);

        Map<String, String> hrefs = new HashMap<>();
        NodeList items = opf.getElementsByTagNameNS("*", "item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            hrefs.put(item.getAttribute("id"), item.getAttribute("href"));
        }
        Element spine = first(opf, "spine");
        String toc = spine == null ? null : hrefs.get(spine.getAttribute("toc"));
        if (toc != null && new File(dir, base + toc).exists()) {
            String tocBase = base + (toc.contains("/") ? toc.substring(0, toc.lastIndexOf('/') + 1) : "");
            addNavPoints(book.chapters, first(load(new File(dir, base + toc)), "navMap"), tocBase, 1);
        }
        if (book.chapters.isEmpty() && spine != null) {
            NodeList refs = spine.getElementsByTagNameNS("*", "itemref");
            for (int i = 0; i < refs.getLength(); i++) {
                String href = hrefs.get(((Element) refs.item(i)).getAttribute("idref"));
                if (href != null) {
                    book.chapters.add(chapter(base + href, href, 1));
                }
            }
        }
        for (ChapterItem item : book.chapters) {
            writeText(dir, item);
        }
        meta.setChildren(book.chapters);
        book.meta = meta;
        return book;
    }

    private static void addNavPoints(List<ChapterItem> chapters, Element parent, String base, int level) {
        if (parent == null) {
            return;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "navPoint".equals(n.getLocalName())) {
                Element point = (Element) n;
                Element content = first(point, "content");
                if (content != null) {
                    chapters.add(chapter(base + content.getAttribute("src"), text(first(point, "navLabel"), "text"), level));
                }
                addNavPoints(chapters, point, base, level + 1);
            }
        }
    }

    /**
     * Writes the text of the chapter's page beside it as a .xml file, the chapter file the chapter
     * loader copies into the .txt the reader lays out, and points the chapter at it.
     */
    private static void writeText(File dir, ChapterItem item) throws Exception {
        String path = item.getPath();
        if (path.indexOf('#') >= 0) {
            path = path.substring(0, path.indexOf('#'));
        }
        File page = new File(dir, path);
        if (!page.isFile()) {
            return;
        }
        String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
        int body = html.indexOf("<body");
        String text = (body >= 0 ? html.substring(body) : html)
                .replaceAll("(?i)<(br|/p|/div|/h[1-6]|/li)\\b[^>]*>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&").replaceAll("[ \t]*\n\\s*", "\n").trim();
        int dot = path.lastIndexOf('.');
        String textPath = (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".xml";
        Files.write(new File(dir, textPath).toPath(), text.getBytes(StandardCharsets.UTF_8));
        item.setPath(textPath);
    }

    private static ChapterItem chapter(String path, String title, int level) {
        ChapterItem item = new ChapterItem();
        item.setPath("/" + path);
        item.setId(title);
        item.setLevel(level);
        return item;
    }

    private static Element load(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(file);
        return doc.getDocumentElement();
    }

    private static Element first(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        NodeList list = parent.getElementsByTagNameNS("*", localName);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static String text(Element parent, String localName) {
        Element e = first(parent, localName);
        return e == null ? "" : e.getTextContent().trim();
    }

    /** A parsed book: its chapters in reading order, each with its table-of-contents level. */
    static class Book implements EpubBook {
        final String path;
        final String name;
        final ArrayList<ChapterItem> chapters = new ArrayList<>();
        EpubMetadata meta;
        int selection = -1;

        Book(String path, String name) {
            this.path = path;
            this.name = name;
        }

        @Override
        public EpubMetadata getGroup() {
            return meta;
        }

        @Override
        public void setSelection(int i) {
            selection = i;
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public boolean isTagged(String str) {
            for (ChapterItem item : chapters) {
                if (item.getPath().endsWith(str)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void refresh() {
        }

        @Override
        public boolean isMatched(String str) {
            return path.equals(str);
        }

        @Override
        public String getCurrentName() {
            return name;
        }

        @Override
        public boolean isLoaded() {
            return meta != null;
        }

        @Override
        public int getParentPosition(int i) {
            for (int p = i - 1; p >= 0; p--) {
                if (chapters.get(p).getLevel() < chapters.get(i).getLevel()) {
                    return p;
                }
            }
            return -1;
        }

        @Override
        public boolean isExpandable(int i) {
            return getChildCount(i) > 0;
        }

        @Override
        public int getChildCount(int i) {
            int count = 0;
            for (int c = i + 1; c < chapters.size() && chapters.get(c).getLevel() > chapters.get(i).getLevel(); c++) {
                count++;
            }
            return count;
        }

        @Override
        public ChapterItem getItem(int i) {
            return i >= 0 && i < chapters.size() ? chapters.get(i) : null;
        }
    }
}
