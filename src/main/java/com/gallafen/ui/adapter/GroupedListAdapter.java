/*
 * Expandable-list adapter that groups the items from loadItems under the string key that
 * getGroupKey returns for each index. Groups keep the order in which their keys first appear.
 * rebuild must run before the lookups return anything, because the group map starts empty. Every
 * position lookup walks the keys from the start, so it costs time linear in the number of groups.
 * The flat BaseAdapter methods all throw, so only the expandable interface is usable.
 */
package com.gallafen.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class GroupedListAdapter<T> extends BaseAdapter implements ExpandableListAdapter {
	protected static final String TAG = "AGroupSoftwareAdapter";

	private LinkedHashMap<String, List<T>> groups = new LinkedHashMap<>();

	protected abstract String getGroupKey(int position);

	protected abstract List<T> loadItems();

	public static final String DEFAULT_GROUP = "0";

	/**
	 * For example, items [a, b, c] with keys ["x", null, "x"] give group "x" = [a, c] followed by
	 * group "0" = [b]. getGroupKey receives an index into the list loadItems returned.
	 */
	public final void rebuild() {
		groups.clear();
		List<T> items = loadItems();
		int len = items.size();
		for (int i = 0; i < len; i++) {
			String key = getGroupKey(i);
			if (key == null)
				key = DEFAULT_GROUP;
			List<T> list = groups.get(key);
			if (list == null) {
				list = new ArrayList<T>();
				groups.put(key, list);
			}
			list.add(items.get(i));
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A group position past the end returns null. A child position past the end of a real
		// group throws from List.get.
		int m = 0;
		String key = null;
		for (String k : groups.keySet()) {
			if (m == groupPosition) {
				key = k;
				break;
			}
			m++;
		}
		if (key == null)
			return null;
		List<T> list = groups.get(key);
		return list.get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int m = 0;
		String key = null;
		for (String k : groups.keySet()) {
			if (m == groupPosition) {
				key = k;
				break;
			}
			m++;
		}
		// A group position past the end counts as an empty group.
		if (key == null)
			return 0;
		List<T> list = groups.get(key);
		return list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		int m = 0;
		for (String key : groups.keySet()) {
			if (m == groupPosition) {
				// The group object is its key string.
				return key;
			}
			m++;
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Both ids are plain positions, so they change meaning after rebuild reorders or regroups
		// items.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		// The top bit marks a child, bits 32–62 hold the group and the low bits hold the child.
		// Group 2, child 5 gives 0x8000000200000005.
		return 0x8000000000000000L | ((groupId & 0x7FFFFFFFL) << 32) | (childId & 0xFFFFFFFF);
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		// The top bit stays clear, so a group id never equals a child id. Group 2 gives
		// 0x0000000200000000.
		return (groupId & 0x7FFFFFFFL) << 32;
	}

	@Override
	public boolean isEmpty() {
		return getGroupCount() == 0;
	}

	@Override
	public final int getCount() {
		// The flat list methods are blocked, so this adapter works only with an expandable list.
		throw new UnsupportedOperationException("please use LoadableList getMAdapter()");
	}

	@Override
	public final Object getItem(int position) {
		throw new UnsupportedOperationException("please use LoadableList getMAdapter()");
	}

	@Override
	public final long getItemId(int position) {
		throw new UnsupportedOperationException("please use LoadableList getMAdapter()");
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		throw new UnsupportedOperationException("please use LoadableList getMAdapter()");
	}
}
