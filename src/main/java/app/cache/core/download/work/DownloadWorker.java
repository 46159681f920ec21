/*
 * Runs one resumable HTTP download as a WorkManager job. startWork reads the job's inputs and
 * bridges an OkHttp Callback to the worker's future, and download sends the request. If a partial
 * file already exists, its length becomes the write offset and is sent in a request header. The
 * response body is then appended to the file. Along the way the worker posts start, progress, done
 * and error DownloadEvents on the default EventBus. When keepRecord is set, it also keeps a
 * DownloadRecords entry current. onStopped cancels the in-flight call, which ends the job through
 * the failure path.
 */
package app.cache.core.download.work;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;

import app.cache.core.download.db.DownloadRecords;
import app.cache.core.download.util.FileUtil;
import app.analytics.tracker.logging.Logger3;
import app.cache.core.download.util.RecordUtil;
import hidden.StringDecoder;
import hidden.StringDecoder2;
import app.messaging.bus.dispatch.work.DownloadEvent;

public class DownloadWorker extends ListenableWorker {
    /**
     * These codes go into each DownloadEvent: 0 start, 1 progress, 2 done, 3 error.
     */
    private static final int EVENT_CACHE_DONE = 2;
    private static final int EVENT_CACHE_ERROR = 3;
    private static final int EVENT_CACHE_PROGRESS = 1;
    private static final int EVENT_CACHE_START = 0;
    /**
     * Held so that onStopped can cancel the request.
     */
    public Call call;
    /**
     * Bytes already on disk before the request. It is the seek offset for appending, and it is
     * added to the body length to get the full size.
     */
    public long fileLength;
    /**
     * The highest whole percent reported so far, starting at 0. A progress event is posted only
     * when the percent rises above it.
     */
    public int lastProgress;
    public OkHttpClient client;
    /**
     * Set in download when the partial file already exists; otherwise opened in onResponse. Either
     * way it is closed in the finally block after the body is read.
     */
    public RandomAccessFile outputFile;
    public DownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The completer finishes the future exactly once: success from onResponse, or the
        // exception from onFailure.
        return CallbackToFutureAdapter.getFuture(completer -> {
            Data inputData = getInputData();
            // Inputs with defaults when absent: keepRecord false, both levels 1, id -1,
            // openWhenDone true. url, cookie, path and name are null if missing.
            String url = inputData.getString(StringDecoder2.decode(new byte[]{}, 184));
            String cookie = inputData.getString(StringDecoder.decode(new byte[]{}, 147));
            String path = inputData.getString(StringDecoder.decode(new byte[]{}, 18));
            String name = inputData.getString(StringDecoder.decode(new byte[]{}, 227));
            boolean keepRecord = inputData.getBoolean(StringDecoder.decode(new byte[]{}, 209), false);
            int level = inputData.getInt(StringDecoder.decode(new byte[]{}, 22), 1);
            int codeLevel = inputData.getInt(StringDecoder2.decode(new byte[]{}, 97), 1);
            long id = inputData.getLong(StringDecoder.decode(new byte[]{}, 226), -1L);
            boolean openWhenDone = inputData.getBoolean(StringDecoder2.decode(new byte[]{}, 99), true);

            // download calls back into this from OkHttp's thread, or directly on early file
            // errors, and it turns the outcome into the worker's result.
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    completer.setException(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    completer.set(Result.success());
                }
            };

            download(url,
                    path,
                    id,
                    name,
                    cookie,
                    keepRecord,
                    openWhenDone,
                    level,
                    codeLevel,
                    callback);

            // The resolver's return value only labels the future; it has no effect on the outcome.
            return callback;
        });
    }

    public void download(String url, String path, long id, String name, String cookie, boolean keepRecord, boolean openWhenDone, int level, int codeLevel, Callback callback) {
        // This local File has the same name as the RandomAccessFile field. Inside the anonymous
        // callback, outputFile means this local, and DownloadWorker.this.outputFile means the
        // field.
        File outputFile = new File(path + StringDecoder.decode(new byte[]{}, 233));
        String msg = StringDecoder.decode(new byte[]{}, 198) + outputFile.getPath();
        Logger3.log(StringDecoder.decode(new byte[]{}, 151), msg);

        // 用于文件记录当前已下载的长度
        if (outputFile.exists() && !outputFile.isDirectory()) {
            // 当前长度 = 文件长度
            try {
                // Opening the existing file here makes its current length the resume point. For
                // example, a 500-byte partial file gives fileLength 500.
                this.outputFile = new RandomAccessFile(outputFile, StringDecoder.decode(new byte[]{}, 98));
                this.fileLength = this.outputFile.length();
            } catch (FileNotFoundException e) {
                // The early failures pass a null Call. The callback from startWork ignores the
                // Call and only fails the future.
                callback.onFailure(null, e);
                return;
            } catch (IOException e) {
                callback.onFailure(null, e);
                return;
            }
        } else {
            // No prior file means the download starts at byte 0.
            this.fileLength = 0L;
        }
        msg = StringDecoder.decode(new byte[]{}, 42) + this.fileLength;
        Logger3.trace(StringDecoder2.decode(new byte[]{}, 107), msg);

        // Each call builds its own OkHttpClient.
        this.client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // The header value carries fileLength, the number of bytes already on disk.
        String headerValue = StringDecoder2.decode(new byte[]{}, 145) + this.fileLength
                + StringDecoder2.decode(new byte[]{}, 204);
        builder.header(StringDecoder2.decode(new byte[]{}, 103), headerValue);
        final Request request = builder.build();
        this.call = this.client.newCall(request);
        // enqueue returns at once. Both callbacks run on an OkHttp thread, so all file writing and
        // event posting below happen off the caller's thread.
        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                postEvent(new DownloadEvent(id, EVENT_CACHE_ERROR, (int) id, e.getMessage()));
                // The error event is posted before the job is failed, so listeners learn of it
                // even if the future is already being observed.
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String msg = StringDecoder2.decode(new byte[]{}, 80) + code;
                Logger3.log(StringDecoder2.decode(new byte[]{}, 104), msg);
                // Accepts 206 at any offset, but 200 only when nothing was on disk, since a full
                // body written at a nonzero offset would corrupt the file. Any other code,
                // including 200 with fileLength 500, goes to the error branch.
                if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK && fileLength == 0) {
                    InputStream inputStream = null;
                    byte[] bytes = new byte[2048];
                    try {
                        // This is the length of the remaining bytes only. The full size is
                        // computed below by adding fileLength.
                        long total = response.body().contentLength();
                        msg = StringDecoder2.decode(new byte[]{}, 98) + total;
                        Logger3.log(StringDecoder2.decode(new byte[]{}, 157), msg);
                        // The record is created only once the response has been accepted, so
                        // rejected responses leave no record.
                        addRecord(keepRecord, name, cookie, level, codeLevel, url);
                        // 通知客户端开始缓存文件
                        DownloadEvent startEvent = new DownloadEvent(id, EVENT_CACHE_START, 0, (int) (1.0f * fileLength / (total + fileLength) * 100));
                        // The initial percent reflects what is already on disk. With fileLength
                        // 500 and a 1500-byte body, 500/2000 gives 25.
                        postEvent(startEvent);

                        inputStream = response.body().byteStream();
                        // This is still null when the file did not exist before download ran.
                        if (DownloadWorker.this.outputFile == null) {
                            DownloadWorker.this.outputFile = new RandomAccessFile(outputFile, StringDecoder2.decode(new byte[]{}, 60));
                        }
                        long sum = fileLength;
                        total += fileLength;
                        // Seeking to fileLength appends after the partial data rather than
                        // overwriting it.
                        DownloadWorker.this.outputFile.seek(sum);
                        while (true) {
                            int cacheNum = inputStream.read(bytes);
                            // End of stream. The order is: save the result (record, log, optional
                            // open), post done, then complete the job successfully.
                            if (cacheNum == -1) {
                                saveResult(outputFile.getPath(), url, keepRecord, openWhenDone);
                                postEvent(new DownloadEvent(id, EVENT_CACHE_DONE,
                                        outputFile.getPath()));
                                callback.onResponse(call, response);
                                break;
                            }
                            sum += cacheNum;
                            DownloadWorker.this.outputFile.write(bytes, 0, cacheNum);
                            // With fileLength 500 and total 2000, reading a first 1024-byte chunk
                            // makes sum 1524, which gives 76 percent.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // Throttles the record writes and events to at most one per whole
                            // percent gained.
                            if (progress > lastProgress) {
                                // 下载进度
                                lastProgress = progress;
                                // After the write, the file pointer equals the total bytes now on
                                // disk, which is sent with the progress event.
                                long size = DownloadWorker.this.outputFile.getFilePointer();

                                msg = StringDecoder2.decode(new byte[]{}, 20) + progress;
                                Logger3.log(StringDecoder2.decode(new byte[]{}, 46), msg);
                                msg = StringDecoder2.decode(new byte[]{}, 198) + size;
                                Logger3.log(StringDecoder.decode(new byte[]{}, 123), msg);
                                // The record is updated before the event, so a listener that reads
                                // the record sees this percent.
                                updateState(progress, url, keepRecord);
                                // 通知客户端下载进度
                                DownloadEvent progressEvent =
                                        new DownloadEvent(id, EVENT_CACHE_PROGRESS, progress,
                                                size);
                                postEvent(progressEvent);
                            }
                        }
                    } catch (IOException e) {
                        // 下载失败
                        postEvent(new DownloadEvent(id, EVENT_CACHE_ERROR, (int) id, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Both streams are closed whether the loop finished or threw. Close errors
                        // are swallowed so they cannot replace the outcome already reported.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (DownloadWorker.this.outputFile != null) {
                                DownloadWorker.this.outputFile.close();
                            }
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                } else {
                    // Rejected responses are logged, then turned into an IOException built from
                    // the HTTP status message.
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        msg = StringDecoder2.decode(new byte[]{}, 123) + responseBody.toString();
                        Logger3.log(StringDecoder.decode(new byte[]{}, 215), msg);
                    }
                    IOException e = new IOException(response.message());
                    postEvent(new DownloadEvent(id, EVENT_CACHE_ERROR, (int) id, e.getMessage()));
                    callback.onFailure(call, e);
                }
            }
        });
    }

    /**
     * Events go to the process-wide default EventBus, from whichever thread is calling.
     */
    public void postEvent(DownloadEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Does nothing unless keepRecord is set. The same flag also guards saveResult and updateState.
     */
    public final void addRecord(boolean keepRecord, String name, String cookie, int level, int code, String url) {
        if (keepRecord) {
            DownloadRecords.getInstance(getApplicationContext()).addRecord(name, cookie, url, level, code);
        }
    }

    /**
     * The record is marked finished before the file is handed to a viewer. The URL and path are
     * logged whether or not a record is kept.
     */
    public final void saveResult(String path, String url, boolean keepRecord, boolean openWhenDone) {
        File file = new File(path);
        if (keepRecord) {
            DownloadRecords.getInstance(getApplicationContext()).markFinished(file, url);
        }
        RecordUtil.record(StringDecoder.decode(new byte[]{}, 73), url, path);
        if (openWhenDone) {
            FileUtil.openFile(getApplicationContext(), file);
        }
    }

    /**
     * Writes the percent into the record, which replaces the previous value for this URL.
     */
    public final void updateState(int progress, String url, boolean keepRecord) {
        if (keepRecord) {
            DownloadRecords.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }

    @Override
    public void onStopped() {
        // Cancelling makes OkHttp report an IOException to onFailure, which posts the error event
        // and fails the future.
        super.onStopped();
        Logger3.log(StringDecoder2.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 51));
        if (this.call != null) {
            this.call.cancel();
        }
    }
}
