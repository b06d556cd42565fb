/*
 * Returns a ViewModel for a key from a store. A stored instance of the requested class is reused;
 * otherwise the factory creates one and stores it under that key. All work runs under one lock, so
 * requests through one provider are handled one at a time.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.viewmodel2.SynchronizedObject
import app.viewmodel2.ViewModelFactories
import kotlin.reflect.KClass

/**
 * @hide
 */
internal class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras,
) {
    private val lock = SynchronizedObject()

    @Suppress("UNCHECKED_CAST")
    public fun <T: ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelFactories.getDefaultKey(modelClass)): T = synchronized(lock) {
        // Check if there is an existing ViewModel first.
        val viewModel = store.get(key)
        // A stored value of another class, or no value, falls through to creation, and the new
        // instance replaces it under the same key.
        if (modelClass.isInstance(viewModel)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            return@synchronized viewModel as T
        }

        // Copies the default extras and adds the key so the factory can read it.
        val extras = MutableCreationExtras(defaultExtras).apply {
            set(ViewModelProvider.VIEW_MODEL_KEY, key)
        }

        createViewModel(
            factory,
            modelClass,
            extras,
        ).also { store.put(key, it) }
    }
}
