/*
 * Contract for a displayable item that supplies a cover url, name, description and id, each
 * declared non-null.
 */
package reader;

import org.jetbrains.annotations.NotNull;

public interface ItemInfo {
    @NotNull
    String getCoverUrl();

    @NotNull
    String getName();

    @NotNull
    String getDescription();

    @NotNull
    String getId();
}
