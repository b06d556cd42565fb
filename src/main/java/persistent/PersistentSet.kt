/*
 * Read-only set type that joins Kotlin's Set with the PersistentCollection supertype.
 */
package persistent

interface PersistentSet<E> : Set<E>, PersistentCollection<E>
