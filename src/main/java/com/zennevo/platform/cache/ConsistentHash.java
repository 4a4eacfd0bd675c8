/*
 * Maps keys to nodes on a hash ring. The constructor places each node at numberOfReplicas points
 * by hashing its toString plus the replica index. get hashes the key with the same HashFunction
 * and takes the next point clockwise. add is private and only the constructor calls it, so the
 * ring never changes after construction.
 */
package com.zennevo.platform.cache;

import java.util.Collection;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 一致性hash: 每个节点在环上占numberOfReplicas个点, key落到hash值处或其后的第一个点(绕环).
 * 
 * @param <T> 节点类型
 */
public class ConsistentHash<T> {

	private final HashFunction hashFunction;

	private final int numberOfReplicas;

	private final SortedMap<Integer, T> circle = new TreeMap<Integer, T>();

	public ConsistentHash(HashFunction hashFunction, int numberOfReplicas, Collection<T> nodes) {
		this.hashFunction = hashFunction;
		this.numberOfReplicas = numberOfReplicas;
		for (T node : nodes) {
			add(node);
		}
	}

	private void add(T node) {
		for (int i = 0; i < numberOfReplicas; i++) {
			// Points that hash alike collide, and the later node overwrites the earlier one.
			circle.put(hashFunction.hash(node.toString() + i), node);
		}
	}

	/**
	 * @return key所在的节点, 没有节点时为null
	 */
	public T get(Object key) {
		if (circle.isEmpty()) {
			return null;
		}
		int hash = hashFunction.hash(key);
		SortedMap<Integer, T> tailMap = circle.tailMap(hash);
		// Example: with points at 10, 50 and 90, hash 60 lands on 90, and hash 95 has an empty
		// tail, so it wraps to 10.
		return tailMap.isEmpty() ? circle.get(circle.firstKey()) : tailMap.get(tailMap.firstKey());
	}
}
