/*
 * Static helpers for ViewModelProvider.Factory. The two-argument create always throws, the
 * CreationExtras variant forwards to the factory, and from wraps the given initializers.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

// Default implementations for ViewModelProvider.Factory
object ViewModelFactory {

    @JvmStatic
    fun <T : ViewModel> create(factory: ViewModelProvider.Factory, modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    @JvmStatic
    fun <T : ViewModel> create(factory: ViewModelProvider.Factory, modelClass: Class<T>, extras: CreationExtras): T {
        // The extras are not passed on; the result comes from the factory's own
        // create(modelClass).
        return factory.create(modelClass)
    }

    @JvmStatic
    fun from(vararg initializers: ViewModelInitializer<*>): ViewModelProvider.Factory {
        // The spread operator passes each initializer to the library's Factory.from unchanged.
        return ViewModelProvider.Factory.from(*initializers)
    }
}
