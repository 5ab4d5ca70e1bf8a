// Stand-in for Mojang's Quaternion: a mutable rotation quaternion.
package com.mojang.math;

public class Quaternion {
    private float i;
    private float j;
    private float k;
    private float r;

    public Quaternion(float i, float j, float k, float r) {
        this.i = i;
        this.j = j;
        this.k = k;
        this.r = r;
    }

    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        if (degrees) angle *= (float) Math.PI / 180.0F;
        float s = (float) Math.sin(angle / 2.0F);
        this.i = axis.m_122239_() * s;
        this.j = axis.m_122260_() * s;
        this.k = axis.m_122269_() * s;
        this.r = (float) Math.cos(angle / 2.0F);
    }

    public Quaternion(Quaternion other) {
        this(other.i, other.j, other.k, other.r);
    }

    /** i */
    public float m_80140_() {
        return i;
    }

    /** j */
    public float m_80150_() {
        return j;
    }

    /** k */
    public float m_80153_() {
        return k;
    }

    /** r */
    public float m_80156_() {
        return r;
    }

    /** mul: this becomes this * o */
    public void m_80148_(Quaternion o) {
        float ni = r * o.i + i * o.r + j * o.k - k * o.j;
        float nj = r * o.j - i * o.k + j * o.r + k * o.i;
        float nk = r * o.k + i * o.j - j * o.i + k * o.r;
        float nr = r * o.r - i * o.i - j * o.j - k * o.k;
        i = ni;
        j = nj;
        k = nk;
        r = nr;
    }

    /** conj */
    public void m_80157_() {
        i = -i;
        j = -j;
        k = -k;
    }
}
