/*
 * Stand-in for Google Play games services' SnapshotContents: the bytes of a saved game. Reads fail,
 * as the device's storage can, only after a test has called failReads(true).
 */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {

	private static boolean readsFail;

	byte[] data;

	/** For tests only: whether reading the contents fails. */
	public static void failReads(boolean fail) {
		readsFail = fail;
	}

	public boolean writeBytes(byte[] content) {
		data = content.clone();
		return true;
	}

	public byte[] readFully() throws IOException {
		if (readsFail) {
			throw new IOException("the snapshot's contents could not be read");
		}
		return data.clone();
	}
}
