/*
 * Defines one chest loot table and passes it to the supplied sink under trbeyond:chests/test. The
 * table is a single fluent expression of three LootPool builders, each given a number provider and
 * a list of LootItem entries. The first pool gets ConstantValue 1 and one entry fixed at count 1.
 * The second gets a UniformGenerator from 1 to 2 over thirteen entries, and the third gets a
 * UniformGenerator from 2 to 4 over five stackable entries.
 */
package io.github.Talvovo.trbeyond.data.loot;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemDamageFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

/**
 * Implemented as a Consumer of the table sink, so a caller passes its BiConsumer and receives
 * every table defined here, which is just one.
 */
public class ChestLoot implements Consumer<BiConsumer<ResourceLocation, LootTable.Builder>> {


    /**
     * Calls the sink exactly once per call, and the location and the whole builder chain are
     * evaluated anew each time.
     */
    @Override
    public void accept(BiConsumer<ResourceLocation, LootTable.Builder> builder) {
        // In the second pool, counts come from SetItemCountFunction with either a
        // UniformGenerator, such as 10 to 28 or 8 to 12, or ConstantValue 1. Its first entry
        // instead gets SetItemDamageFunction with a uniform 0.1 to 0.5 plus
        // EnchantRandomlyFunction. Five of the single-count entries also get
        // EnchantRandomlyFunction, so six entries in that pool are enchanted. Third-pool counts
        // range from 1 to 3 up to 5 to 17. The closing parentheses attach all thirteen middle
        // entries to the second pool rather than to the table.
        builder.accept(new ResourceLocation("trbeyond", "chests/test"),
                LootTable.m_79147_()

                        .m_79161_(LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F)).m_79076_(
                                LootItem.m_79579_(Blocks.f_50729_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F)))))
                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(1.0F, 2.0F))
                                .m_79076_(
                                LootItem.m_79579_(Items.f_42717_).m_79078_(SetItemDamageFunction.m_165430_(UniformGenerator.m_165780_(0.1F, 0.5F))).m_79078_(EnchantRandomlyFunction.m_80440_()))
                        .m_79076_(
                                LootItem.m_79579_(Items.f_42737_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(10.0F, 28.0F))))
                        .m_79076_(LootItem.m_79579_(Blocks.f_50706_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(8.0F, 12.0F))))
                        .m_79076_(LootItem.m_79579_(Blocks.f_50723_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(3.0F, 8.0F))))
                        .m_79076_(LootItem.m_79579_(Blocks.f_50074_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))
                                .m_79076_(LootItem.m_79579_(Items.f_42417_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(4.0F, 9.0F))))
                                .m_79076_(LootItem.m_79579_(Items.f_42416_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(4.0F, 9.0F))))
                        .m_79076_(LootItem.m_79579_(Items.f_42430_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))))
                        .m_79076_(LootItem.m_79579_(Items.f_42477_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))).m_79078_(EnchantRandomlyFunction.m_80440_()))
                        .m_79076_(LootItem.m_79579_(Items.f_42476_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))).m_79078_(EnchantRandomlyFunction.m_80440_()))
                        .m_79076_(LootItem.m_79579_(Items.f_42478_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))).m_79078_(EnchantRandomlyFunction.m_80440_()))
                        .m_79076_(LootItem.m_79579_(Items.f_42479_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))).m_79078_(EnchantRandomlyFunction.m_80440_()))
                        .m_79076_(LootItem.m_79579_(Items.f_42433_).m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(1.0F))).m_79078_(EnchantRandomlyFunction.m_80440_())))
                        .m_79161_(LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(2.0F, 4.0F))
                                .m_79076_(LootItem.m_79579_(Items.f_42401_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 6.0F))))
                                .m_79076_(LootItem.m_79579_(Items.f_42454_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F))))
                                .m_79076_(LootItem.m_79579_(Items.f_42412_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(5.0F, 17.0F))))
                                .m_79076_(LootItem.m_79579_(Items.f_42749_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 6.0F))))
                                .m_79076_(LootItem.m_79579_(Items.f_42587_).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(2.0F, 6.0F)))))



                                );


    }

}
