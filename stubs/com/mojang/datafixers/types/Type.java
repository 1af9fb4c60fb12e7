// Stand-in for DataFixerUpper's Type, so that the mod runs without the game.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
