/*
 * Declares an empty public class with no fields or methods.
 */
package com.solveto.mineshrine.network.packets;

public class MineShrinePacket {
}
