// Stand-in for Minecraft's EntityDataSerializer: the value copier of a synched data entry (no network here).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** copy */
    default T m_7020_(T value) {
        return value;
    }
}
