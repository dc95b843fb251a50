/*
 * Resolves a class by name at construction and caches accessible reflective handles for the
 * requested method and field names, taken from the class's own declared members and then from its
 * direct superclass. The constructor loads the class, then methods, then fields. Lookups and calls
 * then read only the two concurrent caches. Reflection failures are logged and turned into null
 * results, so callers see null rather than an exception. isOk tells whether the class itself
 * resolved.
 */
package com.cd.anr.hooker

import com.cd.ads.StackTraceFormatter as ThrowableMessages
import com.tormelin.shennong.ShennongLogGate
import com.tencent.matrix.util.MatrixLog
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Only the key sets of methodMap and fieldMap are read, through containsKey, isEmpty and size;
 * their values are never used, and the stored members come from reflection.
 */
class ReflectClass(
    val clazzName: String,
    val methodMap: Map<String, Method>,
    val fieldMap: Map<String, Field>
) {
    /**
     * Stays null when Class.forName fails; loadClass tries again on each call while it is null.
     */
    private var reflectClass: Class<*>? = null
    private val TAG = "Matrix.ReflectClass"

    /**
     * Keyed by simple member name, so at most one overload per name is kept.
     */
    private val methodReflectMap = ConcurrentHashMap<String, Method>()
    private val fieldReflectMap = ConcurrentHashMap<String, Field>()

    /**
     * Runs during construction, so the maps are filled before any getter can be called;
     * loadMethods resolves the class and the later loadClass call in loadFields reuses it.
     */
    init {
        MatrixLog.i(TAG, "init  -->  $clazzName")
        loadMethods()
        loadFields()
    }

    fun getField(name: String): Field? {
        return try {
            fieldReflectMap[name]
        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableMessages.format(e, StringBuilder("getFieldData  --> ")))
            null
        }
    }

    fun getFieldData(name: String, target: Any?): Any? {
        return try {
            // A null target reads a static field; a wrong target type or other reflection error is
            // logged and yields null, just like an unknown name.
            fieldReflectMap[name]?.get(target)
        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableMessages.format(e, StringBuilder("getFieldData  --> ")))
            null
        }
    }

    fun getMethod(name: String): Method? {
        return methodReflectMap[name]
    }

    fun invokeMethod(name: String, target: Any?, vararg args: Any): Any? {
        return try {
            // Returns null for an unknown name, for a void or null result, and when the call
            // throws, so callers cannot tell these cases apart.
            getMethod(name)?.invoke(target, *args)
        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableMessages.format(e, StringBuilder("invokeMethod  --> ")))
            null
        }
    }


    fun isOk() = reflectClass != null

    fun loadClass(): Class<*>? {
        if (reflectClass == null) {
            try {
                reflectClass = Class.forName(clazzName)
            } catch (e: Throwable) {
                MatrixLog.e(TAG, ThrowableMessages.format(e, StringBuilder("loadClass  --> ")))
            }
        }
        return reflectClass
    }

    fun loadFields() {
        loadClass()

        // With no names requested, the class is still loaded but no fields are scanned.
        if (fieldMap.isEmpty()) {
            return
        }
        var fields = reflectClass?.declaredFields
        fields?.let { methods ->
            MatrixLog.i(TAG, "loadFields  --> " + reflectClass + "  ---  methods.size : " + methods.size)
            for (field in methods) {
                if (ShennongLogGate.isLogEnabled) {
                    MatrixLog.i(TAG, "loadFields  -->  field ----- $field")
                }
                if (!fieldMap.containsKey(field.name)) {
                    continue
                }
                // The first declared member with a given name wins; later ones with that name are
                // ignored.
                if (fieldReflectMap[field.name] != null) {
                    continue
                }

                field.isAccessible = true
                fieldReflectMap[field.name] = field

                // Stops once every requested name is found: for requested fields a and b with only
                // a declared here, size 1 is not 2, so the scan goes on to the superclass, finds b
                // and returns.
                if (fieldReflectMap.size == fieldMap.size) {
                    return
                }
            }
        }



        // Only the direct superclass is searched; names declared higher up are never stored.
        var superclass = reflectClass?.superclass
        fields = superclass?.declaredFields
        fields?.let { methods ->
            MatrixLog.i(TAG, "loadFields  --> " + superclass + " -- methods.size : " + methods.size)
            for (field in methods) {
                if (ShennongLogGate.isLogEnabled) {
                    MatrixLog.i(TAG, "loadFields  -->  field ----- $field")
                }
                if (!fieldMap.containsKey(field.name)) {
                    continue
                }
                if (fieldReflectMap[field.name] != null) {
                    continue
                }

                field.isAccessible = true
                fieldReflectMap[field.name] = field

                if (fieldReflectMap.size == fieldMap.size) {
                    return
                }
            }
        }
    }

    fun loadMethods() {
        loadClass()

        if (methodMap.isEmpty()) {
            return
        }
        var methods = reflectClass?.declaredMethods
        methods?.let { methods ->
            MatrixLog.i(TAG, "loadMethods  --> " + reflectClass + " -- methods.size : " + methods.size)
            for (method in methods) {
                if (ShennongLogGate.isLogEnabled) {
                    MatrixLog.i(TAG, "loadMethods  -->  method ----- $method")
                }
                // Members whose signatures contain either of these two strings are never stored
                // from the class itself, even if their names are requested.
                if (method.toString().contains("private native void android.view.InputEventReceiver.dispatchInputEvent(int")
                    || method.toString().contains("public void android.view.ViewRootImpl.enqueueInputEvent(android.view.InputEvent)")
                ) {
                    continue
                }
                if (!methodMap.containsKey(method.name)) {
                    continue
                }
                // Keeps the first declared method of a given name, so later overloads are skipped.
                if (methodReflectMap[method.name] != null) {
                    continue
                }

                method.isAccessible = true
                methodReflectMap[method.name] = method

                if (methodReflectMap.size == methodMap.size) {
                    return
                }
            }
        }


        // Reached only when some requested method was not found in the class itself.
        var superclass = reflectClass?.superclass
        methods = superclass?.declaredMethods
        methods?.let { methods ->
            MatrixLog.i(TAG, "loadMethods  --> " + superclass + " -- methods.size : " + methods.size)
            for (method in methods) {
                if (ShennongLogGate.isLogEnabled) {
                    MatrixLog.i(TAG, "loadMethods  -->  method ----- $method")
                }
                // In this superclass pass only the first of the two signature strings is skipped.
                if (method.toString().contains("private native void android.view.InputEventReceiver.dispatchInputEvent(int")) {
                    continue
                }
                if (!methodMap.containsKey(method.name)) {
                    continue
                }
                if (methodReflectMap[method.name] != null) {
                    continue
                }

                method.isAccessible = true
                methodReflectMap[method.name] = method

                // Returns once the cache holds as many names as were requested.
                if (methodReflectMap.size == methodMap.size) {
                    return
                }
            }
        }
    }
}
