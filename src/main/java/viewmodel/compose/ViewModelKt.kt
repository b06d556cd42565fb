package viewmodel.compose

import Zb.b_2
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.a_2

/**
 * Returns an existing [VM] or creates a new one in the given [ViewModelStoreOwner]
 */
public fun <VM : ViewModel> viewModel(
    viewModelStoreOwner: ViewModelStoreOwner,
    modelClass: b_2<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: a_2
): VM {
    // An explicit factory takes precedence over the owner's default factory, and the given extras
    // are used with it.
    val viewModelProvider = factory?.let {
        // factory is not null, so we can use it to create a provider
        ViewModelProvider.create(viewModelStoreOwner.viewModelStore, it, extras)
    } ?: run {
        // factory is null, so we fall back to the defaults of the viewModelStoreOwner
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            ViewModelProvider.create(
                viewModelStoreOwner.viewModelStore,
                viewModelStoreOwner.defaultViewModelProviderFactory,
                extras
            )
        } else {
            // On this path the given extras are not passed to the provider.
            ViewModelProvider.create(viewModelStoreOwner)
        }
    }

    // The same key and class return the same stored instance; a different key gives a separate
    // instance of the same class in that store.
    return if (key != null) {
        viewModelProvider[key, modelClass]
    } else {
        // key is null, so the default key of the model class is used
        viewModelProvider[modelClass]
    }
}

/**
 * Returns an existing [VM] or creates a new one in the given [ViewModelStoreOwner]
 */
@Composable
public fun <VM : ViewModel> resolveViewModelWithDefaults(
    modelClass: b_2<VM>,
    viewModelStoreOwner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: a_2 = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory)
        viewModelStoreOwner.defaultViewModelCreationExtras
    else a_2.b_2.c
): VM = viewModel(viewModelStoreOwner, modelClass, key, factory, extras)
