package jd.cdyjy.jimcore.core.tcp.core;

/**
 * Chooses which received packets a PacketCollector keeps.
 */
public interface IPacketFilter {
    boolean accept(Object packet);
}
