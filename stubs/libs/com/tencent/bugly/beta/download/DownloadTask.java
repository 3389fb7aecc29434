// Stand-in for Tencent Bugly's download task: the state of the package download.
package com.tencent.bugly.beta.download;

public class DownloadTask {
    public static final int INIT = 0;
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int FAILED = 4;
    public static final int DELETED = 5;

    public volatile int status = INIT;
    public volatile long savedLength;

    public int getStatus() {
        return status;
    }

    public long getSavedLength() {
        return savedLength;
    }
}
