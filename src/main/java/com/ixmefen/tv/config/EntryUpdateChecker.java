/*
 * Keeps a list of collection entries loaded from CollectionDb and compares it with a map of remote
 * watch records fetched over HTTP. It counts the entries whose remote progress is ahead and writes
 * that progress back to the database. A refresh reloads the list, drops map keys that have no
 * local entry, and sends one request for all entry ids; UpdateCallback posts the reply to
 * dataHandler, which runs syncEntries, or applyRemoteUpdates first when requestUpdate has flagged
 * a database upgrade. Count listeners hear about each change of the pending count, and map
 * listeners get the map after a sync. The handlers bind to the looper of the thread that first
 * calls getInstance, and nothing here is synchronized.
 */
package com.ixmefen.tv.config;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.model.CollectionItem;
import com.ixmefen.tv.model.WatchRecord;
import com.ixmefen.tv.task.VideoUpdateTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntryUpdateChecker {
    /**
     * Created lazily and initialized once by getInstance.
     */
    private static EntryUpdateChecker instance;
    Context context;
    Handler refreshHandler;
    /**
     * Remote records keyed by entry id, with WatchRecord values; the reference is replaced by each
     * server reply and pruned in reloadFromDb.
     */
    Map remoteMap;
    /**
     * CollectionItem rows from queryAll3; replaced on every reload, so item references go stale
     * after a reload.
     */
    private List dbEntries;
    Handler dataHandler = new UpdateMessageHandler(this);
    /**
     * Starts at -1 so the first notifyUpdateCount call fires listeners even when the count is 0.
     */
    private int updateCount = -1;
    private List updateListeners = new ArrayList();
    private List mapListeners = new ArrayList();
    /**
     * Codes 1 to 5 mirror the literal message codes used by UpdateCallback, UpdateMessageHandler
     * and RefreshHandler, which do not read these fields.
     */
    private final int msgLoadData = 1;
    private final int msgLoadError = 2;
    private final int msgRefreshData = 3;
    private final int msgRefreshError = 4;
    private final int msgRefreshTimer = 5;
    private final int activeState = 1;
    /**
     * One hour in milliseconds; UpdateMessageHandler repeats the same value as a literal when it
     * schedules the next refresh.
     */
    private final long refreshIntervalMs = 3600000;
    /**
     * Set by requestUpdate and cleared by applyRemoteUpdates; while set, requests go through the
     * refresh path (message codes 3 and 4).
     */
    static boolean needUpdate = false;

    private EntryUpdateChecker() {
        this.refreshHandler = new RefreshHandler(this);
        // The failure toast needs a context.
        this.context = BaseApplication.getInstance();
    }

    /**
     * Only raises the flag; nothing is sent until the next refresh, which passes the flag on so
     * the reply is run through applyRemoteUpdates.
     */
    public static void requestUpdate() {
        Log.i("EntryUpdateCheck::setUpdateDB", " begin");
        needUpdate = true;
    }

    /**
     * Does nothing until dbEntries has been loaded. It empties the current map before sending, so
     * lookups see no remote data until the reply replaces the reference. The flag picks message
     * codes 3/4 instead of 1/2 in UpdateCallback.
     */
    void requestServerData(boolean refresh) {
        if (this.dbEntries != null) {
            VideoUpdateTask task = new VideoUpdateTask();
            task.addEntryIds(this.dbEntries);
            if (this.remoteMap != null) {
                this.remoteMap.clear();
            }
            HttpTaskFactory.getInstance().sendPlainRequest(new UpdateCallback(this, refresh), task);
        }
    }

    /**
     * True only for a non-null item with no positive timestamp and an empty category;
     * applyRemoteUpdates fills only such items from the remote record.
     */
    private boolean isEmptyItem(CollectionItem item) {
        return item != null && item.getTimestamp() <= 0 && TextUtils.isEmpty(item.getCategory());
    }

    /**
     * Linear scan by id. Returns null when the id is null, the list is not loaded or nothing
     * matches; with duplicate ids the first match wins.
     */
    private CollectionItem findEntry(String iid) {
        if (this.dbEntries != null && iid != null) {
            for (int i = 0; i < this.dbEntries.size(); i++) {
                CollectionItem item = (CollectionItem) this.dbEntries.get(i);
                String iidi = item.getId();
                if (iidi != null && iidi.equals(iid)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The first call also loads the database and publishes the initial pending count before the
     * instance is returned.
     */
    public static EntryUpdateChecker getInstance() {
        if (instance == null) {
            instance = new EntryUpdateChecker();
            instance.initialize();
        }
        return instance;
    }

    /**
     * Null when the id is null or no reply has arrived yet.
     */
    private WatchRecord findRemote(String iid) {
        if (iid == null || this.remoteMap == null) {
            return null;
        }
        WatchRecord item = (WatchRecord) this.remoteMap.get(iid);
        return item;
    }

    /**
     * Runs only when an upgrade was flagged and a reply is present. It reloads first, which also
     * prunes the map, then copies each remote record into empty local items after a successful
     * database write. Index 0 keeps these filled items out of the pending count. The flag and the
     * upgrade flag are cleared whatever the result of each write.
     */
    final void applyRemoteUpdates() {
        if (needUpdate && this.remoteMap != null) {
            reloadFromDb();
            for (int i = 0; i < this.dbEntries.size(); i++) {
                CollectionItem item = (CollectionItem) this.dbEntries.get(i);
                WatchRecord entry = (WatchRecord) this.remoteMap.get(item.getId());
                if (entry != null && isEmptyItem(item)) {
                    boolean hr2 = CollectionDb.updateProgress(entry);
                    if (hr2) {
                        item.setPlayCount(entry.getPosition());
                        item.setDuration(entry.getQuality());
                        item.setCategory(entry.getUrl());
                        item.setIndex(0);
                        item.setFlags(entry.getFlags());
                    }
                }
            }
            needUpdate = false;
            CollectionDb.clearUpgradeFlag();
        }
    }

    /**
     * Sets pending state per entry. An item already at index 1 is counted again, and its stored
     * progress is raised if the remote one is larger. Otherwise a remote position above the local
     * play count, or (with flag bit 4) a remote quality above the local duration, marks it pending
     * (index 1) once the write succeeds. Example: local play count 3 and remote position 5 gives a
     * write, index 1 and count+1; remote 2 gives episodeIndex 0.
     */
    final void syncEntries() {
        if (this.dbEntries != null && this.remoteMap != null) {
            int updateCount = 0;
            int i = 0;
            while (i < this.dbEntries.size()) {
                CollectionItem item = (CollectionItem) this.dbEntries.get(i);
                if (item.getId() == null) {
                    i++;
                } else {
                    WatchRecord entry = (WatchRecord) this.remoteMap.get(item.getId());
                    if (entry != null) {
                        int position = entry.getPosition();
                        int quality = entry.getQuality();
                        int playCount = item.getPlayCount();
                        int duration = item.getDuration();
                        // Tests bit value 4 of the item flags; only this check lets a quality
                        // increase alone mark an entry pending.
                        boolean hasSvideo = (item.getFlags() & 4) > 0;
                        if (item.getIndex() == 1) {
                            updateCount++;
                            if (position > playCount || quality > duration) {
                                CollectionDb.updateProgress(item.getId(), position, quality, entry.getFlags(), entry.getUrl(), 1);
                                item.setPlayCount(position);
                                item.setDuration(quality);
                                item.setCategory(entry.getUrl());
                            }
                            // The remote record's episodeIndex mirrors the pending mark, so map
                            // listeners can see which records are newer.
                            entry.setEpisodeIndex(1);
                        } else if (position > 0) {
                            if (position > playCount) {
                                if (CollectionDb.updateProgress(item.getId(), position, quality, entry.getFlags(), entry.getUrl(), 1)) {
                                    item.setPlayCount(position);
                                    item.setDuration(quality);
                                    item.setIndex(1);
                                    entry.setEpisodeIndex(1);
                                    updateCount++;
                                }
                            } else {
                                // Remote position is not ahead, so the record is marked as not
                                // new.
                                entry.setEpisodeIndex(0);
                            }
                        } else if (hasSvideo && quality > duration) {
                            if (CollectionDb.updateProgress(item.getId(), position, quality, entry.getFlags(), entry.getUrl(), 1)) {
                                item.setPlayCount(position);
                                item.setDuration(quality);
                                item.setIndex(1);
                                entry.setEpisodeIndex(1);
                                updateCount++;
                            }
                        } else {
                            entry.setEpisodeIndex(0);
                        }
                    }
                    i++;
                }
            }
            // Map listeners are told only when something is pending; count listeners are called
            // every time, but notifyUpdateCount drops unchanged counts.
            if (updateCount > 0) {
                notifyMapListeners(this.remoteMap);
            }
            notifyUpdateCount(updateCount, this.remoteMap);
        }
    }

    /**
     * Replaces the list, then removes map keys with no local entry. Keys are collected first and
     * removed afterwards so the map is not changed while its entry set is being iterated.
     */
    final void reloadFromDb() {
        this.dbEntries = loadDbEntries();
        if (this.remoteMap != null) {
            List removeList = new ArrayList();
            Set<Map.Entry> entries = this.remoteMap.entrySet();
            for (Map.Entry en : entries) {
                String iid = (String) en.getKey();
                CollectionItem item = findEntry(iid);
                if (item == null) {
                    removeList.add(iid);
                }
            }
            for (int i = 0; i < removeList.size(); i++) {
                String iid2 = (String) removeList.get(i);
                this.remoteMap.remove(iid2);
            }
        }
        Log.i("EntryUpdateCheck::updateDataFromDB()", "mDataDB = " + this.dbEntries);
    }

    /**
     * Reuses the caller's list: it is cleared and refilled with a fresh query, or created when
     * null, and the same list is returned.
     */
    public List fillEntries(List list) {
        CollectionDb db2 = new CollectionDb();
        List list2 = db2.queryAll3();
        if (list == null) {
            list = new ArrayList();
        }
        list.clear();
        list.addAll(list2);
        return list;
    }

    /**
     * Listeners fire only when the count differs from the last stored value; the new value is
     * stored before any listener runs.
     */
    public void notifyUpdateCount(int count, Map map) {
        if (count != this.updateCount) {
            this.updateCount = count;
            if (this.updateListeners != null) {
                for (int i = 0; i < this.updateListeners.size(); i++) {
                    UpdateCountListener listener = (UpdateCountListener) this.updateListeners.get(i);
                    if (listener != null) {
                        listener.onCountChanged(count, this.remoteMap);
                    }
                }
            }
        }
    }

    /**
     * Null is ignored; adding the same listener twice makes it fire twice.
     */
    public void addUpdateListener(UpdateCountListener listener) {
        if (listener != null) {
            this.updateListeners.add(listener);
        }
    }

    public void removeUpdateListener(UpdateCountListener listener) {
        this.updateListeners.remove(listener);
    }

    /**
     * Null is ignored; duplicates are kept and notified once per registration.
     */
    public void addMapListener(UpdateMapListener listener) {
        if (listener != null) {
            this.mapListeners.add(listener);
        }
    }

    public void removeMapListener(UpdateMapListener listener) {
        this.mapListeners.remove(listener);
    }

    public void notifyMapListeners(Map map) {
        if (this.mapListeners != null) {
            for (int i = 0; i < this.mapListeners.size(); i++) {
                UpdateMapListener listener = (UpdateMapListener) this.mapListeners.get(i);
                if (listener != null) {
                    listener.onMapUpdated(map);
                }
            }
        }
    }

    /**
     * Clears the pending mark for one entry. It writes the larger of the local and remote values
     * and takes the remote url when a record exists. Example: local 3/10 with remote 5/8 writes
     * 5/10. Returns false when the id is unknown or the entry is not pending.
     */
    public boolean updateEntry(String id) {
        CollectionItem item = findEntry(id);
        if (item == null || item.getIndex() != 1) {
            Log.e("EntryUpdateCheck::updateDBFromHttpData()", "update failed; id is not right");
        } else {
            int pos = item.getPlayCount();
            int dur = item.getDuration();
            String category = item.getCategory();
            WatchRecord remote = findRemote(id);
            if (remote != null) {
                category = remote.getUrl();
                if (pos < remote.getPosition()) {
                    pos = remote.getPosition();
                }
                if (dur < remote.getQuality()) {
                    dur = remote.getQuality();
                }
            }
            boolean hr2 = CollectionDb.updateProgress(id, pos, dur, category);
            if (hr2) {
                item.setIndex(0);
                if (remote != null) {
                    remote.setEpisodeIndex(0);
                }
                // The count is lowered only while positive, so it never drops below 0 here.
                int i = this.updateCount;
                if (i > 0) {
                    notifyUpdateCount(this.updateCount - 1, this.remoteMap);
                }
            }
            return hr2;
        }
        return false;
    }

    /**
     * Reload before sending, because requestServerData sends the ids of the current list and ends
     * early when the list was never loaded.
     */
    public void refresh() {
        reloadFromDb();
        requestServerData(needUpdate);
    }

    /**
     * Runs a new database query on each call; no result is cached.
     */
    public List loadDbEntries() {
        CollectionDb db2 = new CollectionDb();
        List list = db2.queryAll3();
        return list;
    }

    public int getUpdateCount() {
        return this.updateCount;
    }

    /**
     * Counts the entries already marked pending in the database, before any server data exists, so
     * the remote map is still null when listeners are told.
     */
    public void initialize() {
        reloadFromDb();
        int updateCount = 0;
        List<CollectionItem> list = this.dbEntries;
        for (CollectionItem item : list) {
            if (item.getIndex() == 1) {
                updateCount++;
            }
        }
        notifyUpdateCount(updateCount, this.remoteMap);
    }
}
