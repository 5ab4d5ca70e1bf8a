/*
 * Renders BeyondArmorItem armor through BeyondArmorModel and sets "armorRightArm" and
 * "armorLeftArm" as the right and left arm bones.
 */
package io.github.Talvovo.trbeyond.items.client;

import com.github.manasmods.tensura.item.armor.client.TensuraGeoArmorRenderer;

import io.github.Talvovo.trbeyond.items.armor.BeyondArmorItem;

public class BeyondArmorRenderer extends TensuraGeoArmorRenderer<BeyondArmorItem> {

    public BeyondArmorRenderer() {
        super(new BeyondArmorModel());
        this.rightArmBone = "armorRightArm";
        this.leftArmBone = "armorLeftArm";
    }
}
