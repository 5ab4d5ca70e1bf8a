// Stand-in for Brigadier's ImmutableStringReader: only what this project calls.
package com.mojang.brigadier;

/** Read-only view of a string with a cursor position. */
public interface ImmutableStringReader {
    String getString();

    int getCursor();

    String getRemaining();

    boolean canRead(int length);

    boolean canRead();

    char peek();
}
