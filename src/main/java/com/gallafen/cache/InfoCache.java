/*
 * Stores items of type T once, by id, in a shared map, with an ordered id list for each TaskMark
 * referring into it, so one item can sit in several lists. Writers take the write lock and readers
 * the read lock, and ItemListener callbacks run only after the lock is released. Removing an id
 * from a list leaves the item in itemsById, so getById still finds it. reset empties both maps
 * without notifying anyone.
 */
package com.gallafen.cache;

import com.gallafen.bean.IInfo;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class InfoCache<T extends IInfo>
    implements Resettable {
    protected final ReadWriteLock lock = new ReentrantReadWriteLock(false);
    /**
     * Order of each list is the display order that getAt, getIds and getAll follow.
     */
    protected Map<TaskMark, ArrayList<String>> idsByType = new HashMap();
    /**
     * Shared by all marks, so storing a new object under an id changes what every list holding
     * that id returns.
     */
    protected Map<String, T> itemsById = new HashMap();
    /**
     * May be null, in which case notifyChanged does nothing.
     */
    private ItemListener listener;

    public InfoCache(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Appends only ids not yet in the list; a duplicate keeps its position but its object is
     * replaced. Example: ids [a, b] plus items [b, c] gives [a, b, c], and both b and c are
     * notified.
     */
    public void addAll(TaskMark type, List<T> items) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.writeLock().lock();
        // Changed items are collected so the listener runs after the write lock is released.
        List changeInfos = new ArrayList();
        try {
            ArrayList ids = getOrCreateIds(type);
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                T info = (T) iterator.next();
                String id = info.getId();
                if (!ids.contains(id)) {
                    ids.add(id);
                }
                this.itemsById.put(id, info);
                changeInfos.add(info);
            }
        } finally {
            lock.writeLock().unlock();
        }
        for (Iterator iterator = changeInfos.iterator(); iterator.hasNext(); ) {
            T info = (T) iterator.next();
            notifyChanged(info);
        }
    }

    /**
     * Only this mark's id list is cleared; items it referenced stay in itemsById. There is no
     * duplicate check here, so input [a, a] gives ids [a, a].
     */
    public void replaceAll(TaskMark type, List<T> items) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.writeLock().lock();
        List changeInfos = new ArrayList();
        try {
            ArrayList ids = getOrCreateIds(type);
            ids.clear();
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                T info = (T) iterator.next();
                String id = info.getId();
                ids.add(id);
                this.itemsById.put(id, info);
                changeInfos.add(info);
            }
        } finally {
            lock.writeLock().unlock();
        }
        for (Iterator iterator = changeInfos.iterator(); iterator.hasNext(); ) {
            T info = (T) iterator.next();
            notifyChanged(info);
        }
    }

    public void add(TaskMark type, T item) {
        insert(type, null, item);
    }

    /**
     * A null pos appends; otherwise pos must be from 0 to the list size, or ArrayList.add throws.
     * If the id is already listed, pos is ignored and only the stored object is replaced.
     */
    public void insert(TaskMark type, Integer pos, T item) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.writeLock().lock();

        try {
            ArrayList ids = getOrCreateIds(type);
            String id = item.getId();
            if (!ids.contains(id)) {
                if (pos != null) {
                    ids.add(pos, id);
                } else {
                    ids.add(id);
                }
            }
            this.itemsById.put(id, item);
        } finally {
            lock.writeLock().unlock();
        }
        if (item != null) {
            notifyChanged(item);
        }
    }

    /**
     * Updates the stored object without touching any id list, so it shows up only in lists that
     * already hold its id.
     */
    public void put(T itemInfo) {
        if (itemInfo == null) {
            throw new IllegalArgumentException("itemInfo can not null.");
        }

        lock.writeLock().lock();
        try {
            String itemId = itemInfo.getId();
            this.itemsById.put(itemId, itemInfo);
        } finally {
            lock.writeLock().unlock();
        }
        if (itemInfo != null) {
            notifyChanged(itemInfo);
        }
    }

    /**
     * The item is notified even when its id was not in this mark's list.
     */
    public void remove(TaskMark type, T itemInfo) {

        if ((type == null) || (itemInfo == null)) {
            throw new IllegalArgumentException("type == null or itemInfo == null, type: " + type + " itemInfo: " + itemInfo);
        }
        removeId(type, itemInfo.getId());
        notifyChanged(itemInfo);
    }

    public void removeId(TaskMark type, String id) {
        if ((type == null) || (StringUtils.isEmpty(id))) {
            throw new IllegalArgumentException("type == null or itemInfo == null, type: " + type + " itemInfo: " + id);
        }

        lock.writeLock().lock();
        try {
            // This may create an empty list for a mark that had none; ArrayList.remove drops only
            // the first matching id.
            getOrCreateIds(type).remove(id);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void clearType(TaskMark type) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.writeLock().lock();
        List<T> oldItems;
        try {
            // Items are captured before the list is cleared so the listener receives what was
            // removed; ids with no stored item yield nulls, which notifyChanged skips.
            oldItems = getItems(type);
            getOrCreateIds(type).clear();
            oldItems = new ArrayList<T>(oldItems);
        } finally {
            lock.writeLock().unlock();
        }

        for (T old : oldItems) {
            notifyChanged(old);
        }
    }

    /**
     * A null or unknown mark is a no-op here, and no list is created.
     */
    public void shuffle(TaskMark type) {
        lock.writeLock().lock();
        try {
            List ids = (List) this.idsByType.get(type);
            if ((ids != null) && (ids.size() > 0)) {
                Collections.shuffle(ids);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public T getAt(TaskMark type, int position) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.readLock().lock();
        try {
            List<String> ids = this.idsByType.get(type);
            // Past the end returns null, but a negative position makes ArrayList.get throw.
            if ((ids == null) || (position >= ids.size())) {
                return null;
            }
            String id = ids.get(position);
            return this.itemsById.get(id);
        } finally {
            lock.readLock().unlock();
        }

    }

    public boolean contains(TaskMark type, T itemInfo) {
        // Membership is by id, so a different object with the same id counts as contained.
        return containsId(type, itemInfo.getId());
    }

    public boolean containsId(TaskMark type, String id) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.readLock().lock();
        try {
            List ids = this.idsByType.get(type);
            if (ids == null) {
                return false;
            }
            return ids.contains(id);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Returns the cached list itself, not a copy, so changes made through it skip the lock and the
     * listener.
     */
    public ArrayList<String> getIds(TaskMark type) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }

        lock.readLock().lock();
        ArrayList<String> ids;
        try {
            ids = this.idsByType.get(type);
            if (ids == null) {
                // upgrade to the write lock to create the missing id list
                lock.readLock().unlock();
                lock.writeLock().lock();
                try {
                    ids = this.idsByType.get(type);
                    if (ids == null) {
                        ids = new ArrayList();
                        this.idsByType.put(type, ids);
                    }
                } finally {
                    // Taking the read lock before releasing the write lock keeps the outer unlock
                    // balanced.
                    lock.readLock().lock();
                    lock.writeLock().unlock();
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return ids;
    }

    public ArrayList<T> getAll(TaskMark type) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.readLock().lock();

        try {
            // A fresh list is returned, which can contain null for ids that have no stored item.
            ArrayList<T> items = new ArrayList();
            List ids = this.idsByType.get(type);
            if ((ids != null) && (ids.size() > 0)) {
                for (Iterator iterator = ids.iterator(); iterator.hasNext(); ) {
                    String id = (String) iterator.next();
                    items.add((this.itemsById.get(id)));
                }
            }
            return items;
        } finally {
            lock.readLock().unlock();
        }
    }

    public T getById(String id) {
        lock.readLock().lock();
        try {
            return this.itemsById.get(id);
        } finally {
            lock.readLock().unlock();
        }
    }

    public int count(TaskMark type) {
        if (type == null) {
            throw new IllegalArgumentException("type can not null.");
        }
        lock.readLock().lock();
        try {
            List ids = this.idsByType.get(type);
            if (ids == null) {
                return 0;
            }
            return ids.size();
        } finally {
            lock.readLock().unlock();
        }

    }

    protected T resolve(TaskMark type, Map<String, T> itemsById, T input, T old) {
        return input;
    }

    protected abstract String getName();

    /**
     * Listener exceptions are printed and swallowed so one failing callback does not stop the
     * loops that call this.
     */
    public void notifyChanged(T changeInfo) {
        try {
            if ((this.listener != null) && (changeInfo != null)) {
                this.listener.onItemChanged(changeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mark's own reset runs first, then its ids are cleared and the removed items are
     * notified.
     */
    public void resetType(TaskMark type) {
        type.reset();
        clearType(type);
    }

    /**
     * Can insert into idsByType, so callers hold the write lock, as every caller here does.
     */
    protected ArrayList<String> getOrCreateIds(TaskMark type) {
        ArrayList<String> ids = this.idsByType.get(type);
        if (ids == null) {
            ids = new ArrayList();
            this.idsByType.put(type, ids);
        }
        return ids;
    }

    /**
     * Follows the list order and adds null for any id missing from itemsById.
     */
    protected ArrayList<T> getItems(TaskMark type) {
        List<String> ids = getOrCreateIds(type);
        ArrayList items = new ArrayList(ids.size());
        for (Iterator iterator = ids.iterator(); iterator.hasNext(); ) {
            String id = (String) iterator.next();
            items.add((this.itemsById.get(id)));
        }
        return items;
    }

    @Override
    public final void reset()
            throws Exception {
        // Whatever clearAll does, including subclass overrides, runs under the write lock.
        lock.writeLock().lock();
        try {
            clearAll();
        } finally {
            lock.writeLock().unlock();
        }
    }

    protected void clearAll()
            throws Exception {
        // Clearing both maps drops every mark's list and every item.
        this.idsByType.clear();
        this.itemsById.clear();
    }
}
