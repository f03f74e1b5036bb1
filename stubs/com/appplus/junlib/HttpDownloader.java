/*
 * Replacement for the download library's HttpDownloader (no registry serves it): downloads a URL over
 * HTTP into a file on a background thread, and reports progress and completion on the main looper.
 */
package com.appplus.junlib;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader extends HttpDownloaderImpl {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnDownloadFileCompletedListener completedListener;
	private OnDownloadProgressChangedListener progressListener;

	public void setOnDownloadFileCompletedListener(OnDownloadFileCompletedListener listener) {
		completedListener = listener;
	}

	public void setOnDownloadProgressChangedListener(OnDownloadProgressChangedListener listener) {
		progressListener = listener;
	}

	public void downloadFileAsync(final String url, final String filePath, final Object userState) {
		new Thread(new Runnable() {
			public void run() {
				Exception failure = null;
				try {
					download(url, new File(filePath));
				} catch (IOException e) {
					failure = e;
				}
				final DownloadFileCompleted event = new DownloadFileCompleted(failure, new File(filePath));
				mainHandler.post(new Runnable() {
					public void run() {
						if (completedListener != null) {
							completedListener.onDownloadFileCompleted(event);
						}
					}
				});
			}
		}, "HttpDownloader").start();
	}

	private void download(String url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			final long total = connection.getContentLengthLong();
			byte[] buffer = new byte[8192];
			long received = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					received += n;
					final long soFar = received;
					mainHandler.post(new Runnable() {
						public void run() {
							if (progressListener != null) {
								progressListener.onDownloadProgressChanged(soFar, total < 0 ? soFar : total);
							}
						}
					});
				}
			}
		} finally {
			connection.disconnect();
		}
	}
}
