// Stand-in for Minecraft: a named tag holding values by key; a value may be another CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void m_128365_(String key, Object value) {
        entries.put(key, value);
    }

    public Object m_128423_(String key) {
        return entries.get(key);
    }

    public boolean m_128441_(String key) {
        return entries.containsKey(key);
    }

    /** The compound under the key, or a new empty one when there is none. */
    public CompoundTag m_128469_(String key) {
        return entries.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void m_128473_(String key) {
        entries.remove(key);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        entries.forEach((key, value) -> copy.entries.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
