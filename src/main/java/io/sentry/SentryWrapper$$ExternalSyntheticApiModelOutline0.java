/*
 * Static helpers that each build and return one new exception or graphics object from the strings
 * they receive. The methods without arguments have empty bodies and do nothing.
 */
package io.sentry;

import android.graphics.RenderNode;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.NoSuchFileException;

public final /* synthetic */ class SentryWrapper$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m$2() {
    }

    /**
     * Passes the file, the other path and the reason, in that order, to the general file-system
     * exception.
     */
    public static /* synthetic */ FileSystemException m(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }

    public static /* synthetic */ void m$1() {
    }

    /**
     * Each call creates a separate RenderNode labelled with the given name.
     */
    public static /* synthetic */ RenderNode m(String name) {
        return new RenderNode(name);
    }

    public static /* synthetic */ FileSystemLoopException m_4(String file) {
        return new FileSystemLoopException(file);
    }

    /**
     * Takes the same three arguments as the general helper above, but returns the missing-file
     * subtype.
     */
    public static /* synthetic */ NoSuchFileException m_5(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }

    public static /* synthetic */ FileSystemException m_3(String file) {
        return new FileSystemException(file);
    }
}
