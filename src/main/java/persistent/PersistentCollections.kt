/*
 * Factory functions return the shared empty vector and ordered set; being inline, each call
 * expands to the underlying empty() lookup.
 */
package persistent

import persistent.impl.EmptyPersistentOrderedSet
import dalneren.EmptyPersistentVector

@Suppress("NOTHING_TO_INLINE")
inline fun <E> emptyPersistentList(): PersistentVector<E> = EmptyPersistentVector.empty<E>()

@Suppress("NOTHING_TO_INLINE")
inline fun <E> emptyPersistentSet(): PersistentOrderedSet<E> = EmptyPersistentOrderedSet.EMPTY.empty<E>()
