/*
 * Instruments class files with coverage probes, whether given raw or nested in gzip, pack200 or
 * zip containers, and reports how many classes were instrumented. instrumentStream reads the
 * leading magic number and dispatches; the container handlers unwrap, call back into
 * instrumentStream for the content and rewrap it, so nested containers recurse. instrumentBytes
 * does the rewrite itself, building a reader, a probe strategy from the class id and the accessor
 * context, and a visitor chain that feeds a writer. The shared EntryFilter decides which zip
 * entries are dropped or consumed, and read and instrumentation failures are rethrown through
 * wrapError with the resource name.
 */
package app.instrument;

import bytecode.ClassBytesReader;
import bytecode.ClassBytesWriter;

import flow.ProbesAdapter;

import info.BuildInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.jacoco.core.internal.data.CRC64;

import probes.ClassProbeInstrumenter;
import probes.ClassSupport;
import probes.EntryFilter;
import probes.ProbeStrategy;
import probes.StrategyFactory;

import runtime.AccessorGenerator;

import streams.ContentTypeDetector;
import streams.InputStreams;
import streams.Pack200Streams;

public class Instrumenter {

  /**
   * Passed to StrategyFactory for every class instrumented by this instance.
   */
  public final AccessorGenerator context;
  /**
   * Consulted for each zip entry: removeEntry drops it, and filterEntry may consume it; setEnabled
   * toggles it.
   */
  public final EntryFilter filter;


  public Instrumenter(AccessorGenerator logger) {
    this.context = logger;
    this.filter = new EntryFilter();
  }

  /**
   * Treats the whole stream as one class file without sniffing its type, and returns no count.
   */
  public void instrumentInto(InputStream input, OutputStream output, String name)
      throws IOException {
    byte[] bytes = readAndInstrument(input, name);
    output.write(bytes);
  }

  /**
   * The full content is buffered before instrumentation begins; read errors and instrumentation
   * errors both surface as an IOException naming the resource.
   */
  public byte[] readAndInstrument(InputStream input, String name) throws IOException {
    byte[] buffer;
    try {
      buffer = InputStreams.readFully(input);
    } catch (IOException e) {
      throw wrapError(name, e);
    }
    return instrumentSafely(buffer, name);
  }

  /**
   * Only RuntimeExceptions are wrapped, since instrumentBytes declares no checked exceptions.
   */
  public byte[] instrumentSafely(byte[] bytes, String name) throws IOException {
    try {
      return instrumentBytes(bytes);
    } catch (RuntimeException e) {
      throw wrapError(name, e);
    }
  }

  public final byte[] instrumentBytes(byte[] source) {
    // Computed from the unmodified input, so the id identifies the class as given, not the
    // instrumented output.
    final long classId = CRC64.classId(source);
    final ClassBytesReader reader = ClassSupport.readerFor(source);
    // Resolving common super classes is not supported while instrumenting
    final ClassBytesWriter writer = new ClassBytesWriter(reader, 0) {
      @Override
      public String commonSuperClass(String owner, String name) {
        throw new IllegalStateException();
      }
    };
    final ProbeStrategy initializer = StrategyFactory.createFor(classId, reader, context);
    // The major version decides whether the adapter must handle stack map frames.
    final int version = ClassSupport.majorVersion(reader);
    final ClassProbeInstrumenter visitor = new ClassProbeInstrumenter(initializer, writer);
    final ProbesAdapter filterVisitor =
        new ProbesAdapter(visitor, ClassSupport.needsFrames(version));
    reader.accept(filterVisitor, 8);
    return writer.toByteArray();
  }

  /**
   * Returns the number of classes instrumented: 1 for a single class file, the summed count for
   * containers, and 0 for content copied unchanged.
   */
  public int instrumentStream(InputStream input, OutputStream output, String name)
      throws IOException {
    ContentTypeDetector headerInfo;
    try {
      // Every branch below reads from the detector's input field rather than the original stream.
      headerInfo = new ContentTypeDetector(input);
    } catch (IOException e) {
      throw wrapError(name, e);
    }
    // the detected type is the leading magic number of the content
    switch (headerInfo.type) {
      case 529203200: // gzip
        return instrumentGzip(headerInfo.input, output, name);
      case -889270259: // pack200
        return instrumentPacked(headerInfo.input, output, name);
      case 1347093252: // zip
        return instrumentZip(headerInfo.input, output, name);
      case -889275714: // class file
        instrumentInto(headerInfo.input, output, name);
        return 1;
      // Unrecognised content passes through byte for byte and counts as zero.
      default:
        copy(headerInfo.input, output, name);
        return 0;
    }
  }

  public final int instrumentGzip(InputStream input, OutputStream output, String name)
      throws IOException {
    GZIPInputStream gzipInput;
    try {
      // A bad gzip header fails here and is wrapped with the name; later errors come from the
      // nested instrumentStream call.
      gzipInput = new GZIPInputStream(input);
    } catch (IOException e) {
      throw wrapError(name, e);
    }
    GZIPOutputStream gzipOutput = new GZIPOutputStream(output);
    int result;
    result = instrumentStream(gzipInput, gzipOutput, name);
    // finish writes the gzip trailer without closing, so the caller's stream stays open.
    gzipOutput.finish();
    return result;
  }

