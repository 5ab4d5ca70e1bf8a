// Stand-in for Minecraft's Component: chat text, literal or translatable (key and arguments; no language file).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.List;

public interface Component extends Message {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** getSiblings */
    List<Component> m_7360_();

    /** getStyle */
    Style m_7383_();

    /** getContents */
    ComponentContents m_214077_();

    /** copy */
    MutableComponent m_6881_();
}
