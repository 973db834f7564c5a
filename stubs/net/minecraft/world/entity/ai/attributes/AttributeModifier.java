// Stand-in for Minecraft: a change to an attribute. Its parts are named as the game's getters:
// m_22209_ id, m_22214_ name, m_22218_ amount, m_22217_ operation.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID m_22209_, String m_22214_, double m_22218_, Operation m_22217_) {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
