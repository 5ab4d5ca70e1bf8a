/*
 * Draws a block of challenge text at the top right of the HUD, but only for a player in the
 * BeyondDungeon.DUNGEON_LEVEL_KEY level whose capability holds a challenge type. It builds a name
 * line, a count or wave line, an optional reward line and an optional countdown line. All lines
 * then share one x, chosen so that the widest line ends 10 pixels from the right edge.
 * Shrine-category challenges show waves instead of a count and have no reward line.
 */
package io.github.Talvovo.trbeyond.client.gui;

import io.github.Talvovo.trbeyond.handlers.ChallengeEventHandler;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class ChallengeOverlay {
    public static final IGuiOverlay CHALLENGE_OVERLAY = ((gui, poseStack, partialTick, width, height) -> {
        Player player = gui.getMinecraft().f_91074_;
        // Nothing is drawn when there is no player or when the key read through
        // f_19853_.m_46472_() is not the dungeon key.
        if (player == null || !player.f_19853_.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return;

        // If the capability is absent or holds no challenge type, the overlay draws nothing.
        ChallengeEventHandler.getPlayerCapability(player).ifPresent(cap -> {
            if (cap.getChallengeType() != null) {
                int y = 10;

                // Set defaults for challenge display
                String labelName = cap.getChallengeType().getName().contains("elite")? Component.m_237115_("trbeyond.challenge.kill_elite").getString() :
                        Component.m_237115_("trbeyond.challenge.%s".formatted(cap.getChallengeType().getName())).getString();
                // For example, with countDone 3 and count 10 this gives "Count: 3/10".
                String labelCount = "Count: %d/%d".formatted(cap.getChallengeType().getCountDone(), cap.getChallengeType().getCount());
                // Shrine categories reuse the same two numbers as waves, for example "Wave: 3/10".
                if (cap.getChallengeType().getCategory().contains("shrine")) labelCount = "Wave: %d/%d".formatted(cap.getChallengeType().getCountDone(), cap.getChallengeType().getCount());
                String labelTime = "Time left: %d seconds";
                // A reward id such as "a:b" becomes "a.b", which forms the lookup key "item.a.b".
                String itemName = cap.getChallengeType().getReward().replace(":", ".");
                String labelItem = "Reward: %s x%d".formatted(Component.m_237115_("item.%s".formatted(itemName)).getString(), cap.getChallengeType().getRewardAmount());
                // An empty reward label measures zero width, so it never sets the x. It also skips
                // the reward row, and the else branch then moves the timer up one row.
                if (cap.getChallengeType().getCategory().contains("shrine")) labelItem = "";


                // The objective must contain a colon. The text before the first colon and the text
                // after it fill the "entity.%s.%s" key, so "a:b" becomes "entity.a.b".
                if (cap.getChallengeType().getName().equals("kill_elite")) {
                    // Updates kill_elite label to display the correct target
                    labelCount = Component.m_237110_("trbeyond.challenge.target_entity",
                            Component.m_237115_("entity.%s.%s".formatted(cap.getChallengeType().getObjective().substring(0, cap.getChallengeType().getObjective().indexOf(":")), cap.getChallengeType().getObjective().substring(cap.getChallengeType().getObjective().indexOf(":") + 1)))).getString();
                }

                // Finds the longest string displayed
                int newX = width - gui.getFont().width(labelName) - 10;
                // Each candidate x is the width minus the label width minus 10, and the smallest
                // one wins. For example, with width 400 and labels 120 and 90 wide, the candidates
                // are 270 and 300, so x is 270.
                newX = Math.min((newX), width - gui.getFont().width(labelCount) - 10);
                newX = Math.min((newX), width - gui.getFont().width(labelItem) - 10);
                // The time line is measured with the full limit, which is the largest number it
                // can show.
                if (cap.getChallengeType().getTimeLimit() > 0)
                    newX = Math.min((newX), width - gui.getFont().width(String.format(labelTime, cap.getChallengeType().getTimeLimit())) - 10);

                // Displays the information for the player to see with the right alignment
                gui.getFont().m_92883_(poseStack, labelName, newX, y, 0x3D85C6);
                // Rows are 10 pixels apart and start at y = 10.
                gui.getFont().m_92883_(poseStack, labelCount, newX, y + 10, 0x3D85C6);

                // If there is a reward then also display that
                if (labelItem != null && !labelItem.isEmpty()) gui.getFont().m_92883_(poseStack, labelItem, newX, y + 20, 0x3D85C6);
                else y -= 10;

                // If there is a timelimit then also show that on the screen
                if (cap.getChallengeType().getTimeLimit() > 0) {
                    int time = cap.getChallengeType().getTimeLimit();
                    if (time > 0) {
                        // The remaining time is the limit minus getTime(), clamped at zero. For
                        // example, a limit of 60 with getTime() 75 shows 0.
                        time = time - cap.getChallengeType().getTime();
                        if (time < 0) time = 0;
                        // This line draws at y = 40 when a reward line is shown. Without one, y
                        // was lowered to 0, so it draws at 30, the third row.
                        gui.getFont().m_92883_(poseStack, String.format(labelTime, time), newX, y + 30, 0x3D85C6);
                    }
                }
            }
        });

    });
}
