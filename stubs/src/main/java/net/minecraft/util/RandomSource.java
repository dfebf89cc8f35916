// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource: a random number source, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        return new JavaRandomSource(new Random());
    }

    float m_188501_();

    double m_188500_();

    /** nextInt: from 0 to bound, bound left out. */
    int m_188503_(int bound);

    /** The stand-in's own implementation, over java.util.Random. */
    record JavaRandomSource(Random random) implements RandomSource {
        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }
    }
}
