/*
 * Cycles a texture path through numbered frames: each tick call moves one frame forward and wraps
 * at the frame count. getTexture builds a location from the mod id and the current path.
 */
package io.github.Talvovo.trbeyond.items.effects;

import net.minecraft.resources.ResourceLocation;

public class AnimatedTexture {
    private String texture_path;
    private final String MOD_ID;
    private final int num_frames;
    private int cursor = 0;
    private final int ticks_per_frame;
    private int current_tick;
    public AnimatedTexture(String MOD_ID, String path, int number_of_frames, int ticks_per_frame)
    {
        this.texture_path = path;
        this.MOD_ID = MOD_ID;
        this.num_frames = number_of_frames;
        this.ticks_per_frame = ticks_per_frame;
        this.current_tick = ticks_per_frame;
    }

    public void tick(){
        this.current_tick = this.ticks_per_frame;
        // With 4 frames the cursor goes 1, 2, 3, 0, so effect0.png becomes effect1.png after one
        // call and returns to effect0.png after four.
        cursor = ++cursor % num_frames;
        // Swap the trailing frame number in the file name for the current frame
        texture_path = texture_path.replaceAll("(\\d+)\\.png", cursor +".png");
    }

    public ResourceLocation getTexture()
    {
        return new ResourceLocation(MOD_ID, this.texture_path);
    }
}
