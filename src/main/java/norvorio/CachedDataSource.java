/*
 * Serves a remote audio URI from a local file when one exists at the path the key generator
 * derives from it. Otherwise it reads from the wrapped upstream source. open resolves that path,
 * picks the file or the upstream, and sets bytesRemaining. read then draws from the open file and
 * counts bytesRemaining down, or forwards to the upstream when no file is open. Opening a local
 * file closes the upstream, and close releases both.
 */
package norvorio;

import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import analytics.CrashReporter;
import app.util.core.ErrorLogger;

public class CachedDataSource implements DataSource {
    public static final boolean ENABLED = true;
    /**
     * Recomputed on every open from the spec's URI; tryOpenCache reads it, so it must be set
     * first.
     */
    public String filePath;
    private DataSource upstream;
    private final CacheKeyGenerator cacheKeyGenerator;
    /**
     * Non-null selects local-file mode in read; only close clears it.
     */
    private RandomAccessFile file;
    /**
     * Bytes still to serve from the file; in upstream mode it holds the upstream's length, which
     * read does not consult.
     */
    private long bytesRemaining;

    public CachedDataSource(DataSource src, CacheKeyGenerator cacheKeyGenerator) {
        this.upstream = src;
        this.cacheKeyGenerator = cacheKeyGenerator;
    }

    /**
     * Called from open; an open file handle is reused until close.
     */
    private boolean tryOpenCache() {
        if (!ENABLED) {
            return false;
        } else if (this.file != null) {
            return true;
        } else {
            File f = new File(this.filePath);
            if (f.exists()) {
                try {
                    this.file = new RandomAccessFile(f, "r");
                    // With the local file open the upstream is not read, so it is closed; errors
                    // while closing are reported, not thrown.
                    this.closeUpstream();
                    return true;
                } catch (Throwable e) {
                    ErrorLogger.reportFailure(e);
                    CrashReporter.report(e);
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    private void closeUpstream() {
        if (this.upstream != null) {
            try {
                this.upstream.close();
            } catch (Throwable e) {
                ErrorLogger.reportFailure(e);
                CrashReporter.report(e);
            }
        }

    }

    public void close() throws IOException {
        this.closeUpstream();
        if (this.file != null) {
            this.file.close();
            this.file = null;
        }
    }

    public Uri getUri() {
        return this.upstream.getUri();
    }

    public long open(DataSpec dataSpec) throws IOException {
        String originalRemotePath = dataSpec.uri.toString();
        this.filePath = this.cacheKeyGenerator.getCachePath(originalRemotePath);

        try {
            if (this.tryOpenCache()) {
                this.file.seek(dataSpec.position);
                // An unbounded request (-1) reads to the end of the file. A 1000-byte file opened
                // at position 200 gives 800, while position 1200 gives -200 and ends in
                // EOFException.
                this.bytesRemaining = dataSpec.length == -1L ? this.file.length() - dataSpec.position : dataSpec.length;
                if (this.bytesRemaining < 0L) {
                    throw new EOFException();
                } else {
                    return this.bytesRemaining;
                }
            } else {
                try {
                    long length = this.upstream.open(dataSpec);
                    this.bytesRemaining = length;
                    return this.bytesRemaining;
                } catch (IOException openError) {
                    openError.getMessage();
                    // Wraps the open error with a localized network-failure message, or an empty
                    // message when the URI string is empty.
                    throw new IOException(TextUtils.isEmpty(originalRemotePath) ? "" : ApplicationInit.appContext.getString(R.string.common_message_netConnectFail), openError);
                }
            }
        } catch (Throwable e) {
            // Every failure above, the wrapped network error included, is reported and rethrown as
            // a bare EOFException.
            ErrorLogger.reportFailure(e);
            CrashReporter.report(e);
            throw new EOFException();
        }
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        } else {
            try {
                if (this.file == null) {
                    return this.upstream.read(buffer, offset, length);
                } else if (this.bytesRemaining == 0L) {
                    return -1;
                } else {
                    int bytesRead = 0;

                    try {
                        // Caps the request at what remains: with 300 bytes left and length 4096,
                        // at most 300 are read. The int cast holds because the minimum never
                        // exceeds length.
                        bytesRead = this.file.read(buffer, offset, (int)Math.min(this.bytesRemaining, (long)length));
                    } catch (IOException readError) {
                        // FileDataSourceException is an IOException, so the handler below rethrows
                        // it.
                        throw new FileDataSource.FileDataSourceException(readError);
                    }

                    // RandomAccessFile returns -1 at the physical end of the file; only positive
                    // counts are subtracted, and -1 passes through as end of input.
                    if (bytesRead > 0) {
                        this.bytesRemaining -= (long)bytesRead;
                    }

                    return bytesRead;
                }
            } catch (Throwable e) {
                ErrorLogger.reportFailure(e);
                CrashReporter.report(e);
                // File and upstream read errors propagate; any other failure is logged and reported
                // as end of input.
                if (e instanceof IOException) {
                    throw e;
                } else {
                    return -1;
                }
            }
        }
    }
}
