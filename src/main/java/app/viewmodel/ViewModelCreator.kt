package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

// Falls back to the older Factory.create overloads for factories that do not implement the newer ones.
internal fun <T: ViewModel> createViewModel(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<T>,
    extras: CreationExtras,
): T = try {
    factory.create(
        modelClass,
        extras,
    )
} catch (e: AbstractMethodError) {
    // AbstractMethodError means the factory lacks that overload. Fall back to the Class-and-extras
    // form, then to the Class-only form.
    try {
        factory.create(modelClass.java, extras)
    } catch (e: AbstractMethodError) {
        @Suppress("DEPRECATION")
        factory.create(modelClass.java)
    }
}
