/*
 * Builds a timing tree per thread, using two ThreadLocals: one for the root and one for the open
 * entry. Calls nest: start, then matching enter and release pairs, then a release that ends the
 * root. reset clears the thread afterwards.
 */
package com.zennevo.platform.common.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 性能剖析辅助类: 每个线程一棵计时条目树.
 * <p>start开始一棵新树, enter在当前条目下开子条目, release结束当前条目, dump输出各条目耗时, reset丢弃整棵树.
 */
public class ProfilerHelper {

	private static final ThreadLocal<Entry> rootEntry = new ThreadLocal<Entry>();

	private static final ThreadLocal<Entry> currentEntry = new ThreadLocal<Entry>();

	/**
	 * 开始一棵新的计时树.
	 */
	public static void start(String message) {
		Entry root = new Entry(message, null);
		// Replaces any tree this thread already had.
		rootEntry.set(root);
		currentEntry.set(root);
	}

	/**
	 * 在当前条目下开始一个子条目, 没有当前条目时什么也不做.
	 */
	public static void enter(String message) {
		Entry current = currentEntry.get();
		if (current != null) {
			Entry child = new Entry(message, current);
			current.children.add(child);
			currentEntry.set(child);
		}
	}

	/**
	 * 结束当前条目, 回到它的父条目.
	 */
	public static void release() {
		Entry current = currentEntry.get();
		if (current != null) {
			current.endTime = System.currentTimeMillis();
			// Releasing the root sets current to null, so enter and release do nothing until the
			// next start.
			currentEntry.set(current.parent);
		}
	}

	/**
	 * @return 正在计时的树的根条目, 没有开始或根条目已结束时为null
	 */
	public static Entry getEntry() {
		Entry root = rootEntry.get();
		// A released root is hidden here, though dump still prints it.
		return root != null && root.endTime < 0 ? root : null;
	}

	public static String dump() {
		return dump("", "");
	}

	/**
	 * 输出整棵树: 第一行以prefix1开头, 子条目行以prefix2开头并按层级缩进.
	 */
	public static String dump(String prefix1, String prefix2) {
		Entry root = rootEntry.get();
		if (root == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		root.dump(buffer, prefix1, prefix2);
		return buffer.toString();
	}

	/**
	 * 丢弃当前线程的计时树.
	 */
	public static void reset() {
		rootEntry.remove();
		// Pooled threads keep ThreadLocal values between tasks, so without reset an old tree stays
		// with the thread.
		currentEntry.remove();
	}

	/**
	 * 计时条目.
	 */
	public static class Entry {

		private final String message;

		private final Entry parent;

		private final List<Entry> children = new ArrayList<Entry>();

		private final long startTime = System.currentTimeMillis();

		private long endTime = -1;

		private Entry(String message, Entry parent) {
			this.message = message;
			this.parent = parent;
		}

		/**
		 * @return 耗时毫秒数, 未结束时算到现在
		 */
		public long getDuration() {
			return (endTime < 0 ? System.currentTimeMillis() : endTime) - startTime;
		}

		private void dump(StringBuilder buffer, String prefix, String childPrefix) {
			buffer.append(prefix).append('[').append(getDuration()).append("ms] ").append(message).append('\n');
			for (Entry child : children) {
				// Example: a root of 120 ms with a child of 30 ms prints "[120ms] req" and then
				// "`---[30ms] db"; each grandchild gets four more spaces.
				child.dump(buffer, childPrefix + "`---", childPrefix + "    ");
			}
		}
	}
}
