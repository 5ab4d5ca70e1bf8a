// Stand-in for Minecraft's VertexConsumer: a sink for vertices (nothing is rendered).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
