// Stand-in for Minecraft's client screens: here only the keyboard's Shift state.
package net.minecraft.client.gui.screens;

public class Screen {
    private static boolean shiftDown;

    public static boolean m_96638_() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
