// Stand-in for Minecraft's NumericTag: only what this project calls.
package net.minecraft.nbt;

/** Common base of the number tags, so compound getters convert between number types. */
abstract class NumericTag implements Tag {
    abstract Number number();

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && number().equals(((NumericTag) o).number());
    }

    @Override
    public int hashCode() {
        return number().hashCode();
    }
}
