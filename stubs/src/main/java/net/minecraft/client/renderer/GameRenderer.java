// Stand-in for Minecraft's GameRenderer: only what this project calls (nothing is rendered).
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance();
    private final net.minecraft.client.Camera mainCamera = new net.minecraft.client.Camera();

    /** getMainCamera, under the name FontRenderer calls */
    public net.minecraft.client.Camera getMainCamera() {
        return mainCamera;
    }

    /** getPositionTexShader */
    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }
}
