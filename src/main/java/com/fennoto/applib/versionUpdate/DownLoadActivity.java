/*
 * Builds its small screen in code, then starts one OkHttp download whose callbacks run on a worker
 * thread. The body is streamed to update.apk while progress updates are posted to the main thread.
 * A failure shows a toast and closes the screen; a success switches to the main thread to start
 * the installer. The running call is kept so onDestroy can cancel it, and finishWith checks that
 * cancellation.
 */
package com.fennoto.applib.versionUpdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennoto.applib.versionUpdate.manager.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's APK (extra UpdateManager.APK_URL) into the app's files with a
 * progress bar, then hands it to the system installer and closes. The installer reads the file
 * through the app's FileProvider (authority: package name + ".FileProvider").
 */
public class DownLoadActivity extends Activity {

    private ProgressBar progressBar;
    private TextView tvProgress;
    private Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 24 dp to pixels; at density 3.0 the padding is 72 px.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("正在下载新版本");
        tvTitle.setTextSize(16);
        root.addView(tvTitle);
        // The horizontal style is needed for a bar that shows a value; the default ProgressBar
        // style is a spinner that ignores setProgress.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tvProgress = new TextView(this);
        tvProgress.setText("0%");
        root.addView(tvProgress);
        setContentView(root);

        // The name is the same every time, and FileOutputStream truncates, so each download
        // overwrites the previous file.
        final File apk = new File(getFilesDir(), "update.apk");
        // The extra must hold a valid http or https URL; OkHttp's url() throws on null or
        // malformed input, here in onCreate.
        Request request = new Request.Builder().url(getIntent().getStringExtra(UpdateManager.APK_URL)).build();
        // A fresh client separate from Network's, so the token interceptor does not run and no
        // token header is sent.
        call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finishWith("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Runs on the OkHttp worker thread; install runs only after the whole body is
                    // written.
                    save(response, apk);
                } catch (IOException e) {
                    finishWith("下载失败");
                    // Skips install; the finally block still closes the response first.
                    return;
                } finally {
                    // Runs on success and on failure, so the connection is released even when save
                    // throws.
                    response.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        install(apk);
                    }
                });
            }
        });
    }

    private void save(Response response, File apk) throws IOException {
        // Turns a non-2xx status into an IOException, so onResponse handles it like a broken
        // stream.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        // contentLength() is -1 when the server sends no length; then no progress is posted and
        // the bar stays at 0.
        long total = response.body().contentLength();
        long done = 0;
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(apk);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // done * 100 is long arithmetic, so large files do not overflow. For example,
                    // 3,145,728 of 12,582,912 bytes gives 25.
                    showProgress((int) (done * 100 / total));
                }
            }
        } finally {
            // Only the file stream is closed here; the body's stream ends with response.close() in
            // onResponse.
            out.close();
        }
    }

    /**
     * Called once per read of up to 8192 bytes, so each read posts one Runnable to the main
     * thread.
     */
    private void showProgress(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(percent);
                tvProgress.setText(percent + "%");
            }
        });
    }

    /**
     * Not when the download was stopped because the screen closed.
     */
    private void finishWith(final String msg) {
        // A cancelled call reaches onFailure with an IOException, and this check filters that case
        // out.
        if (call.isCanceled()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DownLoadActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared for the app whose paths include
        // getFilesDir(); otherwise getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", apk),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download if it is still running; on a call that has already finished it does
        // nothing.
        call.cancel();
    }
}
