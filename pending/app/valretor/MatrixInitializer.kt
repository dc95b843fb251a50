/*
 * Runs androidx.startup component discovery through reflection. It finds AppInitializer's
 * discoverAndInitialize(Class) method, gets the AppInitializer instance through
 * getInstance(Context), and invokes discovery with InitializationProvider as the argument. Any
 * failure, including missing classes or methods, is logged and swallowed.
 */
package app.valretor

import android.app.Application
import android.content.Context

object MatrixInitializer {
    const val TAG = "Matrix.InitializeUtil"

    fun initialize(app: Application) {
        try {
            val appInitializerClass: Class<*> =
                Class.forName("androidx.startup.AppInitializer")
            // The method is matched by its string form, not by name. If no declared method
            // matches, only the lookup is logged and nothing is invoked.
            val discoverAndInitialize =
                appInitializerClass.declaredMethods
                    .firstOrNull { it.toString().contains("discoverAndInitialize(java.lang.Class)") }
            discoverAndInitialize?.isAccessible = true
            MatrixLogger.info(TAG, "discoverAndInitialize ---> $discoverAndInitialize")
            if (discoverAndInitialize != null) {
                val initializationProviderClass =
                    Class.forName("androidx.startup.InitializationProvider")
                val getInstanceMethod =
                    ReflectiveInvoker(
                        appInitializerClass,
                        "getInstance",
                        Context::class.java
                    )
                // getInstance is static, so it is invoked with a null receiver.
                val appInitializerObj = getInstanceMethod.invoke(null, app)
                MatrixLogger.info(
                    TAG,
                    "discoverAndInitialize ---> AppInitializerObj : $appInitializerObj, InitializationProviderClass : $initializationProviderClass"
                )
                discoverAndInitialize.invoke(appInitializerObj, initializationProviderClass)
                MatrixLogger.info(TAG, "discoverAndInitialize ---> success")
            }
        } catch (e: Throwable) {
            MatrixLogger.error(TAG, "discoverAndInitialize ---> $e")
        }
    }
}
