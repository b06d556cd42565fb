package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Class to describe how a `ViewModel` is created when a `ViewModelProvider` is asked to provide
 * that ViewModel class by [InitializerViewModelFactory]
 *
 * @param clazz the class of the ViewModel this initializer creates
 * @param initializer the initializer that creates the ViewModel
 */
class ViewModelInitializer<T: ViewModel>(
    internal val clazz: KClass<T>,
    internal val initializer: CreationExtras.() -> T,
)
