// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelSettings: a new world's settings (only its game mode is used).
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public final class LevelSettings {
    private final GameType gameType;

    public LevelSettings(String levelName, GameType gameType, boolean hardcore, Difficulty difficulty, boolean allowCommands,
                         GameRules gameRules, WorldDataConfiguration dataConfiguration) {
        this.gameType = gameType;
    }

    public GameType m_46929_() {
        return gameType;
    }
}
