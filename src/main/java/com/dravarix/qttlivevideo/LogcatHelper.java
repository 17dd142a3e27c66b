/*
 * Captures logcat output for the TurboEngine tag into rotating files under a directory resolved at
 * construction. A lazily created single instance picks the directory. Then start hands a LogDumper
 * to a single-thread executor, which streams logcat lines into qtt_live_sdk.log and, after each
 * line, appends any text queued through addLogString. When the written count passes 5 MiB, or all
 * three log files disappear, the dumper tears down its process and stream, rotates the files and
 * resubmits itself. stop only clears a flag, which the read loop checks after its next line.
 */
package com.dravarix.qttlivevideo;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogcatHelper {
	private static LogcatHelper INSTANCE = null;
	/**
	 * Static, so it is shared by every instance; once set, it changes only when a later init finds
	 * a long enough mRtcLogFile.
	 */
	private static String PATH_LOGCAT;
	private LogDumper mLogDumper = null;
	private ExecutorService mThreadPool = null;
	private int mPId;
	/**
	 * Holds text queued by addLogString until the dumper drains it; both sides work under the
	 * helper's own lock, and each entry ends with a newline.
	 */
	private String mExtraLogString = null;

	/**
	 *
	 * 初始化目录
	 *
	 * @param context
	 */
	public void init(Context context) {
        // A null context leaves PATH_LOGCAT as it was, and start does nothing while it is still
        // null.
        if(context == null) return;

		// Removes the last 33 characters of the engine's log path and appends media, so a
		// 50-character path keeps its first 17 characters; null or shorter paths fall through to
		// app storage below.
		if(TurboRtcEngine.mRtcLogFile != null && TurboRtcEngine.mRtcLogFile.length() > (8 + 25)){
            int len = TurboRtcEngine.mRtcLogFile.length();
            PATH_LOGCAT = TurboRtcEngine.mRtcLogFile.substring(0, len-(8+25))+"media";
        }
		if (PATH_LOGCAT == null) {
			// Uses the app's external files dir when storage is mounted and falls back to internal
			// files when that dir is null.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = context.getExternalFilesDir(null);
                if(file != null) {
                    PATH_LOGCAT = file.getAbsolutePath() + File.separator + "qtt_sdk";
                } else {
                    PATH_LOGCAT = context.getFilesDir().getAbsolutePath() + File.separator + "qtt_sdk";
                }
			} else {
				PATH_LOGCAT = context.getFilesDir().getAbsolutePath() + File.separator + "qtt_sdk";
			}
		}

		File file = new File(PATH_LOGCAT);
		// If the directory cannot be created, opening the log file later throws
		// FileNotFoundException, and the dumper reads lines without writing them.
		if (!file.exists()) {
			file.mkdirs();
		}


	}



    /**
     * Queued text is dropped while no dumper exists; otherwise it is written right after the next
     * non-empty logcat line.
     */
    public synchronized void addLogString(String str){
        if(mLogDumper == null) return;

        if(mExtraLogString == null){
            mExtraLogString = str + "\n";
        } else {
            mExtraLogString = mExtraLogString + str + "\n";
        }

    }

	/**
	 * Creates the single instance on the first call; later calls ignore their context.
	 */
	public static LogcatHelper getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new LogcatHelper(context);
		}
		return INSTANCE;
	}

	private LogcatHelper(Context context) {
		init(context);
		// With a single worker, a resubmitted dumper waits until the current run returns.
		mThreadPool = Executors.newSingleThreadExecutor();
		mPId = android.os.Process.myPid();
	}

	public void start() {

	    if(PATH_LOGCAT == null) return;

		// The dumper constructor rotates the files and opens the stream, so each new dumper starts
		// its size count at zero.
		if (mLogDumper == null)
			mLogDumper = new LogDumper(String.valueOf(mPId), PATH_LOGCAT);

		// Submitting an existing dumper again only queues it behind any current run on the single
		// worker.
		mThreadPool.execute(mLogDumper);

	}

	public void stop() {
		if (mLogDumper != null) {
			// The read loop sees the cleared flag only after its next logcat line arrives;
			// dropping the reference makes the next start build a fresh dumper.
			mLogDumper.stopLogs();
			mLogDumper = null;
		}
	}

	private class LogDumper implements Runnable {

		private Process logcatProc;
		private BufferedReader mReader = null;
		private boolean mRunning = true;
		String cmds = null;
		private String mPID;
		private FileOutputStream out = null;
        /**
         * 5 * 1024 * 1024 = 5,242,880; used both as the byte-length threshold for rotation and as
         * the limit on the character count in curWriteSize.
         */
        private static final int MAX_LOG_FILE_SIZE = 5 * 1024 * 1024;
        private static final String logFile1 = "qtt_live_sdk.log";
        private static final String logFile2 = "qtt_live_sdk2.log";
        private static final String logFile3 = "qtt_live_sdk3.log";
        /**
         * Counts characters of logcat lines written since the last restart, excluding newlines and
         * queued extra text; it starts at zero even when the appended file already holds data.
         */
        private int curWriteSize = 0;
        private boolean needRestart = false;
        /**
         * Set while a run is active; a run that finds it set returns at once.
         */
        private boolean isRuning = false;
        private boolean isNormalExit = false;

        private String logDir = "/sdcard/";


		public LogDumper(String pid, String dir) {
			mPID = pid;
            logDir = dir;
            reStart(false);

		}

        /**
         * Any exception while checking counts as the file being missing.
         */
        public boolean fileIsExists(String strFile)
        {

            try
            {
                File f = new File(strFile);
                if(!f.exists())
                {
                    return false;
                }

            }
            catch (Exception e)
            {
                return false;
            }

            return true;
        }

		public void stopLogs() {
			mRunning = false;
		}

        /**
         * Rotates before opening: when qtt_live_sdk.log reaches 5,242,880 bytes, file 3 is
         * deleted, file 2 becomes file 3 and file 1 becomes file 2, so at most three files remain.
         * Below the threshold, file 1 is reused.
         */
        private void reStart(boolean isrun){

            //确认需要的文件

            File logfile1 = new File(logDir, logFile1);
            File logfile2 = new File(logDir, logFile2);
            File logfile3 = new File(logDir, logFile3);

            if(logfile1.exists()) {

                if (logfile1.length() >= MAX_LOG_FILE_SIZE) {


                    if (logfile2.exists()) {

                        if ( logfile3.exists()){
                            logfile3.delete();
                            logfile2.renameTo(logfile3);
                            logfile1.renameTo(logfile2);
                        } else {
                            logfile2.renameTo(logfile3);
                            logfile1.renameTo(logfile2);

                        }

                    } else {

                        logfile1.renameTo(logfile2);
                    }

                }
            }


            try {
                // Append mode keeps earlier content; on failure out stays null, and lines are read
                // but not written.
                out = new FileOutputStream(new File(logDir, logFile1), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            cmds = "logcat -v time -s TurboEngine";
            // Only the restart path resubmits; the constructor leaves scheduling to start.
            if(isrun) {
                mThreadPool.execute(this);
            }
        }


		public void run() {
			try {

                android.util.Log.e("TurboEngine", "logfile start isRuning:" + isRuning);
                // The body runs once, since every path ends in break or return.
                while(true) {

                    if(isRuning) return;
                    isRuning = true;
                    isNormalExit = false;



                    android.util.Log.e("TurboEngine", "curWriteSize:" + curWriteSize);
                    // A new logcat process is spawned on each run and destroyed in finally.
                    logcatProc = Runtime.getRuntime().exec(cmds);

                    mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
                    while (mRunning && mReader != null) {

                        String line = mReader.readLine();
                        if(line == null){
                            break;
                        }

                        // If all three files are gone, for example deleted from outside, a restart
                        // lets reStart recreate file 1.
                        if (!fileIsExists(logDir + "/" + logFile1)
                                && !fileIsExists(logDir + "/" + logFile2)
                                && !fileIsExists(logDir + "/" + logFile3)) {

                            android.util.Log.e("TurboEngine", "file not exits restart");
                            mRunning = false;
                            needRestart = true;
                        }

                        // A stop or restart flag ends the loop before the line just read is
                        // written, so that line is lost.
                        if (!mRunning) {
                            break;
                        }
                        if (line.length() == 0) {
                            continue;
                        }
                        if (out != null) {
                            // A 100-character line adds 100, though 101 bytes are written for
                            // ASCII text.
                            curWriteSize += line.length();
                            out.write((line + "\n").getBytes());
                            String extra;
                            // Takes and clears the queue under the lock addLogString uses, so text
                            // added meanwhile waits for the next line.
                            synchronized (LogcatHelper.this) {
                                extra = mExtraLogString;
                                mExtraLogString = null;
                            }
                            if (extra != null) {
                                out.write(extra.getBytes());
                            }

                        }

                        // Flags a restart once more than 5,242,880 characters are written; reStart
                        // then rotates only if the file's byte length has reached the limit.
                        if (curWriteSize > MAX_LOG_FILE_SIZE) {

                            android.util.Log.e("TurboEngine", "out curWriteSize:" + curWriteSize);
                            mRunning = false;
                            needRestart = true;
                        }
                    }
                    // Reached when logcat output ends, stop clears mRunning, or a restart is
                    // flagged.
                    isNormalExit = true;
                    break;
                }





			} catch (IOException e) {
                // An IOException still counts as a normal exit, so cleanup and any flagged restart
                // run.
                isNormalExit = true;
				e.printStackTrace();
			}
			finally {

                // Other exits, such as an unchecked exception, skip cleanup and leave isRuning
                // set, so later runs of this dumper return at once.
                if(!isNormalExit) {
                    android.util.Log.e("TurboEngine", "log thread not normal exit");
                    return;
                }

				if (logcatProc != null) {
					logcatProc.destroy();
					logcatProc = null;
				}
				if (mReader != null) {
					try {
						mReader.close();
						mReader = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					out = null;
				}
                // Cleared only after teardown, so the resubmitted run below can proceed.
                isRuning = false;

				// Resets the counter and flags; reStart then rotates, reopens out and queues this
				// same dumper on the executor.
				if(needRestart) {
                    android.util.Log.e("TurboEngine", "logfile new");
                    curWriteSize = 0;
                    mRunning = true;
                    needRestart = false;
					reStart(true);
				}
			}

		}



	}

}
