/*
 * Registers client-side item properties that let item models switch on values stored in a stack's
 * tag. addItemProperties is meant for the client setup event, whose handlers run in parallel, so
 * the registrations go through enqueueWork, which defers them to the main thread. Each property
 * function is later called by the renderer for every stack it draws, and its float result selects
 * the model override. Property ids are scoped per item, so reusing one name across the three tiers
 * of a weapon does not clash.
 */
package io.github.Talvovo.trbeyond.util;

import io.github.Talvovo.trbeyond.items.weapons.MinosBardicheItem;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class BeyondItemProperties {

    public static void addItemProperties(FMLClientSetupEvent event){
        event.enqueueWork(
                () -> {
                    // For the three Shibkobo tiers, attack_range reads the attack_range key from
                    // the stack's m_41783_ tag through m_128457_; a stack whose tag is null yields
                    // 0, so untagged stacks use the base model.
                    ItemProperties.register(BeyondToolItems.SHIBKOBO_UNIQUE.get(), new ResourceLocation("trbeyond", "attack_range"), (stack, level, living, id) -> stack.m_41783_() == null ? 0 : stack.m_41783_().m_128457_("attack_range"));
                    ItemProperties.register(BeyondToolItems.SHIBKOBO_GOD.get(), new ResourceLocation("trbeyond", "attack_range"), (stack, level, living, id) -> stack.m_41783_() == null ? 0 : stack.m_41783_().m_128457_("attack_range"));
                    ItemProperties.register(BeyondToolItems.SHIBKOBO_LEGEND.get(), new ResourceLocation("trbeyond", "attack_range"), (stack, level, living, id) -> stack.m_41783_() == null ? 0 : stack.m_41783_().m_128457_("attack_range"));

                    // The lightning_cores property takes its value from
                    // MinosBardicheItem.getWindCores, so the model follows whatever count that
                    // method returns for the stack.
                    ItemProperties.register(BeyondToolItems.MINOS_BARDICHE_UNIQUE.get(), new ResourceLocation("trbeyond", "lightning_cores"), (stack, level, living, id) -> MinosBardicheItem.getWindCores(stack));
                    ItemProperties.register(BeyondToolItems.MINOS_BARDICHE_LEGEND.get(), new ResourceLocation("trbeyond", "lightning_cores"), (stack, level, living, id) -> MinosBardicheItem.getWindCores(stack));
                    ItemProperties.register(BeyondToolItems.MINOS_BARDICHE_GOD.get(), new ResourceLocation("trbeyond", "lightning_cores"), (stack, level, living, id) -> MinosBardicheItem.getWindCores(stack));

                    // Guren reads its black_flame value from the tag returned by the item's
                    // getShareTag, not from m_41783_ directly, so the model follows what
                    // getShareTag returns for that stack.
                    ItemProperties.register(BeyondToolItems.GUREN_GOD.get(), new ResourceLocation("trbeyond", "black_flame"), (stack, level, living, id) -> stack.m_41720_().getShareTag(stack).m_128457_("black_flame"));
                    ItemProperties.register(BeyondToolItems.GUREN_LEGEND.get(), new ResourceLocation("trbeyond", "black_flame"), (stack, level, living, id) -> stack.m_41720_().getShareTag(stack).m_128457_("black_flame"));
                    ItemProperties.register(BeyondToolItems.GUREN_UNIQUE.get(), new ResourceLocation("trbeyond", "black_flame"), (stack, level, living, id) -> stack.m_41720_().getShareTag(stack).m_128457_("black_flame"));

                    // ogre_cannon works the same way for the Gorikimaru tiers, reading the
                    // ogre_cannon key from the getShareTag result.
                    ItemProperties.register(BeyondToolItems.GORIKIMARU_GOD.get(), new ResourceLocation("trbeyond", "ogre_cannon"), (stack, level, living, id) -> stack.m_41720_().getShareTag(stack).m_128457_("ogre_cannon"));
                    ItemProperties.register(BeyondToolItems.GORIKIMARU_LEGEND.get(), new ResourceLocation("trbeyond", "ogre_cannon"), (stack, level, living, id) -> stack.m_41720_().getShareTag(stack).m_128457_("ogre_cannon"));
                    ItemProperties.register(BeyondToolItems.GORIKIMARU_UNIQUE.get(), new ResourceLocation("trbeyond", "ogre_cannon"), (stack, level, living, id) -> stack.m_41720_().getShareTag(stack).m_128457_("ogre_cannon"));
                }
        );
    }

}
