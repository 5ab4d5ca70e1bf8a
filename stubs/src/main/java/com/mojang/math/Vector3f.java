// Stand-in for Mojang's Vector3f: a mutable float vector (rotation axes, cross and dot products).
package com.mojang.math;

import net.minecraft.world.phys.Vec3;

public class Vector3f {
    public static final Vector3f f_122223_ = new Vector3f(1.0F, 0.0F, 0.0F);
    public static final Vector3f f_122224_ = new Vector3f(0.0F, -1.0F, 0.0F);
    public static final Vector3f f_122225_ = new Vector3f(0.0F, 1.0F, 0.0F);
    public static final Vector3f f_122226_ = new Vector3f(0.0F, 0.0F, -1.0F);
    public static final Vector3f f_122227_ = new Vector3f(0.0F, 0.0F, 1.0F);

    private float x;
    private float y;
    private float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3f(Vec3 v) {
        this((float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_);
    }

    /** x */
    public float m_122239_() {
        return x;
    }

    /** y */
    public float m_122260_() {
        return y;
    }

    /** z */
    public float m_122269_() {
        return z;
    }

    /** set */
    public void m_122245_(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** dot */
    public float m_122276_(Vector3f o) {
        return x * o.x + y * o.y + z * o.z;
    }

    /** cross: this becomes this x o */
    public void m_122279_(Vector3f o) {
        float nx = y * o.z - z * o.y, ny = z * o.x - x * o.z, nz = x * o.y - y * o.x;
        m_122245_(nx, ny, nz);
    }

    /** transform: rotates this vector by the quaternion */
    public void m_122251_(Quaternion q) {
        Quaternion r = new Quaternion(q);
        r.m_80148_(new Quaternion(x, y, z, 0.0F));
        Quaternion conj = new Quaternion(q);
        conj.m_80157_();
        r.m_80148_(conj);
        m_122245_(r.m_80140_(), r.m_80150_(), r.m_80153_());
    }

    /** rotationDegrees */
    public Quaternion m_122240_(float degrees) {
        return new Quaternion(this, degrees, true);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
