// Stand-in for Forge's Event (host API; not the real class).
package net.minecraftforge.eventbus.api;

public class Event {
}
