// Stand-in for Minecraft's EntityDataAccessor: the id and serializer of a synched data entry.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int f_135010_, EntityDataSerializer<T> f_135011_) {
    /** getId */
    public int m_135015_() {
        return f_135010_;
    }
}
