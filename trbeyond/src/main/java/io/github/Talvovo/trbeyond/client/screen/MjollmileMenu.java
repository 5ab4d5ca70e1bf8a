package io.github.Talvovo.trbeyond.client.screen;

import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;

import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Menu behind MjollmileScreen. It has no slots: the screen draws the coins itself and an
 * exchange goes to the server as a MjollmileCoinPacket. It only carries the player, the level and the
 * position it was opened at.
 */
public class MjollmileMenu extends AbstractContainerMenu {
    /**
     * Screen state read by MjollmileScreen.
     */
    public static final HashMap<String, Object> guistate = new HashMap<>();
    /**
     * The level is the one the player is in, so a menu built on the client holds the client level.
     */
    public final Level world;
    public final Player entity;
    public final int x, y, z;

    /**
     * The buffer holds the position written by the opener; menus built on the client with
     * MenuType.m_39985_ get none and take the player's own position.
     */
    public MjollmileMenu(int id, Inventory inv, @Nullable FriendlyByteBuf extraData) {
        super(BeyondMenus.MJOLLMILE_MENU.get(), id);
        this.entity = inv.f_35978_;
        this.world = inv.f_35978_.f_19853_;
        // The opener must write exactly one BlockPos first, or this read takes the wrong bytes.
        BlockPos pos = extraData != null ? extraData.m_130135_() : this.entity.m_20183_();
        this.x = pos.m_123341_();
        this.y = pos.m_123342_();
        this.z = pos.m_123343_();
    }

    /**
     * Whether the exchange buttons work for this player: only for the living player it was opened for.
     */
    public boolean check(Player player) {
        // This compares identity, so only the very instance the menu was built with passes, and
        // only while it is alive.
        return player == this.entity && player.m_6084_();
    }

    @Override
    public boolean m_6875_(Player player) {
        // This returns true for any player, so the exchange buttons are gated by check() instead.
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // With no slots there is nothing to move, and every index returns the empty stack.
        return ItemStack.f_41583_;
    }
}
