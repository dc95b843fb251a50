// Part of the phone stand-in: a drawable named by its class in XML (the platform's progress spinner is one) is
// made from the class the phone's framework holds. Resources built with the public constructor ask the system
// class loader for it; on a phone that loader holds the framework, under Robolectric the framework lives in the
// sandbox's loader (the JVM's own loader only holds an unloaded copy that is no Drawable of the sandbox).
package phone;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;
import android.view.InflateException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class PhoneDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) {
        try {
            return DrawableInflater.class.getClassLoader().loadClass(className)
                    .asSubclass(Drawable.class).getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            InflateException ie = new InflateException("Class is not a Drawable " + className);
            ie.initCause(e);
            throw ie;
        }
    }
}
