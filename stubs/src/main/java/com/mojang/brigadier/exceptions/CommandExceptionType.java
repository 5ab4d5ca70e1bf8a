// Stand-in for Brigadier's CommandExceptionType: only what this project calls.
package com.mojang.brigadier.exceptions;

/** Marker for the kinds of error a command can raise. */
public interface CommandExceptionType {
}
