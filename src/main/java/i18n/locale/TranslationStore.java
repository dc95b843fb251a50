/*
 * Redeclares each TranslationSource accessor with Override and NotNull and adds no methods of its
 * own. Strings, plurals and arrays are keyed first by Locale and then by name.
 */
package i18n.locale;

import dev.b3nedikt.restring.PluralKeyword;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface TranslationStore extends TranslationSource {
   @Override
   @NotNull
   Map<Locale, Map<String, CharSequence>> getStrings();

   @Override
   @NotNull
   Map<Locale, Map<String, Map<PluralKeyword, CharSequence>>> getPlurals();

   @Override
   @NotNull
   Map<Locale, Map<String, CharSequence[]>> getStringArrays();

   @Override
   @NotNull
   Set<Locale> getSupportedLocales();
}
