// Stand-in for Minecraft: a translatable text with arguments and appended texts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** Styles only change how the text is drawn, which this stand-in doesn't do. */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    /**
     * Drops the formats; Minecraft applies them to the text's style.
     */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(key, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        StringBuilder text = new StringBuilder(String.format(Language.get(key), shown));
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}
