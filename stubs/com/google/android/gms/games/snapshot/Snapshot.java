/* Stand-in for Google Play games services' Snapshot: a named saved game and its contents. */
package com.google.android.gms.games.snapshot;

public class Snapshot {

	final String name;
	private final SnapshotContents contents = new SnapshotContents();

	Snapshot(String name, byte[] data) {
		this.name = name;
		contents.data = data == null ? new byte[0] : data;
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
