/*
 * Callback for update checks: update is 0 when a newer build exists and 1 otherwise, and the
 * record may be null.
 */
package com.ixmefen.tv.update;

import com.ixmefen.tv.model.PlayRecord;

public interface UpdateListener {

	public abstract void onUpdateResult(int update, PlayRecord PlayRecord);
}
