/*
 * Stand-in for Google Play games services' saved games: snapshots are kept by name for as long as
 * the process runs.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the real service, which stores saved games remotely for a connected client, snapshots
 * here live in a static map while the process runs, and commitAndClose always succeeds.
 */
public class Snapshots {

	public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;

	private static final Map<String, byte[]> saved = new HashMap<String, byte[]>();

	public static class CommitSnapshotResult {
		private final Status status;

		CommitSnapshotResult(Status status) {
			this.status = status;
		}

		public Status getStatus() {
			return status;
		}
	}

	public static class OpenSnapshotResult extends CommitSnapshotResult {
		private final Snapshot snapshot;

		OpenSnapshotResult(Status status, Snapshot snapshot) {
			super(status);
			this.snapshot = snapshot;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}
	}

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfMissing) {
		synchronized (saved) {
			byte[] data = saved.get(name);
			if (data == null && !createIfMissing) {
				return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(STATUS_SNAPSHOT_NOT_FOUND), null));
			}
			return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(Status.SUCCESS, new Snapshot(name, data)));
		}
	}

	public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		synchronized (saved) {
			saved.put(snapshot.name, snapshot.getSnapshotContents().data);
		}
		return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(Status.SUCCESS));
	}
}
