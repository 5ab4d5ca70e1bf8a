// Stand-in for Mojang's Matrix4f: a 4x4 float matrix, here built from a rotation.
package com.mojang.math;

public class Matrix4f {
    final float[][] m = new float[4][4];

    public Matrix4f() {
    }

    public Matrix4f(Quaternion q) {
        float i = q.m_80140_(), j = q.m_80150_(), k = q.m_80153_(), r = q.m_80156_();
        m[0][0] = 1 - 2 * (j * j + k * k); m[0][1] = 2 * (i * j - k * r);     m[0][2] = 2 * (i * k + j * r);
        m[1][0] = 2 * (i * j + k * r);     m[1][1] = 1 - 2 * (i * i + k * k); m[1][2] = 2 * (j * k - i * r);
        m[2][0] = 2 * (i * k - j * r);     m[2][1] = 2 * (j * k + i * r);     m[2][2] = 1 - 2 * (i * i + j * j);
        m[3][3] = 1;
    }
}
