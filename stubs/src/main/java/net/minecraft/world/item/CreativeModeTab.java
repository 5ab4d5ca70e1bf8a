// Stand-in for Minecraft's CreativeModeTab: a labelled tab with an icon stack.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public abstract class CreativeModeTab {
    public static final List<CreativeModeTab> TABS = new ArrayList<>();
    /** the miscellaneous tab */
    public static final CreativeModeTab f_40753_ = new CreativeModeTab("misc") {
        @Override
        public ItemStack m_6976_() {
            return new ItemStack(Items.f_42616_);
        }
    };
    private final String langId;

    public CreativeModeTab(String label) {
        this.langId = label;
        synchronized (TABS) {
            TABS.add(this);
        }
    }

    /** makeIcon */
    public abstract ItemStack m_6976_();

}
