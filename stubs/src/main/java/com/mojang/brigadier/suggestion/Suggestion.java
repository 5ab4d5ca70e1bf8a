// Stand-in for Brigadier's Suggestion: only what this project calls.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

/** A text proposed to replace the given span of the input. */
public class Suggestion {
    private final StringRange range;
    private final String text;

    public Suggestion(StringRange range, String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Brigadier prints the range, text and tooltip here.
        return text;
    }
}
