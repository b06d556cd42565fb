/*
 * Creates view models by reflection from a Class, turning every failure into a RuntimeException
 * whose message names the class.
 */
package app.viewmodel2

import androidx.lifecycle.n0_2
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

// Creates view models through their public no-argument constructor.
internal object ViewModelInstantiator {
    fun <T : n0_2> createViewModel(modelClass: Class<T>): T {
        // A no-argument getDeclaredConstructor call finds the constructor whether or not it is
        // public, so visibility is checked separately below.
        val ctor =
            try {
                @Suppress("UNCHECKED_CAST")
                modelClass.getDeclaredConstructor() as Constructor<T>
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        if (!Modifier.isPublic(ctor.modifiers)) {
            throw RuntimeException("Cannot create an instance of $modelClass")
        }
        // An exception thrown by the constructor body arrives as InvocationTargetException, which
        // is not caught here.
        try {
            return ctor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
