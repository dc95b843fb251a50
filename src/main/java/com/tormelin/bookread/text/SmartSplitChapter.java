/*
 * Bound service that splits a book text file into chapters on a background executor, stores them
 * in the chapter database, and reports progress and a result to one registered remote client.
 * onBind reads the file path, chapter name, parse code and request code from the intent extras and
 * resolves the text path. The client then calls register and start through the binder. start marks
 * the chapter in the database and hands off through the main thread to startSplitting, which runs
 * ChapterParser, inserts each chapter, saves a result record and sends onResult. The running
 * parser and the cancelled flag are static, so every instance shares them, and cancel, detach,
 * onDestroy or a newer start can end the current run.
 */
package com.tormelin.bookread.text;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.net.utils.NetExecutors;

import app.bookdb.ChapterDbHelper;
import app.bookdb.DatabaseHolder;
import app.chapter.ChapterParser;
import storage.PathUtils;
import app.text2.StringUtils;
import app.zip.ZipArchive;
import app.device.ActivityStack;
import analytics.CrashReporter;
import text.encoding.TextFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SmartSplitChapter extends Service {
	
	/**
	 * Filled in onBind with the first character of each string in the chapter_ch array resource,
	 * each at its own index, so the five slots hold up to five items.
	 */
	public char[] chapterChars = new char[5];
	public ChapterDbHelper chapterDb;
    public TextFile randomAccessFile = null;
    public String filePath;
    public String chapterName;
    public int code;
    /**
     * Set by detach and checked with cancelled to end the insert loop and to skip the final 98,
     * 100 and onResult steps.
     */
    public boolean stopped = false;
    public String textPath;
    public int request = 0;
    /**
     * Last value sent by reportProgress, capped at 100; register replays it to a client that
     * attaches mid-run.
     */
    public int progress = 0;
    public SmartSplitChapterClient client;
    /** The splitter is null when no processing in task */
    public static ChapterParser splitter;
    /**
     * Static, so a cancel through any instance is seen by the running split; startSplitting resets
     * it to false when each run begins.
     */
    public static boolean cancelled;

	@Override
	public void onCreate() {
		super.onCreate();

		chapterDb = DatabaseHolder.getBookDao();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Stops any running parser so it no longer posts progress to this instance's handler.
        cancelSplit();
	}

    /**
     * Does nothing when no parser is running; otherwise it flags the cancel both statically and on
     * the parser, detaches the progress handler and clears the static reference, which the insert
     * loop detects as splitter != parser.
     */
    public static void cancelSplit() {
        if (splitter != null) {
            cancelled = true;
            splitter.setCancelled(true);
            splitter.setProgressHandler(null);
            splitter = null;
        }
    }

	@Override
	public void onStart(Intent intent, int startid) {
	}

	@Override
	public boolean onUnbind(Intent intent) {
    	// Only progress delivery stops while no client is bound; the parse keeps running, and
    	// onBind or register reattaches the handler.
    	if (splitter != null) {
    		splitter.setProgressHandler(null);
    	}
    	client = null;
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
    	if (splitter != null) {
    		splitter.setProgressHandler(handler);
    	}
		
    	String[] charLists = getResources().getStringArray(R.array.chapter_ch);
    	
    	for (int i = 0; i < charLists.length; i++) {
    		String item = charLists[i];
    		char c = item.charAt(0);
    		chapterChars[i] = c;
    	}
    	
    	// Requires the binding intent to carry extras; resolvePath must run after chapterName is
    	// read because zip and rar paths are built from it.
    	filePath = intent.getExtras().getString(FILE_PATH);
    	chapterName = intent.getExtras().getString(CHAPTER_NAME);
    	resolvePath(filePath, chapterName);
    	code = intent.getExtras().getInt(CODE);
        request = intent.getExtras().getInt(REQUEST_CODE);

		return binder;
	}

	public SmartSplitChapterService.Stub binder = new SmartSplitChapterService.Stub() {

		@Override
		public IBinder asBinder() {
			return null;
		}

        @Override
        public void register(SmartSplitChapterClient client) throws RemoteException {
            // Replaying the stored progress lets a client that attaches mid-run see the current
            // value at once.
            setClient(SmartSplitChapter.this, client);
            if (splitter != null) {
                splitter.setProgressHandler(handler);
                reportProgress(progress);
            }
        }

        @Override
        public void cancel() throws RemoteException {
            // Same steps as cancelSplit, except that the static flag is set even when no parser is
            // running.
            setCancelled(true);
            if (splitter != null) {
                splitter.setCancelled(cancelled);
                splitter.setProgressHandler(null);
                splitter = null;
            }
        }

		@Override
		public void start() throws RemoteException {
	    	// Ends a previous run the way cancel does, so the old run stops inserting and its
	    	// later progress is not delivered.
	    	if (getSplitter() != null) {
                cancelled = true;
				splitter.setCancelled(true);
                splitter.setProgressHandler(null);// stop previous task
				splitter = null;
			}
			
			progress = 0;

            // Held weakly so the queued task does not keep a destroyed service alive; if the
            // service has been collected, the split is skipped.
            final WeakReference<SmartSplitChapter> handler = new WeakReference<SmartSplitChapter>(SmartSplitChapter.this);
			NetExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Writes state 0 for this chapter on the executor thread; an exception
                        // here skips posting startSplit, so the split does not begin.
                        getChapterDb(SmartSplitChapter.this).updateChapterState(filePath, chapterName, 0);

                        ApplicationInit.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                final SmartSplitChapter splitChapter = handler.get();
                                if (splitChapter != null) {
                                    startSplit(splitChapter);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
		}

        @Override
        public void detach() throws RemoteException {
            // Marks this instance stopped and tells the parser to finish rather than cancel, then
            // stops the service; the static cancelled flag is left as it was.
            setStopped(SmartSplitChapter.this, true);
            if (splitter != null) {
                splitter.setFinished(stopped);
                splitter = null;
            }
            SmartSplitChapter.this.stopSelf();
        }

	};

    /**
     * Static pass-throughs to instance methods and to the shared static state.
     */
    public static void startSplit(SmartSplitChapter splitChapter) {
        splitChapter.startSplitting();
    }

    public static int getChapterCountOf(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.getChapterCount();
    }

    public static void handleProgress(SmartSplitChapter splitChapter, int progress) {
        splitChapter.reportProgress(progress);
    }

    public static void touch(SmartSplitChapter smartSplitChapter) {}

    public static void notifyResult(SmartSplitChapter splitChapter) {
        splitChapter.reportResult();
    }

    public static void saveSplitResult(SmartSplitChapter splitChapter, boolean terminated, int total) {
        splitChapter.saveResult(terminated, total);
    }

    public static ChapterParser getSplitter() {
        return splitter;
    }

    public static boolean isCancelled() {
        return cancelled;
    }

    public static void setSplitter(ChapterParser splitter) {
        SmartSplitChapter.splitter = splitter;
    }

    public static void setCancelled(boolean cancelled) {
        SmartSplitChapter.cancelled = cancelled;
    }

    public static boolean hasSplitter() {
        return splitter != null;
    }

    /**
     * Picks the file to parse, matching the extension without regard to case. A .txt path is read
     * in place, while .zip and .rar map to a temp file named after the chapter, so chapter a.txt
     * gives the full path for /temp/a.txt. An empty path or any other extension leaves textPath as
     * it was, and startSplitting returns early if it is empty.
     */
    public final void resolvePath(String filePath, String chapterName) {
    	if (TextUtils.isEmpty(filePath)) {
    		return;
    	}
    	
    	if (filePath.toLowerCase().endsWith(".txt")) {
    		this.textPath = filePath;
    	} else if (filePath.toLowerCase().endsWith(".zip")) {
    		this.textPath = PathUtils.getFullPath("/temp/" + chapterName);
    	} else if (filePath.toLowerCase().endsWith(".rar")) {
    		this.textPath = PathUtils.getFullPath("/temp/" + chapterName);
		}
    }

    public final void reportProgress(int value) {
        // Values above 100 are capped; lower values, negatives included, pass through.
        value = value > 100 ? 100 : value;
        this.progress = value;
        try {
            // Exceptions from the remote call are caught and ignored, so they do not abort the
            // split.
            if (client != null) {
                client.onProgress(value);
            }
        } catch (Exception exc) {
            exc.getMessage();
        }
    }

    public final void noop() {}

    public final void reportResult() {
        try {
            if (client != null) {
                // Sends back the request code read in onBind so the client can match the result to
                // its request.
                client.onResult(request);
            }
        } catch (Exception exc) {
            exc.getMessage();
        }
    }

    public final void saveResult(boolean terminated, int total) {
        try {
            // A terminated run writes state 1 with the count passed in; any other run writes state
            // 2 with a count of 0.
            if (terminated) {
                chapterDb.updateChapterRecord(filePath, chapterName, 1, total);
            } else {
                chapterDb.updateChapterRecord(filePath, chapterName, 2, 0);
            }
        } catch (Exception e2) {
            e2.getMessage();
        }
    }
	
    public static void setClient(SmartSplitChapter smartSplitChapter, SmartSplitChapterClient c) {
    	smartSplitChapter.client = c;
    }

	/** @see ChapterParser */
	public final void startSplitting() {
        // Parsing, inserts and the result record all run on an executor thread, while
        // ChapterParser progress arrives through handler on the thread the handler was created on.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean superseded = false;
                try {
                    // Reset
                    setCancelled(false);

                    // Extracts the chapter entry only for a .zip whose temp file is missing, so an
                    // earlier extraction is reused; an extraction failure is ignored.
                    if (!TextUtils.isEmpty(filePath) && !StringUtils.isEmpty(textPath)
                            && !new File(textPath).exists() && filePath.toLowerCase().endsWith(".zip")) {
                        ZipArchive ze = new ZipArchive(filePath);
                        try {
                            ze.extractEntryToTemp(chapterName, chapterName);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    if (StringUtils.isEmpty(textPath)) {
                        return;
                    }

                    randomAccessFile = new TextFile(textPath, "r");
                    // Read before any inserts so saveResult records the count that existed before
                    // this run.
                    int origChapterCount = getChapterCount();

                    ChapterParser parser = new ChapterParser(randomAccessFile, code);
                    parser.setProgressHandler(handler);
                    // Publishing the parser statically lets cancel, detach and a newer start reach
                    // it; the later splitter != parser checks detect that it was replaced or
                    // cleared.
                    splitter = parser;
                    ArrayList<ChapterParser.ChapterEntry> chapters = parser.parseChapters();
                    // A null chapter list counts as terminated, the same as a cancel.
                    boolean bTerminated = cancelled || stopped || chapters == null || splitter != parser;

                    if (!bTerminated) {
                        if (chapters != null && chapters.size() > 0) {
                            try {
                                chapterDb.hasBookInfo(filePath);
                                int total = chapters.size();
                                for (int i = 0; i < total; i++) {
                                    if (bTerminated) {
                                        break;
                                    }

                                    // Percent of the file where the chapter begins; position 5000
                                    // in a file of length 20000 gives 25.
                                    int ncurper = (int) ((double) chapters.get(i).position / randomAccessFile.getLength() * 100.0);
                                    chapterDb.insertChapter(filePath, chapters.get(i).title, chapters.get(i).position, 0, chapterName,
                                            ncurper);
                                    // Rechecked after each insert, so a cancel, detach or newer
                                    // start ends the loop before the next chapter; chapters
                                    // already inserted stay in the database.
                                    bTerminated = cancelled || stopped || splitter != parser;
                                    // Inserts fill the 78 to 96 band: with 10 chapters, i = 5
                                    // gives 5 / 10 * 18 + 78 = 87.
                                    reportProgress((int) ((float) i / total * 18.0F + 78.0F));
                                }

                                reportProgress(96);
                            } catch (Exception exc) {
                                exc.getMessage();
                            }
                        }
                    }
                    // Clears the static parser if it still belongs to this run, so hasSplitter is
                    // false once the latest run ends.
                    superseded = splitter != parser;
                    if (!superseded) {
                        splitter = null;
                    }

                    // A superseded run skips 98 so it does not overwrite progress reported by the
                    // newer run.
                    if (!cancelled && !stopped && !superseded) {
                        reportProgress(98);
                    }

                    // Also runs for cancelled and superseded runs, with bTerminated choosing the
                    // state written.
                    saveSplitResult(SmartSplitChapter.this, bTerminated, origChapterCount);
                } catch (Exception e) {
                    // Any exception, or running out of memory while parsing, is reported and ends
                    // the run with no result record and no onResult.
                    CrashReporter.reportError("SmartSplitChapter",
                            Log.getStackTraceString(e),
                            ActivityStack.serialize(),
                            null, null);
                    return;
                } catch (OutOfMemoryError e) {
                    CrashReporter.reportError("SmartSplitChapter",
                            Log.getStackTraceString(e),
                            ActivityStack.serialize(),
                            null, null);
                    return;
                }

                // Only a run that was not cancelled, superseded or stopped reaches 100 and
                // onResult.
                if (cancelled || superseded) {
                    noop();
                    return ;
                } else if (stopped) {
                    return;
                }

                reportProgress(100);
                notifyResult(SmartSplitChapter.this);
            }
        });
	}
	
	/**
	 * A result of -1 or a failed lookup becomes 0; any other value is returned unchanged.
	 */
	public final int getChapterCount() {
		int total = -1;
		try {
			total = chapterDb.getSectOffset(this.filePath, chapterName);
		} catch (Exception e2) {
			e2.getMessage();
		}
		if (total == -1) {
			total = 0;
		}
		return total;
	}

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the service; each message's what field is treated as a progress percent.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int progress = msg.what;
            handleProgress(SmartSplitChapter.this, progress);
        }

    };

    public static Handler getHandler(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.handler;
    }

    public static TextFile getRandomAccessFile(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.randomAccessFile;
    }

    public static int getCode(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.code;
    }

    public static String getChapterName(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.chapterName;
    }

    public static int getProgress(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.progress;
    }

    public static void setProgress(SmartSplitChapter smartSplitChapter, int progress) {
        smartSplitChapter.progress = progress;
    }

    public static void setRandomAccessFile(SmartSplitChapter smartSplitChapter, TextFile textFile) {
        smartSplitChapter.randomAccessFile = textFile;
    }

    public static boolean isStopped(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.stopped;
    }

    public static void setStopped(SmartSplitChapter smartSplitChapter, boolean stop) {
        smartSplitChapter.stopped = stop;
    }

    public static ChapterDbHelper getChapterDb(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.chapterDb;
    }

    public static String getFilePath(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.filePath;
    }

    public static String getTextPath(SmartSplitChapter smartSplitChapter) {
        return smartSplitChapter.textPath;
    }

	private static final String FILE_PATH = "absolutePath";
	private static final String CHAPTER_NAME = "chapterName";
	private static final String CODE = "code";
    private static final String REQUEST_CODE = "request";

    /**
     * These are the same numbers as the states written by start (0) and saveResult (1 and 2).
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_DONE = 2;

}
