// Stand-in for Forge: a registry of game objects by id, both ways.
package net.minecraftforge.registries;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final BiMap<ResourceLocation, V> entries = HashBiMap.create();

    public V register(ResourceLocation key, V value) {
        entries.put(key, value);
        return value;
    }

    /** Null for an object that was never registered. */
    public ResourceLocation getKey(V value) {
        return entries.inverse().get(value);
    }

    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }
}
