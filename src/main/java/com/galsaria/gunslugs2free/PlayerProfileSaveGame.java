/*
 * Snapshot of saved-game progress for the file-based save path. init copies the values from Player
 * and TileMap, and toBytes turns them into JSON. After Json.fromJson rebuilds an instance, parse
 * writes the values back, so the field names double as the JSON keys.
 */
package com.galsaria.gunslugs2free;

import com.badlogic.gdx.utils.Json;

public class PlayerProfileSaveGame {

    /**
     * A world of 0 means no saved progress, and parse turns it into world 1 level 1.
     */
    int hardworld = 0;
    int hardlevel = 0;

    int world = 0;
    int level = 0;

    int score = 0;
    int coins = 0;
    int ammoExtender = 0;

    public PlayerProfileSaveGame() {
    }

    /**
     * Updates the map's slot for the active mode before copying, so the snapshot holds the current
     * position.
     */
    public final void init(Player player, TileMap map) {

        if (map.isHardMode) {

            map.hardWorld = map.world;
            map.hardLevel = map.level;

        } else {

            map.storyWorld = map.world;
            map.storyLevel = map.level;
            map.saveGameCoins = player.coins;
            map.saveGameAmmo = player.ammoExtender;
        }

        hardworld = map.hardWorld;
        hardlevel = map.hardLevel;
        world = map.storyWorld;
        level = map.storyLevel;
        score = player.score;
        coins = map.saveGameCoins;
        ammoExtender = map.saveGameAmmo;

    }

    /**
     * map.isHardMode must be set before calling, since it picks which restored pair becomes the
     * current world and level.
     */
    public final void parse(Player player, TileMap map) {

        map.hardWorld = hardworld;
        map.hardLevel = hardlevel;

        if (map.hardWorld == 0) {
            map.hardWorld = 1;
            map.hardLevel = 1;
        }

        map.storyWorld = world;
        map.storyLevel = level;

        if (map.storyWorld == 0) {
            map.storyWorld = 1;
            map.storyLevel = 1;
        }

        player.score = score;
        map.saveGameCoins = coins;
        map.saveGameAmmo = ammoExtender;

        if (map.isHardMode) {
            map.world = map.hardWorld;
            map.level = map.hardLevel;
        } else {
            map.world = map.storyWorld;
            map.level = map.storyLevel;
        }

    }


    public byte[] toBytes() {

        Json json = new Json();
        return json.toJson(this).getBytes();

    }


}
