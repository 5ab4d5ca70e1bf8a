// Stand-in for Minecraft's ChestLidController: the lid's openness, moved a step each tick.
package net.minecraft.world.level.block.entity;

public class ChestLidController {
    private boolean shouldBeOpen;
    private float openness;
    private float oOpenness;

    /** tickLid */
    public void m_155374_() {
        oOpenness = openness;
        openness = shouldBeOpen ? Math.min(openness + 0.1F, 1.0F) : Math.max(openness - 0.1F, 0.0F);
    }

    /** getOpenness */
    public float m_155375_(float partialTicks) {
        return oOpenness + (openness - oOpenness) * partialTicks;
    }

    /** shouldBeOpen */
    public void m_155377_(boolean open) {
        this.shouldBeOpen = open;
    }
}
