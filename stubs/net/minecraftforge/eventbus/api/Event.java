// Stand-in for Forge: the base of every event posted on an EventBus.
package net.minecraftforge.eventbus.api;

public class Event {
}
