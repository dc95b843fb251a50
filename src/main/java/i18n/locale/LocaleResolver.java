package i18n.locale;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Resolves a {@link Locale} from a base locale and a string.
 */
public interface LocaleResolver {
   /**
    * Each method may return null when no locale matches the base locale and name.
    */
   @Nullable
   Locale resolveLocale(@NotNull Locale locale, @NotNull String name);

   @Nullable
   Locale resolveFallbackLocale(@NotNull Locale locale, @NotNull String name);

   @Nullable
   Locale resolveOverrideLocale(@NotNull Locale locale, @NotNull String name);
}
