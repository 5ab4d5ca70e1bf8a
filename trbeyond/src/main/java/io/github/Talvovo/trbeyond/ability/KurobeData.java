/*
 * Declares a TensuraSkill subclass with no added behaviour and a shared INSTANCE.
 */
package io.github.Talvovo.trbeyond.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.TensuraSkill;

public class KurobeData extends TensuraSkill {

    public static final ManasSkill INSTANCE = new KurobeData();
}
