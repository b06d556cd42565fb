/*
 * Declares no members and only gives the persistent list, set and vector types a shared read-only
 * supertype.
 */
package persistent

interface PersistentCollection<out E> : Collection<E>
