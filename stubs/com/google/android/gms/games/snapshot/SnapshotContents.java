/* Stand-in for Google Play games services' SnapshotContents: the bytes of a saved game. */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {

	byte[] data;

	public boolean writeBytes(byte[] content) {
		data = content.clone();
		return true;
	}

	public byte[] readFully() throws IOException {
		return data.clone();
	}
}
