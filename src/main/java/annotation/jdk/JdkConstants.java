/*
 * Groups seventeen nested annotation types, none with members, under one deprecated holder class.
 * None of them declares @Retention, so each gets the default CLASS retention and cannot be read by
 * reflection at runtime.
 */
package annotation.jdk;

/**
 * Holder of annotations for groups of JDK constants; not instantiable.
 */
@Deprecated
public final class JdkConstants {
    /**
     * Public, but throws on every call, so no instance can be created, reflectively or otherwise.
     */
    public JdkConstants() {
        throw new AssertionError("JdkConstants should not be instantiated");
    }

    public @interface RegexPattern {
    }

    public @interface StreamMode {
    }

    public @interface ChannelOption {
    }

    public @interface SocketOption {
    }

    public @interface LinkOption {
    }

    public @interface CipherMode {
    }

    public @interface FileAttribute {
    }

    public @interface FileOpenFlag {
    }

    public @interface SeekMode {
    }

    public @interface BufferMode {
    }

    public @interface ProcessState {
    }

    public @interface ThreadPriority {
    }

    public @interface MessageDigestAlgorithm {
    }

    public @interface CharsetName {
    }

    public @interface LocaleTag {
    }

    public @interface KeyAlgorithm {
    }

    public @interface PermissionMode {
    }
}
