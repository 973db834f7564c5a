// Stand-in for Forge: the game's event bus, on which ModLoader registers @Mod.EventBusSubscriber classes.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {}
}
