package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel2.ViewModelFactories

/**
 * Factory which allows for custom initialization of a ViewModel with CreationExtras.
 *
 * @param initializers the [ViewModelInitializer] objects to use while creating
 * ViewModels
 */
class InitializerViewModelFactory(
   private vararg val initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {
    /**
     * Passes the Kotlin class and every initializer on, so ViewModelFactories.create picks the
     * matching initializer.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = ViewModelFactories.create(
        modelClass.kotlin,
        extras,
        *initializers,
    )
}