  public final int instrumentPacked(final InputStream input, OutputStream output,
      final String name)
      throws IOException {
    InputStream unpackInput;
    try {
      unpackInput = Pack200Streams.unpack(input);
    } catch (IOException e) {
      throw wrapError(name, e);
    }
    // The unpacked result is fully buffered because pack takes the whole archive as a byte array.
    ByteArrayOutputStream tmpOutput = new ByteArrayOutputStream();
    final int count = instrumentStream(unpackInput, tmpOutput, name);
    Pack200Streams.pack(tmpOutput.toByteArray(), output);
    return count;
  }

  /**
   * Each kept entry is rewritten as a new ZipEntry that carries only the name and method, so other
   * entry metadata is not copied.
   */
  public final int instrumentZip(InputStream input, OutputStream output, String name)
      throws IOException {
    ZipInputStream zipInput = new ZipInputStream(input);
    ZipOutputStream zipOutput = new ZipOutputStream(output);
    int total = 0;
    ZipEntry entry;
    // nextZipEntry returns null at the end of the archive, which ends the loop.
    while ((entry = nextZipEntry(zipInput, name)) != null) {
      String entryName = entry.getName();
      // Removed entries are skipped entirely and never appear in the output.
      if (filter.removeEntry(entryName)) {
        continue;
      }
      ZipEntry newEntry = new ZipEntry(entryName);
      newEntry.setMethod(entry.getMethod());
      switch (entry.getMethod()) {
        // Deflated entries can stream straight through because the zip output computes their size
        // and CRC itself.
        case ZipEntry.DEFLATED:
          zipOutput.putNextEntry(newEntry);
          total += instrumentEntry(zipInput, zipOutput, name, entryName);
          break;
        case ZipEntry.STORED:
          // stored entries need size and checksum before they are written
          ByteArrayOutputStream tmpOutput = new ByteArrayOutputStream();
          total += instrumentEntry(zipInput, tmpOutput, name, entryName);
          byte[] bytes = tmpOutput.toByteArray();
          // For an instrumented entry of 300 bytes, both sizes become 300 and the CRC is taken
          // over those same bytes, which are written next.
          newEntry.setSize(bytes.length);
          newEntry.setCompressedSize(bytes.length);
          newEntry.setCrc(crc32(bytes));
          zipOutput.putNextEntry(newEntry);
          zipOutput.write(bytes);
          break;
        default:
          // Any other compression method ends with an AssertionError, not an IOException.
          throw new AssertionError(entry.getMethod());
      }
      zipOutput.closeEntry();
    }
    // finish completes the central directory without closing the caller's stream.
    zipOutput.finish();
    return total;
  }

  /**
   * Returns 0 when the filter consumes the entry; otherwise the recursion lets a jar inside a jar
   * be instrumented too.
   */
  public final int instrumentEntry(InputStream input, OutputStream output,
      String name, String entryName) throws IOException {
    if (filter.filterEntry(entryName, input, output)) {
      return 0;
    }
    // Nested resources are labelled with the outer name, "@" and the entry name.
    return instrumentStream(input, output, name + "@" + entryName);
  }

  /**
   * Copies in 1024-byte chunks until read returns -1; the output is neither flushed nor closed
   * here.
   */
  public final void copy(final InputStream input, final OutputStream output, final String name)
      throws IOException {
    byte[] buffer = new byte[1024];
    int len;
    while ((len = readChunk(input, buffer, name)) != -1) {
      output.write(buffer, 0, len);
    }
  }

  /**
   * Returns the byte count from read, or -1 at end of stream, and turns read errors into the named
   * IOException.
   */
  public final int readChunk(InputStream input, byte[] buffer, String name)
      throws IOException {
    try {
      return input.read(buffer);
    } catch (IOException e) {
      throw wrapError(name, e);
    }
  }


  /**
   * Returns null when no entries remain; read errors carry the resource name.
   */
  public final ZipEntry nextZipEntry(ZipInputStream input, String name)
      throws IOException {
    try {
      return input.getNextEntry();
    } catch (IOException e) {
      throw wrapError(name, e);
    }
  }

  /**
   * Used for STORED entries, whose CRC must be set before putNextEntry.
   */
  public static long crc32(final byte[] buffer) {
    final CRC32 checkSum = new CRC32();
    checkSum.update(buffer);
    return checkSum.getValue();
  }

  /**
   * Returns, rather than throws, an IOException whose message holds the name, build version and
   * commit, with the original exception as its cause.
   */
  public final IOException wrapError(String name, Exception cause) {
    String msg = String.format("Error while instrumenting %s with JaCoCo %s/%s.", name,
        BuildInfo.VERSION, BuildInfo.COMMIT_ID);
    IOException io = new IOException(msg);
    io.initCause(cause);
    return io;
  }

  /**
   * Changes only the entry filter; instrumentBytes does not consult it.
   */
  public void setEnabled(boolean enabled) {
    this.filter.setActive(enabled);
  }

}
