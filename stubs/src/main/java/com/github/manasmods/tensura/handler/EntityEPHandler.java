// Stand-in for tensura's EntityEPHandler: the base of the handlers that give mobs their EP (no members are called).
package com.github.manasmods.tensura.handler;

public class EntityEPHandler {
}
