// Stand-in for tensura's ITensuraScrollbar: a screen's vertical scrollbar over rows of entries. The bar state is
// one shared SCROLLBAR_DATA (one open screen at a time); drawing is a no-op here.
package com.github.manasmods.tensura.util;

import com.mojang.blaze3d.vertex.PoseStack;

public interface ITensuraScrollbar {
    /** The bar's position and state; the bar is 12 pixels wide. */
    ScrollbarData SCROLLBAR_DATA = new ScrollbarData();

    int getStartIndex();

    int getOffscreenRows();

    void setStartIndex(int startIndex);

    default void initScrollbar(int x, int y, int height, float scrollOffs, boolean active, boolean scrolling) {
        SCROLLBAR_DATA.x = x;
        SCROLLBAR_DATA.y = y;
        SCROLLBAR_DATA.height = height;
        SCROLLBAR_DATA.scrollOffs = scrollOffs;
        SCROLLBAR_DATA.active = active;
        SCROLLBAR_DATA.scrolling = scrolling;
    }

    default void renderScrollbar(PoseStack poseStack) {
    }

    /** Starts dragging when the click is on the active bar. */
    default void handleScrollbarMouseClicked(double mouseX, double mouseY) {
        ScrollbarData bar = SCROLLBAR_DATA;
        bar.scrolling = bar.active && mouseX >= bar.x && mouseX < bar.x + 12 && mouseY >= bar.y && mouseY < bar.y + bar.height;
    }

    /** Moves one row per wheel step; rows are step entries apart. */
    default void handleScrollbarMouseScrolled(double delta, int step) {
        int rows = getOffscreenRows();
        if (!SCROLLBAR_DATA.active || rows <= 0) return;
        scrollTo(SCROLLBAR_DATA.scrollOffs - (float) delta / rows, step);
    }

    /** While dragging, the bar follows the mouse; false when not dragging. */
    default boolean handleScrollbarMouseDragged(double mouseY, int step) {
        ScrollbarData bar = SCROLLBAR_DATA;
        if (!bar.active || !bar.scrolling) return false;
        scrollTo((float) (mouseY - bar.y - 7.5D) / Math.max(1, bar.height - 15), step);
        return true;
    }

    private void scrollTo(float offs, int step) {
        SCROLLBAR_DATA.scrollOffs = Math.max(0.0F, Math.min(1.0F, offs));
        setStartIndex((int) (SCROLLBAR_DATA.scrollOffs * Math.max(0, getOffscreenRows()) + 0.5F) * step);
    }

    class ScrollbarData {
        public int x;
        public int y;
        public int height;
        public float scrollOffs;
        public boolean active;
        public boolean scrolling;

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
