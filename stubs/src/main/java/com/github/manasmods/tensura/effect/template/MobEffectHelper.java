// Stand-in for tensura's MobEffectHelper: effect checks shared by tensura's skills.
package com.github.manasmods.tensura.effect.template;

public class MobEffectHelper {
}
