// Stand-in for Minecraft: a world, here only its clock.
package net.minecraft.world.level;

public class Level {
    private long dayTime;

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }
}
