/* Stand-in for Google Play games services' SnapshotMetadataChange: the stand-in keeps no metadata. */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {

	public static final SnapshotMetadataChange EMPTY_CHANGE = new SnapshotMetadataChange();
}
