// Stand-in for tensura's IInherentEngrave: marks engravings that gear carries from the start.
package com.github.manasmods.tensura.enchantment;

public interface IInherentEngrave {
}
