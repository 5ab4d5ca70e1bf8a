// Stand-in for Minecraft's MutableComponent: the text of a component is its literal text or its translation
// key with the arguments in brackets, followed by its siblings.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * No equals is defined, so components compare by identity. Minecraft's compares contents, siblings
 * and style.
 */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** The translation key, or null for literal text. */
    public String key() {
        return key;
    }

    public Object[] args() {
        return args;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** setStyle */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        return m_6270_(change.apply(style));
    }

    /** withStyle(Style): the given style's set parts over this one's */
    public MutableComponent m_130948_(Style style) {
        return m_6270_(style.m_131146_(this.style));
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        return m_6270_(style.m_131140_(format));
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public ComponentContents m_214077_() {
        return key == null ? new LiteralContents(text) : new TranslatableContents(key, args);
    }

    /** append(String) */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args.clone());
        copy.style = style;
        siblings.forEach(s -> copy.m_7220_(s.m_6881_()));
        return copy;
    }

    @Override
    public String getString() {
        String own;
        if (key == null) {
            own = text;
        } else if (args.length == 0) {
            own = key;
        } else {
            own = key + Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a))
                    .collect(Collectors.joining(", ", "[", "]"));
        }
        return own + siblings.stream().map(Component::getString).collect(Collectors.joining());
    }

    @Override
    public String toString() {
        // Gives the plain text, whereas Minecraft's toString gives a debug form built from the
        // contents, with style and siblings when present.
        return getString();
    }
}
