// Stand-in for Minecraft: an attribute, such as armor, named by its translation key (m_22087_).
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String m_22087_) {
}
