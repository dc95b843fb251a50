package parser.ndb.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.tormelin.changdulib.parser.ndb.Encypt;
import com.tormelin.changdulib.parser.ndb.InvalidFormatException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.Deflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An NDB page made here, parsed into its layer tree; the text layer is inflated on demand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentNodeTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static ByteBuffer buffer() {
        return ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
    }

    private File makeNdb(int layerType) throws Exception {
        byte[] text = "Line one\nLine two".getBytes(StandardCharsets.UTF_16LE);
        Deflater deflater = new Deflater();
        deflater.setInput(text);
        deflater.finish();
        byte[] packed = new byte[text.length + 64];
        int packedLength = deflater.deflate(packed);
        deflater.end();

        int layerLength = 77;
        byte[] font = Encypt.applyKey("Sans".getBytes(StandardCharsets.UTF_16LE), layerLength);

        ByteBuffer b = buffer();
        b.put((byte) '$').putInt(0).putInt(0).putInt(Integer.reverseBytes(3)).putInt(0).putShort((short) 1);
        b.put((byte) '$').putInt(0).putInt(layerLength).put((byte) layerType);
        b.putShort((short) 5).putShort((short) 6).putShort((short) 100).putShort((short) 200).putShort((short) 2);
        b.put((byte) 0).put((byte) (LayerNode.FLAG_BOLD | LayerNode.FLAG_LINE_BREAKS));
        b.putShort((short) font.length).put(font);
        b.put((byte) 0).put((byte) 0).putInt(16).putInt(0xff000000).putShort((short) 1);
        b.putShort((short) 0);
        b.putInt(packedLength).putInt(text.length).put(packed, 0, packedLength);
        File f = dir.newFile("page.ndb");
        Files.write(f.toPath(), java.util.Arrays.copyOf(b.array(), b.position()));
        return f;
    }

    @Test
    public void pageParsesIntoLayersAndTextLoadsLater() throws Exception {
        DocumentNode doc = new DocumentNode();
        doc.position = 0;
        assertTrue(doc.parseFile(makeNdb(LayerNode.TYPE_TEXT).getAbsolutePath()));
        assertEquals(3, doc.getVersion());
        assertEquals(1, doc.getChildren().size());
        CompressedTextNode layer = (CompressedTextNode) doc.getChildren().get(0);
        assertEquals("Sans", layer.fontName);
        assertTrue(layer.isBold());
        assertEquals(200, layer.getWidth());
        assertEquals("Line one<br/>Line two", layer.getText());
        doc.getReader().close();
    }

    @Test
    public void unknownLayerTypeStopsTheParse() throws Exception {
        DocumentNode doc = new DocumentNode();
        doc.position = 0;
        try {
            doc.parseFile(makeNdb(9).getAbsolutePath());
            fail();
        } catch (InvalidFormatException expected) {
            assertEquals("layer type: 9", expected.getMessage());
        } finally {
            doc.getReader().close();
        }
    }
}
