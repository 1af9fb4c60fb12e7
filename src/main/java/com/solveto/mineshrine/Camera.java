/*
 * Tests whether a point lies within maxAngle radians of the f_91074_ entity's look vector, using
 * the arccosine of a dot product.
 */
package com.solveto.mineshrine;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class Camera {

    private final static Minecraft minecraft = Minecraft.m_91087_();

    public static boolean isInView(Vec3 pos, double maxAngle) {
        Vec3 playerPosition = minecraft.f_91074_.m_20299_(1.0F);
        Vec3 playerLookVector = minecraft.f_91074_.m_20252_(0.0F);
        Vec3 toPos = pos.m_82546_(playerPosition).m_82541_();

        double dotProduct = playerLookVector.m_82526_(toPos);
        // A dot product outside -1..1 yields NaN, which fails the comparison.
        double angle = Math.acos(dotProduct);
        return angle <= maxAngle;
    }
}
