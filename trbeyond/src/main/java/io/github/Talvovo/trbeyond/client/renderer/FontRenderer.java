package io.github.Talvovo.trbeyond.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector4f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds one floating text at a time in static fields. Each renderText call replaces the previous
 * text and restarts its countdown.
 */
public class FontRenderer {

    private static String textToRender = null;
    private static Vec3 targetPosition = null;
    private static int renderDuration = 0;
    private static int ticksRemaining = 0;

    /**
     * duration counts hotbar overlay passes, so it runs out per rendered frame rather than per
     * game tick.
     */
    public static void renderText(String text, Vec3 position, int duration) {
        textToRender = text;
        targetPosition = position;
        renderDuration = duration;
        ticksRemaining = duration; // Reset duration
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // The Post event fires once per overlay layer. Keeping only the hotbar pass draws and
        // counts down once per frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return; // Only render during the desired GUI layer
        }

        if (textToRender == null || targetPosition == null || ticksRemaining <= 0) {
            return; // Nothing to render
        }

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is counted down while no world is loaded, so the text waits until one is.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        PoseStack poseStack = event.getPoseStack();
        EntityRenderDispatcher renderDispatcher = mc.getEntityRenderDispatcher();
        Vec3 cameraPos = renderDispatcher.camera.getPosition();

        // Calculate position relative to camera
        Vec3 relativePos = targetPosition.m_82546_(cameraPos);

        // Transform to camera space
        Vec3 cameraSpacePos = transformToCameraSpace(relativePos, mc.gameRenderer);

        // Project to screen space
        float[] screenPos = projectToScreen(cameraSpacePos, poseStack);
        float screenX = screenPos[0];
        float screenY = screenPos[1];

        // Ensure the text is in front of the camera
        if (cameraSpacePos.f_82481_ <= 0) {
            ticksRemaining--; // Decrement duration
            return;
        }

        // Render text on the screen
        Font font = mc.font;
        font.m_92883_(poseStack, textToRender, screenX, screenY, 0xFFFFFF);

        // Decrement duration
        ticksRemaining--;
        // Once the count is spent both fields are cleared, and the guard above returns early until
        // the next renderText call.
        if (ticksRemaining <= 0) {
            textToRender = null;
            targetPosition = null;
        }
    }

    /**
     * Only rotation is applied here, because the caller already removed the camera offset by
     * subtraction.
     */
    private static Vec3 transformToCameraSpace(Vec3 relativePos, GameRenderer gameRenderer) {
        // Get the inverse of the camera's rotation as a quaternion and convert it to a matrix
        Quaternion rotation = new Quaternion(gameRenderer.getMainCamera().rotation());
        rotation.m_80157_();
        Matrix4f rotationMatrix = new Matrix4f(rotation);

        // Rotate the relative position into camera space
        Vector4f vec = new Vector4f(
                (float) relativePos.f_82479_,
                (float) relativePos.f_82480_,
                (float) relativePos.f_82481_,
                1.0F
        );
        vec.transform(rotationMatrix);

        // The camera's +X points to its left, so X is flipped to grow to the right of the screen.
        return new Vec3(-vec.x(), vec.y(), vec.z());
    }
    /**
     * Perspective divide by z using the FOV option in degrees. The GUI-scaled size keeps the
     * result in the units the GUI pose stack draws in.
     */
    private static float[] projectToScreen(Vec3 cameraSpacePos, PoseStack poseStack) {
        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // Fetch camera parameters
        float fov = mc.options.fov().get(); // Field of view
        float fovRad = (float) Math.toRadians(fov);
        float tanHalfFov = (float) Math.tan(fovRad / 2.0F);
        // Uses the raw window size, since only the ratio matters and the GUI scale cancels out.
        float aspectRatio = (float) mc.getWindow().getWidth() / mc.getWindow().getHeight();

        // Compute screen-space position (normalized device coordinates)
        float ndcX = (float) (cameraSpacePos.f_82479_ / (cameraSpacePos.f_82481_ * tanHalfFov * aspectRatio));
        float ndcY = (float) (cameraSpacePos.f_82480_ / (cameraSpacePos.f_82481_ * tanHalfFov));

        // Convert NDC to screen coordinates
        float screenX = (ndcX + 1.0F) * 0.5F * screenWidth;
        // Screen y grows downward, so NDC y is flipped. On a 480x270 GUI, ndc (0.5, 0.5) maps to
        // (360, 67.5).
        float screenY = (1.0F - ndcY) * 0.5F * screenHeight;

        return new float[]{screenX, screenY};
    }

}
