package i18n.locale;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the currently active {@link Locale}.
 */
public interface LocaleHolder {
   void setLocale(@NotNull Locale locale);

   @NotNull
   Locale getLocale();

   /**
    * Tells callers whether getLocale has a set value to return.
    */
   boolean hasLocale();
}
