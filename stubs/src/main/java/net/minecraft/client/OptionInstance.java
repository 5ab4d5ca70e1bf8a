// Stand-in for Minecraft's OptionInstance: one option value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private T value;

    public OptionInstance(T initial) {
        this.value = initial;
    }

    /** get */
    public T m_231551_() {
        return value;
    }

    /** get, under the name this project calls */
    public T get() {
        return value;
    }

    /** set */
    public void m_231514_(T value) {
        this.value = value;
    }
}
