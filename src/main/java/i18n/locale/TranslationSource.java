package i18n.locale;

import dev.b3nedikt.restring.PluralKeyword;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Read access to strings, plurals and string arrays per {@link Locale}.
 */
public interface TranslationSource {
   /**
    * Keys are locales; each inner map goes from a resource name to its text.
    */
   @NotNull
   Map<Locale, Map<String, CharSequence>> getStrings();

   /**
    * Inner map per name holds one text for each plural keyword.
    */
   @NotNull
   Map<Locale, Map<String, Map<PluralKeyword, CharSequence>>> getPlurals();

   @NotNull
   Map<Locale, Map<String, CharSequence[]>> getStringArrays();

   /**
    * Must not be null; an empty set means no translations are held.
    */
   @NotNull
   Set<Locale> getSupportedLocales();
}
