/*
 * Scans a directory tree with MediaScannerConnection and disconnects once all scans have finished.
 * On connect, ScanClient walks rootDir and issues one scanFile call for each regular file it
 * finds. Every call and the walk itself add to the shared pending counter, and each completion
 * takes one away. rootDir must be set before the connection reports connected; with rootDir null,
 * nothing is scanned and the connection stays open.
 */
package app.cache;

import app.util.Logger;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaScanner {
    public MediaScannerConnection conn = null;
    public ScanClient client = null;

    public File rootDir = null;
    public String mimeType = null;
    // Scans issued and not yet completed; the walk itself counts as one until it ends.
    private final AtomicInteger pending = new AtomicInteger();
    
    public MediaScanner(Context con) {
        client = new ScanClient();
        conn = new MediaScannerConnection(con, client);
    }

    public class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
       
        public final void scanRecursive(File directory, String mime) {
            Logger.logDebug("MediaScanner", "scan " + directory.getAbsolutePath());
            if (directory.isFile()) {
                pending.incrementAndGet();
                // A null MIME type lets the scanner infer the type from the file extension.
                conn.scanFile(directory.getAbsolutePath(), null);
                return;
            }

            // listFiles returns null for a path that is not a readable directory, for example a
            // missing path, so such paths are skipped silently.
            if (directory.listFiles() == null) {
                return;
            }
            
            for (File file: directory.listFiles()) {
                scanRecursive(file, mime);
            }
        }

        @Override
        public void onMediaScannerConnected() {
            if (rootDir == null) {
                return;
            }
            // The walk holds one count of its own, so scans that complete mid-walk cannot bring
            // pending to zero early. Example with two files: the count goes 1, 2, 3, and the
            // direct onScanCompleted call below releases the walk's count.
            pending.incrementAndGet();
            scanRecursive(rootDir, mimeType);
            onScanCompleted(null, null);
        }

        @Override
        public void onScanCompleted(String p, Uri uri) {
            // Disconnects once the last scan has completed, as an earlier disconnect stops the rest.
            if (pending.decrementAndGet() == 0) {
                conn.disconnect();
            }
        }
    }
}
