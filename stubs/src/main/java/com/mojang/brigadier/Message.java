// Stand-in for Brigadier's Message: only what this project calls.
package com.mojang.brigadier;

/** Text that can be shown to a user, such as an error message. */
public interface Message {
    String getString();
}
