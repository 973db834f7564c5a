// Stand-in for Minecraft: a text shown to the player, rendered through the language table.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    MutableComponent m_6881_();

    /** The text as the player reads it. */
    String getString();
}
