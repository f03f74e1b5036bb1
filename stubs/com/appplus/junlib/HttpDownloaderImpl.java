/*
 * Replacement for the download library's HttpDownloaderImpl (no registry serves it): the listeners of
 * a download and the event that ends it.
 */
package com.appplus.junlib;

import java.io.File;

public abstract class HttpDownloaderImpl {

	public interface OnDownloadFileCompletedListener {
		void onDownloadFileCompleted(DownloadFileCompleted event);
	}

	public interface OnDownloadProgressChangedListener {
		void onDownloadProgressChanged(long bytesReceived, long totalBytesReceived);
	}

	public static class DownloadFileCompleted {
		/** Why the download failed, or null. */
		public final Exception exception;
		public final File file;

		DownloadFileCompleted(Exception exception, File file) {
			this.exception = exception;
			this.file = file;
		}
	}
}
