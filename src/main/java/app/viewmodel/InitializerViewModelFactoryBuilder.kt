package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel2.ViewModelFactories
import app.viewmodel2.canonicalName
import kotlin.reflect.KClass

/**
 * Builder class for `InitializerViewModelFactory`
 *
 * @see [InitializerViewModelFactory]
 */
class InitializerViewModelFactoryBuilder {
    /**
     * Keyed by class, so duplicate registrations can be detected. build only passes on the values.
     */
    private val initializers: MutableMap<KClass<*>, ViewModelInitializer<*>> = mutableMapOf()

    /**
     * Adds an initializer for the given ViewModel class.
     *
     * @param clazz the class of the ViewModel this initializer creates
     * @param initializer the initializer to be added
     */
    fun <T: ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        // Each class may be registered only once. A second call throws IllegalArgumentException
        // instead of replacing the first initializer.
        require(clazz !in initializers) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.canonicalName}."
        }
        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    /**
     * Creates a [ViewModelProvider.Factory] with the defined initializers.
     */
    fun build(): ViewModelProvider.Factory = ViewModelFactories.build(initializers.values)
}
