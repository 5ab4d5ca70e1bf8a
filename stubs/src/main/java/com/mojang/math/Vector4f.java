// Stand-in for Mojang's Vector4f: a float 4-vector; the code calls it by its readable names.
package com.mojang.math;

public class Vector4f {
    private float x;
    private float y;
    private float z;
    private float w;

    public Vector4f(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    /** transform: this becomes matrix * this */
    public void transform(Matrix4f matrix) {
        float[] v = {x, y, z, w}, out = new float[4];
        for (int row = 0; row < 4; row++) for (int col = 0; col < 4; col++) out[row] += matrix.m[row][col] * v[col];
        x = out[0];
        y = out[1];
        z = out[2];
        w = out[3];
    }
}
